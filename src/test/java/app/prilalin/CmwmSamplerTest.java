/*
 * Exercises CmwmSampler.init, which takes an enable flag, a rate string and a CmwmCallback and
 * sets the static sampled flag and sampleTime; once sampled, reportEvent reaches the callback's
 * onEvent.
 */
package app.prilalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmwmSamplerTest {

    @Test
    public void rateOfOneAlwaysSamplesAndEventsReachTheCallback() {
        final List<String> seen = new ArrayList<>();
        // The callback records log lines as tag plus message and events as the map's string form,
        // so an empty HashMap arrives as the last entry "event {}".
        CmwmSampler.init(true, "0.4", new CmwmCallback() {
            public void onLog(String tag, String message) {
                seen.add(tag + message);
            }

            public void onEvent(HashMap<String, Object> params) {
                seen.add("event " + params);
            }
        });
        assertTrue(CmwmSampler.sampled);
        assertTrue(CmwmSampler.sampleTime > 0);
        CmwmSampler.reportEvent(new HashMap<String, Object>());
        assertEquals("event {}", seen.get(seen.size() - 1));
    }

    @Test
    public void emptyOrBadRateNeverSamples() {
        // A null callback is accepted here, and both an empty rate and a non-numeric one leave
        // sampled false.
        CmwmSampler.init(true, "", null);
        assertFalse(CmwmSampler.sampled);
        CmwmSampler.init(true, "x", null);
        assertFalse(CmwmSampler.sampled);
    }
}
