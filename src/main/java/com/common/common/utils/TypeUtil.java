package com.common.common.utils;

import android.text.TextUtils;

import common.shared.util.NotifyTimeUtils;

/**
 * Reads typed values from config strings, falling back to a default.
 */
public class TypeUtil {

    /**
     * value as an int, or def when it is empty or no number.
     */
    public static int getInt(String value, int def) {
        return NotifyTimeUtils.parseIntOrDefault(value, def);
    }

    /**
     * value, or def when it is null or empty.
     */
    public static String getString(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }
}
