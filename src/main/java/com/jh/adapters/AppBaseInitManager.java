package com.jh.adapters;

import android.content.Context;

import com.jh.utils.DAULogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts one ad network's SDK once. Listeners that ask while it starts are told when it ends;
 * after a success, later ones are told at once; after a failure the next request starts it again.
 */
public abstract class AppBaseInitManager {

    public interface OnInitListener {
        void onInitSucceed(Object o);

        void onInitFail(Object o);
    }

    protected String TAG = "AppBaseInitManager ";
    protected String FIRSTID;
    protected String initErrorMsg;

    private volatile boolean init;
    private volatile boolean initing;
    private final List<OnInitListener> listeners = new CopyOnWriteArrayList<>();

    public void initSDK(Context ctx, String appId, OnInitListener listener) {
        if (init) {
            if (listener != null) {
                listener.onInitSucceed("");
            }
            return;
        }
        if (listener != null) {
            listeners.add(listener);
        }
        if (initing) {
            return;
        }
        initing = true;
        FIRSTID = appId;
        updatePrivacyStates();
        initPlatforSDK(ctx);
    }

    public boolean isInit() {
        return init;
    }

    public abstract void initPlatforSDK(Context ctx);

    public void updatePrivacyStates() {
    }

    /** The consent that the SDK's GDPR module keeps decides personalised ads. */
    protected boolean isExecuteStableGDPR(Context ctx) {
        return true;
    }

    protected void OnInitSuccess(Object o) {
        init = true;
        initing = false;
        log("init success");
        for (OnInitListener listener : listeners) {
            listener.onInitSucceed(o);
        }
        listeners.clear();
    }

    protected void OnInitFaile(Object o) {
        initing = false;
        log("init fail " + initErrorMsg);
        for (OnInitListener listener : listeners) {
            listener.onInitFail(o);
        }
        listeners.clear();
    }

    protected void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
