package com.common.account.bean;

import java.util.List;

/** The account that a login signed in, as the account server answers it. */
public class LoginResultBean {
    private String userId;
    private String token;
    private String nickName;
    private String loginType;
    private boolean visitorFlag;
    private List<LoginAccountInfo> loginAccounts;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isVisitorFlag() {
        return visitorFlag;
    }

    public List<LoginAccountInfo> getLoginAccounts() {
        return loginAccounts;
    }
}
