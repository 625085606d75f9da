package com.five_corp.ad;

/**
 * Stand-in for the Five ad SDK (not served here): a native ad, which this machine never fills.
 */
public class FiveAdNative {
}
