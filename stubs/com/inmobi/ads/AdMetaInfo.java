package com.inmobi.ads;

/** Stand-in for the InMobi ad SDK (see InMobiSdk): what a loaded ad is. */
public class AdMetaInfo {
    private final String creativeId;

    public AdMetaInfo(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeID() {
        return creativeId;
    }
}
