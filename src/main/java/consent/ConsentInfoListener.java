/*
 * Success callback for the consent info update started by GdprConsentManager.requestConsent. It
 * carries that request's handler, start time, consent information, context and delegate. It stops
 * the timer, reports the request duration and records the consent state. It then asks the UMP
 * library to load and show the form if one is required, handing off to ConsentFormListener.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
  final GdprConsentManager manager;
  final Handler handler;
  final long startTime;
  final ConsentInformation consentInformation;
  final Context context;
  final NewGDPRDelegate delegate;

  ConsentInfoListener(GdprConsentManager manager, Handler handler, long startTime, ConsentInformation consentInformation, Context context, NewGDPRDelegate delegate) {
    this.manager = manager;
    this.handler = handler;
    this.startTime = startTime;
    this.consentInformation = consentInformation;
    this.context = context;
    this.delegate = delegate;
  }

  @Override
  public void onConsentInfoUpdateSuccess() {
    this.manager.logDebug("onConsentInfoUpdateSuccess ");
    // Cancels the pending 3-second timeout runnable, so the timeout can no longer complete the
    // delegate for this request.
    this.handler.removeCallbacksAndMessages(null);
    // Wall-clock milliseconds since the request started; for example, a start at 1000 and success
    // at 1450 report 450.
    double duration = System.currentTimeMillis() - this.startTime;
    this.manager.reportRequestDuration(duration, true);
    // Scene 0 triggers neither analytics branch in updateConsentState; it only stores consents and
    // flags. It also sets manager.purposeConsents to the string just read.
    this.manager.updateConsentState(this.consentInformation.isConsentFormAvailable(), this.context, 0);
    // Because of the update just above, an empty purposeConsents means no IABTCF purpose string is
    // stored yet. That first-time, form-available case with a live activity is reported as show
    // type 1.
    if (TextUtils.isEmpty(this.manager.purposeConsents) && this.consentInformation.isConsentFormAvailable() && this.context != null && !((Activity)this.context).isFinishing()) {
      this.manager.reportFormShown(1);
    }

    // The cast holds because requestConsent only builds this listener when the context is an
    // Activity.
    UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity)this.context, new ConsentFormListener(this));
  }
}
