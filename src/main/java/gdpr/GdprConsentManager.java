/*
 * Singleton that runs the consent flow of Google's User Messaging Platform and keeps its outcome.
 * requestConsentInfo starts an info update with an optional 3-second timeout; success continues
 * through ConsentInfoUpdateListener and ConsentFormDismissListener. saveConsent reads the IAB
 * purpose consent string from the default preferences, derives the consent flag, stores it and the
 * form-availability flag through SharedPreferencesUtil, and reports analytics events. The getters
 * return stored values until the first save in this process. The fields timedOut and
 * purposeConsents are package-private so the listener classes can share them.
 */
package gdpr;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.act.v2.LaunchController;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.UserGameHelper;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;

public class GdprConsentManager {
    private static GdprConsentManager instance;

    /**
     * Holds the isConsentFormAvailable value passed to saveConsent and is stored under
     * "ump_is_eur"; null until the first non-null save.
     */
    private Boolean isEur = null;

    private Boolean userConsent = null;

    /**
     * Called only on a show type 1 save with no earlier consent string and a true flag.
     */
    private UmpResultListener resultListener;

    /**
     * Set only by the timeout runnable and never reset in this class, so after one timeout each
     * later completion path skips the delegate.
     */
    boolean timedOut;

    /**
     * Last consent string read in saveConsent; null before the first call, which TextUtils.isEmpty
     * treats as empty.
     */
    String purposeConsents;

    private GdprConsentManager() {
    }

    /**
     * showType is 0 after an info update, 1 after the launch form closes, and 2 after the privacy
     * options form closes; only 1 and 2 report a result event.
     */
    final void saveConsent(Boolean isEur, Context context, int showType) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String consents ="";
            try {
                 // getString throws if the key holds a non-string value; the catch leaves consents
                 // as "".
                 consents =preferences.getString("IABTCF_PurposeConsents", "");
            }catch (Exception e){
            }
            // purposeConsents still holds the previous call's string here, since it is replaced
            // below, so type 1 reports only when nothing was stored before.
            if (showType == 1&&TextUtils.isEmpty(purposeConsents)){
                reportConsentResult(showType,consents);
                if (resultListener!=null){
                    if (isEur!=null&&isEur.booleanValue()){
                        resultListener.onResult();
                    }
                }
            }else if (showType ==2){
                reportConsentResult(showType,consents);
            }
            purposeConsents=consents;
            // One digit per purpose; only zeros count as refusal. For example, "0" and "0000" give
            // false, while "", "1" and "01" all give true.
            userConsent = !purposeConsents.matches("0+");
            // A null argument, as passed by showPrivacyOptions, keeps the previously saved flag.
            if (isEur != null) {
                this.isEur = isEur;
            }
            log("mLocationInEUR: " + this.isEur + " mUserConsent: " + userConsent);
            if (this.isEur != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_is_eur", this.isEur);
            }
            if (userConsent != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_user_consent", userConsent);
            }
        }
    }

   final void log(String message) {
        Logger.LogD("UmpHelper", message);
    }

    private void reportConsentResult(int showType, String eventValue) {
        HashMap<String, Object> properties = new HashMap<>(4);
        // Type 1 is named "launcher"; type 2, the only other value passed here, is named "game".
        if (showType == 1) {
            properties.put("name", "launcher");
        } else {
            properties.put("name", "game");
        }
        properties.put("result", eventValue);
        log("properties: " + properties);
        Analytics.reportEvent("gdpr_ump_result", properties, 1);
    }

    final void reportRequestDuration(double duration, boolean isSuccess) {
        HashMap<String, Object> properties = new HashMap<>(4);
        properties.put("result",isSuccess?"success": "fail");
        properties.put("_duration", duration);
        log("properties: " + properties);
        Analytics.reportEvent("gdpr_ump_request_duration", properties, 1);
    }

    final void reportShowResult(int showType) {
        HashMap<String, Object> properties = new HashMap<>(2);
        properties.put("ump_show",showType);
        log("properties: " + properties);
        Analytics.reportEvent("gdpr_ump_result", properties, 1);
    }

    public static synchronized GdprConsentManager getInstance() {
        if (instance == null) {
            synchronized (GdprConsentManager.class) {
                if (instance == null) {
                    instance = new GdprConsentManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context returns true without reading storage; otherwise a stored value is used until
     * saveConsent has run, with true as its default.
     */
    public boolean getUserConsent(Context context) {
        if (context != null) {
            if (userConsent == null) {
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_user_consent", true);
            } else {
                return userConsent;
            }
        }
        return true;
    }

    public void requestConsentInfo(final Context context, NewGDPRDelegate delegate) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);

        // The timeout runnable and every cancellation of it share this one handler on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        if (!LaunchController.getInstance().isConsentTimeoutDisabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    log("requestTimeOut ");
                    timedOut =true;
                    // Fires 3000 ms after the request unless a callback removed it first; the flag
                    // set above stops later callbacks from completing the delegate again.
                    delegate.onComplete(0, 0, "Timeout");
                }
            }, 3000);
        }
        // A null context also fails instanceof, so both cases skip the request and complete right
        // away.
        if (context instanceof Activity) {
            long startTime =System.currentTimeMillis();
            consentInformation.requestConsentInfoUpdate(
                    (Activity) context,
                    params,
                    new ConsentInfoUpdateListener(this, handler, startTime, consentInformation, context, delegate),
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                            log("onConsentInfoUpdateFailure ");
                            handler.removeCallbacksAndMessages(null);
                            double duration = System.currentTimeMillis() - startTime;
                            reportRequestDuration(duration,false);
                            // Show type 0 stores the flags without reporting a result event.
                            saveConsent(consentInformation.isConsentFormAvailable(), context, 0);
                            UserGameHelper.isRequestLocationInEeaOrUnknownCallback(isLocationInEur(context));
                            if (!timedOut) {
                                delegate.onComplete(0, 0, "onConsentInfoUpdateFailure");
                            }
                        }
                    });
                    } else {
            // **处理：Context为空或者不是Activity类型时直接返回
            handler.removeCallbacksAndMessages(null);
            // Removing the timeout runnable here keeps the delegate from also receiving "Timeout"
            // after this completion.
            delegate.onComplete(0,0,"Activity 为空");
        }
    }

    /**
     * Like getUserConsent, but both the null-context result and the stored default are false.
     */
    public boolean isLocationInEur(Context context) {
        if (context != null) {
            if (isEur == null) {
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_is_eur", false);
            } else {
                return isEur;
            }
        }
        return false;
    }

    public void showPrivacyOptions(final Context context) {
        if (context instanceof Activity) {
            UserMessagingPlatform.showPrivacyOptionsForm((Activity) context, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(@Nullable FormError formError) {
                    // Only a dismissal without an error is recorded; saving with a null flag keeps
                    // the stored region value and reports type 2.
                    if (formError == null) {
                        reportShowResult(2);
                        saveConsent(null, context, 2);
                    }
                }
            });
        }
    }

    public void setResultListener(UmpResultListener listener){
        resultListener = listener;
    }
}
