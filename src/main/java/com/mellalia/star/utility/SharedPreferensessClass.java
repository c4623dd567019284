/*
 * Stores the app's settings, counters and small lists in one private SharedPreferences file named
 * "yallaShoot", held in static fields shared by every instance and every static method.
 * getInstance (or init) must run before any getter or setter, because all of them read the static
 * preferences and editor, which stay null until init creates them. Every write through the shared
 * editor is followed by a synchronous commit, so each value is on disk when its setter returns.
 * League order is kept as a Gson-encoded JSON map, and recent searches as one string whose entries
 * are joined by "___".
 */
package com.mellalia.star.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellalia.star.model.SortLeagueObject;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Works as a process-wide singleton, but the storage lives in static fields, so separately
 * constructed instances still read and write the same file.
 */
public class SharedPreferensessClass {

    /**
     * Keeps the Context from the first getInstance call only; later calls return this same object.
     */
    private static SharedPreferensessClass Instance;
    /**
     * Created once by init and never replaced, so the Context passed on later calls does not
     * change which file is used.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * One editor reused for every write; each setter puts its value and commits straight away, so
     * no write is left pending.
     */
    private static SharedPreferences.Editor editor;
    private Context context;
    private static FirebaseUser currentUser;

    public SharedPreferensessClass(Context context) {
        this.context = context;
    }

    /**
     * Static, so it can run without an instance, but it throws a NullPointerException if init has
     * not run yet.
     */
    public static void ResetVideoAdsTimes(){
        editor.putInt("resetVideoAdsTime",0);
        editor.commit();
    }
    public static void IncreaseVideoAdsTimes(){
        int time =sharedPreferences.getInt("resetVideoAdsTime",0);
        editor.putInt("resetVideoAdsTime",time+1);
        editor.commit();
    }
    /**
     * The default of 7 applies only while the key has never been written: a fresh install reads 7,
     * and after one reset followed by one increase it reads 1, because the increase counts up from
     * 0.
     */
    public static int getVideoAdsTimes(){
        return sharedPreferences.getInt("resetVideoAdsTime",7);
    }
    /**
     * Calls init on every call, but init only creates the preferences and editor when they are
     * still null.
     */
    public static SharedPreferensessClass getInstance(Context context) {
        if (Instance == null) {
            Instance = new SharedPreferensessClass(context);
        }
        init(context);
        return Instance;
    }
    public static void init(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("yallaShoot", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
    }


    public void setCurrentUser(FirebaseUser currentUser) {
        SharedPreferensessClass.currentUser = currentUser;
    }

    /**
     * Returns 3 until setTimeZone has stored a value.
     */
    public  float getTimeZone() {
       return sharedPreferences.getFloat("timeZone",3);
    }

    public void setTimeZone(float timeZone) {
        editor.putFloat("timeZone", timeZone);
        editor.commit();
    }
    public  String getTimeZoneName() {
        return sharedPreferences.getString("timeZoneName","");
    }

    public void setTimeZoneName(String timeZoneName) {
        editor.putString("timeZoneName", timeZoneName);
        editor.commit();
    }

    public String getNotificationToken() {
        return sharedPreferences.getString("notificationToken","");
    }

    public void setNotificationToken(String token) {
        editor.putString("notificationToken", token);
        editor.commit();
    }

    public String getLink() {
        return sharedPreferences.getString("link","");
    }
    public void setLink(String link) {
        editor.putString("link", link);
        editor.commit();
    }
    public String getSockenLink() {
        return sharedPreferences.getString("SocketLink","");
    }
    public void setSocketLink(String link) {
        editor.putString("SocketLink", link);
        editor.commit();
    }
    public String getNotificationSound() {
        return sharedPreferences.getString("notificationSound","");
    }
    public void setNotificationSound(String sound) {
        editor.putString("notificationSound", sound);
        editor.commit();
    }
    public boolean getNotificationMute() {
        return sharedPreferences.getBoolean("notificationMute",false);
    }
    public void setNotificationMute(boolean mute) {
        editor.putBoolean("notificationMute", mute);
        editor.commit();
    }
    public String getNotificationSoundNews() {
        return sharedPreferences.getString("notificationSoundNews","");
    }
    public void setNotificationSoundNews(String sound) {
        editor.putString("notificationSoundNews", sound);
        editor.commit();
    }
    public String getNotificationSoundVideo() {
        return sharedPreferences.getString("notificationSoundVideo","");
    }
    public void setNotificationSoundVideo(String sound) {
        editor.putString("notificationSoundVideo", sound);
        editor.commit();
    }
    public boolean getNotificationMuteNews() {
        return sharedPreferences.getBoolean("notificationMuteNews",false);
    }
    public void setNotificationMuteNews(boolean mute) {
        editor.putBoolean("notificationMuteNews", mute);
        editor.commit();
    }
    public boolean getMatchRemindEnable() {
        return sharedPreferences.getBoolean("matchRemindEnable",false);
    }
    public void setMatchRemindEnable(boolean enable) {
        editor.putBoolean("matchRemindEnable", enable);
        editor.commit();
    }

    public boolean getNotificationEnable() {
        return sharedPreferences.getBoolean("notificationEnable",true);
    }
    public void setNotificationEnable(boolean enable) {
        editor.putBoolean("notificationEnable", enable);
        editor.commit();
    }

    /**
     * Like the other first-time flags below, this key reads true until its setter stores false,
     * and no method here sets it back to true.
     */
    public void setFirstTimeFalse() {
        editor.putBoolean("firstTime", false);
        editor.commit();
    }
    public boolean getFirstTime() {
        return sharedPreferences.getBoolean("firstTime", true);
    }
    public void setFirstTimeNewsRingtoneFalse() {
        editor.putBoolean("firstTimeNewsRingtone2", false);
        editor.commit();
    }
    public boolean getFirstTimeNewsRingtone() {
        return sharedPreferences.getBoolean("firstTimeNewsRingtone2", true);
    }
    public void setFirstTimeZone() {
        editor.putBoolean("firstTimezone", false);
        editor.commit();
    }
    public boolean getFirstTimeZone() {
        return sharedPreferences.getBoolean("firstTimezone", true);
    }
    public void setFirstTimeForWorldCup() {
        editor.putBoolean("firstTimeworldcup", false);
        editor.commit();
    }
    public boolean getFirstTimeForWorldCup() {
        return sharedPreferences.getBoolean("firstTimeworldcup", true);
    }
    /**
     * The counter is shared with IncreaseAdsTimes; resetting it to 0 replaces the default of 20
     * that getAdsTimes returns while the key is absent.
     */
    public void ResetAdsTimes(){
        editor.putInt("resetAdsTime",0);
        editor.commit();
    }
    /**
     * The increase reads with a default of 0, so on a fresh install one call stores 1, not 21.
     */
    public void IncreaseAdsTimes(){
        int time =sharedPreferences.getInt("resetAdsTime",0);
        editor.putInt("resetAdsTime",time+1);
        editor.commit();
    }
    public int getAdsTimes(){
        return sharedPreferences.getInt("resetAdsTime",20);
    }

    /**
     * Kept as a String with "0" as the default, not as a number.
     */
    public String getReminderMatchNotificationTime() {
        return sharedPreferences.getString("reminder_match_notification_time","0");
    }
    public void setReminderMatchNotificationTime(String time) {
        editor.putString("reminder_match_notification_time", time);
        editor.commit();
    }
    public int getReminderMatchNotificationId() {
        return sharedPreferences.getInt("reminder_match_notification_id",0);
    }

    public void setReminderMatchNotificationId(int id) {
        editor.putInt("reminder_match_notification_id", id);
        editor.commit();
    }

    public String getNotifications() {
        return sharedPreferences.getString("notifications","");
    }

    public void setNotifications(String notifications) {
        editor.putString("notifications", notifications);
        editor.commit();
    }

    public void setSignInType(int SignInType) {
        editor.putInt("SignInType", SignInType);
        editor.commit();
    }
    public String getUserName() {
        return sharedPreferences.getString("UserName","");
    }

    public void setUserName(String UserName) {
        editor.putString("UserName", UserName);
        editor.commit();
    }
    public String getUserUID() {
        return sharedPreferences.getString("UserUID","");
    }

    /**
     * Blanks the stored user name, commits, and then signs out of FirebaseAuth; any exception from
     * the sign-out is caught and ignored, so the local values stay cleared.
     */
    public void signOut() {
        editor.putString("UserName", "");
        editor.putString("SignInType", "");
        editor.commit();
        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {

        }
    }
    /**
     * Both copy flags read false until their setter stores true, and no method here sets them back
     * to false.
     */
    public boolean getCopyTeamsDataBaseTrue() {
        return sharedPreferences.getBoolean("copy_tema",false);
    }
    public void setCopyTeamsDataBaseTrue() {
        editor.putBoolean("copy_tema", true);
        editor.commit();
    }


    public boolean getCopyLeaguesDataBaseTrue() {
        return sharedPreferences.getBoolean("copy_league",false);
    }
    public void setCopyLeaguesDataBaseTrue() {
        editor.putBoolean("copy_league", true);
        editor.commit();
    }

    public boolean storedFavoriteTeams() {
        return sharedPreferences.getBoolean("stored_favorite",false);
    }
    public void setStoredFavoriteTeams() {
        editor.putBoolean("stored_favorite", true);
        editor.commit();
    }




    /**
     * Reads true until setTeamsHasUpdateFalse runs; the leagues flag below works the same way
     * under its own key.
     */
    public boolean teamsHasUpdate() {
        return sharedPreferences.getBoolean("teams_has_update42",true);
    }
    public void setTeamsHasUpdateFalse() {
        editor.putBoolean("teams_has_update42", false);
        editor.commit();
    }



    public boolean leaguesHasUpdate() {
        return sharedPreferences.getBoolean("leagues_has_update6",true);
    }
    public void setLeaguesHasUpdateFalse() {
        editor.putBoolean("leagues_has_update6", false);
        editor.commit();
    }



    //-----------------------------------------------League Order------------------------------------
    public HashMap<Integer,Integer> getLeaguesOrders(){
        // Returns an empty map when nothing has been stored; otherwise Gson decodes the JSON, and
        // the TypeToken makes it build Integer keys and values instead of its default types.
        HashMap<Integer,Integer> leagues=new HashMap<>();
        String json = sharedPreferences.getString("LeaguesOrders", "");
        if(json.equals("")){
            return leagues;
        }else{
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<HashMap<Integer,Integer>>() {}.getType();
            leagues = gson.fromJson(json, type);
            return leagues;
        }
    }

    /**
     * Maps each league id to its index in the list and replaces the whole stored map: ids [5, 9]
     * store {5:0, 9:1}; if an id appears twice, its last index wins.
     */
    public void setLeaguesOrders(ArrayList<SortLeagueObject> leagues){
        HashMap<Integer,Integer> positions=new HashMap<>();
        for(int i=0;i<leagues.size();i++){
            System.out.println("IDIS: "+leagues.get(i).getLeague_id()+" _ positionIs: "+i);
            positions.put(leagues.get(i).getLeague_id(),i);
        }

        editor.putString("LeaguesOrders",new Gson().toJson(positions));
        editor.commit();
    }


    //------------------------------------------------Last Search-------------------------------------------------------
    public String getLastSearch(){
        return sharedPreferences.getString("lastSearch","");
    }

    /**
     * Keeps a history in which the newest entry is always last and appears only once: with
     * "___a___b" stored, adding "a" gives "___b___a".
     */
    public void setLastSearch(String lastSearch){
        String oldSearch=getLastSearch();

        // keep only the last 20 entries
        String[] entries=oldSearch.split("___");
        // The trim runs before the new entry is added and keeps the last 20 pieces, each followed
        // by "___".
        if(entries.length>20){
            StringBuffer trimmed= new StringBuffer();
            for(int i=entries.length-20;i<entries.length;i++){
                trimmed.append(entries[i]+"___");
            }
            oldSearch=trimmed.toString();
        }

        // Rebuilds the list without empty pieces and without any earlier copy of the new search,
        // so a repeated search moves to the end instead of appearing twice.
        StringBuffer kept= new StringBuffer();
        for(String s:oldSearch.split("___")){
            if(!s.equals("")&&!s.equals(lastSearch)) kept.append("___"+s);
        }
        oldSearch=kept.toString();
        editor.putString("lastSearch",oldSearch+"___"+lastSearch);
        editor.commit();
    }

    /**
     * Replaces the whole history with one entry, written with the same leading "___" that
     * setLastSearch produces.
     */
    public void resetLastSearch(String lastSearch){
        editor.putString("lastSearch","___"+lastSearch);
        editor.commit();
    }
}
