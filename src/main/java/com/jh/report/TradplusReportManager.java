package com.jh.report;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Prices of the networks that TradPlus fills through, per child placement under a union
 * placement: each shown child's revenue is reported and kept (per thousand) as the price that the
 * child's next fill is worth at least.
 */
public class TradplusReportManager {
    private static final TradplusReportManager INSTANCE = new TradplusReportManager();
    private final Map<String, Double> childPrices = new ConcurrentHashMap<>();

    public static TradplusReportManager getInstance() {
        return INSTANCE;
    }

    /** The price (per thousand) kept for the child placement under the union placement, else 0. */
    public double getChildPrice(String childId, String unionId) {
        Double price = childPrices.get(unionId + "_" + childId);
        return price == null ? 0 : price;
    }

    /** Reports what the shown fill won with (per impression) and what it won against. */
    public void saveBiddingPrice(String childId, Double adPrice, double losePrice, String losePlat) {
        Map<String, Object> params = new HashMap<>();
        params.put("childId", childId);
        params.put("price", adPrice);
        params.put("losePrice", losePrice);
        params.put("losePlat", losePlat);
        StatisticUtils.onNewEvent("tp_bidding_price", params);
    }

    /** Reports the child's revenue (per million) and keeps it per thousand. */
    public void reportPrice(String childId, String price, String unionId) {
        childPrices.put(unionId + "_" + childId, Double.parseDouble(price) / 1000);
        Map<String, Object> params = new HashMap<>();
        params.put("childId", childId);
        params.put("unionId", unionId);
        params.put("price", price);
        StatisticUtils.onNewEvent("tp_child_price", params);
    }
}
