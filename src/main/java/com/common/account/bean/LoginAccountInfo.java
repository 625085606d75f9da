package com.common.account.bean;

/** An account of a login type that the signed-in player has bound, as the account server answers it. */
public class LoginAccountInfo {
    private int type;
    private int subType;
    private String openId;
    private String unionId;
    private String name;

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getName() {
        return name;
    }
}
