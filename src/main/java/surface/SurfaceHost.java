/*
 * Abstraction over a view that supplies a surface: holder, fixed size, visibility, listener
 * registration and the underlying View.
 */
package surface;

import android.view.SurfaceHolder;
import android.view.View;

public interface SurfaceHost {

    void setFixedSize(int width, int height);

    SurfaceHolder getHolder();

    void addListener(SurfaceEvents view);

    View getView();

    interface SurfaceHostMarker {
    }

    void setVisibility(int visible);
}
