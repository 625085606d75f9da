/*
 * Exercises the TradPlus, Vungle and TT init managers through their singletons. record turns init
 * results into strings in a shared list, so one assertion checks which listeners were told and in
 * what order. The second test stores privacy values and reads the networks' logs to see which
 * flags were passed on.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitManagersTest {

    private static AppBaseInitManager.OnInitListener record(List<String> results, String name) {
        return new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                results.add(name + " ok");
            }

            @Override
            public void onInitFail(Object o) {
                // o is appended as it is, so the failure below reads "4000app id empty" with no
                // separator.
                results.add(name + " failed " + o);
            }
        };
    }

    @Test
    public void eachNetworkStartsOnceAndTellsEveryListener() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        TradPlusInitManager.getInstance().initSDK(ctx, "tp-app", record(results, "tp1"));
        // A second call for the same app still reaches its own listener, giving "tp2 ok" right
        // after "tp1 ok".
        TradPlusInitManager.getInstance().initSDK(ctx, "tp-app", record(results, "tp2"));
        VungleInitManager.getInstance().initSDK(ctx, "vungle-app", record(results, "vungle"));
        // An empty app id fails and leaves the manager uninitialized, so the next call with a real
        // id can still succeed.
        TTInitManager.getInstance().initSDK(ctx, "", record(results, "pangle"));
        ShadowLooper.idleMainLooper();
        assertFalse(TTInitManager.getInstance().isInit());
        TTInitManager.getInstance().initSDK(ctx, "pangle-app", record(results, "pangle"));
        ShadowLooper.idleMainLooper();
        assertTrue(TTInitManager.getInstance().isInit());
        assertEquals(List.of("tp1 ok", "tp2 ok", "vungle ok", "pangle failed 4000app id empty", "pangle ok"), results);
    }

    @Test
    public void childrenAreMarkedAndNoGdprFlagIsSentOutsideTheConsentRegion() {
        SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "2");
        SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_is_eur", false);
        Context ctx = RuntimeEnvironment.getApplication();
        // Refreshes the privacy states from the values stored above, before the platform init that
        // logs them.
        TradPlusInitManager.getInstance().updatePrivacyStates();
        TradPlusInitManager.getInstance().initPlatforSDK(ctx);
        assertTrue(ShadowLog.getLogsForTag("TradPlus").stream().anyMatch(l -> l.msg.equals("COPPA true")));
        assertFalse(ShadowLog.getLogsForTag("TradPlus").stream().anyMatch(l -> l.msg.startsWith("GDPR data collection")));
        TTInitManager.getInstance().initPlatforSDK(ctx);
        assertTrue(ShadowLog.getLogsForTag("Pangle").stream().anyMatch(l -> l.msg.endsWith("child directed 1")));
    }
}
