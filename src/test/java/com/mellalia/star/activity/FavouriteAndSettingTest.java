/*
 * Robolectric tests of the favourites screen and the settings screen. The favourites tests first
 * wait until Room holds two favourite teams. They then work through FavouriteActivity's three
 * ViewPager pages with page and list, which select a position, idle the main looper and find that
 * page's fragment by its class; rows are found by the text they show. A page's load counts as
 * finished when the AsyncTask held in its fragment's static GetData.instance reports FINISHED. The
 * settings tests click rows and switches in SettingActivity and check the result in
 * SharedPreferensessClass or in a second instance of the activity.
 */
package com.mellalia.star.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.Wait;
import com.mellalia.star.dialog.DialogSelectTimeZone;
import com.mellalia.star.fragment.FavouriteAllFragment;
import com.mellalia.star.fragment.FavouriteBestFragment;
import com.mellalia.star.fragment.FavouriteFavouriteFragment;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.SharedPreferensessClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouriteAndSettingTest {

    /**
     * This database belongs to the current test's application; queries on it go through
     * Wait.offMain.
     */
    private static AppDatabase db() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs all the work queued on the main looper, such as fragment transactions and clicks
        // posted to views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the texts of view `id` in the rows on screen, and the row showing `text`
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows that are laid out count, so this reflects what is on screen rather than the
        // whole adapter; every row must have view id as a TextView.
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private static View row(RecyclerView list, int id, String text) {
        // If no row shows the text, indexOf gives -1, getChildAt(-1) returns null, and the caller
        // then fails on that null.
        return list.getChildAt(texts(list, id).indexOf(text));
    }

    private static List<String> names(RecyclerView list) {
        return texts(list, R.id.txvTeamRowFavourite);
    }

    private static View team(RecyclerView list, String name) {
        return row(list, R.id.txvTeamRowFavourite, name);
    }

    /**
     * The order follows the ViewPager positions: 0 favourites, 1 best, 2 all.
     */
    private static final Class<?>[] PAGES = {FavouriteFavouriteFragment.class, FavouriteBestFragment.class, FavouriteAllFragment.class};

    private static View page(FavouriteActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpagerFavourite)).setCurrentItem(position);
        // Idling lets the pager create and attach the selected page before the fragments are
        // searched.
        idle();
        // Fragments are matched by class, because their order in the fragment manager need not
        // follow the pager positions; a page that is not attached ends in the AssertionError
        // below.
        for (Fragment page : activity.getSupportFragmentManager().getFragments())
            if (PAGES[position].isInstance(page)) return page.getView();
        throw new AssertionError("no page " + position);
    }

    private static RecyclerView list(FavouriteActivity activity, int position) {
        return page(activity, position).findViewById(R.id.recycleFavourite);
    }

    @Test
    public void theFavouritesFollowTheStarsAndTheSearch() {
        // the user's subscribed teams (101, 105) are pulled into Room at the start
        Wait.until(() -> Wait.offMain(() -> db().teamDao().loadAllFavoriteTeam().size() == 2));
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        // The favourites page must list the two stored teams in this order.
        Wait.until(() -> names(list(activity, 0)).equals(Arrays.asList("الهلال", "الأهلي")));

        // a best team's star makes it a favourite; a row tap on the favourites page undoes it
        Wait.until(() -> list(activity, 1).getChildCount() == 4);
        // The star on the best-page row for team 102 stores it as a favourite; isThisTeamFavorite
        // gives non-null once the row is saved.
        team(list(activity, 1), "النصر").findViewById(R.id.imgviewFavouriteRowFavourite).performClick();
        Wait.until(() -> Wait.offMain(() -> db().teamDao().isThisTeamFavorite(102)) != null);
        Wait.until(() -> names(list(activity, 0)).contains("النصر"));
        // A plain row tap on the favourites page removes the team again, and the lookup in the
        // next line then returns null.
        team(list(activity, 0), "النصر").performClick();
        Wait.until(() -> Wait.offMain(() -> db().teamDao().isThisTeamFavorite(102)) == null);
        // Showing the best page, and then the favourites page again in the next line, makes the
        // favourites page show the list without the removed team.
        list(activity, 1);
        Wait.until(() -> !names(list(activity, 0)).contains("النصر"));

        // typing filters all the teams, and the filter stays when the page is shown again
        Wait.until(() -> list(activity, 2).getAdapter().getItemCount() == 8
                && FavouriteAllFragment.GetData.instance.getStatus() == AsyncTask.Status.FINISHED);
        ((EditText) page(activity, 2).findViewById(R.id.edtSearchFavourite)).setText("الز");
        // Showing another page and then the all page again checks that the typed query is still
        // applied when the page comes back.
        list(activity, 1);
        RecyclerView all = list(activity, 2);
        // isLayoutRequested turning false means the rows of the latest adapter update are laid
        // out, so names reads the filtered result.
        Wait.until(() -> FavouriteAllFragment.GetData.instance.getStatus() == AsyncTask.Status.FINISHED && !all.isLayoutRequested());
        assertEquals(Collections.singletonList("الزمالك"), names(all));
        // a logo opens the team page
        team(all, "الزمالك").findViewById(R.id.imgviewTeamRowFavourite).performClick();
        // The logo click starts TeamProfileActivity with the team id as a String extra, "106" for
        // this team.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("106", next.getStringExtra("team_id"));
    }

    private static boolean loaded() {
        // True only when the task held by each page's GetData.instance has finished.
        return FavouriteFavouriteFragment.GetData.instance.getStatus() == AsyncTask.Status.FINISHED
                && FavouriteBestFragment.GetData.instance.getStatus() == AsyncTask.Status.FINISHED
                && FavouriteAllFragment.GetData.instance.getStatus() == AsyncTask.Status.FINISHED;
    }

    @Test
    public void aQueryTypedWhileThePagesLoadKeepsItsFilter() {
        Wait.until(() -> Wait.offMain(() -> db().teamDao().loadAllFavoriteTeam().size() == 2));
        ActivityController<FavouriteActivity> controller = Robolectric.buildActivity(FavouriteActivity.class).setup();
        FavouriteActivity activity = controller.get();
        Wait.until(() -> list(activity, 2).getAdapter().getItemCount() == 8 && loaded());
        controller.pause().resume(); // each page starts a load, and its answer waits for the main looper
        // The query is typed into every page that has a view while the loads started by resume are
        // still waiting; each load then answers after the query is set and must still apply it.
        for (Fragment page : activity.getSupportFragmentManager().getFragments())
            if (page.getView() != null) ((EditText) page.getView().findViewById(R.id.edtSearchFavourite)).setText("الز");
        Wait.until(FavouriteAndSettingTest::loaded);
        // All three pages, favourites included, must show only the one team that matches.
        for (int position = 0; position < 3; position++) {
            RecyclerView teams = list(activity, position);
            Wait.until(() -> !teams.isLayoutRequested());
            assertEquals(Collections.singletonList("الزمالك"), names(teams));
        }
    }

    @Test
    public void withNoTeamsStoredTheBestAndAllPagesLoadOnceAndSaySo() {
        // Both the favourite and the best teams must be stored before the delete, so the start-up
        // fill does not refill the table afterwards.
        Wait.until(() -> Wait.offMain(() -> db().teamDao().loadAllFavoriteTeam().size() == 2 && db().teamDao().loadAllBestTeam().size() == 4));
        Wait.offMain(() -> {
            // The teams table is emptied with raw SQL through the open helper, off the main thread
            // as Room requires.
            db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM teams");
            return null;
        });
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        // Only the best and the all pages are checked; both rely on the same emptied table.
        for (int position = 1; position < 3; position++) {
            View page = page(activity, position);
            Wait.until(() -> FavouriteBestFragment.GetData.instance.getStatus() == AsyncTask.Status.FINISHED
                    && FavouriteAllFragment.GetData.instance.getStatus() == AsyncTask.Status.FINISHED);
            // With no stored teams, each of these pages shows its no-data text once its load has
            // finished.
            assertEquals(View.VISIBLE, page.findViewById(R.id.txv_all_no_data).getVisibility());
        }
    }

    @Test
    public void theFirstLaunchShowsTheFavouritesUnderTheirDialog() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a first launch, MainActivity starts FavouriteActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FavouriteActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from that same intent, so it sees the extras that make it show the
        // dialog tagged DialogFavourite.
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class, next).setup().get();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("DialogFavourite");
        assertTrue(dialog != null && dialog.getDialog().isShowing());
        // The close button dismisses the dialog, and after idling its fragment is gone from the
        // manager.
        dialog.getView().findViewById(R.id.buttonClose).performClick();
        idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("DialogFavourite"));
    }

    @Test
    public void theSwitchesKeepTheirStateAndTheReminderTellsSo() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] ids = {R.id.switch_notification_setting, R.id.switch_match_remindSetting, R.id.switch_mute_setting, R.id.switch_mute_news_setting};
        // One click flips each switch; with the starting states, the checks below expect
        // notifications off and the other three switches on.
        for (int id : ids) activity.findViewById(id).performClick();
        idle();
        TextView snackbar = activity.findViewById(R.id.snackbar_text);
        // Only the start of the snackbar text is compared; it must be the message for the reminder
        // being turned on.
        assertTrue(snackbar.getText().toString().startsWith("تم تفعيل التذكير"));

        // A fresh activity reads the switches back from storage, so the states must have been
        // saved, not just held by the first activity.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(ids[0])).isChecked());
        for (int i = 1; i < ids.length; i++) assertTrue(((Switch) again.findViewById(ids[i])).isChecked());
    }

    @Test
    public void theRowsOpenTheSoundPickerAndTheLeaguesToFollow() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.notification_news_sound).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // The picked sound comes back as a Uri extra, and its string form is stored as the news
        // sound.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertEquals(sound.toString(), SharedPreferensessClass.getInstance(activity).getNotificationSoundNews());

        activity.findViewById(R.id.notification_league).performClick();
        // The league row opens LeagueFollowingActivity.
        assertEquals(LeagueFollowingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedTimeZoneIsStoredHighlightedAndShown() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.time_zone).performClick();
        RecyclerView zones = activity.findViewById(R.id.recycle_setting);
        // every row of times.json, no more
        Wait.until(() -> zones.getVisibility() == View.VISIBLE && zones.getChildCount() == 27);
        // Picking GMT+03:00 stores 3 × 3600000 = 10800000 ms as a float and shows it as "GMT +3".
        row(zones, R.id.textView_time_name, "GMT+03:00").performClick();
        SharedPreferensessClass prefs = SharedPreferensessClass.getInstance(activity);
        assertEquals(10800000f, prefs.getTimeZone(), 0f);
        assertEquals("GMT +3", ((TextView) activity.findViewById(R.id.time_zone_selected)).getText().toString());

        // DialogSelectTimeZone's third button opens settings on the list, where only the pick stands out
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("extra_select_time_zone", "")).setup().get();
        RecyclerView list = again.findViewById(R.id.recycle_setting);
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 27);
        // Of the 27 rows, only row 15, the stored GMT+03:00 entry, has white text.
        for (int i = 0; i < 27; i++)
            assertEquals(i == 15, ((TextView) list.getChildAt(i).findViewById(R.id.textView_time_name)).getCurrentTextColor() == Color.WHITE);
        assertEquals("GMT+03:00", texts(list, R.id.textView_time_name).get(15));
        assertEquals("GMT +3", ((TextView) again.findViewById(R.id.time_zone_selected)).getText().toString());
    }

    @Test
    public void theDialogsTwoOffsetsAreStored() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] buttons = {R.id.btnOne, R.id.btnTwo};
        for (int i = 0; i < 2; i++) {
            // The dialog gets 2 h and 3 h in ms; button i stores 7200000 + i × 3600000, which
            // gives 7200000 and then 10800000.
            new DialogSelectTimeZone(7200000, 10800000).show(activity.getFragmentManager(), "tz");
            idle();
            activity.getFragmentManager().findFragmentByTag("tz").getView().findViewById(buttons[i]).performClick();
            idle();
            assertEquals(7200000f + i * 3600000f, SharedPreferensessClass.getInstance(activity).getTimeZone(), 0f);
        }

        // a rotation recreates the dialog through its no-argument constructor; it keeps its offsets
        ActivityController<SettingActivity> turned = Robolectric.buildActivity(SettingActivity.class).setup();
        new DialogSelectTimeZone(7200000, 10800000).show(turned.get().getFragmentManager(), "tz");
        idle();
        turned.recreate();
        idle();
        View dialog = turned.get().getFragmentManager().findFragmentByTag("tz").getView();
        // The restored dialog's second button still shows "GMT +3", which comes from 10800000.
        assertEquals("GMT +3", ((TextView) dialog.findViewById(R.id.btnTwo)).getText().toString());
        dialog.findViewById(R.id.btnOne).performClick();
        // getInstance on the first activity reads the same preferences, so the click on the
        // recreated dialog shows up here as 7200000.
        assertEquals(7200000f, SharedPreferensessClass.getInstance(activity).getTimeZone(), 0f);
    }
}
