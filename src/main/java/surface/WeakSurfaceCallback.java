/*
 * Forwards SurfaceHolder callbacks to a wrapped callback held only through a weak reference.
 * Registering this wrapper therefore does not keep the target reachable; once the target is
 * collected, every event is dropped silently.
 */
package surface;

import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;

import java.lang.ref.WeakReference;

public class WeakSurfaceCallback implements SurfaceHolder.Callback {

    /**
     * After collection, getCallback returns null and each forwarding method does nothing.
     */
    private final WeakReference<Callback> callbackRef;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }

    public WeakSurfaceCallback(Callback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    public Callback getCallback() {
        return callbackRef.get();
    }
}
