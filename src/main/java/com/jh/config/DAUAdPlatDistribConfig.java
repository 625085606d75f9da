package com.jh.config;

import java.util.ArrayList;
import java.util.List;

/**
 * One platform of a slot: its id, its ids at the network ("appKey,placementId"), its waterfall
 * price, the floor of a bidding platform, and the virtual ids of the networks it mediates.
 */
public class DAUAdPlatDistribConfig {
    public int platId;
    public String adIdVals;
    public double price;
    public double floorPrice;
    public List<DAUAdmobChildConfig> virIds = new ArrayList<>();
}
