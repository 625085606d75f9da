/*
 * Offers a static hook that takes an A0 source and leaves it untouched.
 */
package app.video;

import com.maticoo.sdk.video.exo.A0;

public final class VideoSourceHelper {
    // Intentionally does nothing.
    public static void prepareSource(A0 source) {
    }
}
