/*
 * A process-wide, thread-safe registry mapping instance tokens to TradplusAds objects; every
 * method ignores a null or empty token.
 */
package com.jh.adapters;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class TradplusInstance {
    /**
     * Static, so entries stay until removed; ConcurrentHashMap rejects null keys and values, which
     * the guards avoid.
     */
    private static final ConcurrentHashMap<String, TradplusAds> tpAdsConcurrentHashMap = new ConcurrentHashMap<>();

    public static TradplusAds getTradplusAds(String instanceToken){
        if (TextUtils.isEmpty(instanceToken)){
            return null;
        }
        return tpAdsConcurrentHashMap.get(instanceToken);
    }

    public static void putTradplusAds(String instanceToken, TradplusAds tradplusAds){
        // A null object is skipped, never overwriting an existing entry.
        if (TextUtils.isEmpty(instanceToken) || tradplusAds == null){
            return;
        }
        tpAdsConcurrentHashMap.put(instanceToken,tradplusAds);
    }

    public static void removeTradplusAds(String instanceToken){
        if (TextUtils.isEmpty(instanceToken)){
            return;
        }
        tpAdsConcurrentHashMap.remove(instanceToken);
    }
}
