/*
 * Launches the game activity under Robolectric and follows the consent flow through the UmpHelper
 * and COM-GameCallback logs, then asks the consent and ads helpers what they concluded. The
 * default locale is treated as outside the consent region. A test configured with the de-rDE
 * locale is treated as inside it, and answers the dialogs by pressing their buttons.
 */
package gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.common.common.act.v2.BaseAgentAct;
import com.jh.utils.AdsCommonHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdprConsentManagerTest {

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /** The manager keeps the region in memory; other tests start with a new one. */
    @After
    public void forgetTheManager() throws Exception {
        // Clears the private static field by reflection so that the next getInstance builds a new
        // manager.
        Field instance = GdprConsentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void launchRequestsConsentAndKeepsTheRegionAndTheStoredAnswer() {
        // Stores a purpose-consent string of "0", which getUserConsent is then expected to report
        // as no consent.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "0").commit();
        Activity act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("UmpHelper", "consent step done: onConsentFormDismissed"));
        assertTrue(logged("COM-GameCallback", "isRequestLocationInEeaOrUnknownCallback false"));
        assertFalse(GdprConsentManager.getInstance().isLocationInEur(act));
        assertFalse(GdprConsentManager.getInstance().getUserConsent(act));
        // Advances 4 s of fake time to check that the timeout does not report after the step has
        // already finished.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(logged("UmpHelper", "consent step done: Timeout"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheRegionTheLaunchFormAsksAndThePrivacyOptionsChangeTheAnswer() {
        List<String> results = new ArrayList<>();
        // Registered before launch so the answer to the launch form reaches it.
        GdprConsentManager.getInstance().setResultListener(() -> results.add("answered"));
        Activity act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("COM-GameCallback", "isRequestLocationInEeaOrUnknownCallback true"));
        assertEquals("[answered]", results.toString());
        assertTrue(AdsCommonHelper.getInstance().isLocationEea(act));
        assertFalse(AdsCommonHelper.getInstance().isAllowPersonalAds(act));

        GdprConsentManager.getInstance().showPrivacyOptions(act);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AdsCommonHelper.getInstance().isAllowPersonalAds(act));
        // Still one entry: the privacy-options answer changes the stored consent without calling
        // the listener again.
        assertEquals("[answered]", results.toString());
    }
}
