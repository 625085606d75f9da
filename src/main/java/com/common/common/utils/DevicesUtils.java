package com.common.common.utils;

import java.util.UUID;

import account.AccountManager;

/**
 * Identifies this device and the account signed in on it.
 */
public class DevicesUtils {

    private static final String DEVICE_ID = "DEVICE_IDENTIFIER";

    /**
     * The signed-in account's id as the login keeps it; "" when nobody is signed in.
     */
    public static String getUserAccountId() {
        return AccountManager.getInstance().getUserId();
    }

    /**
     * An id made once for this install and kept.
     */
    public static String getDeviceIdentifier() {
        String id = SharedPreferencesUtil.getInstance().getString(DEVICE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setString(DEVICE_ID, id);
        }
        return id;
    }
}
