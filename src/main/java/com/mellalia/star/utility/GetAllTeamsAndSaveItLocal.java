/*
 * Keeps the Room teams table in line with the user's server-side subscriptions and seeds it from
 * bundled JSON. getDataForFavoriteToStoreItLocal signs in for a token, then
 * getFavoritesTeamsToStoreItOffline sets the API base URL and requests the subscriptions. It marks
 * each returned team as faved in Room while keeping its local best flag, and only after those
 * writes calls resetMySubscribtions and reports the result through getDataInterface.finish.
 * copyAllTeamsFromFile and copyBestTeamsFromFile insert teams from allTeams.json and
 * bestTeams.json; only the first records that the copy is done.
 */
package com.mellalia.star.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mellalia.star.model.teamObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelFavourite;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllTeamsAndSaveItLocal {

    /**
     * A failed sign-in reports false straight away. On success the token goes on to the fetch,
     * with isRenew and scrollflag passed in swapped order to match that method's parameters.
     */
    public static void getDataForFavoriteToStoreItLocal(Context context, boolean scrollflag, int isRenew, getDataInterface getDataInterface){
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                System.out.println("RESEEEEEEEEEETDONE12000");
                getFavoritesTeamsToStoreItOffline(context, isRenew, scrollflag, getDataInterface, token);
            }

            @Override
            public void faild(String data) {
                getDataInterface.finish(false);
            }
        }, context, null, null, false, true);
    }
    private static void getFavoritesTeamsToStoreItOffline(Context context, int isRenew, boolean scrollFlag, getDataInterface getDataInterface, String token){
        // Everything below runs inside the setUrl callback, and only when it reports success.
        Common.setUrl(context, SharedPreferensessClass.getInstance(context).getLink(), success -> {
            if (success) {
                Call<ResultModelFavourite> call = Common.retrofit.create(Common.api_interface.class).getMySubscribtions(token, 1);
                call.enqueue(new Callback<ResultModelFavourite>() {
                    @Override
                    public void onResponse(Call<ResultModelFavourite> call, Response<ResultModelFavourite> response) {
                        try {
                            System.out.println("RESEEEEEEEEEETDONE12333: " + call.request().toString());
                            System.out.println("RESEEEEEEEEEETDONE12333: " + response.toString());
                            if (response.isSuccessful()) {
                                System.out.println("RESEEEEEEEEEETDONE12: " + response.body().getItems().size());
                                // The Room reads and writes go to an AsyncTask because Room
                                // rejects queries on the main thread, which is where Retrofit on
                                // Android delivers onResponse.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        // Best-team ids are loaded once into a set, so each
                                        // returned team is checked in constant time instead of
                                        // with a query per team.
                                        Set<?> BestTeamFromOffline = new HashSet<>(AppDatabase.getInstance(context)
                                                .teamDao().loadAllBestTeamId());
                                        for (teamObject team : response.body().getItems()) {
                                            int IsBest;
                                            if (BestTeamFromOffline.contains(team.getTeam_id())) {
                                                IsBest = 1;
                                            } else {
                                                IsBest = 0;
                                            }
                                            // Every returned team is written with is_faved 1,
                                            // while is_best keeps its local value. Example: local
                                            // best ids {5, 9} and server teams 5 and 7 give team 5
                                            // is_best 1 and team 7 is_best 0, both faved.
                                            AppDatabase.getInstance(context).teamDao().updateTeam(
                                                    new teamObject(team.getTeam_id(), team.getTeam_name(),
                                                            team.getTeam_name_en(), team.getTeam_logo(),
                                                            team.getDep_id(), 1, IsBest, team.getHas_standings()));
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        // Runs on the main thread after all team writes have
                                        // finished, so the server reset is requested only once the
                                        // local copy is stored; finish receives whether the reset
                                        // call succeeded.
                                        Call<ResponseBody> resetCall = Common.retrofit.create(Common.api_interface.class).resetMySubscribtions(token, 1);
                                        resetCall.enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                if (response.isSuccessful()) {
                                                    System.out.println("RESEEEEEEEEEETDONERESET\u064F\u064C");
                                                }
                                                getDataInterface.finish(response.isSuccessful());
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                System.out.println("RESEEEEEEEEEETFaildRESET: " + t.getMessage());
                                                getDataInterface.finish(false);
                                            }
                                        });
                                    }
                                }.execute();
                            }


                        }catch (NullPointerException e){
                            // A null body or item list lands here, and only a message is printed.
                            System.out.println("RESEEEEEEEEEETFaildRESET2222: "+e.getMessage());

                        }
                    }

                    @Override
                    public void onFailure(Call<ResultModelFavourite> call, Throwable t) {
                        // A network or parsing failure shows a short message on the given context
                        // and reports false.
                        Toast.makeText(context, "خطأ في جلب البيانات444", Toast.LENGTH_SHORT).show();
                        System.out.println(" error is : "+t.getCause());
                        System.out.println(" error is2 : "+t.getMessage());
                        getDataInterface.finish(false);
                    }
                });
            }

        });
    }
    //async class to get all teams from internal store and save it into room
    public static class copyAllTeamsFromFile extends AsyncTask<Void, Void, String> {
        Context context;

        public copyAllTeamsFromFile(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The whole file is read into one string and parsed with the same TypeToken approach
            // used for leagues, then each team is inserted separately.
            String JsonDataFromAssets = Methods.loadJSONFromAsset(context, "allTeams.json");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<teamObject>>() {
            }.getType();
            List<teamObject> teams = gson.fromJson(JsonDataFromAssets, listType);

            for (teamObject object : teams) {
                AppDatabase.getInstance(context).teamDao().insertTeam(object);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Set in onPostExecute, after every insert has finished, so the flag means the full
            // team list is stored.
            SharedPreferensessClass.getInstance(context).setCopyTeamsDataBaseTrue();
            super.onPostExecute(result);
        }
    }
    //async class to get best teams from internal store and save it into room
    public static class copyBestTeamsFromFile extends AsyncTask<Void, Void, String> {
        Context context;

        public copyBestTeamsFromFile(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Same flow as copyAllTeamsFromFile, but reading bestTeams.json into the same teams
            // table.
            String JsonDataFromAssets = Methods.loadJSONFromAsset(context, "bestTeams.json");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<teamObject>>() {
            }.getType();
            List<teamObject> teams = gson.fromJson(JsonDataFromAssets, listType);

            for (teamObject object : teams) {
                AppDatabase.getInstance(context).teamDao().insertTeam(object);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // No copy-done flag is recorded here, unlike in copyAllTeamsFromFile.
            super.onPostExecute(result);
        }
    }

}
