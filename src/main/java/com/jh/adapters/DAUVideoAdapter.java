/*
 * Base for rewarded video platforms: turns the video's start, completion, reward and close into
 * calls on the slot's video listener.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;

/** A rewarded video platform; its start counts as the show. */
public abstract class DAUVideoAdapter extends DAUAdapter {

    public DAUVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    /**
     * The cast holds because the constructor accepts only a DAUVideoCoreListener.
     */
    private DAUVideoCoreListener videoListener() {
        return (DAUVideoCoreListener) coreListener;
    }

    protected void notifyVideoStarted() {
        // The show is reported and sent to onShowAd first, so the slot hears of the show before
        // the video start.
        notifyShowAd();
        videoListener().onVideoStarted(this);
    }

    protected void notifyVideoCompleted() {
        videoListener().onVideoCompleted(this);
    }

    protected void notifyVideoRewarded(String reward) {
        videoListener().onVideoRewarded(this, reward);
    }

    protected void notifyCloseVideoAd() {
        videoListener().onCloseVideoAd(this);
    }
}
