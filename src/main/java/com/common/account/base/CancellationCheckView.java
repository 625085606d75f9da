/*
 * Builds a logout confirmation dialog entirely in code and lays it over the main activity's
 * content, together with a dim mask that blocks touches. show or showCancellationCheckView first
 * takes down any earlier copy, then adds the mask, the container and its children. Each child and
 * its layout params pass through an abstract style hook, so a subclass can change them before the
 * child is attached. The close and cancel controls report onCancel to the LogoutCallback given
 * through setCallback and then remove the dialog. Confirm only reports onConfirm, and finish()
 * removes the dialog and mask.
 */
package com.common.account.base;

import callback.LoginViewCallback;
import callback.LogoutCallback;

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
 * 注销二次确认框
 */
public abstract class CancellationCheckView extends RelativeLayout implements LoginView {

    /**
     * Set by setCallback and read at click time. It may be null, in which case every button only
     * acts on the views.
     */
    private LogoutCallback callback;
    /**
     * Holds the mask from the most recent show, so dismiss can remove it along with the dialog.
     */
    private RelativeLayout maskLayout;

    public CancellationCheckView(Context context, String tag) {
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
        // Returning true consumes every touch, so the views beneath the mask get no input while
        // the dialog is up.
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
     * Detaches the dialog and its mask from whatever parents hold them. Each step is skipped when
     * that view has no parent, so calling it twice, or before any show, changes nothing.
     */
    private void dismiss() {
        logDebug(" view 移除");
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
     * 添加关闭按钮
     *
     * @param act
     */
    private void addCloseButton(Activity act) {
        // The icon sits inside a wrapper layout that takes the click. The icon's 20 dp margins on
        // the left, top and right make the tap area larger than the 20 dp icon itself.
        RelativeLayout rl = new RelativeLayout(act);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(rl, lp);

        ImageView cb = new ImageView(act);
        // The icon is kept out of clicks and focus so that taps reach the wrapper's listener.
        cb.setClickable(false);
        cb.setFocusable(false);

        cb.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_closebtn"));
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconLp.width = CommonUtil.dip2px(act, 20);
        iconLp.height = CommonUtil.dip2px(act, 20);
        iconLp.setMargins(CommonUtil.dip2px(act, 20), CommonUtil.dip2px(act, 20)
                , CommonUtil.dip2px(act, 20), 0);
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The hook runs after the defaults are set and before the icon is attached, so it can
        // override size, margins or rules.
        styleCloseIcon(cb, iconLp);
        rl.addView(cb, iconLp);
        // Closing behaves like cancel: onCancel is reported first, then the dialog and mask are
        // removed.
        rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                logDebug(" 关闭");
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Lets subclasses size views inside the style hooks, converting against this view's own
     * context.
     */
    protected int dipToPx(int value) {
        return CommonUtil.dip2px(getContext(), value);
    }

    /**
     * 显示注销确认窗口
     */
    public void showCancellationCheckView() {
        logDebug(" showCancellationCheckView 注销确认页面");
        // The main activity comes from UserAppHelper. Nothing is shown when there is none or it is
        // finishing, because the dialog is added to that activity's content.
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        if (act == null || act.isFinishing()) {
            return;
        }
        // A dialog already shown is taken down first, so showing again replaces it.
        dismiss();
        // Children from an earlier show are cleared, since every call builds a fresh set.
        removeAllViews();

        addMaskLayer(act);

        this.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
        // The container params carry only WRAP_CONTENT here; size, gravity and position are left
        // to styleContainer.
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        styleContainer(this, contentLp);
        // Adding the dialog after the mask places it on top of the mask.
        act.addContentView(this, contentLp);

        addCloseButton(act);

        TextView titleLabel = new TextView(act);
        titleLabel.setText(AccountUtils.getInstance().getString("jh_zx_check_title"));
        titleLabel.setTextColor(Color.parseColor("#515359"));
        // The single-argument setTextSize treats the value as sp.
        titleLabel.setTextSize(AccountUtils.getInstance().getTextSize("jh_text_22"));
        titleLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, CommonUtil.dip2px(act, 28), 0, 0);
        titleLp.addRule(CENTER_HORIZONTAL);
        styleTitleText(titleLabel, titleLp);
        this.addView(titleLabel, titleLp);

        TextView noticeLabel = new TextView(act);
        noticeLabel.setText(AccountUtils.getInstance().getString("jh_zx_check_notice"));
        // The notice gets an id so that the description can be placed BELOW it.
        noticeLabel.setId(100014);
        noticeLabel.setTextColor(Color.parseColor("#3875F6"));
        noticeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams noticeParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The notice sits 72 dp from the container top, which leaves room for the title placed at
        // 28 dp.
        noticeParam.setMargins(CommonUtil.dip2px(act, 20), CommonUtil.dip2px(act, 72), CommonUtil.dip2px(act, 20), 0);
        styleNoticeText(noticeLabel, noticeParam);
        this.addView(noticeLabel, noticeParam);


        TextView descLabel = new TextView(act);
        descLabel.setText(AccountUtils.getInstance().getString("jh_zx_check_desc"));
        descLabel.setId(100022);
        descLabel.setTextColor(Color.parseColor("#4c4e55"));
        descLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams descParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParam.addRule(BELOW, noticeLabel.getId());
        descParam.setMargins(CommonUtil.dip2px(act, 20), CommonUtil.dip2px(act, 27), CommonUtil.dip2px(act, 20), 0);
        styleDescText(descLabel, descParam);
        this.addView(descLabel, descParam);

        Button cancelBtn = new Button(act);
        cancelBtn.setPadding(0, 0, 0, 0);
        cancelBtn.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_gray"));
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                logDebug(" 取消");
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });

        cancelBtn.setText(AccountUtils.getInstance().getString("jh_zx_check_can"));
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_button"));
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setTextColor(Color.parseColor("#3875F6"));
        // Cancel and confirm are both 138 by 45 dp. They are pinned to the bottom-left and
        // bottom-right corners with 20 dp side margins and 28 dp bottom margins.
        LayoutParams cancelBtnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelBtnLp.width = CommonUtil.dip2px(act, 138);
        cancelBtnLp.height = CommonUtil.dip2px(act, 45);
        cancelBtnLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelBtnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cancelBtnLp.setMargins(CommonUtil.dip2px(act, 20), 0, 0, CommonUtil.dip2px(act, 28));
        styleCancelButton(cancelBtn, cancelBtnLp);
        this.addView(cancelBtn, cancelBtnLp);

        Button confirmBtn = new Button(act);
        confirmBtn.setPadding(0, 0, 0, 0);
        confirmBtn.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_blue"));
        // Unlike cancel, confirm leaves the dialog and mask in place; finish() is the path that
        // removes them.
        confirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        confirmBtn.setText(AccountUtils.getInstance().getString("jh_zx_check_conf"));
        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_button"));
        confirmBtn.setGravity(Gravity.CENTER);
        confirmBtn.setTextColor(Color.WHITE);
        LayoutParams confirmBtnLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        confirmBtnLp.width = CommonUtil.dip2px(act, 138);
        confirmBtnLp.height = CommonUtil.dip2px(act, 45);
        confirmBtnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        confirmBtnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmBtnLp.setMargins(0, 0, CommonUtil.dip2px(act, 20), CommonUtil.dip2px(act, 28));
        styleConfirmButton(confirmBtn, confirmBtnLp);
        this.addView(confirmBtn, confirmBtnLp);
    }

    protected abstract void styleTitleText(TextView titleLabel, LayoutParams titleLp);

    protected abstract void styleNoticeText(TextView noticeLabel, LayoutParams noticeParam);

    protected abstract void styleCloseIcon(ImageView cb, LayoutParams iconLp);

    protected abstract void styleCancelButton(Button cancelBtn, LayoutParams cancelBtnLp);

    protected abstract void styleConfirmButton(Button confirmBtn, LayoutParams confirmBtnLp);

    protected abstract void styleDescText(TextView descLabel, LayoutParams descParam);

    protected abstract void styleContainer(View container, FrameLayout.LayoutParams contentLp);

    @Override
    public void show(String userId) {
        showCancellationCheckView();
    }


    @Override
    public void finish() {
        logDebug(" finish");
        dismiss();
    }

    @Override
    public void setCallback(LoginViewCallback callback) {
        this.callback = (LogoutCallback) callback;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }

    @Override
    public void release() {
        LoginAdapterBinder.release(this);
    }

    private void logDebug(String desc) {
        AccountUtils.log("CancellationCheckView ---" + desc);
    }
}
