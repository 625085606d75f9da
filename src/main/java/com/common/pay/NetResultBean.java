package com.common.pay;

import androidx.annotation.Keep;

/**
 * The result fields that every answer of the pay server carries: its code and its message.
 */
@Keep
public class NetResultBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
