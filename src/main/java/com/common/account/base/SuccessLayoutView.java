/*
 * A page laid over the main Activity's content that tells the player the account is deleted. show
 * builds a vertical column of three texts and a confirm button, each labelled from an AccountUtils
 * string key; every part goes through a subclass style method that receives the view and a
 * RelativeLayout.LayoutParams to fill. Pressing confirm removes the page and then calls the
 * callback's onClose. The page only appears while the main Activity is present and not finishing.
 */
package com.common.account.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.account.utils.AccountUtils;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;

import callback.LoginViewCallback;
import loginview.LoginView;

/**
 * The page that tells the player the account is deleted: a title, a notice, a description and a
 * button that closes it. Subclasses style each part.
 */
public abstract class SuccessLayoutView extends RelativeLayout implements LoginView {
    private LoginViewCallback callback;

    public SuccessLayoutView(Context context, String tag) {
        super(context);
        setTag(tag);
        setBackgroundColor(Color.WHITE);
    }

    protected int dpToPx(int dp) {
        return CommonUtil.dip2px(getContext(), dp);
    }

    protected abstract void styleTitleText(TextView txtTitle, RelativeLayout.LayoutParams params);

    protected abstract void styleNoticeText(TextView txtNotice, RelativeLayout.LayoutParams params);

    protected abstract void styleDescText(TextView txtDesc, RelativeLayout.LayoutParams params);

    protected abstract void styleButton(Button btnConfirm, RelativeLayout.LayoutParams params);

    @Override
    public void show(String param) {
        // Without a live main Activity nothing is shown and the callback is never called.
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        if (act == null || act.isFinishing()) {
            return;
        }
        LinearLayout column = new LinearLayout(act);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(part(new TextView(act), "jh_zx_check_title", this::styleTitleText));
        column.addView(part(new TextView(act), "jh_zx_policy_notice_down", this::styleNoticeText));
        column.addView(part(new TextView(act), "jh_zx_check_desc", this::styleDescText));
        Button confirm = part(new Button(act), "jh_zx_check_conf", this::styleButton);
        // The page is removed before the callback runs; the callback field is read at click time,
        // so it may be set after show and may be null.
        confirm.setOnClickListener(v -> {
            finish();
            if (callback != null) {
                callback.onClose();
            }
        });
        column.addView(confirm);
        addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 340 dp wide and as tall as its content, centred; FrameLayout params because the content
        // view is a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(340), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // show must not be called while the page is attached, since a view that already has a
        // parent cannot be added again.
        act.addContentView(this, params);
    }

    private interface Styler<V> {
        void style(V view, RelativeLayout.LayoutParams params);
    }

    /**
     * Labels, styles and lays out one part; the styler fills RelativeLayout params that are then
     * converted for the LinearLayout column.
     */
    private <V extends TextView> V part(V view, String text, Styler<V> styler) {
        view.setText(AccountUtils.getInstance().getString(text));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        styler.style(view, params);
        // The conversion keeps width, height and margins; RelativeLayout rules set by a styler
        // have no effect in the column.
        view.setLayoutParams(new LinearLayout.LayoutParams(params));
        return view;
    }

    @Override
    public void setCallback(LoginViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void finish() {
        // Does nothing when the page is not attached, so a second finish is harmless.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
