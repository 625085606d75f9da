package com.android.volley;

import java.util.Map;

/**
 * Stand-in for the maker's Volley fork (no served jar): a request that RequestQueue sends.
 * Subclasses give the POST form by getParams; getBizName and useFrameworkEncryption are the fork's
 * hooks, which this stand-in leaves to the caller's own encryption.
 */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    final int method;
    final String url;
    final Response.ErrorListener errorListener;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public String getBizName() {
        return null;
    }

    protected Map<String, String> getParams() {
        return null;
    }

    protected boolean useFrameworkEncryption() {
        return false;
    }

    protected abstract void deliverResponse(NetworkResponse response);
}
