/*
 * Base for banner platforms: keeps the slot's container view, into which a loaded banner view is
 * put.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

/** A banner platform; the banner shows in the slot's rootView. */
public abstract class DAUBannerAdapter extends DAUAdapter {
    protected ViewGroup rootView;

    public DAUBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
        this.rootView = rootView;
    }

    protected void addAdView(View view) {
        // Clearing first leaves the container holding only the newest banner instead of stacking
        // it on an earlier one.
        rootView.removeAllViews();
        rootView.addView(view);
    }
}
