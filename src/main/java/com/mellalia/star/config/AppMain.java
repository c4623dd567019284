/*
 * Prepares the application process on each start. It first sets up Firebase with offline
 * persistence, multidex, Facebook app events, a default Calligraphy font, the Arabic locale, Realm
 * and the job library. It then runs a chain of one-off steps, each guarded by a flag read from
 * SharedPreferensessClass: first-launch defaults, a notification ringtone lookup, time zone setup,
 * copying team and league data from files, fetching favourite teams, and applying pending team or
 * league updates. Several steps write flags that later steps read in the same run, so their order
 * matters. The class also keeps a static reference to the current activity, which other code sets.
 */
package com.mellalia.star.config;

import android.app.Activity;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.mellalia.star.R;
import com.mellalia.star.job.JobCreator;
import com.mellalia.star.utility.GetAllLeaguesAndSaveItLocal;
import com.mellalia.star.utility.GetAllTeamsAndSaveItLocal;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.evernote.android.job.JobManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

import io.realm.Realm;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppMain extends MultiDexApplication {
    public static final String TAG = "AppMain";

    /**
     * Static, so the instance getter and the static setter share one slot across the process. It
     * stays null until some code calls setCurrentActivity.
     */
    private static Activity mCurrentActivity = null;

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setCurrentActivity(Activity mCurrentActivity) {
        AppMain.mCurrentActivity = mCurrentActivity;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);

        // Firebase only accepts enabling persistence before the database instance is first used,
        // otherwise the call throws. That exception is ignored here, so startup goes on either
        // way.
        try {
                FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            } catch (Exception e) {}

        MultiDex.install(this);
        AppEventsLogger.activateApp(getApplicationContext());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("29LTBukra-Bold.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        Methods.setArabicLocale(getApplicationContext());

        Realm.init(getApplicationContext());


        // Registers the app's JobCreator so the job library can build scheduled jobs. Any
        // exception from creating the manager is ignored, and startup continues.
        try {
            JobManager.create(this).addJobCreator(new JobCreator());
        } catch (Exception e) {

        }

        // Runs on every start with false. On a first launch it is called a second time with true,
        // further down.
        Methods.runCheckMatchesForNotificatoin(getBaseContext(),false);

        // first launch: store default sound and server links
        if (SharedPreferensessClass.getInstance(getBaseContext()).getFirstTime()) {

            // Clearing both update flags on a fresh install keeps the teamsHasUpdate and
            // leaguesHasUpdate branches below from running on top of the initial copy.
            SharedPreferensessClass.getInstance(getBaseContext()).setTeamsHasUpdateFalse();
            SharedPreferensessClass.getInstance(getBaseContext()).setLeaguesHasUpdateFalse();

            Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + "ding");

            SharedPreferensessClass.getInstance(getBaseContext()).setNotificationSound(uri.toString());

            SharedPreferensessClass.getInstance(getBaseContext()).setLink("http://api.example/api-v3.3/api/");
            SharedPreferensessClass.getInstance(getBaseContext()).setSocketLink("203.0.113.10:8080/");

            Methods.runCheckMatchesForNotificatoin(getBaseContext(),true);

        }


        if (SharedPreferensessClass.getInstance(getBaseContext()).getFirstTimeNewsRingtone())
        {

            RingtoneManager ringtoneMgr = new RingtoneManager(getApplicationContext());

            ringtoneMgr.setType(RingtoneManager.TYPE_NOTIFICATION);

            Cursor cursor = ringtoneMgr.getCursor();

            while (cursor.moveToNext()) {
                String ringtoneTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);

                System.out.println("DATAFORRINGGGGGGGGGGGGGGGGGGGGGGGGG2: " + cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));

                if ("On Time".equalsIgnoreCase(ringtoneTitle)) {

                    String soundNews = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);

                    SharedPreferensessClass.getInstance(getBaseContext()).setNotificationSoundNews(soundNews);
                    System.out.println("SOUNDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD: " + soundNews);
                }
                if ("Pure Bell".equalsIgnoreCase(ringtoneTitle)) {

                    String soundVideo = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);

                    SharedPreferensessClass.getInstance(getBaseContext()).setNotificationSoundVideo(soundVideo);
                    System.out.println("SOUNDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD: " + soundVideo);
                }

            }
            SharedPreferensessClass.getInstance(getBaseContext()).setFirstTimeNewsRingtoneFalse();
        }



        // Only the constructor of the Methods.setTimeZone object does the work, because the
        // instance itself is discarded. The flag is then set so this happens once.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getFirstTimeZone())
        {
            new Methods.setTimeZone(getApplicationContext()) ;

            SharedPreferensessClass.getInstance(getBaseContext()).setFirstTimeZone();
        }






        System.out.println("CURRENTSELECTEDTIMEZONE: "+SharedPreferensessClass.getInstance(getApplicationContext()).getTimeZoneName());


        // Null is tested first, so equals is never called on null. Both a null name and an empty
        // name lead to saveTimeZone with a null first argument.
        if (SharedPreferensessClass.getInstance(getApplicationContext()).getTimeZoneName() == null||SharedPreferensessClass.getInstance(getApplicationContext()).getTimeZoneName().equals(""))
        {


            Methods.saveTimeZone(null,getApplicationContext());


        }










        // The update flag is cleared before the copy starts, so the teamsHasUpdate branch below
        // does not start the best-teams copy a second time in the same run.
        if (!SharedPreferensessClass.getInstance(getApplicationContext()).getCopyTeamsDataBaseTrue())
        {
            SharedPreferensessClass.getInstance(getBaseContext()).setTeamsHasUpdateFalse();
            new GetAllTeamsAndSaveItLocal.copyBestTeamsFromFile(getApplicationContext()).execute();

        }





        if (!SharedPreferensessClass.getInstance(getApplicationContext()).getCopyLeaguesDataBaseTrue())
        {
            // Same ordering as for teams: clearing the flag keeps replaceCurrentDatabase further
            // down from running in the same start as this copy.
            SharedPreferensessClass.getInstance(getBaseContext()).setLeaguesHasUpdateFalse();

            new GetAllLeaguesAndSaveItLocal.copyleaguesFromFile(getApplicationContext()).execute();

        }



        // The stored flag is set only once the request succeeded, so a failed one is tried again
        // at the next start.
        if (!SharedPreferensessClass.getInstance(getBaseContext()).storedFavoriteTeams())
        {
            GetAllTeamsAndSaveItLocal.getDataForFavoriteToStoreItLocal(getApplicationContext(), false, 0, sucess->{
                // The callback value is cast to Boolean, so the caller must pass a Boolean, or the
                // cast throws.
                if ((Boolean) sucess)
                    SharedPreferensessClass.getInstance(getBaseContext()).setStoredFavoriteTeams();
            });
        }





        // A pending teams update re-copies both the best-teams and all-teams data from files. The
        // flag is cleared right after the copies are started, not after they finish.
        if (SharedPreferensessClass.getInstance(getApplicationContext()).teamsHasUpdate())
        {
            new GetAllTeamsAndSaveItLocal.copyBestTeamsFromFile(getBaseContext()).execute();

            new GetAllTeamsAndSaveItLocal.copyAllTeamsFromFile(getBaseContext()).execute();

            SharedPreferensessClass.getInstance(getBaseContext()).setTeamsHasUpdateFalse();
        }






        // A pending leagues update replaces the local league database, and then its flag is
        // cleared.
        if (SharedPreferensessClass.getInstance(getApplicationContext()).leaguesHasUpdate())
        {
            GetAllLeaguesAndSaveItLocal.replaceCurrentDatabase(getApplicationContext());

            SharedPreferensessClass.getInstance(getBaseContext()).setLeaguesHasUpdateFalse();
        }






    }

}
