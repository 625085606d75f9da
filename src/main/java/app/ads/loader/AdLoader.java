/*
 * Declares ad loading for a context and a GNk, with a listener that receives success, rendering,
 * or an error description along with an int position.
 */
package app.ads.loader;

import android.content.Context;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

public interface AdLoader {
    void loadAd(Context context, GNk adInfo, AdLoadListener listener);

    interface AdLoadListener {
        void onAdLoaded(GNk adInfo, int position);
        void onAdRendered(GNk adInfo, int position);
        void onAdLoadError(GNk adInfo, int position, String description);
    }
}
