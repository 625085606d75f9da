/*
 * A caller builds an AdsRevenueBean with the four required fields, adds optional ones through its
 * setters, then passes it to reportTradplusAppPurchase, which hands the bean's own param map to
 * the statistics call. A field whose setter was never called is absent from the event rather than
 * zero.
 */
package com.jh.utils;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the revenue of each shown ad as the statistic event "ad_revenue".
 */
public class ReportAppPurchaseManager {
    private static final ReportAppPurchaseManager INSTANCE = new ReportAppPurchaseManager();

    public static ReportAppPurchaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * bean must not be null, since its map is read directly.
     */
    public void reportTradplusAppPurchase(AdsRevenueBean bean) {
        StatisticUtils.onNewEvent("ad_revenue", bean.params);
    }

    /** One ad's revenue (per impression), where it showed and what it won against. */
    public static class AdsRevenueBean {
        /**
         * Keys follow their setter's names; calling a setter twice keeps only the last value.
         */
        final Map<String, Object> params = new HashMap<>();

        public AdsRevenueBean(double revenue, int platId, String adzCode, String adSourceName) {
            params.put("revenue", revenue);
            params.put("platId", platId);
            params.put("adzCode", adzCode);
            params.put("network", adSourceName);
        }

        /**
         * Chains to the four-field constructor, then adds intToVideo and videoToIntDefault.
         */
        public AdsRevenueBean(double revenue, int platId, String adzCode, String adSourceName, int intToVideo, int videoToIntDefault) {
            this(revenue, platId, adzCode, adSourceName);
            params.put("intToVideo", intToVideo);
            params.put("videoToIntDefault", videoToIntDefault);
        }

        public void setPrecisionTypeStr(String precision) {
            params.put("precision", precision);
        }

        /**
         * These three ids are put together, so the event has all of them or none.
         */
        public void setRotaMessage(int setId, int flowGroupId, int rotaId) {
            params.put("setId", setId);
            params.put("flowGroupId", flowGroupId);
            params.put("rotaId", rotaId);
        }

        public void setSecond_price_max(double price) {
            params.put("second_price_max", price);
        }

        public void setSecond_price_backup(double price) {
            params.put("second_price_backup", price);
        }
    }
}
