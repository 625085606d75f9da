/*
 * When the force-update dialog is dismissed, reports the jump event and then opens a store page.
 * It opens the configured jumpPage if one is set, otherwise the app's own store page.
 */
package app.prompt;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.common.utils.CommonUtil;
import com.common.common.utils.Logger;
import com.common.common.utils.StoreUtil;

class DismissHandler implements DialogInterface.OnDismissListener {
    final ShowDialogTask task;

    DismissHandler(ShowDialogTask showDialogTask) {
        this.task = showDialogTask;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.task.controller.reportDialogJump();
        if (!TextUtils.isEmpty(this.task.controller.jumpPage)) {
            Logger.LogD(ForceUpdateController.TAG, "onDismiss: 跳转指定的页面 " + this.task.controller.jumpPage);
            StoreUtil.openStorePage(this.task.activity, this.task.controller.jumpPage, CommonUtil.getChannelApp(), false);
            // Returning here stops the own-store fallback from opening as well.
            return;
        }
        Logger.LogD(ForceUpdateController.TAG, "onDismiss:  跳转自己的商店页面 ");
        StoreUtil.openOwnStorePage(this.task.activity);
    }
}
