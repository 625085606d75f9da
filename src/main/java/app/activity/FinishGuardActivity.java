/*
 * Makes finishIfAllowed do nothing while finishBlocked is true; otherwise it finishes the held
 * activity as the base class does.
 */
package app.activity;

import lifecycle.ActivityFinishListener;

public abstract class FinishGuardActivity extends BaseActivity implements ActivityFinishListener {


    private boolean finishBlocked = false;


    @Override
    public void finishIfAllowed() {
        if (!finishBlocked)
            super.finishIfAllowed();
    }

}
