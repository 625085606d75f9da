/*
 * Plays the role of the mobile ads SDK toward the InMobi mediation adapter. It initializes the
 * adapter with a list of server configurations, loads a banner, shows and clicks its view, and
 * records every callback in order in events. Each configuration's "parameter" holds text before a
 * comma and an id after it, as in acct,123. The expected lists compare whole callback sequences,
 * so one extra or missing callback fails a test.
 */
package com.google.ads.mediation.inmobi.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The test stands where the Google Mobile Ads SDK, which loads the adapter, stands. */
@RunWith(RobolectricTestRunner.class)
public class InmobiAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Wraps a value under the "parameter" key, the form in which the adapter receives it in each
     * configuration.
     */
    private static Bundle parameter(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("parameter", value);
        return bundle;
    }

    /**
     * Passes the configurations unchanged, null entries included; the first test mixes a null and
     * an empty entry with a valid one and still expects a single "init ok".
     */
    private void initialize(InmobiAdapter adapter, MediationConfiguration... configurations) {
        adapter.initialize(activity, new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                events.add("init ok");
            }

            @Override
            public void onInitializationFailed(String error) {
                events.add("init failed " + error);
            }
        }, Arrays.asList(configurations));
    }

    private void load(InmobiAdapter adapter, String parameter) {
        Bundle extras = new Bundle();
        // The union id travels in the mediation extras rather than in the server parameter.
        extras.putString("admobUnionId", "union-1");
        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, parameter(parameter), extras),
                new MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>() {
                    @Override
                    public MediationBannerAdCallback onSuccess(MediationBannerAd ad) {
                        // Returning a callback hands the adapter the object it reports
                        // impressions, clicks and closes to.
                        return new MediationBannerAdCallback() {
                            @Override
                            public void reportAdImpression() {
                                events.add("impression");
                            }

                            @Override
                            public void reportAdClicked() {
                                events.add("click");
                            }

                            @Override
                            public void onAdClosed() {
                                events.add("closed");
                            }
                        };
                    }

                    @Override
                    public void onFailure(AdError error) {
                        events.add("failed " + error.getMessage());
                    }
                });
        // Runs the work the adapter posted to the main looper, so load's callbacks have fired by
        // the time this method returns.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aBannerLoadsShowsAndCountsClicks() {
        InmobiAdapter adapter = new InmobiAdapter();
        initialize(adapter, null, new MediationConfiguration(parameter("")), new MediationConfiguration(parameter("acct,123")));
        load(adapter, "acct,123");
        activity.setContentView(adapter.getView());
        adapter.getView().performClick();
        // Idles again after the click so that any posted click handling reaches events and the
        // log.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("init ok", "impression", "click"), events);
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream()
                .anyMatch(l -> l.msg.startsWith("ad_click ") && l.msg.contains("id=123") && l.msg.contains("house-123")));
        assertEquals("10.8.301", adapter.getVersionInfo().toString());
    }

    @Test
    public void missingIdsAndBadPlacementsFail() {
        InmobiAdapter adapter = new InmobiAdapter();
        initialize(adapter, new MediationConfiguration(parameter("acct,")));
        // The first init fails because "acct," has an empty id; a second init with acct,123 then
        // succeeds on the same adapter.
        initialize(adapter, new MediationConfiguration(parameter("acct,123")));
        load(adapter, ",123");
        load(adapter, "acct,abc");
        // ",123" lacks the text before the comma and fails with "id Failed"; "acct,abc" has a
        // non-numeric id, which is reported as invalid placement 0.
        assertEquals(List.of("init failed no ids", "init ok", "failed id Failed", "failed invalid placement 0"), events);
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.startsWith("ad_request_error ")));
    }
}
