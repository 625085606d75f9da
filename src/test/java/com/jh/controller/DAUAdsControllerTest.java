/*
 * Drives the ad controller's load and show paths for banners, interstitials and videos through the
 * TradPlus adapters. It checks the order of the controller's debug events and the Statistic
 * reports. setUp gives each test a fresh activity with a container for banner views, initializes
 * TradPlus for app tp-app, and clears the log so that events only sees this test. load fills in
 * the slot code and platform ids, then runs the main looper for 200 ms of fake time, which also
 * decides whether a short timeout fires.
 */
package com.jh.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.adapters.DAUAdapter;
import com.jh.adapters.TradPlusInitManager;
import com.jh.adapters.TradplusInstance;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.view.NativeBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DAUAdsControllerTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        TradPlusInitManager.getInstance().initSDK(activity, "tp-app", null);
        ShadowLog.clear();
    }

    /**
     * adIdVals is the app id and the placement id separated by a comma, as in tp-app,pid744.
     */
    private static DAUAdPlatDistribConfig plat(int platId, String adIdVals) {
        DAUAdPlatDistribConfig plat = new DAUAdPlatDistribConfig();
        plat.platId = platId;
        plat.adIdVals = adIdVals;
        plat.price = 0.5;
        return plat;
    }

    private DAUAdapter load(DAUAdzBaseConfig adz, int platId) {
        adz.adzCode = "slot" + platId;
        DAUAdapter adapter = DAUAdsController.getInstance().load(activity, container, adz, plat(platId, "tp-app,pid" + platId));
        // Advancing 200 ms lets loads finish, and lets any timeout shorter than that, such as 50
        // ms, expire.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return adapter;
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag("DAU-Debug").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("DAUAdsController ")).map(m -> m.substring(m.lastIndexOf("slot")))
                .collect(Collectors.toList());
    }

    private static boolean reported(String event) {
        return ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.startsWith(event + " "));
    }

    @Test
    public void bannersShowOnceLoadedAndCountClicks() {
        load(new DAUBannerConfig(), 744);
        container.getChildAt(0).performClick();
        load(new DAUBannerConfig(), 885);
        // Index 0 now holds the native banner's wrapper, whose first child is the NativeBannerView
        // with the call-to-action button.
        ViewGroup nativeBanner = (ViewGroup) container.getChildAt(0);
        ((NativeBannerView) nativeBanner.getChildAt(0)).getCallToActionView().performClick();
        assertEquals(List.of("slot744_0 loaded", "slot744_0 shown", "slot744_0 clicked",
                "slot885_0 loaded", "slot885_0 shown", "slot885_0 clicked"), events());
        assertTrue(reported("ad_revenue") && reported("ad_click"));
    }

    @Test
    public void interstitialsAndVideosShowWhenTheGameAsks() {
        for (int platId : new int[]{744, 284}) {
            assertTrue(DAUAdsController.getInstance().show(load(new DAUInterstitialConfig(), platId)));
            assertTrue(DAUAdsController.getInstance().show(load(new DAUVideoConfig(), platId)));
        }
        // The reward event carries empty text after "rewarded", hence the trailing space.
        assertEquals(List.of("slot744_0 loaded", "slot744_0 shown", "slot744_0 closed",
                "slot744_0 loaded", "slot744_0 shown", "slot744_0 video started", "slot744_0 rewarded ",
                "slot744_0 video completed", "slot744_0 video closed",
                "slot284_0 loaded", "slot284_0 shown", "slot284_0 closed",
                "slot284_0 loaded", "slot284_0 shown", "slot284_0 video started", "slot284_0 rewarded ",
                "slot284_0 video completed", "slot284_0 video closed"), events());
    }

    @Test
    public void aTimedOutBidIsKeptForTheNextRequest() {
        DAUVideoConfig video = new DAUVideoConfig();
        // With a 50 ms timeout and the 200 ms idle in load, the first request fails with "time
        // out".
        video.timeOut = 50;
        load(video, 284);
        assertEquals(List.of("slot284_0 failed time out"), events());
        DAUAdapter next = load(video, 284);
        // The key is built from pid284, _284 and _slot284_0; nothing is stored under it once the
        // second load has run.
        assertNull(TradplusInstance.getTradplusAds("pid284_284_slot284_0"));
        assertTrue(DAUAdsController.getInstance().show(next));
        assertTrue(reported("ad_timeout_show"));
    }

    @Test
    public void requestsThatCannotFillFail() {
        DAUInterstitialConfig inter = new DAUInterstitialConfig();
        inter.adzCode = "slotbad";
        // An id value with no placement after the app id never starts a request, so show returns
        // false.
        DAUAdapter bad = DAUAdsController.getInstance().load(activity, container, inter, plat(744, "tp-app"));
        assertFalse(DAUAdsController.getInstance().show(bad));
        // Platform 885 has no interstitial adapter, so load returns null, and the log line for it
        // has no _0 index.
        assertNull(DAUAdsController.getInstance().load(activity, container, inter, plat(885, "tp-app,pid")));
        load(new DAUBannerConfig(), 891);
        assertEquals(List.of("slotbad_0 failed request not started", "slotbad no adapter for platform 885",
                "slot891_0 failed "), events());
    }
}
