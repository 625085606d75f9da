package com.common.account.bean;

import app.login.adapter.LoginAdapter;

/** One login type that this app offers; the game gets the list as JSON, without the adapter. */
public class LoginSupportItemInfo {
    private int type;
    private int subType;
    private String loginType;
    private transient LoginAdapter adapter;

    public void setType(int type) {
        this.type = type;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public LoginAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(LoginAdapter adapter) {
        this.adapter = adapter;
    }
}
