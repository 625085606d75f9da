package com.vungle.ads;

/**
 * Stand-in for the Vungle ad SDK (see VungleAds): why it could not start.
 */
public class VungleError {

    private final String errorMessage;

    public VungleError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
