/*
 * Gives onAdRendered an empty body, so subclasses only have to implement the loaded and error
 * callbacks.
 */
package app.ads.loader;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

public abstract class AdLoadListenerAdapter implements AdLoader.AdLoadListener {
    @Override
    public void onAdRendered(GNk adInfo, int position) {
    }
}
