/*
 * Listens for connectivity broadcasts and, once the intent's network info reports a connected
 * network, calls Methods.runCheckMatchesForNotificatoin with false.
 */
package com.mellalia.star.brodcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mellalia.star.utility.Methods;

public class WifiReciver extends BroadcastReceiver {

    public WifiReciver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // A missing extra, or a network that is not yet connected, leaves the receiver doing
        // nothing.
        if (netInfo != null && netInfo.isConnected()) {

            Methods.runCheckMatchesForNotificatoin(context, false);

}
}
}
