/*
 * Shows a force-update dialog when the online "ForceUpgrade" value is "1". Show and jump events
 * are reported under "app_force_upgrade" with state "1" and "2". startCheck reads the target page
 * from "UpgradeAppID" and posts a ShowDialogTask to the UI thread. That task stores the dialog in
 * the dialog field, which isShowing reads. DismissHandler later reads jumpPage back from this
 * controller.
 */
package app.prompt;

import android.app.Activity;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.Logger;
import com.common.common.utils.StatisticUtils;
import com.common.common.utils.TypeUtil;
import com.common.route.upgrade.ForceUpdateProvider;

import dialogs.ForceUpdateDialog;

import java.util.HashMap;

public class ForceUpdateController implements ForceUpdateProvider {
    ForceUpdateDialog dialog;
    String jumpPage = null;
    static String TAG = "COM-ForceUpdateProvider";
    private String forceUpgradeFlag = null;

    final void reportDialogJump() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", "2");
        StatisticUtils.onNewEvent("app_force_upgrade", params);
        Logger.LogD(TAG, "强制升级弹窗跳转事件上报");
    }

    final void reportDialogShown() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", "1");
        StatisticUtils.onNewEvent("app_force_upgrade", params);
        Logger.LogD(TAG, "强制升级弹窗展示事件上报");
    }

    @Override
    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public void startCheck(Activity activity) {
        // The flag is re-read only while it is null or empty, so a non-empty value stays cached
        // for this instance.
        if (TextUtils.isEmpty(this.forceUpgradeFlag)) {
            this.forceUpgradeFlag = TypeUtil.getString(BaseActivityHelper.getOnlineConfigParams("ForceUpgrade"), null);
        }
        if ("1".equals(this.forceUpgradeFlag) && activity != null) {
            this.jumpPage = TypeUtil.getString(BaseActivityHelper.getOnlineConfigParams("UpgradeAppID"), null);
            activity.runOnUiThread(new ShowDialogTask(this, activity));
        }
    }
}
