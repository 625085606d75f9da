/*
 * Drives the prompts of BaseAgentAct through online-config values stored with
 * SharedPreferencesUtil under the ONLINE_CONFIG tag. With ForceUpgrade set, starting the activity
 * shows an AlertDialog whose positive button opens the store details page for the package in
 * UpgradeAppID. With age_control set, the AgeProvider from ComponentRegistry shows one dialog,
 * stores the chosen answer under IS_AGE_ABOVE_13, and a later showAge call reports the stored
 * value without leaving a dialog showing.
 */
package app.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.age.AgeProvider;

import component.ComponentRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {

    @Test
    public void forceUpdateDialogOnResumeOpensTheConfiguredStorePage() {
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "ForceUpgrade", "1");
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "UpgradeAppID", "com.example.next");
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        // Idling runs the work posted to the main looper, so the dialog exists before
        // getLatestDialog is asked for it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling again after the click lets the handler start the store activity, which the
        // activity shadow records as its next started intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals("market://details?id=com.example.next", store.getDataString());
    }

    @Test
    public void ageAnswerIsKeptAndNotAskedAgain() {
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "age_control", "1");
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        AgeProvider verifier = ComponentRegistry.getInstance().getComponent(AgeProvider.class);
        List<String> answers = new ArrayList<>();
        verifier.setAgeOptionListener(answered -> answers.add("listener " + answered));
        // Two showAge calls are made before the dialog is answered, with different values, so the
        // expected list also shows how a call made while a question is pending is reported.
        verifier.showAge(act, "2", (value, answered) -> answers.add(value + " " + answered));
        verifier.showAge(act, "1", (value, answered) -> answers.add(value + " " + answered));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button stores "2"; the "0" passed to getString is only the fallback when
        // nothing is stored.
        assertEquals("2", SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0"));
        verifier.showAge(act, "1", (value, answered) -> answers.add(value + " " + answered));
        // Expected order: one "0 false", then "2 true" together with the listener's "listener
        // true" after the click, then "2 false" from the last call, which the following assertion
        // shows opens no new dialog.
        assertEquals("[0 false, 2 true, listener true, 2 false]", answers.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
