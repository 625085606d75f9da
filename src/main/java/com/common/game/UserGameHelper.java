/*
 * Each callback writes one debug line with its name and arguments, then returns. None keeps state
 * or returns a value. The overloads that take errorType append it after result, separated by a
 * space.
 */
package com.common.game;

import com.common.common.utils.Logger;

/**
 * The SDK's static callbacks into the game. The game engine is the host program; here each
 * callback goes to the log under the tag "COM-GameCallback".
 */
public class UserGameHelper {

    /**
     * Logs the flag exactly as passed; nothing here acts on it.
     */
    public static void isRequestLocationInEeaOrUnknownCallback(boolean inEea) {
        Logger.LogD("COM-GameCallback", "isRequestLocationInEeaOrUnknownCallback " + inEea);
    }

    public static void serverLoginResultCallBack(int result) {
        Logger.LogD("COM-GameCallback", "serverLoginResultCallBack " + result);
    }

    /**
     * Same line as the one-argument form, with errorType appended. Through string concatenation, a
     * null errorType prints as "null".
     */
    public static void serverLoginResultCallBack(int result, String errorType) {
        Logger.LogD("COM-GameCallback", "serverLoginResultCallBack " + result + " " + errorType);
    }

    public static void serverNoUiLoginCallBack(String result) {
        Logger.LogD("COM-GameCallback", "serverNoUiLoginCallBack " + result);
    }

    /**
     * A null result or errorType prints as "null" through string concatenation.
     */
    public static void serverNoUiLoginCallBack(String result, String errorType) {
        Logger.LogD("COM-GameCallback", "serverNoUiLoginCallBack " + result + " " + errorType);
    }

    /**
     * This and the other no-argument callbacks log only their own name.
     */
    public static void serverLoginUserCenterCloseCallBack() {
        Logger.LogD("COM-GameCallback", "serverLoginUserCenterCloseCallBack");
    }

    public static void serverLoginStateInvalidCallBack() {
        Logger.LogD("COM-GameCallback", "serverLoginStateInvalidCallBack");
    }

    public static void serverNoUiLoginTokenInvalidCallBack() {
        Logger.LogD("COM-GameCallback", "serverNoUiLoginTokenInvalidCallBack");
    }

    public static void serverLoginUserOverCallBack() {
        Logger.LogD("COM-GameCallback", "serverLoginUserOverCallBack");
    }

    public static void serverLoginStateExitCallBack() {
        Logger.LogD("COM-GameCallback", "serverLoginStateExitCallBack");
    }

    public static void serverNoUiLoginAccountExitCallBack() {
        Logger.LogD("COM-GameCallback", "serverNoUiLoginAccountExitCallBack");
    }

    /**
     * key and value are logged as given, space-separated after result; either prints "null" when
     * null.
     */
    public static void serverLoginGetDataCallBack(int result, String key, String value) {
        Logger.LogD("COM-GameCallback", "serverLoginGetDataCallBack " + result + " " + key + " " + value);
    }

    public static void serverLoginUploadDataCallBack(int result, String key) {
        Logger.LogD("COM-GameCallback", "serverLoginUploadDataCallBack " + result + " " + key);
    }
}
