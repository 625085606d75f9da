package com.common.common;

import android.text.TextUtils;

import com.common.common.utils.CommonUtil;

/**
 * Reads the constants that the game sets as meta-data in its manifest.
 */
public class ConstantReader {

    public static boolean getAdsContantValueBool(String key, boolean def) {
        String value = CommonUtil.getAppKey(key, UserAppHelper.curApp());
        return TextUtils.isEmpty(value) ? def : Boolean.parseBoolean(value);
    }
}
