package com.common.game;

import com.common.common.utils.Logger;

/**
 * The SDK's static callbacks into the game. The game engine is the host program; here each
 * callback goes to the log under the tag "COM-GameCallback".
 */
public class UserGameHelper {

    public static void isRequestLocationInEeaOrUnknownCallback(boolean inEea) {
        Logger.LogD("COM-GameCallback", "isRequestLocationInEeaOrUnknownCallback " + inEea);
    }
}
