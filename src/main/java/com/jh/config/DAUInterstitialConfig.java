package com.jh.config;

/** An interstitial slot; intToVideo marks one that a video slot shows in place of a video. */
public class DAUInterstitialConfig extends DAUAdzBaseConfig {
    public boolean intToVideo;
    public int videoToIntDefault;
}
