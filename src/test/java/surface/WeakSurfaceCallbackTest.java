/*
 * Checks that a WeakSurfaceCallback wrapping a callback passes surface created, changed and
 * destroyed events on to it, along with their arguments. The wrapper is registered on a
 * PlainSurfaceView's holder, but the events are driven by calling the wrapper directly.
 */
package surface;

import static org.junit.Assert.assertEquals;

import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeakSurfaceCallbackTest {

    @Test
    public void surfaceEventsOfTheViewReachTheHeldCallback() {
        // Each callback method appends a word, so the final string records the call order and the
        // 320x240 size that was passed in.
        StringBuilder events = new StringBuilder();
        SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) { events.append("created "); }
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { events.append("changed " + width + "x" + height + " "); }
            public void surfaceDestroyed(SurfaceHolder holder) { events.append("destroyed"); }
        };
        PlainSurfaceView view = new PlainSurfaceView(RuntimeEnvironment.getApplication());
        WeakSurfaceCallback weak = new WeakSurfaceCallback(callback);
        view.getHolder().addCallback(weak);
        // The view's holder is only passed along as the argument; the test calls the wrapper
        // itself instead of waiting for a real surface.
        weak.surfaceCreated(view.getHolder());
        weak.surfaceChanged(view.getHolder(), 0, 320, 240);
        weak.surfaceDestroyed(view.getHolder());
        assertEquals("created changed 320x240 destroyed", events.toString());
    }
}
