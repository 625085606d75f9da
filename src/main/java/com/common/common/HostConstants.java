package com.common.common;

/**
 * The SDK's server businesses; a request names its business by getBizName.
 */
public enum HostConstants {
    USERLOGIN("userlogin");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }
}
