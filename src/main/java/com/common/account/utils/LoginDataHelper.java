package com.common.account.utils;

import session.SessionManager;

/** Clears the data of the login requests made so far; the signed-in account stays. */
public class LoginDataHelper {
    private static final LoginDataHelper INSTANCE = new LoginDataHelper();

    public static LoginDataHelper getInstance() {
        return INSTANCE;
    }

    public void clearLoginData() {
        SessionManager.getInstance().clearRequests();
    }
}
