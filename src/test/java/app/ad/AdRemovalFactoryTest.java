/*
 * Checks that the removal factories only capture the listener and the ad; the listener receives
 * the ad when the returned object runs.
 */
package app.ad;

import static org.junit.Assert.assertEquals;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdNative;
import com.five_corp.ad.internal.m_2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdRemovalFactoryTest {

    @Test
    public void removalReachesTheListenerOnlyWhenRun() {
        List<Object> removed = new ArrayList<>();
        FiveAdCustomLayout layout = new FiveAdCustomLayout();
        FiveAdNative nativeAd = new FiveAdNative();
        m_2 layoutRemoval = AdRemovalFactory.customLayoutRemover(removed::add, layout);
        m_2 nativeRemoval = AdRemovalFactory.nativeAdRemover(removed::add, nativeAd);
        // Building the removals adds nothing to the list.
        assertEquals(0, removed.size());
        nativeRemoval.run();
        layoutRemoval.run();
        // The list follows the order of the run calls, native first, not the order in which the
        // removals were built.
        assertEquals(List.of(nativeAd, layout), removed);
    }
}
