package com.common.common;

/**
 * What kind of app embeds the SDK: a game, whose products are PayConstant's, or another SDK.
 */
public enum AppType {
    GAME,
    SDK
}
