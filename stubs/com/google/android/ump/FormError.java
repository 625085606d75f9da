package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (AAR only, not served here): why a consent step
 * failed.
 */
public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
