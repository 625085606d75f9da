package com.jh.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Names of the ad networks as the mediating platforms report them.
 */
public class AdsNetWorkNameUtil {

    /** TradPlus's own exchanges, whose fills report as the TradPlus platform's own data. */
    private static final List<String> TRADPLUS_MAIN_NETWORKS = Arrays.asList("TradPlus", "Adx");

    public static boolean isTradPlusMainNetworkNames(String adSourceName) {
        return adSourceName != null && TRADPLUS_MAIN_NETWORKS.contains(adSourceName);
    }
}
