package androidx.core.content.pm;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX Core (see IconCompat): the launcher's shortcuts, through the platform's ShortcutManager. */
public class ShortcutManagerCompat {

    public static boolean isRequestPinShortcutSupported(Context context) {
        // This stub needs the platform ShortcutManager (API 26 for this call), whereas AndroidX
        // also answers on older releases.
        return context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported();
    }

    public static boolean addDynamicShortcuts(Context context, List<ShortcutInfoCompat> shortcuts) {
        List<ShortcutInfo> infos = new ArrayList<>();
        for (ShortcutInfoCompat shortcut : shortcuts) {
            infos.add(shortcut.toShortcutInfo());
        }
        return context.getSystemService(ShortcutManager.class).addDynamicShortcuts(infos);
    }

    public static void removeAllDynamicShortcuts(Context context) {
        context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
    }
}
