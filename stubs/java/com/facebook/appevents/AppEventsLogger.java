// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK): an ad-measurement service
// that needs the maker's app id, so a plain stand-in with the member the app calls; it records
// nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
