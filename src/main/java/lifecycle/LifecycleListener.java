/*
 * Hooks for an Activity's start and for saving or restoring its state.
 */
package lifecycle;

import android.os.Bundle;

public interface LifecycleListener {
    void onStartHook();

    void onRestoreHook(Bundle savedInstanceState);

    void onSaveStateHook(Bundle outState);
}
