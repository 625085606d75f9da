/*
 * Checks when PayChannelRouter treats the xsolla_pay channel's region as active, from three
 * inputs: the pay_supported_third_chnls online rule, the Play country refreshed after the default
 * Locale is set, and the IP country served by a local IpCountryServer on port 18606. The cases
 * show that the rule missing, a non-Russian locale or a non-Russian IP each keeps the channel off,
 * and that the IP country is matched after trimming and ignoring case.
 */
package com.common.ad.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ipcountryserver.IpCountryServer;

@RunWith(RobolectricTestRunner.class)
public class PayChannelRouterTest {

    private final Locale locale = Locale.getDefault();

    /**
     * Runs after each test so the changed locale and the enabled rule do not leak into other
     * tests; refreshOnlineConfig makes the router reread the now empty rule.
     */
    @After
    public void restoreLocaleAndRules() {
        Locale.setDefault(locale);
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "pay_supported_third_chnls", "");
        PayChannelRouter.getInstance().refreshOnlineConfig();
    }

    /** The local IP-country service, finding this machine in ipCountry. */
    private static IpCountryServer serveIpCountry(String ipCountry) throws Exception {
        Path table = Files.createTempFile("countries", ".json");
        // The table maps the loopback address, where the router's lookup comes from, to the
        // requested country.
        Files.writeString(table, "{\"127.0.0.1\":\"" + ipCountry + "\"}");
        return new IpCountryServer(18606, table);
    }

    /**
     * Order matters: the locale is set before refreshPlayStoreCountry, and the listener is added
     * before refreshIpCountry so its countdown cannot be missed. The latch then waits up to 10
     * seconds, and the server is stopped even when that wait fails.
     */
    private static boolean xsollaActive(String ipCountry, Locale playLocale) throws Exception {
        Locale.setDefault(playLocale);
        IpCountryServer server = serveIpCountry(ipCountry);
        try {
            PayChannelRouter router = PayChannelRouter.getInstance();
            router.refreshPlayStoreCountry();
            CountDownLatch ipFetched = new CountDownLatch(1);
            router.addSwitchListener(ipFetched::countDown);
            router.refreshIpCountry();
            assertTrue(ipFetched.await(10, TimeUnit.SECONDS));
            return router.isChannelRegionActive("xsolla_pay");
        } finally {
            server.stop();
        }
    }

    @Test
    public void xsollaNeedsItsOnlineRuleAndRussianIpAndPlayCountry() throws Exception {
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        // Without the online rule the channel stays off even with a Russian IP and a Russian
        // locale.
        assertFalse(xsollaActive("RU", new Locale("ru", "RU")));
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "pay_supported_third_chnls",
                "{\"payChnlInfos\":[{\"payChnl\":\"xsolla_pay\",\"enable\":true}]}");
        PayChannelRouter.getInstance().refreshOnlineConfig();
        assertFalse(xsollaActive("RU", Locale.GERMANY));
        assertFalse(xsollaActive("DE", new Locale("ru", "RU")));
        // Spaces and lower case around the served country still count as Russia.
        assertTrue(xsollaActive(" ru ", new Locale("ru", "RU")));
        // With the channel active, resolve routes even an unrecognised product id to xsolla_pay.
        assertEquals("xsolla_pay", PayChannelRouter.getInstance().resolve("unknown.product").getPayChannel());
    }
}
