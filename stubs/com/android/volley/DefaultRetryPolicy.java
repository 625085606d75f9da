package com.android.volley;

/**
 * Stand-in for the maker's Volley fork: the time a try may take and how often a failed request is tried again.
 */
public class DefaultRetryPolicy {

    final int timeoutMs;
    final int maxRetries;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }
}
