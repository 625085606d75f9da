package com.common.account.bean;

/** The kept login: its account and when it signed in. */
public class LoginDateBean {
    private final LoginResultBean userInfo;
    private final long loginTime;

    public LoginDateBean(LoginResultBean userInfo, long loginTime) {
        this.userInfo = userInfo;
        this.loginTime = loginTime;
    }

    public LoginResultBean getUserInfo() {
        return userInfo;
    }
}
