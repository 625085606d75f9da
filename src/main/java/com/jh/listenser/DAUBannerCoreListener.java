package com.jh.listenser;

/** What a banner adapter tells its slot. */
public interface DAUBannerCoreListener extends DAUCoreListener {
}
