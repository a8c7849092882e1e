package com.testfairy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TestFairy SDK, which the Maven registry does not serve: it takes the two calls
 * that the app makes, keeps the endpoint and logs the session start. No session is recorded or
 * sent anywhere.
 */
public final class TestFairy {

    private static String serverEndpoint;

    private TestFairy() {
    }

    public static void setServerEndpoint(String endpoint) {
        serverEndpoint = endpoint;
    }

    public static void begin(Context context, String appToken) {
        Log.i("TestFairy", "stand-in: session not recorded (endpoint " + serverEndpoint + ")");
    }
}
