/*
 * Adds empty start, restore and save-state hooks for subclasses to override; this class does not
 * call them.
 */
package app.activity;

import android.os.Bundle;

import lifecycle.LifecycleListener;

public abstract class LifecycleActivity extends BaseActivity implements LifecycleListener {

    public void onStartHook() {
    }

    public void onRestoreHook(Bundle savedInstanceState) {

    }

    public void onSaveStateHook(Bundle outState) {

    }

}
