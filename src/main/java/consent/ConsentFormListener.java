/*
 * Handles dismissal of the consent form loaded after a successful consent info update. It re-reads
 * the stored consent state through the shared manager as scene 1 and passes the resulting EEA flag
 * on. It then completes the delegate unless the request timer has already fired.
 */
package consent;

import androidx.annotation.Nullable;

import com.common.game.UserGameHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
  final ConsentInfoListener infoListener;

  ConsentFormListener(ConsentInfoListener listener) {
    this.infoListener = listener;
  }

  @Override
  public void onConsentFormDismissed(@Nullable FormError error) {
    this.infoListener.manager.logDebug("onConsentFormDismissed ");
    this.infoListener.manager.updateConsentState(this.infoListener.consentInformation.isConsentFormAvailable(), this.infoListener.context, 1);
    UserGameHelper.isRequestLocationInEeaOrUnknownCallback(this.infoListener.manager.isLocationInEea(this.infoListener.context));
    // The timeout runnable already called onComplete with "Timeout" and set this flag, so skipping
    // here keeps the delegate from completing a second time.
    if (!this.infoListener.manager.timedOut) {
        this.infoListener.delegate.onComplete(0, 0, "onConsentFormDismissed");
    }

  }
}
