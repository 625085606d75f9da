/*
 * Handles a successful consent info request started by GdprConsentManager.requestConsentInfo and
 * holds the state that request created. It cancels the pending timeout, reports the request
 * duration, saves consent with show type 0, and reports show result 1 when no purpose consents
 * were stored and a form is available. It then asks the messaging platform to show the form if
 * required. ConsentFormDismissListener reads these fields to finish the flow.
 */
package gdpr;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    final GdprConsentManager manager;
    final Handler handler;
    final long startTime;
    final ConsentInformation information;
    final Context context;
    final NewGDPRDelegate delegate;


    ConsentInfoUpdateListener(GdprConsentManager manager, Handler handler, long startTime, ConsentInformation information, Context context, NewGDPRDelegate delegate) {
        this.manager = manager;
        this.handler = handler;
        this.startTime = startTime;
        this.information = information;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onConsentInfoUpdateSuccess(){
        // The consent information state was updated.
        // You are now ready to check if a form is available.
        manager.log("onConsentInfoUpdateSuccess ");
        // The handler is created anew for each request, so removing everything on it cancels only
        // this request's 3-second timeout runnable.
        handler.removeCallbacksAndMessages(null);
        double duration = System.currentTimeMillis() - startTime;
        manager.reportRequestDuration(duration,true);

        manager.saveConsent(information.isConsentFormAvailable(), context, 0);
        // purposeConsents was just read from preferences by saveConsent, so empty here means no
        // purpose choices are stored yet.
        if (TextUtils.isEmpty(manager.purposeConsents) &&information.isConsentFormAvailable()) {

            if (context != null && !((Activity) context).isFinishing()) {
                manager.reportShowResult(1);
            }
        }

        // The cast holds because requestConsentInfo creates this listener only when its context is
        // an Activity.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) context, new ConsentFormDismissListener(this));
    }
}
