/*
 * Each tag names a preferences file, and the untagged methods use "COMMON". Every call reaches the
 * file through UserAppHelper.curApp, so UserAppHelper.setApp must run first. Writes use apply: a
 * later read sees the value at once, while the disk write happens in the background.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserAppHelper;

/**
 * The SDK's stored values: one preferences file per tag, read from the current app.
 */
public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The file behind the untagged getters and setters; DevicesUtils keeps DEVICE_IDENTIFIER here.
     */
    private static final String DEFAULT_TAG = "COMMON";

    /**
     * The file is looked up on each call instead of being held. Android returns the same
     * SharedPreferences instance for a given name within the process.
     */
    private SharedPreferences prefs(String tag) {
        return UserAppHelper.curApp().getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    public int getIntWithTag(String tag, String key, int def) {
        return prefs(tag).getInt(key, def);
    }

    public void setIntWithTag(String tag, String key, int value) {
        // A key that already holds another type under the same tag is overwritten; reading it back
        // with the old type's getter then throws.
        prefs(tag).edit().putInt(key, value).apply();
    }

    public long getLongWithTag(String tag, String key, long def) {
        return prefs(tag).getLong(key, def);
    }

    public void setLongWithTag(String tag, String key, long value) {
        prefs(tag).edit().putLong(key, value).apply();
    }

    public boolean getBooleanWithTag(String tag, String key, boolean def) {
        return prefs(tag).getBoolean(key, def);
    }

    public void setBooleanWithTag(String tag, String key, Boolean value) {
        prefs(tag).edit().putBoolean(key, value).apply();
    }

    public String getStringWithTag(String tag, String key, String def) {
        return prefs(tag).getString(key, def);
    }

    public void setStringWithTag(String tag, String key, String value) {
        prefs(tag).edit().putString(key, value).apply();
    }

    public long getLong(String key, long def) {
        return getLongWithTag(DEFAULT_TAG, key, def);
    }

    public void setLong(String key, long value) {
        setLongWithTag(DEFAULT_TAG, key, value);
    }

    public String getString(String key, String def) {
        return getStringWithTag(DEFAULT_TAG, key, def);
    }

    public void setString(String key, String value) {
        setStringWithTag(DEFAULT_TAG, key, value);
    }
}
