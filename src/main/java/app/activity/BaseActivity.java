/*
 * Wraps the current Android activity, which it fetches from ActivityHolder on each getAct call,
 * and relays lifecycle and input events to callbacks supplied from outside. Each setXCallback
 * stores its callback and then at once runs the matching onX method, so setting a callback is what
 * dispatches that event. The onX methods invoke the stored callback and, for resume, pause,
 * restore, post-create and save-app-info, also call UserAppHelper or BaseActivityHelper in a fixed
 * order. After post-create, initAfterCreate runs the init hook and then builds the
 * BaseActivityHelper. Finishing goes through finishIfAllowed so that subclasses can veto it.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;

public abstract class BaseActivity {

    /**
     * Null until initActivityHelper runs, which happens at the end of onPostCreate through
     * initAfterCreate.
     */
    protected BaseActivityHelper helper = null;
    /**
     * Set to true by the first onResume and never reset in this class, so it stays true for later
     * resumes.
     */
    protected boolean started = false;


    public void onCreate() {
        createCallback.invoke();
    }

    protected void onAfterResume() {
        afterResumeCallback.invoke();
    }

    /**
     * Binds a new helper to whatever activity the holder returns at this moment. Each call
     * replaces the previous helper.
     */
    public void initActivityHelper() {
        helper = new BaseActivityHelper();
        helper.init(getAct());
    }

    /**
     * The callback runs before the app info is restored, so it sees the state from before the
     * restore.
     */
    protected void onRestore(Bundle savedInstanceState) {
        restoreCallback.invoke();
        UserAppHelper.getInstance().restoreAppInfo();
    }

    /**
     * The callback must be stored before dispatching, because onCreate reads the field. The other
     * setters below follow the same store-then-dispatch order.
     */
    public void setCreateCallback(lifecycle.Callback<Object> callback) {
        this.createCallback = callback;
        onCreate();
    }

    public void setStartCallback(lifecycle.Callback<Object> callback) {
        this.startCallback = callback;
        onStart();
    }

    public void setResumeCallback(lifecycle.Callback<Object> callback) {
        this.resumeCallback = callback;
        onResume();
    }

    public void setPauseCallback(lifecycle.Callback<Object> callback) {
        this.pauseCallback = callback;
        onPause();
    }

    public void setStopCallback(lifecycle.Callback<Object> callback) {
        this.stopCallback = callback;
        onStop();
    }

    public void setSaveStateCallback(Bundle outState, lifecycle.Callback<Object> callback) {
        this.saveStateCallback = callback;
        onSaveState(outState);
    }

    public void setDestroyCallback(lifecycle.Callback<Object> callback) {
        this.destroyCallback = callback;
        onDestroy();
    }

    public void setNewIntentCallback(Intent intent, lifecycle.Callback<Object> callback) {
        this.newIntentCallback = callback;
        onNewIntent(intent);
    }

    public void setTrimMemoryCallback(int level, lifecycle.Callback<Object> callback) {
        this.trimMemoryCallback = callback;
        onTrimMemory(level);
    }

    public void onTrimMemory(int level) {
        trimMemoryCallback.invoke();
    }

    public void setAfterResumeCallback(lifecycle.Callback<Object> callback) {
        this.afterResumeCallback = callback;
        onAfterResume();
    }

    /**
     * Dispatches onSaveAppInfo and not onSaveState. Bundle state saving is driven separately by
     * setSaveStateCallback.
     */
    public void setAfterSaveCallback(lifecycle.Callback<Object> callback) {
        this.afterSaveCallback = callback;
        onSaveAppInfo();
    }

    public void setRestoreCallback(Bundle savedInstanceState, lifecycle.Callback<Object> callback) {
        this.restoreCallback = callback;
        onRestore(savedInstanceState);
    }

    public void setPostCreateCallback(Bundle savedInstanceState, lifecycle.Callback<Object> callback) {
        this.postCreateCallback = callback;
        onPostCreate(savedInstanceState);
    }

    public void onDestroy() {
        destroyCallback.invoke();
    }

    protected void onStop() {
        stopCallback.invoke();
    }

    public void onInitHook() {
    }

    /**
     * This and the other Boolean setters return the callback's result, so the callback decides
     * whether the event counts as consumed.
     */
    public boolean setTouchCallback(MotionEvent ev, lifecycle.Callback<Boolean> callback) {
        this.touchCallback = callback;
        return onTouchEvent(ev);
    }

    public void onPostResume() {
    }

    public boolean setHoverCallback(MotionEvent ev, lifecycle.Callback<Boolean> callback) {
        this.hoverCallback = callback;
        return onHoverEvent(ev);
    }

    public boolean setGenericMotionCallback(MotionEvent ev, lifecycle.Callback<Boolean> callback) {
        this.genericMotionCallback = callback;
        return onGenericMotionEvent(ev);
    }

    public boolean setKeyDownCallback(int keyCode, KeyEvent event, lifecycle.Callback<Boolean> callback) {
        this.keyDownCallback = callback;
        return onKeyDown(keyCode, event);
    }

    public boolean setKeyUpCallback(int keyCode, KeyEvent event, lifecycle.Callback<Boolean> callback) {
        this.keyUpCallback = callback;
        return onKeyUp(keyCode, event);
    }

    /**
     * Unlike the other setters, this one only stores the listener and dispatches nothing.
     */
    public void setBackPressCallback(lifecycle.BackPressListener callback) {
        backPressCallback = callback;
    }

    /**
     * The callback runs first, then BaseActivityHelper is told about the pause for the held
     * activity.
     */
    protected void onPause() {
        pauseCallback.invoke();
        BaseActivityHelper.onPause(getAct());
    }

    /**
     * Delegates so that a subclass override of finishIfAllowed, such as a finish guard, also
     * applies here.
     */
    public void finishAct() {
        finishIfAllowed();
    }

    /**
     * Finishes the activity held by ActivityHolder, not this object, which is not itself an
     * Activity.
     */
    public void finishIfAllowed() {
        getAct().finish();
    }

    public void markStarted() {
        started = true;
    }

    public void onStart() {
        startCallback.invoke();
    }

    /**
     * saveAppInfo runs before the callback, so the callback fires only after the save call
     * returns.
     */
    protected void onSaveAppInfo() {
        UserAppHelper.getInstance().saveAppInfo();
        afterSaveCallback.invoke();
    }

    /**
     * The order is the callback, then UserAppHelper, then BaseActivityHelper. The started flag
     * flips only on the first resume.
     */
    protected void onResume() {
        resumeCallback.invoke();
        UserAppHelper.getInstance().onResume(getAct());
        BaseActivityHelper.onResume(getAct());
        if (!started) {
            markStarted();
        }
    }

    /**
     * The hook runs before the helper is created, so on the first pass a hook that reads helper
     * finds it null.
     */
    protected void initAfterCreate() {
        onInitHook();
        initActivityHelper();
    }

    protected void onNewIntent(Intent intent) {
        newIntentCallback.invoke();
    }

    public void setActivityResultCallback(int requestCode, int resultCode, Intent intent, lifecycle.Callback<Object> callback) {
        this.activityResultCallback = callback;
        onActivityResult(requestCode, resultCode, intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultCallback.invoke();
    }

    public void setPermissionResultCallback(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, lifecycle.Callback<Object> callback) {
        this.permissionResultCallback = callback;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionResultCallback.invoke();
    }

    protected void onSaveState(Bundle outState) {
        saveStateCallback.invoke();
    }

    public void setConfigurationCallback(@NonNull Configuration newConfig, lifecycle.Callback<Object> callback) {
        this.configurationCallback = callback;
        onConfigurationChanged(newConfig);
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        configurationCallback.invoke();
    }

    /**
     * App info is restored only when the activity is being recreated. For example, on a first
     * launch the bundle is null and the restore is skipped. Then the callback runs, and helper
     * setup comes last.
     */
    public void onPostCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            UserAppHelper.getInstance().restoreAppInfo();
        }
        postCreateCallback.invoke();
        initAfterCreate();
    }

    /**
     * Looks the activity up on every call, so the result follows whichever activity the holder has
     * at that moment.
     */
    public Activity getAct() {
        return com.common.common.act.v2.ActivityHolder.getInstance().getActivity();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return touchCallback.invoke();
    }

    public boolean onHoverEvent(MotionEvent event) {
        return hoverCallback.invoke();
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return genericMotionCallback.invoke();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyDownCallback.invoke();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyUpCallback.invoke();
    }

    /**
     * Each callback is null until its setter runs, and the onX methods invoke it without a check,
     * so its setter must run before the onX method is called directly.
     */
    private lifecycle.Callback<Object> afterResumeCallback;
    private lifecycle.Callback<Object> afterSaveCallback;
    private lifecycle.Callback<Object> restoreCallback;
    private lifecycle.Callback<Object> postCreateCallback;
    private lifecycle.Callback<Object> resumeCallback;
    private lifecycle.Callback<Object> trimMemoryCallback;
    private lifecycle.Callback<Object> activityResultCallback;
    private lifecycle.Callback<Object> configurationCallback;
    private lifecycle.Callback<Object> permissionResultCallback;
    private lifecycle.Callback<Object> newIntentCallback;
    private lifecycle.Callback<Object> saveStateCallback;
    private lifecycle.Callback<Object> stopCallback;
    private lifecycle.Callback<Object> pauseCallback;
    private lifecycle.Callback<Object> destroyCallback;
    private lifecycle.Callback<Object> startCallback;
    private lifecycle.Callback<Object> createCallback;


    private lifecycle.BackPressListener backPressCallback;

    private lifecycle.Callback<Boolean> keyUpCallback;
    private lifecycle.Callback<Boolean> keyDownCallback;
    private lifecycle.Callback<Boolean> genericMotionCallback;
    private lifecycle.Callback<Boolean> hoverCallback;
    private lifecycle.Callback<Boolean> touchCallback;


}
