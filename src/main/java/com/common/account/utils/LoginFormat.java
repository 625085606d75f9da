package com.common.account.utils;

/**
 * The login types: the account server's type and sub type, the key that the game and the
 * adapters use, and the name in the statistics.
 */
public enum LoginFormat {
    TU(1, 0, "1", "tourist"),
    GOOGLE(2, 0, "2", "google"),
    PHONE(3, 0, "3", "phone"),
    EMAIL(4, 0, "4", "email"),
    ATM(9, 0, "9", "token");

    private final int type;
    private final int subType;
    private final String loginType;
    private final String loginName;

    LoginFormat(int type, int subType, String loginType, String loginName) {
        this.type = type;
        this.subType = subType;
        this.loginType = loginType;
        this.loginName = loginName;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginName() {
        return loginName;
    }
}
