package com.android.volley;

import android.content.Context;

/**
 * Stand-in for the maker's Volley fork: the app's one request queue.
 */
public class VolleySingleton {

    private static final VolleySingleton INSTANCE = new VolleySingleton();

    private final RequestQueue queue = new RequestQueue();

    public static VolleySingleton getInstance(Context context) {
        return INSTANCE;
    }

    public RequestQueue getRequestQueue() {
        return queue;
    }
}
