/*
 * Stand-in for the analytics agent, under the name the app was built against. The agent that the
 * registry serves has other names and calls, and reports to an analytics server under an account
 * key that the app lacks: this one keeps the session and its events in memory, where a test can
 * read them, and writes each event to the log.
 */
package com.flurry.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class a {
    /**
     * The events recorded, oldest first: "name{key=value, ...}" for an event with parameters,
     * "name=value" for a pair.
     */
    public static final List<String> events = new ArrayList<>();
    /**
     * Starts less ends: a session is open while this is above zero.
     */
    private static int starts = 0;

    /**
     * Opens the session, or holds an open one for one more start; the listener hears of a new one.
     */
    public static void a(b listener) {
        starts++;
        if (starts == 1) {
            listener.a();
        }
    }

    public static boolean a() {
        return starts > 0;
    }

    public static void a(String event, Map<String, String> params) {
        record(event + new TreeMap<>(params));
    }

    public static void a(String key, String value) {
        record(key + "=" + value);
    }

    /**
     * Ends one start; the session closes with the last.
     */
    public static void b() {
        if (starts > 0) {
            starts--;
        }
    }

    private static void record(String event) {
        if (a()) {
            events.add(event);
            Log.i("Analytics", event);
        }
    }
}
