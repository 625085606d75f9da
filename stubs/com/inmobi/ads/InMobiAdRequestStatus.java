package com.inmobi.ads;

/** Stand-in for the InMobi ad SDK (see InMobiSdk): why a load failed. */
public class InMobiAdRequestStatus {
    private final String statusCode;
    private final String message;

    public InMobiAdRequestStatus(String statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
