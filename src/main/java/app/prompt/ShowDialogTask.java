/*
 * Runs on the UI thread to build the force-update dialog and store it on the controller. It
 * attaches the dismiss handler before show, reports the show event, then displays the dialog.
 */
package app.prompt;

import android.app.Activity;

import dialogs.ForceUpdateDialog;

class ShowDialogTask implements Runnable {
    final Activity activity;
    final ForceUpdateController controller;

    ShowDialogTask(ForceUpdateController forceUpdateController, Activity activity) {
        this.controller = forceUpdateController;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.controller.dialog = new ForceUpdateDialog(this.activity);
        this.controller.dialog.setOnDismissListener(new DismissHandler(this));
        this.controller.reportDialogShown();
        this.controller.dialog.show();
    }
}
