/*
 * Builds the re-login prompt in code each time showReLoginView runs. It drops any earlier copy,
 * adds the mask, sizes and centers the container, then stacks a close control, an icon, two text
 * labels and a re-login button. Every child passes through a protected style hook, empty here,
 * that a subclass may override to change the view or its params before it is attached. removeSelf
 * is shared by the show path and both click handlers, and adapter binding is delegated to
 * LoginAdapterBinder.
 */
package com.common.account.base;

import callback.LoginViewCallback;
import callback.ReloginListener;

import loginview.LoginAdapterBinder;
import loginview.LoginView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.adapter.LoginAdapter;

import com.common.account.utils.AccountUtils;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;

/**
 * Re-login prompt drawn straight into the main activity's content, above a dimming mask. The two
 * buttons report to the ReloginListener and then remove both the dialog and the mask.
 */
public class ReLoginView extends RelativeLayout implements LoginView {

    /**
     * Set through setCallback and read at click time, so it can be set before or after the prompt
     * is shown.
     */
    private ReloginListener loginListener;
    /**
     * Holds the mask from the latest show, so removeSelf can detach it together with the dialog.
     */
    private RelativeLayout maskLayout;

    public ReLoginView(Context context, String tag) {
        super(context);
        this.setPadding(0, 0, 0, 0);
        this.setTag(tag);
    }

    /**
     * Adds a full-size black layer at alpha 160 of 255 to the activity content. It is added before
     * the dialog, so the dialog is drawn above it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addMaskLayer(Activity activity) {
        //半透明的mask层
        maskLayout = new RelativeLayout(activity);
        maskLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Consuming every touch keeps the screen below the mask from reacting while the prompt is
        // up.
        maskLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截所有的touchEvent事件
                return true;
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        activity.addContentView(maskLayout, layoutParams);
    }

    /**
     * Each removal is skipped when the view has no parent, so repeated calls, or a call before any
     * show, change nothing.
     */
    private void removeSelf() {
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }

        if (maskLayout != null) {
            ViewGroup maskParent = (ViewGroup) maskLayout.getParent();
            if (maskParent != null) {
                maskParent.removeView(maskLayout);
            }
        }
    }


    /**
     * The click is taken by a wrapper in the top-right corner. The 20 dp icon has 20 dp margins on
     * three sides, which gives the wrapper a larger tap area than the icon.
     */
    protected void addCloseButton(Activity activity) {
        RelativeLayout rl = new RelativeLayout(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(rl, lp);

        ImageView cb = new ImageView(activity);
        // Keeping the icon out of clicks and focus lets taps fall through to the wrapper's
        // listener.
        cb.setClickable(false);
        cb.setFocusable(false);

        cb.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_closebtn"));
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconLp.width = CommonUtil.dip2px(activity, 20);
        iconLp.height = CommonUtil.dip2px(activity, 20);
        iconLp.setMargins(CommonUtil.dip2px(activity, 20), CommonUtil.dip2px(activity, 20)
                , CommonUtil.dip2px(activity, 20), 0);
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        styleCloseIcon(cb, iconLp);

        rl.addView(cb, iconLp);
        // onClose is reported before the dialog and mask are removed.
        rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loginListener != null) {
                    loginListener.onClose();
                }
                removeSelf();
            }
        });
    }

    /**
     * Empty by default. Like every hook here, an override runs after the defaults are applied and
     * before addView, so it can replace any of them.
     */
    protected void styleCloseIcon(ImageView cb, RelativeLayout.LayoutParams iconLp) {

    }

    @Override
    public void show(String userId) {
        showReLoginView();
    }

    /**
     * Shows nothing if there is no main activity or it is finishing. A prompt already shown is
     * taken down first, so each call replaces it with a new mask and new children.
     */
    public void showReLoginView() {
        Activity act = (Activity) (UserAppHelper.getInstance().getMainAct());
        if (act == null || act.isFinishing()) {
            return;
        }
        removeSelf();
        // Old children are cleared because every show builds new ones.
        removeAllViews();

        addMaskLayer(act);

        this.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The width is 370 dp unless the screen is narrower. For example, if 370 dp converts to
        // 1110 and the screen width reads 1080, the width becomes min(1110, 1060) = 1060. The 20
        // is subtracted from the screen width as it is returned, without dp conversion.
        contentLp.width = Math.min(CommonUtil.dip2px(act, 370), CommonUtil.getScreenWidth(act)-20);
        contentLp.height = CommonUtil.dip2px(act, 330);
        // CENTER gravity in the activity's FrameLayout content centers the box, which is a fixed
        // 330 dp tall.
        contentLp.gravity = Gravity.CENTER;
        styleContainer(this, contentLp);
        act.addContentView(this, contentLp);

        addCloseButton(act);

        ImageView contentIcon = new ImageView(act);
        // The ids chain the vertical stack: the label sits BELOW the icon's id, and the notice
        // sits BELOW the label's id.
        contentIcon.setId(10009);
        contentIcon.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_notice_blue"));
        RelativeLayout.LayoutParams noticeIconLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        noticeIconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noticeIconLp.setMargins(0, CommonUtil.dip2px(act, 48), 0, 0);
        styleNoticeIcon(contentIcon, noticeIconLp);
        this.addView(contentIcon, noticeIconLp);


        final TextView otherLoginLabel = new TextView(act);
        otherLoginLabel.setId(10010);
        otherLoginLabel.setText(AccountUtils.getInstance().getString("jh_login_other"));
        otherLoginLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_16"));
        otherLoginLabel.setTextColor(Color.parseColor("#54545a"));
        RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        labelLp.addRule(RelativeLayout.BELOW, contentIcon.getId());
        labelLp.setMargins(CommonUtil.dip2px(act, 40),
                CommonUtil.dip2px(act, 14), CommonUtil.dip2px(act, 40), 0);

        styleOtherLoginText(otherLoginLabel, labelLp);
        this.addView(otherLoginLabel, labelLp);


        final TextView noticeMsgLabel = new TextView(act);
        noticeMsgLabel.setId(10011);
        noticeMsgLabel.setGravity(Gravity.CENTER);
        noticeMsgLabel.setText(AccountUtils.getInstance().getString("jh_login_other_notice"));
        noticeMsgLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_16"));
        noticeMsgLabel.setTextColor(Color.parseColor("#909190"));
        RelativeLayout.LayoutParams noticeLabelLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        noticeLabelLp.addRule(RelativeLayout.BELOW, otherLoginLabel.getId());
        noticeLabelLp.setMargins(CommonUtil.dip2px(act, 20), CommonUtil.dip2px(act, 14), CommonUtil.dip2px(act, 20), 0);

        styleNoticeText(noticeMsgLabel, noticeLabelLp);

        this.addView(noticeMsgLabel, noticeLabelLp);

        Button loginBtn = new Button(act);
        loginBtn.setPadding(0, 0, 0, 0);
        loginBtn.setBackgroundResource(CtUrlHelper.getIdByName("drawable",
                "login_shape_round_bg_blue"));
        // onRelogin is reported first, then the prompt and mask are removed.
        loginBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loginListener != null) {
                    loginListener.onRelogin();
                }
                removeSelf();
            }
        });
        loginBtn.setText(AccountUtils.getInstance().getString("jh_re_login"));
        loginBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_button"));
        loginBtn.setGravity(Gravity.CENTER);
        loginBtn.setTextColor(Color.WHITE);
        loginBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams loginBtnLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The button is 322 by 46 dp, centered at the bottom with a 23 dp bottom margin.
        loginBtnLp.width = CommonUtil.dip2px(act, 322);
        loginBtnLp.height = CommonUtil.dip2px(act, 46);
        loginBtnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginBtnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginBtnLp.setMargins(0, 0, 0, CommonUtil.dip2px(act, 23));

        styleReLoginButton(loginBtn, loginBtnLp);

        this.addView(loginBtn, loginBtnLp);
    }

    /**
     * The hook receives the Button typed as a TextView.
     */
    protected void styleReLoginButton(TextView loginBtn, RelativeLayout.LayoutParams loginBtnLp) {

    }

    protected void styleNoticeText(TextView noticeMsgLabel, RelativeLayout.LayoutParams noticeLabelLp) {

    }

    protected void styleOtherLoginText(TextView otherLoginLabel, RelativeLayout.LayoutParams labelLp) {

    }

    protected void styleNoticeIcon(ImageView contentIcon, RelativeLayout.LayoutParams noticeIconLp) {

    }

    protected void styleContainer(View container, FrameLayout.LayoutParams contentLp) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void setCallback(LoginViewCallback callback) {
        // A callback that is not a ReloginListener throws ClassCastException. Null is accepted and
        // makes the buttons only close the dialog.
        this.loginListener = (ReloginListener) callback;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this,adapter);
    }

    @Override
    public void release() {
        LoginAdapterBinder.release(this);
    }
}
