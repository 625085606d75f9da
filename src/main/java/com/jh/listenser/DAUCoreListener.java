package com.jh.listenser;

import com.jh.adapters.DAUAdapter;

/** What an ad platform's adapter tells the slot that runs it. */
public interface DAUCoreListener {
    void onReceiveAdSuccess(DAUAdapter adapter);

    void onReceiveAdFailed(DAUAdapter adapter, String error);

    void onShowAd(DAUAdapter adapter);

    void onShowAdError(DAUAdapter adapter, int code, String msg);

    void onClickAd(DAUAdapter adapter);
}
