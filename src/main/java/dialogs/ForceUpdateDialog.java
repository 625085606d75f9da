package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.wedobest.dl.R;

/**
 * Tells the player that this version must be updated; its button closes it.
 */
public class ForceUpdateDialog extends AlertDialog {

    public ForceUpdateDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.force_update_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.force_update_button), (OnClickListener) null);
    }
}
