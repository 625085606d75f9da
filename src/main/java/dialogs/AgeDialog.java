/*
 * Shows an AlertDialog on the given Activity, and each of its three buttons reports an answer.
 * Cancelling it, as with the back key, reports the same "3" and FALSE as the close button, so
 * every way of leaving the dialog reaches the callback once.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.common.route.age.ShowAgeCallBack;
import com.wedobest.dl.R;

/**
 * Asks whether the player is above 13: answers "1" or "2" with TRUE, or "3" with FALSE when
 * closed without an answer.
 */
public class AgeDialog {
    private final Activity activity;

    public AgeDialog(Activity activity) {
        this.activity = activity;
    }

    public void showWithCallback(ShowAgeCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.age_dialog_message)
                .setPositiveButton(R.string.age_dialog_above, (d, w) -> callBack.ageFinish("1", Boolean.TRUE))
                .setNegativeButton(R.string.age_dialog_below, (d, w) -> callBack.ageFinish("2", Boolean.TRUE))
                .setNeutralButton(R.string.age_dialog_close, (d, w) -> callBack.ageFinish("3", Boolean.FALSE))
                .setOnCancelListener(d -> callBack.ageFinish("3", Boolean.FALSE))
                .show();
    }
}
