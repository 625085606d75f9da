/*
 * Runs xsolla_pay purchases end to end for a Russian locale, with the channel rule set online, a
 * local IpCountryServer on port 18606 and a local PayServer on port 18607 that already holds a
 * paid gift order P1. PayChannelRouter must switch the gift to xsolla_pay with its name and
 * currency, and P1 must be reported as a success without any pay call. PayManagerCom.pay then
 * opens checkout pages as started activities: a read checkout succeeds after pause and resume, an
 * unread one sent back through a return link fails verification, and a paid lifetime card later
 * comes back from startRestore.
 */
package com.common.pay;

import static com.common.pay.PayManagerComTest.GIFT;
import static com.common.pay.PayManagerComTest.awaitResults;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.common.ad.channel.PayChannelRouter;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ipcountryserver.IpCountryServer;
import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class XsollaPurchaseTest {

    private static final String LIFETIME_CARD = "defense.roguelike.cell.shoot.survivor.lifetimecard";

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocaleAndRules() {
        Locale.setDefault(locale);
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "pay_supported_third_chnls", "");
        PayChannelRouter.getInstance().refreshOnlineConfig();
    }

    /**
     * Each of up to 100 rounds idles the main looper and takes the application's next started
     * activity; its data string is the checkout address. After about 10 seconds without one, an
     * AssertionError ends the test.
     */
    private static String checkoutOpened(Activity act) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(act.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent.getDataString();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no checkout opened");
    }

    @Test
    public void russianPlayerBuysInTheXsollaCheckoutAndTheServerVerifiesTheOrder() throws Exception {
        Locale.setDefault(new Locale("ru", "RU"));
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "pay_supported_third_chnls",
                "{\"payChnlInfos\":[{\"payChnl\":\"xsolla_pay\",\"enable\":true}]}");
        IpCountryServer ipServer = new IpCountryServer(18606, Paths.get("stubs/ipcountryserver/countries.json"));
        PayServer payServer = new PayServer(18607, Paths.get("stubs/payserver/products.json"));
        try {
            // P1 is registered as paid before the activity starts, so the first gift success is
            // expected with no pay call of its own.
            payServer.paidOrder("P1", GIFT);
            ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class).setup();
            Activity act = controller.get();
            PayChannelRouter router = PayChannelRouter.getInstance();
            router.refreshOnlineConfig();
            router.refreshPlayStoreCountry();
            router.refreshIpCountry();
            // Both routing and product details may arrive only after the refresh calls return, so
            // this waits up to 10 seconds for the gift to resolve to xsolla_pay with the gift
            // known.
            for (int i = 0; i < 100 && !(router.resolve(GIFT).getPayChannel().equals("xsolla_pay") && router.resolve(GIFT).hasProduct(GIFT)); i++) {
                Thread.sleep(100);
            }
            assertEquals("xsolla_pay", router.resolve(GIFT).getPayChannel());
            assertEquals("Mythic Key Christmas Gift I", router.resolve(GIFT).getProductName(GIFT));
            assertEquals("USD", router.resolve(GIFT).getProductCurrency(GIFT));
            awaitResults(GIFT + " 0 xsolla_pay", 1);
            router.refreshOnlineConfig();
            PayManagerCom.getInstance().pay(act, "unknown.product");
            // The order request for an unknown product fails with 30002, and the message carries
            // the server's 40004 answer.
            awaitResults("unknown.product 30002 new order failed: 40004 unknown product", 1);

            PayManagerCom.getInstance().pay(act, GIFT);
            // Reading the whole checkout page sends the request to the local pay server; pausing
            // and resuming the activity then leads to the gift's second xsolla_pay success.
            String checkout = checkoutOpened(act);
            try (InputStream in = new URL(checkout).openStream()) {
                in.readAllBytes();
            }
            controller.pause().resume();
            awaitResults(GIFT + " 0 xsolla_pay", 2);

            PayManagerCom.getInstance().pay(act, GIFT);
            // The greedy pattern keeps only what follows the last "order=" in the address; this
            // page is never read, so a return link with status=done for that order must fail with
            // 40001 not paid.
            String unpaid = checkoutOpened(act).replaceAll(".*order=", "");
            controller.newIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("com.wedobest.dl://xsolla?status=done&foreignInvoice=" + unpaid + "&prodId=" + GIFT)));
            awaitResults(GIFT + " 30003 verify failed: 40001 not paid", 1);
            assertTrue(payServer.paidOrders.size() == 2);

            PayManagerCom.getInstance().pay(act, LIFETIME_CARD);
            String card = checkoutOpened(act);
            try (InputStream in = new URL(card).openStream()) {
                in.readAllBytes();
            }
            // Unlike the earlier return link, this one has no prodId parameter, yet the lifetime
            // card's success is still expected.
            controller.newIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("com.wedobest.dl://xsolla?status=done&foreignInvoice=" + card.replaceAll(".*order=", ""))));
            awaitResults(LIFETIME_CARD + " 0 xsolla_pay", 1);
            List<String> restored = new ArrayList<>();
            // startRestore is retried every 100 ms, up to 50 times, until its callback lists
            // something, and only the lifetime card's prodId is expected, not the gift.
            for (int i = 0; i < 50 && restored.isEmpty(); i++) {
                Thread.sleep(100);
                PayManagerCom.getInstance().startRestore(list -> list.forEach(m -> restored.add(m.get("prodId"))));
            }
            assertEquals(List.of(LIFETIME_CARD), restored);
        } finally {
            // Both servers are stopped in finally so their ports are free for other tests even
            // after a failure.
            payServer.stop();
            ipServer.stop();
        }
    }
}
