package com.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;
import com.common.ad.PayManager;
import com.common.common.act.v2.BaseAgentAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayManagerComTest {

    private static final String GIFT = "defense.roguelike.cell.shoot.survivor.xmastreasurepack1";
    private static final String LIFETIME_CARD = "defense.roguelike.cell.shoot.survivor.lifetimecard";

    private static long results(String text) {
        return ShadowLog.getLogsForTag("COM-GameCallback").stream().filter(l -> l.msg.equals("payResultCallback " + text)).count();
    }

    private static Activity startWithPlay() {
        Activity act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(act.getPackageManager()).installPackage(play);
        return act;
    }

    @After
    public void unpay() {
        BillingClient.paid = false;
    }

    @Test
    public void unknownProductAndMissingPlayFailWithTheirCodes() {
        Activity act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        PayManagerCom.getInstance().pay(act, "unknown.product");
        PayManagerCom.getInstance().pay(act, GIFT);
        ShadowLooper.idleMainLooper();
        assertEquals(1, results("unknown.product 30001 Warnings to buy goods not configured, platform group programmer to modify."));
        assertEquals(1, results(GIFT + " 20003 " + PayManager.INSTALL_GOOGLE_PLAY_TIPS));
        assertEquals(PayManager.INSTALL_GOOGLE_PLAY_TIPS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidPurchaseFailsAndPaidOnesSucceedThroughGooglePlay() {
        Activity act = startWithPlay();
        PayManagerCom.getInstance().pay(act, GIFT);
        assertEquals(1, results(GIFT + " 1 user canceled"));
        BillingClient.paid = true;
        PayManagerCom.getInstance().pay(act, GIFT);
        PayManagerCom.getInstance().pay(act, GIFT);
        assertEquals(2, results(GIFT + " 0 google"));
        BillingClient.paid = false;
        PayManagerCom.getInstance().pay(act, LIFETIME_CARD);
        assertEquals(0, results(LIFETIME_CARD + " 0 google"));
        BillingClient.paid = true;
        PayManagerCom.getInstance().pay(act, LIFETIME_CARD);
        BillingClient.paid = false;
        PayManagerCom.getInstance().pay(act, LIFETIME_CARD);
        assertEquals(2, results(LIFETIME_CARD + " 0 google"));
    }
}
