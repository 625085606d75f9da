/*
 * Subclasses supply the layout, the input check and the form. checkContent and checkContact are
 * helpers for checkInput, and each shows a toast and returns false at the first problem. The three
 * EditText fields are looked up after setContentView, so the layout must hold those ids. The post
 * runs on a new thread, and the toast, the submit event and finish run back on the UI thread.
 */
package com.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.Logger;
import com.common.route.shortcut.ShortcutProvider;
import com.wedobest.dl.R;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import component.ComponentRegistry;

/**
 * The feedback screen: shows getLayoutId(), and on submit posts buildFeedbackForm() as JSON to the
 * feedback server (R.string.feedback_url) once checkInput() passes, then finishes.
 */
public abstract class BaseFeedbackActivity extends Activity {

    protected EditText contentEdit;
    protected EditText emailEdit;
    protected EditText contactEdit;

    protected abstract int getLayoutId();

    protected abstract boolean checkInput();

    protected abstract JSONObject buildFeedbackForm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ComponentRegistry.getInstance().getComponent(ShortcutProvider.class).uploadShortcutFeedbackEvent(getIntent());
        contentEdit = findViewById(R.id.feedback_content);
        emailEdit = findViewById(R.id.feedback_email);
        contactEdit = findViewById(R.id.feedback_contact);
        // The QQ hint shows when the device language is Chinese or the online flag is off; only a
        // non-Chinese language with the flag "1" gets the Facebook hint.
        contactEdit.setHint(useQqContact() || !isFacebookContactEnabled() ? R.string.feedback_qq_hint : R.string.feedback_facebook_hint);
        // buildFeedbackForm is called only once checkInput passes, so nothing is sent from a
        // failed check.
        findViewById(R.id.feedback_submit).setOnClickListener(v -> {
            if (checkInput()) {
                submit(buildFeedbackForm().toString());
            }
        });
    }

    protected boolean checkContent() {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            Toast.makeText(this, R.string.feedback_content_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A given email must look like one; with required, an email or a contact must be given.
     */
    protected boolean checkContact(boolean required) {
        String email = emailEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            Toast.makeText(this, R.string.feedback_email_invalid, Toast.LENGTH_SHORT).show();
            return false;
        }
        // With required set, this fails only when both the email and the contact are blank after
        // trimming.
        if (required && TextUtils.isEmpty(email) && TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
            Toast.makeText(this, R.string.feedback_contact_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    protected boolean useQqContact() {
        // Only the language codes are compared, so every Chinese region counts.
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    protected boolean isFacebookContactEnabled() {
        // Any value other than the exact string "1", including a missing one, counts as off.
        return "1".equals(BaseActivityHelper.getOnlineConfigParams("enable_feedback_facebook"));
    }

    private void submit(final String form) {
        // The url is read on the calling thread, before the worker starts.
        final String url = getString(R.string.feedback_url);
        new Thread(() -> {
            boolean sent = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                // Only a 2xx status counts as sent, since 201 / 100 is 2; an exception thrown
                // earlier leaves sent false.
                sent = conn.getResponseCode() / 100 == 2;
                conn.disconnect();
            } catch (Exception e) {
                Logger.LogD("Feedback", "submit failed: " + e);
            }
            final boolean ok = sent;
            // On failure the screen stays open so the user can submit again; on success the submit
            // event goes out with the intent's LauncherType extra before finish.
            runOnUiThread(() -> {
                Toast.makeText(this, ok ? R.string.feedback_sent : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                if (ok) {
                    ComponentRegistry.getInstance().getComponent(ShortcutProvider.class)
                            .uploadShortcutSubmitEvent(getIntent(), getIntent().getStringExtra("LauncherType"));
                    finish();
                }
            });
        }).start();
    }
}
