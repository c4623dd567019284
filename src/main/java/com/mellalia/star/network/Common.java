/*
 * Builds one shared Retrofit client on top of a single OkHttpClient and declares the form-encoded
 * POST endpoints the app calls through it. The retrofit field stays null until setUrl builds it
 * from a base URL, and setUrl reports the outcome through a FinishGetUrlInterface callback. Each
 * endpoint posts form fields, nearly always an accessToken and an is_android flag. A lenient Gson
 * converter turns the JSON reply into one of the ResultModel wrapper classes, or leaves it as a
 * raw ResponseBody where no parsing is wanted.
 */
package com.mellalia.star.network;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class Common {
    /**
     * Shared by every caller; null until setUrl succeeds, and replaced each time a later setUrl
     * call builds a new instance.
     */
    public static Retrofit retrofit;
    /**
     * One client with fixed limits: 10 seconds to connect and read, 20 seconds to write, and
     * redirects followed. Every Retrofit instance that setUrl builds reuses this client.
     */
    public static OkHttpClient okHttpClient=new OkHttpClient()
            .newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .followRedirects(true)
            .build();

    /**
     * Calls callback.finish(true) once the builder accepts url. If the builder throws, it calls
     * finish(false) and shows a short toast. For example, Retrofit's baseUrl throws
     * IllegalArgumentException when the URL's path does not end in "/". An exception thrown by
     * finish(true) itself also lands in the inner catch, which then calls finish(false). The
     * Context is used only for the toast.
     */
    public static void setUrl(Context c, String url, FinishGetUrlInterface callback){
        try {


            // Lenient mode lets Gson accept loosely formed JSON from the server instead of failing
            // the call.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            try {
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                callback.finish(true);
            }catch (Exception e){
                callback.finish(false);
                System.out.println("ERROR Is 44: "+e.getMessage());
                Toast.makeText(c,"خطأ في جلب البيانات",Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            // Reached when something outside the inner try throws, or when the inner catch itself
            // throws, for instance the toast on a thread without a Looper; in that case the
            // callback has already received false.
            System.out.println("ERRRRRRRORIS22: "+e.getMessage());
        }
    }

    public interface api_interface{
        @FormUrlEncoded
        @POST("searchNews")
        Call<ResultModelNews> searchNews(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("keyword") String keyword);

        @FormUrlEncoded
        @POST("searchVideos")
        Call<ResultModelVideos> searchVideos(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("keyword") String keyword);

        @FormUrlEncoded
        @POST("searchPlayers")
        Call<ResultModelSortPlayers> searchPlayers(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("keyword") String keyword);

        @FormUrlEncoded
        @POST("getLatestNews")
        Call<ResultModelNews> getLatestNews(@Field("accessToken") String accessToken, @Field("is_android") int is_android);

        @FormUrlEncoded
        @POST("getNewsByID")
        Call<ResultModelNews> getNewsByID(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("news_id") int news_id);

        /**
         * item_id and type are sent as strings here, unlike the int ids used by most other calls.
         */
        @FormUrlEncoded
        @POST("getItemNews")
        Call<ResultModelNews> getItemNews(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("item_id") String item_id, @Field("type") String type);

        @FormUrlEncoded
        @POST("getVideos")
        Call<ResultModelVideos> getVideos(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("live_id") int live_id);

        @FormUrlEncoded
        @POST("getDepStandings")
        Call<ResultModelStanding> getDepStandings(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("dep_id") String dep_id);

        @FormUrlEncoded
        @POST("getDeps")
        Call<ResultModelLeague> getDeps(@Field("accessToken") String accessToken, @Field("is_android") int is_android);

        @FormUrlEncoded
        @POST("getDepsWithStandings")
        Call<ResultModelSortLeague> getDepsWithStandings(@Field("accessToken") String accessToken, @Field("is_android") int is_android);

        @FormUrlEncoded
        @POST("getDepsWithPlayers")
        Call<ResultModelSortLeague> getDepsWithPlayers(@Field("accessToken") String accessToken, @Field("is_android") int is_android);

        /**
         * The Java name differs from the posted path getDepInfo, so search for
         * getLeagueProfileObject when tracing callers.
         */
        @FormUrlEncoded
        @POST("getDepInfo")
        Call<ResultModelLeagueProfile> getLeagueProfileObject(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("dep_id") String dep_id);

        @FormUrlEncoded
        @POST("getTeamInfo")
        Call<ResultModelTeamProfile> getTeamInfo(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("team_id") int team_id);

        /**
         * page_num selects one page; the ResultModelUsers reply includes pages_count, which bounds
         * how far callers can page.
         */
        @FormUrlEncoded
        @POST("getAllUsers")
        Call<ResultModelUsers> getAllUsers(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("page_num") int page_num);

        @FormUrlEncoded
        @POST("getMySubscribtions")
        Call<ResultModelFavourite> getMySubscribtions(@Field("accessToken") String accessToken, @Field("is_android") int is_android);

        @FormUrlEncoded
        @POST("resetMySubscribtions")
        Call<ResponseBody> resetMySubscribtions(@Field("accessToken") String accessToken, @Field("is_android") int is_android);

        /**
         * date comes second here, so its position in the form body follows this parameter order.
         */
        @FormUrlEncoded
        @POST("getMatches")
        Call<ResultModelMatches> getMatches(@Field("accessToken") String accessToken,@Field("date")String date, @Field("is_android") int is_android);

        /**
         * Posts a comment with its username for goal_id; the reply is returned as a raw, unparsed
         * body.
         */
        @FormUrlEncoded
        @POST("addGoalComment")
        Call<ResponseBody> addGoalComment(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("goal_id") int goal_id, @Field("comment") String comment, @Field("username")String username);

        @FormUrlEncoded
        @POST("getGoalComments")
        Call<ResultModelGoalComment> getGoalComment(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("goal_id") int goal_id);

        @FormUrlEncoded
        @POST("getMatchInfo")
        Call<ResultModelMatchesProfile> getMatchInfo(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("live_id") int live_id);

        @FormUrlEncoded
        @POST("getUserPredictions")
        Call<ResultModelUserPoints> getUserPredictions(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("user_id") int user_id, @Field("page_num") int page_num);

        @FormUrlEncoded
        @POST("getPlayerMatches")
        Call<ResultModelMatches> getPlayerMatches(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("player_id") int player_id);

        @FormUrlEncoded
        @POST("getChannelData")
        Call<ResultModelChannel> getChannelData(@Field("accessToken") String accessToken, @Field("is_android") int is_android, @Field("channel_id") int channel_id);

        /**
         * Parameter order differs from the rest: is_android comes before accessToken, so
         * positional callers must follow this order.
         */
        @FormUrlEncoded
        @POST("getItemPlayersDetailed")
        Call<ResultModelSortPlayers> getItemPlayersDetailed(@Field("is_android") int is_android,@Field("accessToken") String accessToken,@Field("item_id") String item_id,@Field("item_type") String item_type);
    }

}
