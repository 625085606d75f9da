/*
 * Keeps the Xsolla channel's payment state: a product cache filled from a server product list, a
 * cache of owned non-consumable entitlements fetched in pages of 50 ids, and the bookkeeping for a
 * checkout opened in the external browser. Product getters read only mProductMap and fall back to
 * empty values or local pay-item config when an id is absent. The restore flows share
 * mEntitlementCache and the mQueryRestoreDone and mRestorePrefetching flags: startRestore callers
 * are queued while a prefetch runs and released when it ends. A browser checkout runs
 * markBrowserPaymentSession, then openPayUrl, then either a deeplink callback or
 * onResumeBrowserSession. Both of those end in verifyForReplenishOnly, which writes a local order
 * row if needed and asks PayManagerCom to verify the order.
 */
package com.common.ad.xsolla;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import c.w.k.f02;
import c.w.k.g02;
import c.w.k.k02;
import c.w.k.my2;
import c.w.k.n02;
import c.w.k.p02;
import c.w.k.qs1;

import com.common.ad.CurrencyApiTypeUtil;
import com.common.ad.ProductInfo;
import com.common.ad.channel.PayChannelRouter;
import com.common.common.AppType;
import com.common.common.UserAppHelper;
import com.common.pay.GN;
import com.common.pay.PayData;
import com.common.pay.PayItem;
import com.common.pay.PayManagerCom;
import com.common.pay.PaySqliteHelper;
import com.common.pay.bean.PayProdmngListOutV3;
import com.common.pay.bean.PayUserAuthoritiesOutV3;
import com.common.pay.qjI;
import com.google.gson.Gson;
import com.pay.PayConstant;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Xsolla 支付运行时辅助（产品缓存、买断权益拉取、浏览器收银台回流刷单）。
 */
public class XsollaPayHelper {

    /**
     * Tag passed with every message written through log().
     */
    public static final String TAG = "PayModule-XsollaPayHelper";

    /**
     * Shared Gson used by getProductInfo to serialize a ProductInfo; verifyForReplenishOnly
     * creates its own instance instead.
     */
    private static final Gson GSON = new Gson();
    /** 回流补刷单防抖间隔 */
    private static final long REPLENISH_DEBOUNCE_MS = 2000L;

    /**
     * Products keyed by prod id, rebuilt on each successful loadProductInfo with only the entries
     * whose enableThirdPay is true. A concurrent map lets the clear-and-refill in the callback
     * overlap with getter reads.
     */
    private final Map<String, XsollaProductInfo> mProductMap = new ConcurrentHashMap<>();

    /** 买断权益缓存（key=prod_id） */
    private final Map<String, PayUserAuthoritiesOutV3.AuthorityDTO> mEntitlementCache = new ConcurrentHashMap<>();
    /** startRestore 排队回调 */
    private final CopyOnWriteArrayList<f02<List<Map<String, String>>>> mPendingStartRestoreCallbacks =
            new CopyOnWriteArrayList<>();

    /**
     * True once an entitlement query has finished, or when no non-consumable is configured. It
     * gates restoreProduct and startRestore, and isNeedRestore returns it as is.
     */
    private volatile boolean mQueryRestoreDone;

    /** 是否正在预拉取全部买断权益 */
    private volatile boolean mRestorePrefetching;
    /** 是否正在后台静默刷新 */
    private volatile boolean mBackgroundRefreshing;

    /**
     * Guards loadProductInfo against overlapping requests; it is reset on both the success and the
     * failure path.
     */
    private volatile boolean mProductInfoLoading;

    /** 最近一次发起收银台时的订单与产品（用于乱序回流补刷单） */
    private volatile String mActiveOrderNo;
    /**
     * Fallback product id used when a callback or resume carries none.
     */
    private volatile String mActiveProductId;
    /** 浏览器收银台会话标记（callback/resume 防双触发） */
    private volatile boolean mBrowserLaunched;
    /** 最近一次回流刷单时间（防 callback 与 onResume 双触发） */
    private volatile long mLastReplenishAt;
    private volatile boolean mReplenishRunning;

    /**
     * 拉取 Xsolla 产品缓存。
     */
    public void loadProductInfo(String countryCode) {
        // A call made while a request is pending is dropped, not queued.
        if (mProductInfoLoading) {
            log("loadProductInfo skip, already requesting");
            return;
        }
        mProductInfoLoading = true;
        // Requests the product list for the xsolla_pay channel with the router's play country
        // code; the result arrives through the qs1 callback below.
        n02.cTo(UserAppHelper.curApp(), "xsolla_pay",
                PayChannelRouter.getInstance().getPlayCountryCode(),
                new qs1<PayProdmngListOutV3>() {
                    @Override
                    public void onSuccess(PayProdmngListOutV3 out) {
                        // The finally block resets the loading flag even if fromDto throws, so
                        // later loads are not blocked for good.
                        try {
                            // A null body keeps the previous map intact, because the clear only
                            // happens after this check.
                            if (out == null || out.getData() == null) {
                                log("loadProductInfo empty response");
                                return;
                            }
                            // Clearing before the refill drops products that the server no longer
                            // returns or no longer enables for third-party pay.
                            mProductMap.clear();
                            for (PayProdmngListOutV3.DataDTO dto : out.getData()) {
                                // Boolean.TRUE.equals treats a null enableThirdPay as disabled.
                                if (dto == null || !Boolean.TRUE.equals(dto.getEnableThirdPay())) {
                                    continue;
                                }
                                XsollaProductInfo info = XsollaProductInfo.fromDto(dto);
                                // Entries without a prod id are skipped because the id is the map
                                // key.
                                if (info == null || TextUtils.isEmpty(info.getProdId())) {
                                    continue;
                                }
                                mProductMap.put(info.getProdId(), info);
                            }
                            log("loadProductInfo success, size=" + mProductMap.size());
                        } finally {
                            mProductInfoLoading = false;
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failure leaves the existing product map untouched.
                        mProductInfoLoading = false;
                        log("loadProductInfo failed code=" + code + ", msg=" + msg);
                    }
                });
    }

    /**
     * Reports only products present in the last loaded cache; an empty id gives false.
     */
    public boolean hasProduct(String productId) {
        return !TextUtils.isEmpty(productId) && mProductMap.containsKey(productId);
    }

    /**
     * Looks in the cache first, then in local pay-item config: SDK apps use the PayItem from
     * g02.qjI().GN, other apps look up the PayConstant enum by pay id. Unknown ids default to type
     * 1, so for example an id missing from both is not treated as type 2 by
     * restoreProductFromLocalDb.
     */
    public int getProductType(String productId) {
        XsollaProductInfo info = mProductMap.get(productId);
        if (info != null) {
            return info.getClientProductType();
        }
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            PayItem item = g02.qjI().GN(productId);
            return item != null ? item.getType() : 1;
        }
        PayConstant.PayItem item = PayConstant.PayItem.getItemByPayId(productId);
        return item != null ? item.type : 1;
    }

    /**
     * The name passes through my2.RmWYw; an uncached product gives an empty string.
     */
    public String getProductName(String productId) {
        XsollaProductInfo info = mProductMap.get(productId);
        return info != null ? my2.RmWYw(info.getProdName()) : "";
    }

    /**
     * Falls back to the processed name when the description is empty; an uncached id gives an
     * empty string.
     */
    public String getProductDesc(String productId) {
        XsollaProductInfo info = mProductMap.get(productId);
        if (info == null) {
            return "";
        }
        String desc = info.getProdDescription();
        return TextUtils.isEmpty(desc) ? my2.RmWYw(info.getProdName()) : desc;
    }

    /**
     * Returns 0f for uncached ids, and ensureLocalPayData then stores that 0f as the price.
     */
    public float getProductPrice(String productId) {
        XsollaProductInfo info = mProductMap.get(productId);
        return info != null ? info.getPriceAmount() : 0f;
    }

    /** 币种随下单接口的 order_currency（ISO），非官网 prod_price_currency。 */
    public String getProductCurrency(String productId) {
        XsollaProductInfo info = mProductMap.get(productId);
        return info != null ? info.resolveOrderCurrency() : "";
    }

    /**
     * Returns the JSON of a ProductInfo built by toProductInfo, or an empty string for unknown
     * ids.
     */
    public String getProductInfo(String productId) {
        XsollaProductInfo info = mProductMap.get(productId);
        if (info == null) {
            return "";
        }
        return GSON.toJson(toProductInfo(info));
    }

    /**
     * The price country code takes the order currency, while the API code and API type come from
     * prod_price_currency, so the two currency fields can differ. Unlike getProductDesc, the
     * description fallback uses the raw name without my2.RmWYw.
     */
    private ProductInfo toProductInfo(XsollaProductInfo info) {
        ProductInfo p = new ProductInfo();
        p.setSku(info.getProdId());
        p.setTitle(info.getProdName());
        String desc = info.getProdDescription();
        p.setDescription(TextUtils.isEmpty(desc) ? info.getProdName() : desc);
        p.setPrice(info.getProdPrice());
        p.setPriceCountryCode(info.resolveOrderCurrency());
        p.setPriceCountryApiCode(info.getProdPriceCurrency());
        p.setPriceCountryApiType(CurrencyApiTypeUtil.queryCountryApiTypeByCode(info.getProdPriceCurrency()));
        return p;
    }

    /**
     * Reports whether an entitlement query has completed, not whether anything is owned.
     */
    public boolean isNeedRestore() {
        log("isNeedRestore---mQueryRestoreDone:" + mQueryRestoreDone);
        return mQueryRestoreDone;
    }

    /**
     * Looks in the entitlement cache first, then in the local DB, and returns an empty string
     * until an entitlement query has completed. A cache hit also makes sure a paid local row
     * exists for that order number.
     */
    public String restoreProduct(String productID) {
        log("restoreProduct---productID:" + productID + ", mQueryRestoreDone=" + mQueryRestoreDone);
        if (!mQueryRestoreDone || TextUtils.isEmpty(productID)) {
            return "";
        }

        PayUserAuthoritiesOutV3.AuthorityDTO auth = mEntitlementCache.get(productID);
        if (auth != null && !TextUtils.isEmpty(auth.getOrderNo())) {
            String orderId = auth.getOrderNo();
            // Backfills a local row marked as paid when none exists for this order number.
            ensureLocalPayData(productID, orderId);
            log("restoreProduct hit entitlementCache orderId=" + orderId);
            return orderId;
        }

        // Falls back to the local DB, which only answers for type-2 products.
        String orderId = restoreProductFromLocalDb(productID);
        if (!TextUtils.isEmpty(orderId)) {
            log("restoreProduct hit localDb orderId=" + orderId);
        }
        return orderId;
    }

    /**
     * Takes one of three paths: answer from the cache and refresh in the background; queue the
     * callback while a prefetch runs; or start a full fetch. The direct fetch path does not set
     * mRestorePrefetching, so it does not make later callers queue.
     */
    public void startRestore(f02<List<Map<String, String>>> callBack) {
        log("startRestore mQueryRestoreDone=" + mQueryRestoreDone + ", prefetching=" + mRestorePrefetching);
        if (mQueryRestoreDone) {
            // Answers from the current cache first, so the refresh's result only affects later
            // calls.
            deliverStartRestoreResult(callBack, buildRestoreList(mEntitlementCache));
            refreshEntitlementsInBackground();
            return;
        }

        if (mRestorePrefetching) {
            if (callBack != null) {
                // Null callbacks are not queued. The queue is drained by
                // flushPendingStartRestoreCallbacks when the prefetch finishes or when the
                // no-config shortcut runs.
                mPendingStartRestoreCallbacks.add(callBack);
            }
            return;
        }

        fetchAllNonConsumableEntitlements(new EntitlementFetchCallback() {
            @Override
            public void onDone(Map<String, PayUserAuthoritiesOutV3.AuthorityDTO> entitlements) {
                // Failure paths also reach onDone with whatever was collected, so a failed fetch
                // still marks the query done, possibly with a partial or empty cache.
                applyEntitlementCache(entitlements);
                mQueryRestoreDone = true;
                deliverStartRestoreResult(callBack, buildRestoreList(entitlements));
            }
        });
    }

    /**
     * Loads all entitlements into the cache and releases queued startRestore callers. With no
     * type-2 product configured, it marks the query done at once because there is nothing to own.
     */
    public void prefetchNonConsumableEntitlements() {
        if (mRestorePrefetching) {
            return;
        }
        if (!hasNonConsumableInLocalConfig()) {
            mQueryRestoreDone = true;
            log("prefetchNonConsumableEntitlements: no non-consumable in PayConstant");
            flushPendingStartRestoreCallbacks();
            return;
        }

        mRestorePrefetching = true;
        // Resetting to false makes startRestore queue its callback instead of answering from a
        // stale cache while this fetch runs.
        mQueryRestoreDone = false;
        log("prefetchNonConsumableEntitlements start (all entitlements)");

        fetchAllNonConsumableEntitlements(new EntitlementFetchCallback() {
            @Override
            public void onDone(Map<String, PayUserAuthoritiesOutV3.AuthorityDTO> entitlements) {
                applyEntitlementCache(entitlements);
                mRestorePrefetching = false;
                mQueryRestoreDone = true;
                log("prefetchNonConsumableEntitlements done, owned=" + mEntitlementCache.size());
                flushPendingStartRestoreCallbacks();
            }
        });
    }

    /**
     * Skips while another refresh or a prefetch is running. When the fetch completes the cache is
     * replaced wholesale, and mQueryRestoreDone is left as it is.
     */
    private void refreshEntitlementsInBackground() {
        if (mBackgroundRefreshing || mRestorePrefetching) {
            return;
        }
        if (!hasNonConsumableInLocalConfig()) {
            return;
        }
        mBackgroundRefreshing = true;
        log("refreshEntitlementsInBackground start");
        fetchAllNonConsumableEntitlements(new EntitlementFetchCallback() {
            @Override
            public void onDone(Map<String, PayUserAuthoritiesOutV3.AuthorityDTO> entitlements) {
                applyEntitlementCache(entitlements);
                mBackgroundRefreshing = false;
                log("refreshEntitlementsInBackground done, owned=" + mEntitlementCache.size());
            }
        });
    }

    /**
     * Builds one result list from the cache and hands that same list to every queued callback,
     * then clears the queue.
     */
    private void flushPendingStartRestoreCallbacks() {
        if (mPendingStartRestoreCallbacks.isEmpty()) {
            return;
        }
        List<Map<String, String>> result = buildRestoreList(mEntitlementCache);
        for (f02<List<Map<String, String>>> callback : mPendingStartRestoreCallbacks) {
            deliverStartRestoreResult(callback, result);
        }
        mPendingStartRestoreCallbacks.clear();
    }

    /**
     * A null result is passed on as an empty list; with a null callback it only logs.
     */
    private void deliverStartRestoreResult(f02<List<Map<String, String>>> callBack,
                                           List<Map<String, String>> result) {
        log("startRestore deliver count=" + (result == null ? 0 : result.size())
                + ", cacheSize=" + mEntitlementCache.size());
        if (callBack != null) {
            callBack.result(result != null ? result : new ArrayList<>());
        }
    }

    /**
     * Turns an entitlement map into a list of single-entry maps holding prodId, skipping entries
     * with a null value or an empty key. Example: {a=auth, b=null} yields [{prodId=a}].
     */
    private List<Map<String, String>> buildRestoreList(
            Map<String, PayUserAuthoritiesOutV3.AuthorityDTO> entitlements) {
        List<Map<String, String>> list = new ArrayList<>();
        if (entitlements == null) {
            return list;
        }
        for (Map.Entry<String, PayUserAuthoritiesOutV3.AuthorityDTO> entry : entitlements.entrySet()) {
            if (entry.getValue() == null || TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            Map<String, String> restore = new HashMap<>();
            restore.put("prodId", entry.getKey());
            list.add(restore);
        }
        return list;
    }

    /**
     * Replaces the cache rather than merging, so products no longer returned disappear from it; a
     * null or empty map leaves the cache empty.
     */
    private void applyEntitlementCache(Map<String, PayUserAuthoritiesOutV3.AuthorityDTO> entitlements) {
        mEntitlementCache.clear();
        if (entitlements != null && !entitlements.isEmpty()) {
            mEntitlementCache.putAll(entitlements);
        }
    }

    /** 本地配置是否存在非消耗型商品（不依赖 mProductMap）。 */
    private boolean hasNonConsumableInLocalConfig() {
        return !getNonConsumableProductIds().isEmpty();
    }

    /**
     * Collects the skus or pay ids of type-2 items from local config: SDK apps read the list from
     * g02.qjI().TPbLG(), other apps iterate the PayConstant enum. The config order sets the paging
     * order.
     */
    private List<String> getNonConsumableProductIds() {
        List<String> ids = new ArrayList<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            List<PayItem> itemList = g02.qjI().TPbLG();
            if (itemList != null) {
                for (PayItem item : itemList) {
                    if (item == null || item.getType() != 2 || TextUtils.isEmpty(item.getSku())) {
                        continue;
                    }
                    String sku = item.getSku();
                    ids.add(sku);
                }
            }
        } else {
            for (PayConstant.PayItem item : PayConstant.PayItem.values()) {
                if (item == null || item.type != 2 || TextUtils.isEmpty(item.payId)) {
                    continue;
                }
                ids.add(item.payId);
            }
        }
        return ids;
    }

    /**
     * Completion hook for the paged fetch; onDone is called on success and on failure alike.
     */
    private interface EntitlementFetchCallback {
        void onDone(Map<String, PayUserAuthoritiesOutV3.AuthorityDTO> entitlements);
    }

    /**
     * Returns an empty map right away when nothing is configured, so callers get onDone without
     * any request.
     */
    private void fetchAllNonConsumableEntitlements(EntitlementFetchCallback callback) {
        List<String> allIds = getNonConsumableProductIds();
        if (allIds.isEmpty()) {
            if (callback != null) {
                callback.onDone(new ConcurrentHashMap<>());
            }
            return;
        }
        fetchUserAuthoritiesBatch(allIds, 0, new ConcurrentHashMap<>(), callback);
    }

    /**
     * Slices the next 50 ids starting at offset and requests their first page with a null cursor;
     * owned accumulates across batches. Example: 120 ids run as [0,50), [50,100), then [100,120).
     */
    private void fetchUserAuthoritiesBatch(List<String> allProductIds, int offset,
                                           Map<String, PayUserAuthoritiesOutV3.AuthorityDTO> owned,
                                           EntitlementFetchCallback callback) {
        int pageSize = 50;
        int from = offset;
        int to = Math.min(from + pageSize, allProductIds.size());
        List<String> pageIds = new ArrayList<>(allProductIds.subList(from, to));
        fetchUserAuthoritiesPage(allProductIds, to, pageIds, null, owned, callback);
    }

    /**
     * Requests one page for pageIds. It follows the returned cursor within the same batch, then
     * moves to the next batch, and at the end reports the accumulated owned map.
     */
    private void fetchUserAuthoritiesPage(List<String> allProductIds, int nextOffset,
                                          List<String> pageIds, String pageCursor,
                                          Map<String, PayUserAuthoritiesOutV3.AuthorityDTO> owned,
                                          EntitlementFetchCallback callback) {
        n02.alX(UserAppHelper.curApp(), pageIds, "xsolla_pay", pageCursor,
                new qs1<PayUserAuthoritiesOutV3>() {
                    @Override
                    public void onSuccess(PayUserAuthoritiesOutV3 out) {
                        if (out != null && out.getData() != null && out.getData().getAuthorities() != null) {
                            for (PayUserAuthoritiesOutV3.AuthorityDTO auth : out.getData().getAuthorities()) {
                                if (auth == null || TextUtils.isEmpty(auth.getProdId())) {
                                    continue;
                                }
                                // A later page overwrites an earlier entry for the same prod id.
                                owned.put(auth.getProdId(), auth);
                            }
                        }

                        String cursor = out != null && out.getData() != null
                                ? out.getData().getPageCursor() : null;
                        // Paging stops when the cursor is empty or equal to the one just sent,
                        // which prevents endless repeats if the server returns the same cursor
                        // again.
                        if (!TextUtils.isEmpty(cursor) && !TextUtils.equals(pageCursor, cursor)) {
                            fetchUserAuthoritiesPage(allProductIds, nextOffset, pageIds, cursor, owned, callback);
                            return;
                        }

                        // nextOffset is the exclusive end of the current batch, so this starts the
                        // following slice.
                        if (nextOffset < allProductIds.size()) {
                            fetchUserAuthoritiesBatch(allProductIds, nextOffset, owned, callback);
                            return;
                        }

                        log("fetchAllNonConsumableEntitlements success, owned=" + owned.size());
                        if (callback != null) {
                            callback.onDone(owned);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        log("fetchAllNonConsumableEntitlements failed code=" + code + ", msg=" + msg);
                        if (callback != null) {
                            // A failed page ends the whole fetch early: later batches are not
                            // requested and onDone gets what earlier pages collected.
                            callback.onDone(owned);
                        }
                    }
                });
    }

    /**
     * Only type-2 products are restored from the DB, looked up by product id through
     * GN.TPbLG().Xxgi.
     */
    private String restoreProductFromLocalDb(String productId) {
        if (getProductType(productId) != 2) {
            return "";
        }
        PayData payData = GN.TPbLG()
                .Xxgi(UserAppHelper.curApp(), productId);
        if (payData != null && !TextUtils.isEmpty(payData.orderNum)) {
            return payData.orderNum;
        }
        return "";
    }

    /**
     * Inserts a row with status 1 and serverStatus 1 unless one exists for this order number;
     * verifyForReplenishOnly treats either flag as already finished. pltOrderNum reuses the order
     * number.
     */
    private void ensureLocalPayData(String productId, String orderNo) {
        Application app = UserAppHelper.curApp();
        List<PayData> localList = PaySqliteHelper.cTo(app).f(orderNo);
        if (localList != null && !localList.isEmpty()) {
            return;
        }
        PayData payData = new PayData();
        payData.orderNum = orderNo;
        payData.pltOrderNum = orderNo;
        payData.productId = productId;
        payData.productDesc = getProductDesc(productId);
        payData.status = 1;
        payData.serverStatus = 1;
        payData.productPrice = getProductPrice(productId);
        PaySqliteHelper.cTo(app).KA(payData);
    }

    /**
     * 记录当前浏览器收银台订单，供回流补刷单。
     */
    public void markBrowserPaymentSession(String orderNo, String prodId) {
        // Sets the session that onResumeBrowserSession and the deeplink callback fall back to when
        // they carry no order or product.
        mActiveOrderNo = orderNo;
        mActiveProductId = prodId;
        mBrowserLaunched = true;
        log("markBrowserPaymentSession orderNo=" + orderNo + ", productId=" + prodId);
    }

    /**
     * Called after verification succeeds, when the local row is already finished, or when opening
     * the browser fails.
     */
    public void clearBrowserPaymentSession() {
        mActiveOrderNo = null;
        mActiveProductId = null;
        mBrowserLaunched = false;
    }

    /**
     * 浏览器收银台 deeplink 回流：解析 status / user_id / 各类订单号别名。
     * <p>
     * status 为空时不进入验单；user_id 仅记录日志。
     */
    public void onBrowserPaymentCallback(Uri deeplink) {
        // A null deeplink goes to the three-argument overload with nulls, which then depends
        // entirely on the active session order and product.
        if (deeplink == null) {
            onBrowserPaymentCallback(null, null, null);
            return;
        }
        String status = queryParamIgnoreCase(deeplink, "status");
        String deviceId = queryParamIgnoreCase(deeplink, "user_id");
        // Each id accepts several spellings, and firstNonEmpty takes the first one present.
        // foreignInvoice becomes the order number and invoice_id the platform order number.
        String foreignInvoice = firstNonEmpty(
                queryParamIgnoreCase(deeplink, "foreignInvoice"),
                queryParamIgnoreCase(deeplink, "foreigninvoice"),
                queryParamIgnoreCase(deeplink, "foreign_invoice"));
        String platOrderNo = firstNonEmpty(
                queryParamIgnoreCase(deeplink, "invoice_id"),
                queryParamIgnoreCase(deeplink, "invoiceId"));
        String productId = firstNonEmpty(
                queryParamIgnoreCase(deeplink, "prodId"),
                queryParamIgnoreCase(deeplink, "productId"),
                queryParamIgnoreCase(deeplink, "goods_id"));

        log("onBrowserPaymentCallback deeplink status=" + status
                + ", deviceId=" + deviceId
                + ", orderNo=" + foreignInvoice
                + ", platId=" + platOrderNo
                + ", productId=" + productId);

        // status 为空视为未支付，不进入验单
        if (TextUtils.isEmpty(status)) {
            log("onBrowserPaymentCallback: status not payable, skip verify");
            // Clearing mBrowserLaunched also stops the next onResumeBrowserSession from verifying
            // this session, though the order and product ids stay set.
            mBrowserLaunched = false;
            return;
        }

        onBrowserPaymentCallback(foreignInvoice, productId, platOrderNo);
    }

    /**
     * Returns null, not an empty string, when every value is empty.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Tries the exact name first, then scans names case-insensitively and returns the first
     * match's value, which may itself be empty.
     */
    private static String queryParamIgnoreCase(Uri uri, String name) {
        if (uri == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String direct = uri.getQueryParameter(name);
        if (!TextUtils.isEmpty(direct)) {
            return direct;
        }
        Set<String> names = uri.getQueryParameterNames();
        if (names == null) {
            return null;
        }
        for (String key : names) {
            if (key != null && key.equalsIgnoreCase(name)) {
                return uri.getQueryParameter(key);
            }
        }
        return null;
    }

    /**
     * 按订单号补齐本地订单后进入验单；订单号为空时取当前会话订单。
     */
    public void onBrowserPaymentCallback(String orderNo, String productId, String platOrderNo) {
        // Does nothing when the xsolla_pay channel is not active for the region, and leaves the
        // session flags unchanged.
        if (!PayChannelRouter.getInstance().isChannelRegionActive("xsolla_pay")) {
            log("onBrowserPaymentCallback: xsolla not active, ignore");
            return;
        }
        // An explicit order number wins over the remembered session order.
        String tradeOrderNo = !TextUtils.isEmpty(orderNo) ? orderNo : mActiveOrderNo;
        if (TextUtils.isEmpty(tradeOrderNo)) {
            log("onBrowserPaymentCallback: orderNo empty, skip verify");
            return;
        }

        Application app = UserAppHelper.curApp();
        List<PayData> localList = PaySqliteHelper.cTo(app).f(tradeOrderNo);
        // Without a local row, one is created with an order sign from p02.P so that later lookups
        // by this order number find it; productId falls back to the session product.
        if (localList == null || localList.isEmpty()) {
            productId = !TextUtils.isEmpty(productId) ? productId : mActiveProductId;
            PayData payData = new PayData();
            payData.orderNum = tradeOrderNo;
            payData.orderSign = p02.P(tradeOrderNo);
            payData.productId = productId;
            PaySqliteHelper.cTo(app).KA(payData);
            log("onBrowserPaymentCallback insert local orderNo=" + tradeOrderNo + ", productId=" + productId);
        } else if (TextUtils.isEmpty(productId)) {
            productId = localList.get(0).productId;
        }

        // Cleared before verifying so that a following onResume does not verify the same order
        // again.
        mBrowserLaunched = false;
        verifyForReplenishOnly(tradeOrderNo, productId, platOrderNo);
    }

    /**
     * onResume 回流：仅当浏览器会话仍有效、渠道可用且防抖通过时补刷单。
     */
    public void onResumeBrowserSession() {
        // Needs a launched browser session with an order number; the deeplink callback clears the
        // flag, so whichever of the two paths arrives first does the verification.
        if (!mBrowserLaunched || TextUtils.isEmpty(mActiveOrderNo)) {
            return;
        }
        if (!PayChannelRouter.getInstance().isChannelRegionActive("xsolla_pay")) {
            return;
        }
        long now = System.currentTimeMillis();
        // With REPLENISH_DEBOUNCE_MS at 2000, a resume 1500 ms after the last one is ignored and
        // one 2000 ms after proceeds. Only this path updates mLastReplenishAt.
        if (now - mLastReplenishAt < REPLENISH_DEBOUNCE_MS) {
            return;
        }
        mLastReplenishAt = now;
        mBrowserLaunched = false;
        log("onResumeBrowserSession orderNo=" + mActiveOrderNo);
        // The session order number is also passed as the platform order. verifyForReplenishOnly
        // prefers a local row's pltOrderNum over it and falls back to the order number.
        verifyForReplenishOnly(mActiveOrderNo, mActiveProductId, mActiveOrderNo);
    }

    /** 兼容旧调用；请改用 {@link #onResumeBrowserSession()} */
    @Deprecated
    public void onResumeReplenish(Context ignored) {
        onResumeBrowserSession();
    }

    /**
     * 本地订单已成功则直接结束会话；否则调用 platSucceed 验单，验单成功后清除会话。
     * 由 callback 或 onResume 触发。
     */
    private void verifyForReplenishOnly(String orderNo, String productId, String platOrderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        Application app = UserAppHelper.curApp();
        List<PayData> localList = PaySqliteHelper.cTo(app).f(orderNo);
        // Starts from the caller's platform order number. A local row's pltOrderNum replaces it
        // when that field is set; with neither, plt falls back to orderNo.
        String pltOrderNumSqLite = platOrderNo;
        if (localList != null && !localList.isEmpty()) {
            PayData payData = localList.get(0);
            log("verifyForReplenishOnly local PayData=" + new Gson().toJson(payData));
            if (!TextUtils.isEmpty(payData.pltOrderNum)) {
                pltOrderNumSqLite = payData.pltOrderNum;
            }
            // A status flag of 1 means the order was already handled locally, so the session ends
            // without another verification.
            if (payData.status == 1 || payData.serverStatus == 1) {
                clearBrowserPaymentSession();
                return;
            }
        } else {
            // Same insert as the callback path, for callers that arrive here without a local row,
            // such as the resume path.
            PayData payData = new PayData();
            payData.orderNum = orderNo;
            payData.orderSign = p02.P(orderNo);
            payData.productId = productId;
            PaySqliteHelper.cTo(app).KA(payData);
        }

        String pid = !TextUtils.isEmpty(productId) ? productId : mActiveProductId;
        String plt = TextUtils.isEmpty(pltOrderNumSqLite) ? orderNo : pltOrderNumSqLite;
        // Shows PayManagerCom's progress UI before handing off. The session is cleared only in
        // onVerifySucceed, so a failed verification leaves the order and product ids set.
        PayManagerCom.getInstance().reShowPayProgress();
        final String finalOrderNo = orderNo;
        final String finalPlt = plt;
        PayManagerCom.getInstance().platSucceed(orderNo, plt, pid, "",
                "xsolla_pay", new qjI.GN() {
                    @Override
                    public void onVerifySucceed() {
                        log("verifyForReplenishOnly success orderNo=" + finalOrderNo
                                + ", platOrderNo=" + finalPlt);
                        clearBrowserPaymentSession();
                    }
                });
    }

    /**
     * Opens the URL through ACTION_VIEW, and NEW_TASK lets a non-Activity context start it. If
     * starting fails, the session is cleared so that resume does not verify an order that never
     * reached checkout.
     */
    public void openPayUrl(Context context, String payUrl) {
        if (context == null || TextUtils.isEmpty(payUrl)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        } catch (Exception e) {
            log("openPayUrl failed: " + e.getMessage());
            clearBrowserPaymentSession();
        }
    }

    /**
     * Writes a fixed SafeDK log line, then starts the activity unless the intent is null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Sends every message to k02.GN together with TAG.
     */
    private void log(String msg) {
        k02.GN(TAG, msg);
    }
}
