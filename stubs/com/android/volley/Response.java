package com.android.volley;

/**
 * Stand-in for the maker's Volley fork: the listeners of a request's answer.
 */
public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
