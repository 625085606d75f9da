package com.jh.config;

/** A rewarded video slot. */
public class DAUVideoConfig extends DAUAdzBaseConfig {
}
