package com.common.common.login;

import android.content.Context;

import com.common.common.utils.CommonUtil;
import com.common.common.utils.TypeUtil;

/** The app's login settings from its manifest meta-data. */
public class LoginConfig {

    /** APP_LOGIN_TYPE: 0 (the default) lets players in as visitors. */
    public static int getAppLoginType(Context context) {
        return context == null ? 0 : TypeUtil.getInt(CommonUtil.getAppKey("APP_LOGIN_TYPE", context), 0);
    }
}
