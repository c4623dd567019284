/*
 * Seeds the Room leagues table from the bundled leagues.json. replaceCurrentDatabase starts
 * copyleaguesFromFile from another AsyncTask, which parses the JSON into LeagueRoomObject items
 * with Gson and inserts them one by one through LeagueDao. It then records in
 * SharedPreferensessClass that the copy is done.
 */
package com.mellalia.star.utility;

import android.content.Context;
import android.os.AsyncTask;

import com.mellalia.star.model.LeagueRoomObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetAllLeaguesAndSaveItLocal {
    public static void replaceCurrentDatabase(Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                new copyleaguesFromFile(context).execute();
                return null;
            }
        }.execute();
    }

    public static class copyleaguesFromFile extends AsyncTask<Void, Void, String> {
        Context context;

        public copyleaguesFromFile(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String JsonDataFromAssets = Methods.loadJSONFromAsset(context, "leagues.json");

            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic List<LeagueRoomObject> type, which Gson
            // needs to build items of that class rather than generic maps.
            Type listType = new TypeToken<List<LeagueRoomObject>>() {
            }.getType();
            List<LeagueRoomObject> leagues = gson.fromJson(JsonDataFromAssets, listType);

            for (LeagueRoomObject object : leagues) {
                AppDatabase.getInstance(context).leagueDao().insertLeague(object);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs only after doInBackground returns, so the flag is set once all
            // leagues have been inserted.
            SharedPreferensessClass.getInstance(context).setCopyLeaguesDataBaseTrue();
            super.onPostExecute(result);
        }
    }


}
