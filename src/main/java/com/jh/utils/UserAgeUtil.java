package com.jh.utils;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * The player's answer to the age question (IS_AGE_ABOVE_13: "1" 13 or older, "2" under 13).
 */
public class UserAgeUtil {

    private static String age() {
        return SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0");
    }

    public static boolean canReturnAge() {
        return "1".equals(age()) || "2".equals(age());
    }

    public static boolean isAgeRestrictedUser() {
        return "2".equals(age());
    }
}
