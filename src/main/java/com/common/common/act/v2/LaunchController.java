package com.common.common.act.v2;

/**
 * The launch's settings: the consent request gives up after its timeout unless that is disabled,
 * which this build does not do.
 */
public class LaunchController {

    private static final LaunchController INSTANCE = new LaunchController();

    public static LaunchController getInstance() {
        return INSTANCE;
    }

    public boolean isConsentTimeoutDisabled() {
        return false;
    }
}
