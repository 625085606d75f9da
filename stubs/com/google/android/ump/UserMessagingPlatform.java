package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Google's User Messaging Platform, which ships only as an AAR and is not served here.
 * A device whose country (the device locale's) is in the EEA or the UK is in the consent region:
 * until it holds an answer the launch form is required, a plain consent / do not consent dialog
 * that stores the IAB purpose consents (one digit per purpose, all "1" or all "0"); the privacy
 * options form is the same dialog.
 * Outside the region no form is required: the launch form is dismissed at once, and the privacy
 * options form reports that there is none.
 */
public class UserMessagingPlatform {

    private static final ConsentInformation INFORMATION = new ConsentInformation();

    private static final List<String> REGION = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB");

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    static boolean inRegion() {
        return REGION.contains(Locale.getDefault().getCountry());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        boolean answered = !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_PurposeConsents", ""));
        activity.runOnUiThread(() -> {
            if (inRegion() && !answered) {
                showForm(activity, listener);
            } else {
                listener.onConsentFormDismissed(null);
            }
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        activity.runOnUiThread(() -> {
            if (inRegion()) {
                showForm(activity, listener);
            } else {
                listener.onConsentFormDismissed(new FormError(1, "no privacy options form"));
            }
        });
    }

    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("May we and our partners use your data for personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> answer(activity, "11111111111", listener))
                .setNegativeButton("Do not consent", (dialog, which) -> answer(activity, "00000000000", listener))
                .show();
    }

    private static void answer(Activity activity, String consents, ConsentForm.OnConsentFormDismissedListener listener) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", consents).commit();
        listener.onConsentFormDismissed(null);
    }
}
