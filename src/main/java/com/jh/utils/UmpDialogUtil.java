package com.jh.utils;

import android.preference.PreferenceManager;

import com.common.common.UserAppHelper;

/**
 * The consent string that the consent form stored (IAB purpose consents), "" before any.
 */
public class UmpDialogUtil {

    private static final UmpDialogUtil INSTANCE = new UmpDialogUtil();

    public static UmpDialogUtil getInstance() {
        return INSTANCE;
    }

    public String getGDPRCustom() {
        return PreferenceManager.getDefaultSharedPreferences(UserAppHelper.curApp()).getString("IABTCF_PurposeConsents", "");
    }
}
