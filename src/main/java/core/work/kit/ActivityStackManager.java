/*
 * getInstance makes the single tracker and registers it on the Application the first time it is
 * called, so Activities created before that call never appear in the list. After that, creation
 * and destruction callbacks add and remove entries, and the list keeps creation order.
 */
package core.work.kit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's created and not yet destroyed Activities through the Application's lifecycle
 * callbacks, registered on first use.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityStackManager instance;

    private final List<Activity> activities = new ArrayList<>();

    /**
     * Synchronized so two first calls on different threads can't register two trackers.
     */
    public static synchronized ActivityStackManager getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityStackManager();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public List<Activity> getActivityList() {
        // Returns a copy, so callers can iterate while callbacks change the list.
        return new ArrayList<>(activities);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
