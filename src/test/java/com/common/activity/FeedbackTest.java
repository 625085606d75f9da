/*
 * Fills FeedbackActivity's form, presses submit and checks the fields that reach a local
 * FeedbackServer on port 18603, then that the activity finishes. The contact field arrives under
 * the form key "qq", not "contact". Empty content, or content with an invalid email, shows a toast
 * with the matching string resource and leaves the activity open.
 */
package com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.wedobest.dl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import feedbackserver.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Looks the view up by id in the activity and sets its text, so each field is filled just as
     * typing would leave it.
     */
    private static void type(FeedbackActivity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    @Test
    public void submittedFormReachesTheFeedbackServer() throws Exception {
        FeedbackServer server = new FeedbackServer(18603);
        try {
            FeedbackActivity act = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            type(act, R.id.feedback_content, "crash on level 3");
            type(act, R.id.feedback_email, "a@b.io");
            type(act, R.id.feedback_contact, "12345");
            act.findViewById(R.id.feedback_submit).performClick();
            // Waits up to 10 seconds for the server to queue one submitted form as a
            // field-name-to-value map.
            Map<String, String> form = server.forms.poll(10, TimeUnit.SECONDS);
            assertEquals("crash on level 3", form.get("content"));
            assertEquals("a@b.io", form.get("email"));
            assertEquals("12345", form.get("qq"));
            // Finishing may need more main-thread work, so each round sleeps 50 ms and idles the
            // main looper, for at most 100 rounds or about 5 seconds.
            for (int i = 0; i < 100 && !act.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(act.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void emptyContentOrBadEmailIsNotSent() {
        FeedbackActivity act = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With every field blank, the empty-content toast must come first.
        act.findViewById(R.id.feedback_submit).performClick();
        assertEquals(act.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        type(act, R.id.feedback_content, "hi");
        // Content is now present, so the next toast must be about the bad email and the activity
        // must stay open.
        type(act, R.id.feedback_email, "not-an-email");
        act.findViewById(R.id.feedback_submit).performClick();
        assertEquals(act.getString(R.string.feedback_email_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }
}
