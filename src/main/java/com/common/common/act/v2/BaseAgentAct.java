/*
 * Each lifecycle override forwards to the delegate with a lambda that returns null. Callbacks for
 * creation, start, resume and saving run after super. Pause, stop and destroy run theirs before
 * super, so the delegate acts while the Activity is still in the state it is leaving.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.activity.BaseActivity;
import app.activity.LifecycleActivity;

import com.common.pay.PayManagerCom;
import com.common.route.shortcut.ShortcutProvider;

import component.ComponentRegistry;

/**
 * The host's launcher Activity. It puts itself in ActivityHolder and drives the SDK's
 * BaseActivity through its lifecycle callbacks. A deeplink that reaches it (the Xsolla checkout
 * returning) goes to PayManagerCom, and an Intent from a launcher shortcut to the ShortcutProvider.
 */
public class BaseAgentAct extends Activity {

    /**
     * One delegate per Activity instance, made as an anonymous LifecycleActivity subclass.
     */
    protected final BaseActivity delegate = new LifecycleActivity() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.getInstance().setActivity(this);
        // An empty FrameLayout gives the window a content view.
        setContentView(new FrameLayout(this));
        delegate.setCreateCallback(() -> null);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.setPostCreateCallback(savedInstanceState, () -> null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.setStartCallback(() -> null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.setResumeCallback(() -> null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.setNewIntentCallback(intent, () -> null);
        // Only an Intent that carries a URI goes to the payment callback; other Intents skip it.
        if (intent.getData() != null) {
            PayManagerCom.getInstance().onBrowserPaymentCallback(intent.getData());
        }
        // Runs for every new Intent, deeplink or not.
        ComponentRegistry.getInstance().getComponent(ShortcutProvider.class).judgeIsGotoFeedback(intent, "hot");
    }

    @Override
    protected void onPause() {
        delegate.setPauseCallback(() -> null);
        super.onPause();
    }

    @Override
    protected void onStop() {
        delegate.setStopCallback(() -> null);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate sees outState after super has written the framework's state into it; the
        // after-save callback follows.
        delegate.setSaveStateCallback(outState, () -> null);
        delegate.setAfterSaveCallback(() -> null);
    }

    @Override
    protected void onDestroy() {
        delegate.setDestroyCallback(() -> null);
        super.onDestroy();
    }
}
