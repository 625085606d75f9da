package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Icon;

/** Stand-in for AndroidX Core (AAR only, not served here): an icon, here a resource's. */
public class IconCompat {
    private final Icon icon;

    private IconCompat(Icon icon) {
        this.icon = icon;
    }

    public static IconCompat createWithResource(Context context, int resId) {
        return new IconCompat(Icon.createWithResource(context, resId));
    }

    public Icon toIcon() {
        return icon;
    }
}
