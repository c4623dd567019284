/*
 * Shows every stored team in a list, with a search box that filters by team name. The views, the
 * loaded list and the adapter live in static fields, so the static setAdapter and the static
 * GetData task can reach them without a fragment instance. GetData reads the teams on a background
 * thread. Back on the main thread it applies any typed query and hands the result to setAdapter,
 * which builds a fresh adapter and switches between the list and the no-data text. Loads start
 * from onCreateView, from onResume and, for an empty unfiltered list, from setAdapter.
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
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class FavouriteAllFragment extends Fragment {

    /**
     * Static view references are reassigned each time onCreateView runs, so they hold the views of
     * the most recently inflated layout.
     */
    public static AppCompatEditText edtSearchFavourite;
    static byte firstTime=5;
    static TextView txv_all_no_data;
    public static favouriteFavouriteadapter favouriteadapter;
    public static RecyclerView recycleFavourite;
    public LinearLayoutManager layoutManager;
    static GetData getData;
    /**
     * Replaced as a whole by GetData.doInBackground and read by the search filter on the main
     * thread. A failed load leaves the previous list in place.
     */
    private static List<teamObject> arrayList = new ArrayList<>();
    public static CharSequence search;
    boolean loadingInProgress = false;
    int currentPage = 0;
    int totalPages = 0;
    Paginate pagination = null;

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

        // getInstance builds a new task on each call because an AsyncTask instance can be executed
        // only once.
        getData = GetData.getInstance(getActivity());
        getData.execute();
        edtSearchFavourite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                search = charSequence;
                // Clearing the box shows the whole list with searchNow false, so an empty store
                // here starts another load.
                if (charSequence.length() == 0) {
                    setAdapter(getActivity(), arrayList, false);
                } else {
                    List<teamObject> filteredTeams = new ArrayList<>();
                    for (teamObject v : arrayList) {
                        // This is a case-sensitive substring match: the query "ar" keeps "Garden"
                        // but not "Arden".
                        if (v.getTeam_name().contains(charSequence)) {
                            filteredTeams.add(v);
                        }
                    }
                    setAdapter(getActivity(), filteredTeams, true);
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

    /**
     * Builds a new adapter on every call rather than updating the old one. A null activity, as
     * getActivity returns once the fragment is detached, skips all work.
     */
    public static void setAdapter(Activity activity, List<teamObject> arrTeams, boolean searchNow) {
        if (activity != null) {
            // Any exception is swallowed silently, such as a NullPointerException when the static
            // views were never set.
            try{
                favouriteadapter = new favouriteFavouriteadapter(activity, arrTeams, activity, true, (byte) 3);
                recycleFavourite.setAdapter(favouriteadapter);
                if (arrTeams.isEmpty()) {
                    recycleFavourite.setVisibility(View.GONE);
                    txv_all_no_data.setVisibility(View.VISIBLE);
                    // Only the unfiltered list reloads when empty; that load's own result
                    // (onPostExecute) starts no further load.
                    if (!searchNow) {
                        getData = GetData.getInstance(activity);
                        getData.execute();
                    }
                } else {
                    recycleFavourite.setVisibility(View.VISIBLE);
                    txv_all_no_data.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }

        }
    }

    @Override
    public void onResume() {
        System.out.println("ONRESUME2");
        // onResume follows onCreateView, so a first display starts two loads. Each load ends by
        // rebuilding the adapter.
        getData = GetData.getInstance(getActivity());
        getData.execute();
        super.onResume();
    }

    /**
     * Static nested task that keeps only the Activity it was given. It uses that Activity both for
     * the database and as the adapter's context in setAdapter.
     */
    public static class GetData extends AsyncTask<Void, Void, Void> {
        public static GetData instance = null;
        Activity context;

        /**
         * Replaces the shared instance field with a new task each time. Earlier tasks are not
         * cancelled and still run to completion.
         */
        public static GetData getInstance(Activity _context) {
            instance = new GetData(_context);
            return instance;
        }

        public GetData(Activity _context) {
            context = _context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Runs off the main thread. Any exception is ignored, so arrayList keeps its
                // previous contents.
                AppDatabase db = AppDatabase.getInstance(context);
                arrayList = db.teamDao().loadAllTeam();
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
                    for (teamObject v : arrayList) {
                        if (v.getTeam_name().contains(edtSearchFavourite.getText())) {
                            shown.add(v);
                        }
                    }
                }
                setAdapter(context, shown,true);
            } catch (Exception e) {

            }
        }
    }
}
