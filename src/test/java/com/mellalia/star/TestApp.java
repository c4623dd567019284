package com.mellalia.star;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.google.firebase.auth.FirebaseAuth;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.network.Common;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.SharedPreferensessClass;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.backend.Backend;

/**
 * The host's part for tests and the start: the app's own AppMain, with the link settings pointed at
 * the backend stand-in on this machine. Each test gets a new application, as on a new install, so
 * the app's static handles opened by an earlier one and the signed-in user are dropped first.
 */
public class TestApp extends AppMain {
    private static Backend backend;

    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend();
                backend.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    @Override
    public void onCreate() {
        reset(SharedPreferensessClass.class, "Instance", "sharedPreferences", "editor");
        AppDatabase.instance = null;
        // android-job's singleton and its proxies hold the previous application, as a new process would not
        reset(JobManager.class, "instance");
        for (JobApi api : JobApi.values()) api.invalidateCachedProxy();
        Common.retrofit = null;
        FirebaseAuth.getInstance().signOut();
        super.onCreate();
        SharedPreferensessClass prefs = SharedPreferensessClass.getInstance(this);
        prefs.setLink(backend().url());
        prefs.setSocketLink(backend().socketUrl());
    }

    /** A server on this machine that gives every request the same answer, as a failing backend does. */
    public static MockWebServer answering(MockResponse answer) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer;
            }
        });
        server.start();
        return server;
    }

    private static void reset(Class<?> type, String... names) {
        try {
            for (String name : names) {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
