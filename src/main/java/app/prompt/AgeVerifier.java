/*
 * Decides whether to show an age prompt and records the answer. showAge shows the dialog only when
 * the caller's position matches the online "age_control" value and either the stored answer is
 * still unanswered ("0", "3" or "4") or a per-answer retry interval has passed. Before showing, it
 * saves the show time and marks the answer "4". The dialog's result is then kept in memory and in
 * preferences, reported as a statistics event, and passed to the callback and then the listener.
 * When nothing is shown, the callback gets the current value and FALSE.
 */
package app.prompt;

import android.app.Activity;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.StatisticUtils;
import com.common.common.utils.TypeUtil;
import com.common.route.age.AgeOptionListener;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

import dialogs.AgeDialog;

import java.util.HashMap;

public class AgeVerifier implements AgeProvider {
    private AgeOptionListener listener;
    private String ageControl = null;
    private String ageValue = "";

    /**
     * Compares whole days between the stored show time and now. The time defaults to 0 when the
     * prompt was never shown.
     */
    private boolean isDialogIntervalPassed(int days) {
        return CommonUtil.getIntervalDay(SharedPreferencesUtil.getInstance().getLong("show_dialog_time", 0L), System.currentTimeMillis()) >= days;
    }

    /**
     * Only "1" (adult_retry_interval) and "2" (child_retry_interval) can retry. Any other value
     * gives 0, and an interval below 1 turns retry off. Example: value "2" with
     * child_retry_interval 7 passes once 7 days have gone by since the last show.
     */
    private boolean isRetryIntervalPassed() {
        int interval;
        String ageValue = getAgeValue();
        if (TextUtils.equals(ageValue, "1")) {
            interval = TypeUtil.getInt(BaseActivityHelper.getOnlineConfigParams("adult_retry_interval"), 0);
        } else {
            interval = TextUtils.equals(ageValue, "2") ? TypeUtil.getInt(BaseActivityHelper.getOnlineConfigParams("child_retry_interval"), 0) : 0;
        }
        if (interval < 1) {
            return false;
        }
        return isDialogIntervalPassed(interval);
    }

    /**
     * An age_dialog_interval of exactly 1 limits the prompt to once a day. Any other value shows
     * it whenever the answer is unanswered.
     */
    private boolean isAgeDialogRequired() {
        int interval = TypeUtil.getInt(BaseActivityHelper.getOnlineConfigParams("age_dialog_interval"), 0);
        String ageValue = getAgeValue();
        boolean unanswered = "0".equals(ageValue) || "3".equals(ageValue) || "4".equals(ageValue);
        if (interval == 1) {
            return unanswered && isDialogIntervalPassed(1);
        }
        return unanswered;
    }

    /**
     * age_control is read from config once, defaulting to "0". The cached value is then reused for
     * the life of this instance.
     */
    private boolean shouldShowAge(String position) {
        String ageControl = this.ageControl;
        if (ageControl == null) {
            ageControl = TypeUtil.getString(BaseActivityHelper.getOnlineConfigParams("age_control"), "0");
        }
        this.ageControl = ageControl;
        return TextUtils.equals(position, ageControl) && (isAgeDialogRequired() || isRetryIntervalPassed());
    }

    private void onNewEvent(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        StatisticUtils.onNewEvent("age_dialog", params);
    }

    @Override
    public String getAgeValue() {
        // The in-memory answer set by the dialog takes precedence. Until it is set, the stored
        // preference is used, defaulting to "0".
        return TextUtils.isEmpty(this.ageValue) ? SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0") : this.ageValue;
    }

    @Override
    public void setAgeOptionListener(AgeOptionListener ageOptionListener) {
        this.listener = ageOptionListener;
    }

    @Override
    public void showAge(final Activity activity, final String position, final ShowAgeCallBack showAgeCallBack) {
        if (shouldShowAge(position)) {
            onNewEvent("age_dialog_show");
            Logger.LogD("年龄弹窗展示");
            SharedPreferencesUtil.getInstance().setLong("show_dialog_time", System.currentTimeMillis());
            // Storing "4", which counts as unanswered, means a dialog that never reports back
            // leaves the prompt eligible again.
            SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "4");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AgeDialog(activity).showWithCallback(new ShowAgeCallBack() {
                        @Override
                        public void ageFinish(String result, Boolean bool) {
                            Logger.LogD("年龄弹窗展示结束，年龄大于13：" + result + "\n");
                            AgeVerifier.this.ageValue = result;
                            SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", result);
                            if (TextUtils.equals(result, "1")) {
                                onNewEvent("age_above_click");
                            } else if (TextUtils.equals(result, "2")) {
                                onNewEvent("age_below_click");
                            } else {
                                onNewEvent("age_dialog_close");
                            }
                            if (showAgeCallBack != null) {
                                showAgeCallBack.ageFinish(result, bool);
                            }
                            AgeOptionListener ageOptionListener = AgeVerifier.this.listener;
                            if (ageOptionListener != null) {
                                ageOptionListener.onResult(bool);
                            }
                        }
                    });
                }
            });
        } else if (showAgeCallBack != null) {
            // No dialog: the caller still gets a callback, with the current answer and FALSE. The
            // listener is not called.
            showAgeCallBack.ageFinish(getAgeValue(), Boolean.FALSE);
        }
    }
}
