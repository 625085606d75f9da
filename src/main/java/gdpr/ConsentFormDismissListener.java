/*
 * Runs when the launch consent form is dismissed. It saves consent with show type 1, passes the
 * stored region flag to UserGameHelper, and completes the delegate unless the request has already
 * timed out.
 */
package gdpr;

import androidx.annotation.Nullable;

import com.common.game.UserGameHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    final ConsentInfoUpdateListener updateListener;

    ConsentFormDismissListener(ConsentInfoUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onConsentFormDismissed(@Nullable FormError formError) {
        updateListener.manager.log("onConsentFormDismissed ");
        updateListener.manager.saveConsent(updateListener.information.isConsentFormAvailable(), updateListener.context, 1);
        UserGameHelper.isRequestLocationInEeaOrUnknownCallback(updateListener.manager.isLocationInEur(updateListener.context));
        // After the timeout runnable has already called onComplete with "Timeout", this skips a
        // second completion of the same delegate.
        if(!updateListener.manager.timedOut){
            updateListener.delegate.onComplete(0,0,"onConsentFormDismissed");
        }
    }
}
