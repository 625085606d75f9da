/*
 * Calls PayManagerCom.pay with an activity and a product id and reads each outcome from
 * "payResultCallback" lines logged under COM-GameCallback as product id, code and message. An
 * unconfigured product fails with 30001, and a missing Play Store package fails with 20003 plus a
 * toast. With Play installed and a local PayServer on port 18607, BillingClient.paid decides
 * between "1 user canceled" and "0 google". GIFT and awaitResults are shared with
 * XsollaPurchaseTest in the same package.
 */
package com.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.nio.file.Paths;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayManagerComTest {

    static final String GIFT = "defense.roguelike.cell.shoot.survivor.xmastreasurepack1";
    private static final String LIFETIME_CARD = "defense.roguelike.cell.shoot.survivor.lifetimecard";

    /**
     * Counts log lines equal to "payResultCallback " plus the text, so repeated outcomes can be
     * checked by number.
     */
    static long results(String text) {
        return ShadowLog.getLogsForTag("COM-GameCallback").stream().filter(l -> l.msg.equals("payResultCallback " + text)).count();
    }

    /**
     * Polls every 100 ms, for at most about 10 seconds, until at least count matching lines exist,
     * then requires exactly count, so extra results fail the test too.
     */
    static void awaitResults(String text, long count) throws InterruptedException {
        for (int i = 0; i < 100 && results(text) < count; i++) {
            Thread.sleep(100);
        }
        assertEquals(count, results(text));
    }

    /**
     * BillingClient.paid is static, so it is reset to false after each test and one test's setting
     * cannot carry into the next.
     */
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
    public void unpaidPurchaseFailsAndPaidOnesAreVerifiedAndSucceedThroughGooglePlay() throws Exception {
        Activity act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        // Installing a package named com.android.vending makes Google Play present, which the
        // first test needs to be absent.
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(act.getPackageManager()).installPackage(play);
        PayServer server = new PayServer(18607, Paths.get("stubs/payserver/products.json"));
        try {
            PayManagerCom.getInstance().pay(act, GIFT);
            // The unpaid attempt is checked without waiting, so its cancel result must be logged
            // before pay returns.
            assertEquals(1, results(GIFT + " 1 user canceled"));
            BillingClient.paid = true;
            // Two paid purchases of the gift must both succeed, so the gift can be bought again.
            PayManagerCom.getInstance().pay(act, GIFT);
            PayManagerCom.getInstance().pay(act, GIFT);
            awaitResults(GIFT + " 0 google", 2);
            BillingClient.paid = false;
            // The three lifetime-card calls run unpaid, paid, unpaid, yet two must end in "0
            // google" and one in "1 user canceled", so one unpaid call still succeeds.
            PayManagerCom.getInstance().pay(act, LIFETIME_CARD);
            BillingClient.paid = true;
            PayManagerCom.getInstance().pay(act, LIFETIME_CARD);
            BillingClient.paid = false;
            PayManagerCom.getInstance().pay(act, LIFETIME_CARD);
            awaitResults(LIFETIME_CARD + " 0 google", 2);
            assertEquals(1, results(LIFETIME_CARD + " 1 user canceled"));
            assertTrue(GN.TPbLG().Xxgi(act, LIFETIME_CARD).serverStatus == 1);
            assertTrue(ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.startsWith("pay_performance")
                    && l.msg.contains("action=all_scene") && l.msg.contains("result=success")));
        } finally {
            server.stop();
        }
    }
}
