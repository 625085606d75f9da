package gdpr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GdprConsentManagerTest {

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void launchRequestsConsentAndKeepsTheRegionAndTheStoredAnswer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "0").commit();
        Activity act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("UmpHelper", "consent step done: onConsentFormDismissed"));
        assertTrue(logged("COM-GameCallback", "isRequestLocationInEeaOrUnknownCallback false"));
        assertFalse(GdprConsentManager.getInstance().isLocationInEur(act));
        assertFalse(GdprConsentManager.getInstance().getUserConsent(act));
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(logged("UmpHelper", "consent step done: Timeout"));
    }
}
