package com.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import c.w.k.k02;

import com.common.ad.GooglePayHelper;
import com.common.ad.GooglePayUtil;
import com.common.ad.channel.GooglePayChannel;
import com.common.ad.channel.PayChannelHost;
import com.common.ad.channel.PayChannelRouter;
import com.common.route.UserGameHelperRoute;

import java.util.UUID;

import onlineconfig.OnlineConfigManager;

/**
 * The game's purchases: registers the pay channels with PayChannelRouter once the first Activity
 * starts (and has the router read its online rules again whenever the online config loads), hands
 * each purchase to the channel the router picks, and is the host that the channel
 * reports to. The outcome reaches the game as payResultCallback: code 0 with the pay channel, or
 * the failure's code and message.
 */
public class PayManagerCom implements PayChannelHost {
    private static final String TAG = "PayModule-PayManagerCom";
    private static final String PAY_CHNL_GOOGLE = "google";

    private static final PayManagerCom INSTANCE = new PayManagerCom();

    private Activity activity;
    private volatile int payStatus;

    public static PayManagerCom getInstance() {
        return INSTANCE;
    }

    public void init(Activity act) {
        if (activity == null) {
            PayChannelRouter.getInstance().init(act, new GooglePayHelper(act), new GooglePayChannel(new GooglePayUtil(act)));
            OnlineConfigManager.addConfigSuccessListener(PayChannelRouter.getInstance()::refreshOnlineConfig);
        }
        activity = act;
    }

    public void pay(Activity act, String proId) {
        activity = act;
        String payOrderNo = UUID.randomUUID().toString().replace("-", "");
        k02.GN(TAG, "pay " + proId + ", order " + payOrderNo);
        PayChannelRouter.getInstance().resolve(proId).buyProduct(act, proId, payOrderNo, "", this);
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
        UserGameHelperRoute.getInstance().payResultCallback(proId, code, errMsg);
    }

    @Override
    public void platSucceedDirect(String payOrderNo, String platOrderNo, String proId, String token, qjI.GN sku) {
        platSucceed(payOrderNo, platOrderNo, proId, token, PAY_CHNL_GOOGLE, sku);
    }

    public void platSucceed(String payOrderNo, String platOrderNo, String proId, String token, String payChnl, qjI.GN callback) {
        payStatus = 0;
        k02.GN(TAG, "platSucceed order " + payOrderNo + ", plat order " + platOrderNo + ", " + proId + " by " + payChnl);
        UserGameHelperRoute.getInstance().payResultCallback(proId, 0, payChnl);
        if (callback != null) {
            callback.onVerifySucceed();
        }
    }
}
