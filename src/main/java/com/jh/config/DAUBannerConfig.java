package com.jh.config;

/** A banner slot. */
public class DAUBannerConfig extends DAUAdzBaseConfig {
}
