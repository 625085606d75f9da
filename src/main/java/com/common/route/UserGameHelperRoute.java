package com.common.route;

import com.common.common.utils.Logger;

/**
 * The SDK's callbacks into the game. The game engine that receives them is the host program; here
 * each callback goes to the log under the tag "COM-GameCallback".
 */
public class UserGameHelperRoute {

    private static final UserGameHelperRoute INSTANCE = new UserGameHelperRoute();

    public static UserGameHelperRoute getInstance() {
        return INSTANCE;
    }

    public void onlineParamLoadStateCallBack(int state) {
        Logger.LogD("COM-GameCallback", "onlineParamLoadStateCallBack " + state);
    }

    public void forbiddenCallback(int isForbidden) {
        Logger.LogD("COM-GameCallback", "forbiddenCallback " + isForbidden);
    }

    /** code 0: the product was bought (msg is the pay channel); else the failure's code and message. */
    public void payResultCallback(String proId, int code, String msg) {
        Logger.LogD("COM-GameCallback", "payResultCallback " + proId + " " + code + " " + msg);
    }
}
