// Stand-in for the app's backend, which can't be had: an okhttp MockWebServer on 127.0.0.1 that answers the
// app's form-encoded POSTs (network/Common.java) from a JSON data file, by each request's own fields, and pushes
// a WebSocket text frame to a match's subscribers when that match changes through updateMatch.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend {
    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final Map<String, List<Integer>> subscriptions = new HashMap<>();
    private final Map<Integer, List<WebSocket>> subscribers = new HashMap<>();

    /** Loads the file named by the system property "backend.data", else stubs/backend/data.json. */
    public Backend() throws IOException {
        this(new File(System.getProperty("backend.data", "stubs/backend/data.json")));
    }

    public Backend(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("matches")) {
            resolve(e.getAsJsonObject());
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The value for the app's "link" setting: the base its Retrofit paths are relative to. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/api/";
    }

    /** The value for the app's "SocketLink" setting; the app puts "ws://" in front of it. */
    public String socketUrl() {
        return "127.0.0.1:" + server.getPort() + "/socket";
    }

    /** Sets the given keys on the match (a "timeline" value replaces the whole list), then pushes the match to its subscribers. */
    public synchronized void updateMatch(int liveId, Map<String, ?> changes) {
        JsonObject match = byId("matches", "live_id", liveId);
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(changes).getAsJsonObject().entrySet()) {
            match.add(e.getKey(), e.getValue());
        }
        List<WebSocket> list = subscribers.get(liveId);
        if (list != null) {
            for (WebSocket ws : list) {
                ws.send(match.toString());
            }
        }
    }

    /** The data file's list of that name itself: a test may add or remove entries while it holds this backend's lock. */
    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    // Fills what the data leaves to the loader: the date and clock written relative to now, and the names, logos
    // and flags a match takes from its teams and league.
    private void resolve(JsonObject m) {
        if (m.has("date_offset")) {
            LocalDate day = LocalDate.now().plusDays(m.remove("date_offset").getAsInt());
            m.addProperty("live_date", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US)));
        }
        if (m.has("start_minutes_ago")) {
            ZonedDateTime kickoff = ZonedDateTime.now(ZoneOffset.UTC).minusMinutes(m.remove("start_minutes_ago").getAsInt());
            int hour = kickoff.getHour() % 12 == 0 ? 12 : kickoff.getHour() % 12;
            m.addProperty("live_h", String.valueOf(hour));
            m.addProperty("live_m", String.format(Locale.US, "%02d", kickoff.getMinute()));
            m.addProperty("live_pam", kickoff.getHour() < 12 ? "AM" : "PM");
        }
        JsonObject a = byId("teams", "team_id", m.get("team_id_a").getAsInt());
        JsonObject b = byId("teams", "team_id", m.get("team_id_b").getAsInt());
        JsonObject league = byId("leagues", "dep_id", m.get("dep_id").getAsInt());
        m.addProperty("live_team1", a.get("team_name").getAsString());
        m.addProperty("live_team2", b.get("team_name").getAsString());
        m.addProperty("team_logo_a", a.get("team_logo").getAsString());
        m.addProperty("team_logo_b", b.get("team_logo").getAsString());
        m.addProperty("live_dep", league.get("dep_name").getAsString());
        m.addProperty("has_standings", league.get("has_standings").getAsInt());
        m.addProperty("has_players", league.get("has_players").getAsString());
        m.addProperty("team_a_hasPlayers", playersOf(a) ? 1 : 0);
        m.addProperty("team_b_hasPlayers", playersOf(b) ? 1 : 0);
    }

    private boolean playersOf(JsonObject team) {
        for (JsonElement p : data.getAsJsonArray("players")) {
            if (p.getAsJsonObject().get("team_id").getAsInt() == team.get("team_id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        if (path.equals("/socket")) {
            return new MockResponse().withWebSocketUpgrade(new Sockets());
        }
        Map<String, String> f = form(request.getBody().readUtf8());
        String token = f.get("accessToken");
        if (token == null || token.isEmpty()) {
            return new MockResponse().setResponseCode(401);
        }
        JsonObject body;
        synchronized (this) {
            body = items(path.substring(path.lastIndexOf('/') + 1), f, token);
        }
        if (body == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    // The {"items":[...]} answer of one endpoint, or null for a path it does not serve.
    private JsonObject items(String name, Map<String, String> f, String token) {
        JsonArray items = new JsonArray();
        JsonObject body = new JsonObject();
        body.add("items", items);
        switch (name) {
            case "getMatches":
                for (JsonObject m : all("matches")) {
                    if (m.get("live_date").getAsString().equals(f.get("date"))) items.add(m);
                }
                return body;
            case "getMatchInfo":
                add(items, byId("matches", "live_id", num(f, "live_id")));
                return body;
            case "getVideos":
                for (JsonObject v : all("videos")) {
                    if (v.get("live_id").getAsInt() == num(f, "live_id")) items.add(v);
                }
                return body;
            case "getPlayerMatches": {
                JsonObject player = byId("players", "player_id", num(f, "player_id"));
                if (player != null) items.addAll(matchesOf("team_id", player.get("team_id").getAsInt()));
                return body;
            }
            case "getDepInfo": {
                JsonObject league = byId("leagues", "dep_id", num(f, "dep_id"));
                if (league != null) {
                    JsonObject info = new JsonObject();
                    for (String key : new String[]{"dep_id", "dep_name", "dep_name_en", "dep_logo"}) {
                        info.add(key, league.get(key));
                    }
                    info.add("recent_matches", matchesOf("dep_id", num(f, "dep_id")));
                    items.add(info);
                }
                return body;
            }
            case "getTeamInfo": {
                JsonObject team = byId("teams", "team_id", num(f, "team_id"));
                if (team != null) {
                    JsonObject info = new JsonObject();
                    info.add("team_country", team.get("team_country"));
                    info.add("recent_matches", matchesOf("team_id", num(f, "team_id")));
                    items.add(info);
                }
                return body;
            }
            case "getDepStandings": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject s : all("standings")) {
                    if (s.get("dep_id").getAsInt() != num(f, "dep_id")) continue;
                    JsonObject row = s.deepCopy();
                    JsonObject team = byId("teams", "team_id", s.get("team_id").getAsInt());
                    row.add("team_name", team.get("team_name"));
                    row.add("team_logo", team.get("team_logo"));
                    row.addProperty("goals_diff", s.get("dep_for").getAsInt() - s.get("against").getAsInt());
                    row.add("has_groups", byId("leagues", "dep_id", s.get("dep_id").getAsInt()).get("has_groups"));
                    rows.add(row);
                }
                // By group, then points, goal difference and goals scored.
                rows.sort((x, y) -> x.get("group_no").getAsInt() != y.get("group_no").getAsInt()
                        ? x.get("group_no").getAsInt() - y.get("group_no").getAsInt()
                        : x.get("points").getAsInt() != y.get("points").getAsInt()
                        ? y.get("points").getAsInt() - x.get("points").getAsInt()
                        : x.get("goals_diff").getAsInt() != y.get("goals_diff").getAsInt()
                        ? y.get("goals_diff").getAsInt() - x.get("goals_diff").getAsInt()
                        : y.get("dep_for").getAsInt() - x.get("dep_for").getAsInt());
                for (JsonObject row : rows) items.add(row);
                return body;
            }
            case "getItemPlayersDetailed": {
                List<JsonObject> players = new ArrayList<>();
                for (JsonObject p : all("players")) {
                    if ("team".equals(f.get("item_type"))) {
                        if (p.get("team_id").getAsInt() == num(f, "item_id")) {
                            players.add(player(p, p.get("default_dep_id").getAsInt()));
                        }
                    } else if (stats(p, num(f, "item_id")) != null) {
                        players.add(player(p, num(f, "item_id")));
                    }
                }
                players.sort((x, y) -> y.get("goals").getAsInt() - x.get("goals").getAsInt());
                for (JsonObject p : players) items.add(p);
                return body;
            }
            case "searchPlayers":
                for (JsonObject p : all("players")) {
                    if (has(p, "name", f.get("keyword")) || has(p, "name_en", f.get("keyword"))) {
                        items.add(player(p, p.get("default_dep_id").getAsInt()));
                    }
                }
                return body;
            case "getItemNews": {
                String list = "match".equals(f.get("type")) ? "live_ids" : "dep".equals(f.get("type")) ? "dep_ids" : "team_ids";
                for (JsonObject n : all("news")) {
                    for (JsonElement id : n.getAsJsonArray(list)) {
                        if (id.getAsString().equals(f.get("item_id"))) items.add(n);
                    }
                }
                return body;
            }
            case "getNewsByID":
                add(items, byId("news", "news_id", num(f, "news_id")));
                return body;
            case "searchNews":
                for (JsonObject n : all("news")) {
                    if (has(n, "post_title", f.get("keyword")) || has(n, "post_content", f.get("keyword"))) items.add(n);
                }
                return body;
            case "searchVideos":
                for (JsonObject v : all("videos")) {
                    if (has(v, "video_title", f.get("keyword"))) items.add(v);
                }
                return body;
            case "getChannelData":
                add(items, byId("channels", "channel_id", num(f, "channel_id")));
                return body;
            case "getMySubscribtions":
                for (int id : subscriptions(token)) {
                    JsonObject team = byId("teams", "team_id", id).deepCopy();
                    team.addProperty("is_faved", 1);
                    items.add(team);
                }
                return body;
            case "resetMySubscribtions":
                subscriptions(token).clear();
                return body;
            case "getAllUsers": {
                List<JsonObject> users = all("users");
                users.sort((x, y) -> y.get("points").getAsInt() - x.get("points").getAsInt());
                int size = data.get("users_page_size").getAsInt();
                int page = num(f, "page_num");
                for (int i = (page - 1) * size; i >= 0 && i < users.size() && i < page * size; i++) {
                    items.add(users.get(i));
                }
                body.addProperty("pages_count", (users.size() + size - 1) / size);
                return body;
            }
            case "getDepsWithPlayers":
                for (JsonObject league : all("leagues")) {
                    if (league.get("has_players").getAsInt() == 1) {
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"dep_id", "dep_name", "dep_logo"}) {
                            row.add(key, league.get(key));
                        }
                        items.add(row);
                    }
                }
                return body;
            default:
                return null;
        }
    }

    // One player row as SortPlayersModel reads it: the player, its team, its figures in league depId, and its
    // figures in each other league under other_info.
    private JsonObject player(JsonObject p, int depId) {
        JsonObject row = playerIn(p, depId);
        JsonArray other = new JsonArray();
        for (JsonElement s : p.getAsJsonArray("stats")) {
            int dep = s.getAsJsonObject().get("dep_id").getAsInt();
            if (dep != depId) other.add(playerIn(p, dep));
        }
        row.add("other_info", other);
        return row;
    }

    private JsonObject playerIn(JsonObject p, int depId) {
        JsonObject row = p.deepCopy();
        row.remove("stats");
        JsonObject team = byId("teams", "team_id", p.get("team_id").getAsInt());
        row.add("team_name", team.get("team_name"));
        row.add("team_image", team.get("team_logo"));
        for (Map.Entry<String, JsonElement> e : stats(p, depId).entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        row.add("dep_name", byId("leagues", "dep_id", depId).get("dep_name"));
        return row;
    }

    private JsonObject stats(JsonObject p, int depId) {
        for (JsonElement s : p.getAsJsonArray("stats")) {
            if (s.getAsJsonObject().get("dep_id").getAsInt() == depId) return s.getAsJsonObject();
        }
        return null;
    }

    // Matches whose dep_id is id, or ("team_id") where either side is team id.
    private JsonArray matchesOf(String key, int id) {
        JsonArray list = new JsonArray();
        for (JsonObject m : all("matches")) {
            if (key.equals("dep_id") ? m.get("dep_id").getAsInt() == id
                    : m.get("team_id_a").getAsInt() == id || m.get("team_id_b").getAsInt() == id) {
                list.add(m);
            }
        }
        return list;
    }

    private List<Integer> subscriptions(String token) {
        List<Integer> list = subscriptions.get(token);
        if (list == null) {
            list = new ArrayList<>();
            for (JsonElement id : data.getAsJsonArray("subscriptions")) list.add(id.getAsInt());
            subscriptions.put(token, list);
        }
        return list;
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject byId(String name, String key, int id) {
        for (JsonObject o : all(name)) {
            if (o.get(key).getAsInt() == id) return o;
        }
        return null;
    }

    private static void add(JsonArray items, JsonObject o) {
        if (o != null) items.add(o);
    }

    private static boolean has(JsonObject o, String key, String keyword) {
        return keyword != null && !keyword.isEmpty()
                && o.get(key).getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    // A numeric form field; -1 when it is missing or not a number (the app may send "null").
    private static int num(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(f.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            try {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return f;
    }

    // Server side of the app's live socket: {"command":"subscribe","live_id":N} adds the socket to that match's list.
    private final class Sockets extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject o = new JsonParser().parse(text).getAsJsonObject();
            if ("subscribe".equals(o.get("command").getAsString())) {
                synchronized (Backend.this) {
                    List<WebSocket> list = subscribers.get(o.get("live_id").getAsInt());
                    if (list == null) {
                        list = new ArrayList<>();
                        subscribers.put(o.get("live_id").getAsInt(), list);
                    }
                    list.add(webSocket);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            drop(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            drop(webSocket);
        }

        private void drop(WebSocket webSocket) {
            synchronized (Backend.this) {
                for (List<WebSocket> list : subscribers.values()) list.remove(webSocket);
            }
        }
    }
}
