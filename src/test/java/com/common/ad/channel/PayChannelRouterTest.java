package com.common.ad.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayChannelRouterTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocaleAndRules() {
        Locale.setDefault(locale);
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "pay_supported_third_chnls", "");
        PayChannelRouter.getInstance().refreshOnlineConfig();
    }

    /** A local IP-country service answering ipCountry. */
    public static HttpServer serveIpCountry(String ipCountry) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18606), 0);
        server.createContext("/ipCountry", ex -> {
            byte[] bytes = ("{\"isoCode\":\"" + ipCountry + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        return server;
    }

    private static boolean xsollaActive(String ipCountry, Locale playLocale) throws Exception {
        Locale.setDefault(playLocale);
        HttpServer server = serveIpCountry(ipCountry);
        try {
            PayChannelRouter router = PayChannelRouter.getInstance();
            router.refreshPlayStoreCountry();
            CountDownLatch ipFetched = new CountDownLatch(1);
            router.addSwitchListener(ipFetched::countDown);
            router.refreshIpCountry();
            assertTrue(ipFetched.await(10, TimeUnit.SECONDS));
            return router.isChannelRegionActive("xsolla_pay");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void xsollaNeedsItsOnlineRuleAndRussianIpAndPlayCountry() throws Exception {
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        assertFalse(xsollaActive("RU", new Locale("ru", "RU")));
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "pay_supported_third_chnls",
                "{\"payChnlInfos\":[{\"payChnl\":\"xsolla_pay\",\"enable\":true}]}");
        PayChannelRouter.getInstance().refreshOnlineConfig();
        assertFalse(xsollaActive("RU", Locale.GERMANY));
        assertFalse(xsollaActive("DE", new Locale("ru", "RU")));
        assertTrue(xsollaActive(" ru ", new Locale("ru", "RU")));
        assertEquals("xsolla_pay", PayChannelRouter.getInstance().resolve("unknown.product").getPayChannel());
    }
}
