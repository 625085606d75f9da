package com.common.pay;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import c.w.k.f02;
import c.w.k.k02;
import c.w.k.n02;
import c.w.k.p02;
import c.w.k.qs1;

import com.common.ad.GooglePayHelper;
import com.common.ad.GooglePayUtil;
import com.common.ad.PayManager;
import com.common.ad.channel.GooglePayChannel;
import com.common.ad.channel.IPayChannel;
import com.common.ad.channel.PayChannelHost;
import com.common.ad.channel.PayChannelRouter;
import com.common.ad.channel.XsollaPayChannel;
import com.common.ad.xsolla.XsollaPayHelper;
import com.common.pay.bean.PayNewOrderOutV3;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.route.UserGameHelperRoute;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import onlineconfig.OnlineConfigManager;
import pay.performance.PayPerformanceTracker;

/**
 * The game's purchases: registers the Google and Xsolla channels with PayChannelRouter once the
 * first Activity starts (the router reads its online rules again whenever the online config loads,
 * and the active channel loads its catalogue and owned products, and has its unshipped paid orders delivered,
 * whenever the router's inputs change), hands each
 * purchase to the channel the router picks and is the host that the channel reports to. An Xsolla
 * purchase first creates its order on the pay server, whose answer carries the checkout URL. Every
 * purchase that a channel reports as paid is verified by the pay server before the game hears of
 * it; the outcome reaches the game as payResultCallback: code 0 with the pay channel, or the
 * failure's code and message. PayPerformanceTracker times the stages.
 */
public class PayManagerCom implements PayChannelHost {
    private static final String TAG = "PayModule-PayManagerCom";
    private static final String PAY_CHNL_GOOGLE = "google";

    private static final PayManagerCom INSTANCE = new PayManagerCom();

    private Activity activity;
    private volatile int payStatus;
    private GooglePayChannel googleChannel;
    private XsollaPayChannel xsollaChannel;
    private final Set<String> deliveringOrders = ConcurrentHashMap.newKeySet();

    public static PayManagerCom getInstance() {
        return INSTANCE;
    }

    public void init(Activity act) {
        if (activity == null) {
            PayChannelRouter router = PayChannelRouter.getInstance();
            googleChannel = new GooglePayChannel(new GooglePayUtil(act));
            xsollaChannel = new XsollaPayChannel(new XsollaPayHelper());
            router.addSwitchListener(() -> {
                IPayChannel catalog = router.resolveForCatalog();
                catalog.loadProductInfo(router.getPlayCountryCode());
                if (catalog == xsollaChannel) {
                    xsollaChannel.getHelper().prefetchNonConsumableEntitlements();
                }
                if (catalog.isGetFailOrderByServer()) {
                    deliverUnshippedOrders(catalog);
                }
            });
            router.init(act, new GooglePayHelper(act), googleChannel, xsollaChannel);
            OnlineConfigManager.addConfigSuccessListener(router::refreshOnlineConfig);
        }
        activity = act;
    }

    /** Lets each channel collect a payment finished while the app was away. */
    public void onResume(Activity act) {
        if (activity != null) {
            activity = act;
            googleChannel.onResume(act);
            xsollaChannel.onResume(act);
        }
    }

    /** The deeplink that the Xsolla checkout returns to. */
    public void onBrowserPaymentCallback(Uri uri) {
        if (xsollaChannel != null) {
            xsollaChannel.onBrowserPaymentCallback(uri);
        }
    }

    /**
     * Asks the pay server for the channel's paid orders that the game has not had yet and has each
     * verified and delivered, once per order in this process.
     */
    private void deliverUnshippedOrders(IPayChannel channel) {
        Map<String, String> params = new HashMap<>();
        params.put("payChnl", channel.getPayChannel());
        n02.post(activity, "order/pending", params, PayQryPendingOrderOutV3.class, new qs1<PayQryPendingOrderOutV3>() {
            @Override
            public void onSuccess(PayQryPendingOrderOutV3 out) {
                if (out.getData() == null || out.getData().getUnshippedOrder() == null) {
                    return;
                }
                for (PayQryPendingOrderOutV3.DataDTO.PendingOrderDTO order : out.getData().getUnshippedOrder()) {
                    if (deliveringOrders.add(order.getOrderNo())) {
                        platSucceed(order.getOrderNo(), order.getNewestThirdOrderNo(), order.getProdId(), "", channel.getPayChannel(), null);
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                k02.GN(TAG, "pending orders failed: " + code + " " + msg);
            }
        });
    }

    /** Hands on the owned type 2 products of the channel that sells the catalogue, each as a map with its prodId. */
    public void startRestore(f02<List<Map<String, String>>> handler) {
        PayChannelRouter.getInstance().resolveForCatalog().startRestore(handler);
    }

    public void pay(Activity act, String proId) {
        activity = act;
        PayPerformanceTracker.startPayScenes();
        PayPerformanceTracker.reportCreateOrderPre();
        PayPerformanceTracker.startCreateOrder();
        IPayChannel channel = PayChannelRouter.getInstance().resolve(proId);
        if (!XsollaPayChannel.PAY_CHNL_XSOLLA.equals(channel.getPayChannel())) {
            String payOrderNo = UUID.randomUUID().toString().replace("-", "");
            k02.GN(TAG, "pay " + proId + ", order " + payOrderNo);
            PayPerformanceTracker.reportCreateOrder(true, payOrderNo);
            PayPerformanceTracker.reportBeforePay(true, payOrderNo);
            channel.buyProduct(act, proId, payOrderNo, "", this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("prodId", proId);
        params.put("payChnl", channel.getPayChannel());
        n02.post(act, "order/new", params, PayNewOrderOutV3.class, new qs1<PayNewOrderOutV3>() {
            @Override
            public void onSuccess(PayNewOrderOutV3 out) {
                PayNewOrderOutV3.DataDTO data = out.getData();
                PayPerformanceTracker.reportCreateOrder(true, data.getOrderNo());
                PayPerformanceTracker.reportBeforePay(true, data.getOrderNo());
                act.runOnUiThread(() -> channel.buyProduct(act, proId, data.getOrderNo(), data.getPayUrl(), PayManagerCom.this));
            }

            @Override
            public void onFailed(String code, String msg) {
                PayPerformanceTracker.reportCreateOrder(false, "");
                payFailed("", proId, 30002, "new order failed: " + code + " " + msg, PayManager.PAY_FAILED_TIPS, true);
            }
        });
    }

    @Override
    public Context getPayContext() {
        return activity;
    }

    @Override
    public void setPayStatus(int status) {
        payStatus = status;
    }

    /** Marks the purchase as in progress again while an order that came back is verified. */
    public void reShowPayProgress() {
        payStatus = 1;
    }

    @Override
    public void payFailed(String payOrderNo, String proId, int code, String errMsg, String toastMsg, boolean showToast) {
        payStatus = 0;
        k02.IXD(TAG, "payFailed order " + payOrderNo + ", " + proId + ", code " + code + ", " + errMsg);
        if (showToast && activity != null) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show());
        }
        PayPerformanceTracker.reportAllScene(false, payOrderNo, errMsg);
        UserGameHelperRoute.getInstance().payResultCallback(proId, code, errMsg);
    }

    @Override
    public void platSucceedDirect(String payOrderNo, String platOrderNo, String proId, String token, qjI.GN sku) {
        platSucceed(payOrderNo, platOrderNo, proId, token, PAY_CHNL_GOOGLE, sku);
    }

    /**
     * Has the pay server verify the paid order; once verified the order is kept as paid, the game
     * hears of it and callback is told.
     */
    public void platSucceed(String payOrderNo, String platOrderNo, String proId, String token, String payChnl, qjI.GN callback) {
        k02.GN(TAG, "platSucceed order " + payOrderNo + ", plat order " + platOrderNo + ", " + proId + " by " + payChnl);
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", payOrderNo);
        params.put("platOrderNo", platOrderNo);
        params.put("prodId", proId);
        params.put("token", token);
        params.put("payChnl", payChnl);
        params.put("orderSign", p02.P(payOrderNo));
        PayPerformanceTracker.startOrderVerify(payOrderNo);
        n02.post(activity, "order/verify", params, NetResultBean.class, new qs1<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean out) {
                payStatus = 0;
                PayPerformanceTracker.reportOrderVerify(true, payOrderNo);
                PayPerformanceTracker.reportAllScene(true, payOrderNo, "");
                PaySqliteHelper db = PaySqliteHelper.cTo(activity);
                List<PayData> rows = db.f(payOrderNo);
                PayData payData = rows.isEmpty() ? new PayData() : rows.get(0);
                payData.orderNum = payOrderNo;
                payData.pltOrderNum = platOrderNo;
                payData.productId = proId;
                payData.status = 1;
                payData.serverStatus = 1;
                db.KA(payData);
                UserGameHelperRoute.getInstance().payResultCallback(proId, 0, payChnl);
                if (callback != null) {
                    callback.onVerifySucceed();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                PayPerformanceTracker.reportOrderVerify(false, payOrderNo);
                payFailed(payOrderNo, proId, 30003, "verify failed: " + code + " " + msg, PayManager.PAY_FAILED_TIPS, true);
            }
        });
    }
}
