/*
 * Checks that Common.setUrl reports success through its callback and that the shared Retrofit
 * instance is rebuilt on the given base URL.
 */
package com.mellalia.star.network;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonTest {

    @Test
    public void requestsAreBuiltOnTheLinkSetting() {
        // A one-element array lets the lambda store the status. The assertion right after it
        // expects setUrl to call back before it returns.
        final boolean[] ok = {false};
        Common.setUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8123/api/", status -> ok[0] = status);
        assertEquals(true, ok[0]);
        assertEquals("http://127.0.0.1:8123/api/", Common.retrofit.baseUrl().toString());
    }
}
