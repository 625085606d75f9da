package com.jh.config;

/**
 * The virtual ids under which a network that a mediating platform fills through is reported:
 * childId is its placement at the mediator, bidding 1 when its bids are reported.
 */
public class DAUAdmobChildConfig {
    public String childId;
    public int platformId;
    public int adzPlat;
    public String virId;
    public int bidding;
}
