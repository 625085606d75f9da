/*
 * Initializes the Vungle SDK for the base init manager, reporting success or failure back to it,
 * and applies GDPR consent after a successful init and the COPPA flag from the user's age when
 * privacy states update.
 */
package com.jh.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.common.common.UserAppHelper;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UserAgeUtil;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VungleInitManager extends AppBaseInitManager  {
    private static VungleInitManager instance;

    private List<String> firstInitPidList = Collections.synchronizedList(new ArrayList<>());
   private VungleInitManager(){
       TAG = "VungleInitManager ";
    }

    /**
     * Builds the one shared manager on first call, checking again inside the lock so concurrent
     * first callers create only one.
     */
    public static VungleInitManager getInstance() {
        if (instance == null) {
            synchronized (VungleInitManager.class) {
                if (instance == null) {
                    instance = new VungleInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(final Context ctx) {
        try {


            // The SDK gets the application context from UserAppHelper; ctx is used only for the
            // privacy checks on success.
            VungleAds.init(UserAppHelper.curApp().getApplicationContext(), FIRSTID, new InitializationListener() {
                @Override
                public void onSuccess() {

                    boolean isEea = AdsCommonHelper.getInstance().isLocationEea(ctx);
                    boolean isTransform = AdsCommonHelper.getInstance().isAllowPersonalAds(ctx);
                    // Outside the EEA no GDPR status is set at all.
                    if (isEea) {
                        // 欧盟地区设置 GDPR 状态
                        VunglePrivacySettings.setGDPRStatus(isTransform, "");
                    }
                    OnInitSuccess("");
                }

                @Override
                public void onError(@NonNull VungleError error) {
                    if (error != null) {
                        // Kept in the base-class field so the failure reason stays readable after
                        // the callback.
                        initErrorMsg = error.getErrorMessage();
                    }
                    OnInitFaile(error);
                }
            });
        } catch (Exception e) {
            log(e.getLocalizedMessage());
        }
    }

    public void setChildDirected(boolean isChildDirected){
       VunglePrivacySettings.setCOPPAStatus(isChildDirected);
    }

    @Override
    public void updatePrivacyStates() {
        // Age-restricted users are marked child-directed; all others get COPPA status false.
        setChildDirected(UserAgeUtil.isAgeRestrictedUser());
    }
}
