package com.jh.listenser;

import com.jh.adapters.DAUAdapter;

/** What a rewarded video adapter tells its slot. */
public interface DAUVideoCoreListener extends DAUCoreListener {
    void onVideoStarted(DAUAdapter adapter);

    void onVideoCompleted(DAUAdapter adapter);

    void onVideoRewarded(DAUAdapter adapter, String reward);

    void onCloseVideoAd(DAUAdapter adapter);
}
