package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (see UserMessagingPlatform): the consent form.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
