/*
 * A SurfaceView that offers only the context constructor.
 */
package surface;

import android.content.Context;
import android.view.SurfaceView;

public class PlainSurfaceView extends SurfaceView {

    public PlainSurfaceView(Context context) {
        super(context);
    }
}
