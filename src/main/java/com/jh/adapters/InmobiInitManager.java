/*
 * Singleton that starts the InMobi SDK once through AppBaseInitManager, passing a GDPR consent
 * flag built from the player's region and ad-personalisation choice.
 */
package com.jh.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.jh.utils.AdsCommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the InMobi SDK with the player's consent: outside the consent region, or with
 * personalised ads allowed, consent is given.
 */
public class InmobiInitManager extends AppBaseInitManager {
    private static final InmobiInitManager instance = new InmobiInitManager();

    private InmobiInitManager() {
        TAG = "InmobiInitManager ";
    }

    public static InmobiInitManager getInstance() {
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // In the EEA with personalised ads refused, consent is false; outside the EEA it is true
        // whatever the choice.
        boolean consent = !AdsCommonHelper.getInstance().isLocationEea(ctx) || AdsCommonHelper.getInstance().isAllowPersonalAds(ctx);
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, consent);
        } catch (JSONException e) {
            log("consent " + e);
        }
        InMobiSdk.init(ctx, FIRSTID, consentObject, error -> {
            // A null error means success; otherwise the message is kept in initErrorMsg, which
            // OnInitFaile logs, and the next initSDK call starts again.
            if (error == null) {
                OnInitSuccess("");
            } else {
                initErrorMsg = error.getMessage();
                OnInitFaile(initErrorMsg);
            }
        });
    }
}
