package com.jh.utils;

import com.jh.config.DAUAdmobChildConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The virtual ids of the networks that a mediating platform fills through, per union placement.
 */
public class BiddingReportManager {
    private static final BiddingReportManager INSTANCE = new BiddingReportManager();
    private final Map<String, List<DAUAdmobChildConfig>> virIds = new ConcurrentHashMap<>();

    public static BiddingReportManager getInstance() {
        return INSTANCE;
    }

    public void setTpVirIds(String unionId, List<DAUAdmobChildConfig> configs) {
        virIds.put(unionId, configs);
    }

    /** The virtual ids of the child placement under the union placement, or null. */
    public DAUAdmobChildConfig getTpVirIdsByUnionId(String childId, String unionId) {
        List<DAUAdmobChildConfig> configs = unionId == null ? null : virIds.get(unionId);
        if (configs != null) {
            for (DAUAdmobChildConfig config : configs) {
                if (config.childId != null && config.childId.equals(childId)) {
                    return config;
                }
            }
        }
        return null;
    }
}
