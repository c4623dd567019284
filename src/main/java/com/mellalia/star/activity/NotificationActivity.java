/*
 * Lists stored push notifications. The list is read once in onCreate as a JSON string from
 * SharedPreferensessClass and decoded with Gson into notificationObject items. It is handed to
 * notificationadapter, and the no-data text shows when nothing is stored or the stored list is
 * empty.
 */
package com.mellalia.star.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellalia.star.R;
import com.mellalia.star.adapter.notificationadapter;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.model.notificationObject;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The push history that MyFirebaseMessagingService keeps (newest first). A row opens the match or
 * the news item it tells of.
 */
public class NotificationActivity extends AppCompatActivity {
    RecyclerView recycleNotification;
    TextView txvNoData;

    @Override
    protected void attachBaseContext(Context newBase) {
        Context arabicBase = Methods.setArabicForOreo(newBase);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(arabicBase != null ? arabicBase : newBase));
    }

    @Override
    protected void onResume() {
        AppMain.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            ViewCompat.setLayoutDirection(getWindow().getDecorView(), ViewCompat.LAYOUT_DIRECTION_RTL);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        recycleNotification = findViewById(R.id.recycleNotification);
        txvNoData = findViewById(R.id.txvNoDataNotification);
        recycleNotification.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Read as the service writes it: "" means nothing stored yet.
        List<notificationObject> notifications = new ArrayList<>();
        String myJson = SharedPreferensessClass.getInstance(this).getNotifications();
        if (!myJson.equals("")) {
            // The TypeToken keeps the List element type, which a plain Class argument would lose
            // to erasure, so Gson builds notificationObject items.
            Type type = new TypeToken<List<notificationObject>>() {
            }.getType();
            notifications = new Gson().fromJson(myJson, type);
        }
        // The no-data text is only switched on here, and the adapter is still set with the empty
        // list.
        if (notifications.isEmpty()) {
            txvNoData.setVisibility(View.VISIBLE);
        }
        recycleNotification.setAdapter(new notificationadapter(this, notifications));
    }

    /**
     * Handler that receives the tapped view; it acts like the system back button.
     */
    public void back(View view) {
        onBackPressed();
    }
}
