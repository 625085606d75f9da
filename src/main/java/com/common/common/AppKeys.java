package com.common.common;

/**
 * The keys that the game sets as meta-data in its manifest; name is the meta-data name.
 */
public enum AppKeys {
    APP_KEY("APP_KEY"),
    CHANNEL("CHANNEL"),
    UMENG_APPKEY("UMENG_APPKEY");

    public final String name;

    AppKeys(String name) {
        this.name = name;
    }
}
