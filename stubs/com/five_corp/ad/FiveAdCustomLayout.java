package com.five_corp.ad;

/**
 * Stand-in for the Five ad SDK (not served here): a custom-layout ad, which this machine never fills.
 */
public class FiveAdCustomLayout {
}
