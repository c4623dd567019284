/*
 * Shows the favourite teams from the database, while its search box looks through all teams rather
 * than only favourites. GetData loads both the favourite list and the full team list on a
 * background thread. Back on the main thread it shows the favourites, or, if a query is typed,
 * every team whose name contains it. The views, both lists and the adapter are static fields
 * shared by the static setAdapter and the task. An empty list here only shows the no-data text and
 * starts no reload.
 */
package com.mellalia.star.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.adapter.favouriteFavouriteadapter;
import com.mellalia.star.model.teamObject;
import com.mellalia.star.utility.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFavouriteFragment extends Fragment {
    public static AppCompatEditText edtSearchFavourite;
    static TextView txv_all_no_data;
    static byte firstTime = 5;
    public static RecyclerView recycleFavourite;
    public static favouriteFavouriteadapter favouriteadapter;
    public LinearLayoutManager layoutManager;
    /**
     * Favourites, shown while the search box is empty.
     */
    static List<teamObject> arrayList = new ArrayList<>();
    /**
     * Every team; this is the pool searched once text is typed.
     */
    static List<teamObject> arrayListAllTeams = new ArrayList<>();
    GetData getData;
    Boolean visibleNow = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favourite_fragment, container, false);
        edtSearchFavourite = view.findViewById(R.id.edtSearchFavourite);
        recycleFavourite = view.findViewById(R.id.recycleFavourite);
        txv_all_no_data = view.findViewById(R.id.txv_all_no_data);


        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recycleFavourite.setLayoutManager(layoutManager);

        getData = GetData.getInstance(getActivity());
        getData.execute();

        edtSearchFavourite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                System.out.println("ERRRRRRRRRRR99: " + charSequence);
                // Clearing the query switches back from search results over all teams to the
                // favourite list.
                if (charSequence.length() == 0) {
                    System.out.println("ERRRRRRRRRRR55 updatenow");
                    setAdapter(getActivity(), arrayList);
                } else {
                    List<teamObject> filteredTeams = new ArrayList<>();
                    // Searches arrayListAllTeams, so a team that is not a favourite can appear in
                    // the results. The test is a case-sensitive substring match.
                    for (teamObject v : arrayListAllTeams) {
                        if (v.getTeam_name().contains(charSequence)) {
                            filteredTeams.add(v);
                        }
                    }
                    setAdapter(getActivity(), filteredTeams);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        System.out.println("ONRESUME0");
        // Each load needs a fresh task because an AsyncTask runs only once. With the task started
        // in onCreateView, a first display loads twice.
        getData = GetData.getInstance(getActivity());
        getData.execute();
        super.onResume();
    }

    /**
     * Uses activity as given and lets exceptions reach the caller. It builds a new adapter each
     * time, and an empty list just shows the no-data text without reloading.
     */
    public static void setAdapter(Activity activity, List<teamObject> arrTeams) {
        favouriteadapter = new favouriteFavouriteadapter(activity, arrTeams, activity, true, (byte) 1);
        System.out.println("ERRRRRRRRRRR33: " + arrTeams.size());
        recycleFavourite.setAdapter(favouriteadapter);
        if (arrTeams.isEmpty()) {
            recycleFavourite.setVisibility(View.GONE);
            txv_all_no_data.setVisibility(View.VISIBLE);
        } else {
            recycleFavourite.setVisibility(View.VISIBLE);
            txv_all_no_data.setVisibility(View.GONE);
        }
    }


    /**
     * Static nested loader that holds only the Activity it gets. getInstance replaces the shared
     * instance field on every call.
     */
    public static class GetData extends AsyncTask<Void, Void, Void> {
        public static GetData instance = null;
        Activity context;

        public static GetData getInstance(Activity _context) {
            instance = new GetData(_context);
            return instance;
        }

        public GetData(Activity _context) {
            context = _context;
        }

        /**
         * Uses two separate try blocks, so a failure in one query still lets the other update its
         * list. A list whose query failed keeps its earlier contents.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                AppDatabase dbfavorite = AppDatabase.getInstance(context);
                arrayList = dbfavorite.teamDao().loadAllFavoriteTeam();
            } catch (Exception e) {
                System.out.println("ERRRRRRRRRRR1: " + e.getMessage());
            }
            try {
                AppDatabase dbAll = AppDatabase.getInstance(context);
                arrayListAllTeams = dbAll.teamDao().loadAllTeam();
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // A query typed while this load ran keeps its filter, now over the loaded teams.
                List<teamObject> shown = arrayList;
                if (edtSearchFavourite.length() > 0) {
                    shown = new ArrayList<>();
                    // Uses the same pool as onTextChanged: all teams, not only favourites.
                    for (teamObject v : arrayListAllTeams) {
                        if (v.getTeam_name().contains(edtSearchFavourite.getText())) {
                            shown.add(v);
                        }
                    }
                }
                // Any exception is printed with its message, such as a NullPointerException when
                // the views are unset.
                setAdapter(context, shown);
            } catch (Exception e) {
                System.out.println("ERRRRRRRRRRR2: " + e.getMessage());
            }

        }
    }
}
