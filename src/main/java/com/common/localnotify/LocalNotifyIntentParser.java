package com.common.localnotify;

import android.content.Intent;

/**
 * Reads what a local notification's intent carries for the app it opens.
 */
public class LocalNotifyIntentParser {

    private static final LocalNotifyIntentParser INSTANCE = new LocalNotifyIntentParser();

    public static LocalNotifyIntentParser getInstance() {
        return INSTANCE;
    }

    public String getOpenAppInfo(Intent intent) {
        return intent.getStringExtra("OpenAppInfo");
    }
}
