package com.android.volley;

/**
 * Stand-in for the maker's Volley fork: a failed request, with the server's answer when there was one.
 */
public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(String message, NetworkResponse networkResponse) {
        super(message);
        this.networkResponse = networkResponse;
    }
}
