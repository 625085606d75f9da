package com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk;

/**
 * Stand-in for the Pangle ad SDK's media model (names as the SDK ships them; the SDK is not on a
 * class path here): a video identified by its cache key (Yy) and its address (Ff).
 */
public class GNk {

    private final String key;
    private final String url;

    public GNk(String key, String url) {
        this.key = key;
        this.url = url;
    }

    public String Yy() {
        return key;
    }

    public String Ff() {
        return url;
    }
}
