package com.common.account.utils;

import account.AccountManager;

/** Clears the kept login, so that the next login starts anew. */
public class LoginDataHelper {
    private static final LoginDataHelper INSTANCE = new LoginDataHelper();

    public static LoginDataHelper getInstance() {
        return INSTANCE;
    }

    public void clearLoginData() {
        AccountManager.getInstance().clearLogin();
    }
}
