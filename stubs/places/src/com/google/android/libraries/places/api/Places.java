package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Stand-in for the Places SDK entry point of the legacy Autocomplete widget, which the served
 * Places versions no longer have. It keeps the key it is given; no request goes to a server.
 */
public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }
}
