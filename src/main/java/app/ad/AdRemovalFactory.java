/*
 * Builds m_2 instances as lambdas that, when run, call onRemove on the given listener with the ad
 * captured when the lambda was made. Both references are captured, not copied, so the listener
 * sees the ad object in its current state.
 */
package app.ad;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.five_corp.ad.FiveAdNative;
import com.five_corp.ad.FiveAdNativeEventListener;
import com.five_corp.ad.internal.m_2;

public final class AdRemovalFactory {

    public static m_2 customLayoutRemover(FiveAdCustomLayoutEventListener customLayoutEventListener,
                                          FiveAdCustomLayout adCustomLayout) {
        return () -> customLayoutEventListener.onRemove(adCustomLayout);
    }

    public static m_2 nativeAdRemover(FiveAdNativeEventListener listener,
                                      FiveAdNative fiveAdNative) {
        return () -> listener.onRemove(fiveAdNative);
    }
}
