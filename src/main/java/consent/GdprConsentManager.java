/*
 * Singleton that runs the UMP consent flow. requestConsent starts a consent info update guarded by
 * an optional 3-second main-thread timeout. The success path goes through ConsentInfoListener and
 * ConsentFormListener; the failure path uses an inline callback. Each path reads the stored IABTCF
 * purpose consent string, caches the EEA and consent flags in memory and in tagged preferences,
 * and reports analytics. The package-visible timedOut flag is shared with those listeners, so a
 * request that timed out is not completed again by a late callback. isUserConsent and
 * isLocationInEea prefer the in-memory values and fall back to the persisted ones.
 */
package consent;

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

import analytics.Analytics;

public class GdprConsentManager {

  /**
   * Stays null until a UMP callback supplies a non-null value; a null argument never clears it.
   */
  private Boolean locationInEea = null;
  private Boolean userConsent = null;
  /**
   * Last IABTCF purpose consent string read; null before the first update. Its emptiness decides
   * whether the launch result is reported.
   */
  String purposeConsents;
  /**
   * Set by the timeout runnable and reset at the start of each requestConsent call.
   */
  boolean timedOut;
  private UmpResultListener resultListener;
  private static GdprConsentManager instance;

  private GdprConsentManager() {
  }

  final void logDebug(String message) {
    Logger.LogD("UmpHelper", message);
  }

  /**
   * Scene 1 is labelled "launcher"; any other value, such as 2 from the privacy options form, is
   * labelled "game".
   */
  private void reportGdprResult(int scene, String consents) {
    HashMap<String, Object> properties = new HashMap<>(4);
    if (scene == 1) {
      properties.put("name", "launcher");
    } else {
      properties.put("name", "game");
    }

    properties.put("result", consents);
    this.logDebug("properties: " + properties);
    Analytics.reportEvent("gdpr_ump_result", properties, 1);
  }

  /**
   * Scene 0 follows an info update, scene 1 a launch form dismissal, and scene 2 a privacy options
   * dismissal. A scene 1 result is reported only while no consent string has been recorded yet,
   * and scene 2 is always reported.
   */
  final void updateConsentState(Boolean inEea, Context context, int scene) {
    if (context != null) {
      String consents = "";
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

      try {
        // If the key holds a non-string value, getString throws and consents stays "".
        consents = preferences.getString("IABTCF_PurposeConsents", "");
      } catch (Exception e) {
      }

      if (scene == 1 && TextUtils.isEmpty(this.purposeConsents)) {
        this.reportGdprResult(scene, consents);
        if (this.resultListener != null && inEea) {
          this.resultListener.onResult();
        }
      } else if (scene == 2) {
        this.reportGdprResult(scene, consents);
      }

      this.purposeConsents = consents;
      // Consent is false only for the exact string "0"; for example, "" or "1101" both count as
      // consent.
      this.userConsent = !"0".equals(consents);
      // The privacy options path passes null here, so the previously known location is kept.
      if (inEea != null) {
        this.locationInEea = inEea;
      }

      this.logDebug("mLocationInEUR: " + this.locationInEea + " mUserConsent: " + this.userConsent);
      if (this.locationInEea != null) {
        SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_is_eur", this.locationInEea);
      }

      if (this.userConsent != null) {
        SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_user_consent", this.userConsent);
      }
    }

  }

  final void reportRequestDuration(double duration, boolean success) {
    HashMap<String, Object> properties = new HashMap<>(4);
    properties.put("result", success ? "success" : "fail");
    properties.put("_duration", duration);
    this.logDebug("properties: " + properties);
    Analytics.reportEvent("gdpr_ump_request_duration", properties, 1);
  }

  /**
   * Show type 1 marks a first-time form at launch, and 2 marks a privacy options form dismissed
   * without error.
   */
  final void reportFormShown(int showType) {
    HashMap<String, Object> properties = new HashMap<>(2);
    properties.put("ump_show", showType);
    this.logDebug("properties: " + properties);
    Analytics.reportEvent("gdpr_ump_result", properties, 1);
  }

  public void requestConsent(final Context context, final NewGDPRDelegate delegate) {
    ConsentRequestParameters parameters = (new ConsentRequestParameters.Builder()).setTagForUnderAgeOfConsent(false).build();
    final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
    // Each request starts without the previous request's timeout.
    timedOut = false;
    final Handler handler = new Handler(Looper.getMainLooper());
    // When the timeout is enabled, a main-looper runnable fires after 3000 ms. It marks the
    // request timed out and completes the delegate with "Timeout".
    if (!LaunchController.getInstance().isConsentTimeoutDisabled()) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          GdprConsentManager.this.logDebug("requestTimeOut ");
          GdprConsentManager.this.timedOut = true;
          delegate.onComplete(0, 0, "Timeout");
        }
      }, 3000L);
    }

    // requestConsentInfoUpdate and the consent forms need an Activity, so any other context ends
    // the request at once.
    if (context instanceof Activity) {
      final long startTime = System.currentTimeMillis();
      consentInformation.requestConsentInfoUpdate((Activity)context, parameters, new ConsentInfoListener(this, handler, startTime, consentInformation, context, delegate), new ConsentInformation.OnConsentInfoUpdateFailureListener() {
        @Override
        public void onConsentInfoUpdateFailure(@NonNull FormError error) {
          GdprConsentManager.this.logDebug("onConsentInfoUpdateFailure ");
          // Stops the timeout before reporting, mirroring the success listener.
          handler.removeCallbacksAndMessages(null);
          double duration = System.currentTimeMillis() - startTime;
          GdprConsentManager.this.reportRequestDuration(duration, false);
          GdprConsentManager.this.updateConsentState(consentInformation.isConsentFormAvailable(), context, 0);
          UserGameHelper.isRequestLocationInEeaOrUnknownCallback(GdprConsentManager.this.isLocationInEea(context));
          if (!GdprConsentManager.this.timedOut) {
            delegate.onComplete(0, 0, "onConsentInfoUpdateFailure");
          }

        }
      });
    } else {
      // Cancels the timer first, so the delegate is not completed a second time by the timeout.
      handler.removeCallbacksAndMessages(null);
      delegate.onComplete(0, 0, "Activity 为空");
    }

  }

  /**
   * Defaults to true, both for a null context and when nothing is cached or persisted.
   */
  public boolean isUserConsent(Context context) {
    if (context != null) {
      return this.userConsent == null ? SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_user_consent", true) : this.userConsent;
    } else {
      return true;
    }
  }

  public void showPrivacyOptions(final Context context) {
    if (context instanceof Activity) {
      UserMessagingPlatform.showPrivacyOptionsForm((Activity)context, new ConsentForm.OnConsentFormDismissedListener() {
        @Override
        public void onConsentFormDismissed(@Nullable FormError error) {
          if (error == null) {
            GdprConsentManager.this.reportFormShown(2);
            GdprConsentManager.this.updateConsentState(null, context,  2);
          }

        }
      });
    }

  }

  /**
   * Defaults to false, both for a null context and when nothing is cached or persisted.
   */
  public boolean isLocationInEea(Context context) {
    if (context != null) {
      return this.locationInEea == null ? SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_is_eur", false) : this.locationInEea;
    } else {
      return false;
    }
  }

  public void setResultListener(UmpResultListener listener) {
    this.resultListener = listener;
  }

  /**
   * The instance is created lazily on the first call.
   */
  public static synchronized GdprConsentManager getInstance() {
    if (instance == null) {
      synchronized(GdprConsentManager.class) {
        if (instance == null) {
          instance = new GdprConsentManager();
        }
      }
    }

    return instance;
  }
}
