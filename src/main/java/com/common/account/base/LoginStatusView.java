/*
 * Shows a modal login-status card on the app's main activity: a dim mask that swallows touches,
 * with a white card on top showing a spinning loading icon, a success message or a failure
 * message. showStatus picks the state, and each show method first tears down what this view showed
 * before, then rebuilds the card's children from scratch. Success closes itself after a delay and
 * failure offers a close button; both report onClose to the callback once and then drop it. The
 * protected style hooks run after each default is set and before the child is added, so a subclass
 * can override them to change look and layout.
 */
package com.common.account.base;

import callback.LoginViewCallback;

import loginview.LoginAdapterBinder;
import loginview.LoginView;

import app.login.adapter.LoginAdapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.account.utils.AccountUtils;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;

/**
 * One instance is reused for every state; its children, mask and pending auto-close are rebuilt or
 * cleared on each show, so showing a new state replaces the old one instead of stacking cards.
 */
public class LoginStatusView extends RelativeLayout implements LoginView {

    /**
     * The mask from the latest show, kept so dismiss and the next addMaskLayer can detach it from
     * whatever parent it was added to.
     */
    private RelativeLayout maskView;

    /**
     * Set to null right after its first onClose, so the close button and the auto-close timer
     * together report at most once per setCallback.
     */
    private LoginViewCallback callback;

    /**
     * Carries only the delayed auto-close posted by showSuccessView; dismiss clears it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler closeHandler = new Handler();

    /**
     * The type string is only stored as this view's tag; nothing in this class reads it back.
     */
    public LoginStatusView(Context context, String type) {
        super(context);
        setPadding(0, 0, 0, 0);
        setTag(type);
    }


    /**
     * Order matters: dismiss clears old children and any pending close, then the mask is added
     * before the card, so the card is the later content view and sits on top of the mask. The card
     * is 360 by 230 dp and centred; applyContainerParams may still change those params before the
     * card is added.
     */
    private void attachToActivity(Activity activity) {
        dismiss();
        addMaskLayer(activity);
        setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = CommonUtil.dip2px(activity, 360);
        params.height = CommonUtil.dip2px(activity, 230);
        params.gravity = Gravity.CENTER;
        applyContainerParams(this, params);
        activity.addContentView(this, params);
    }

    /**
     * Any earlier mask still attached is detached first, so at most one mask from this view is on
     * screen at a time.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addMaskLayer(Activity activity) {
        if (maskView != null) {
            ViewGroup parent = (ViewGroup) maskView.getParent();
            if (parent != null) {
                parent.removeView(maskView);
            }
        }
        maskView = new RelativeLayout(activity);
        // Black at alpha 160 of 255, about 63 percent opacity, dimming the activity behind the
        // card.
        maskView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Returning true consumes every touch on the mask, so views beneath it get none while the
        // card is up.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(maskView, params);
    }

    /**
     * The click listener sits on a wrapping layout in the card's top-right corner, not on the
     * icon; the icon's 20 dp margins enlarge the wrapper and so the tap area.
     */
    private void addCloseButton(Activity activity) {
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_TOP);
        addView(layout, params);

        ImageView button = new ImageView(activity);
        // The icon is made non-clickable so taps on it fall through to the wrapper that owns the
        // listener.
        button.setClickable(false);
        button.setFocusable(false);
        button.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_closebtn"));
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.width = CommonUtil.dip2px(activity, 20);
        p.height = CommonUtil.dip2px(activity, 20);
        p.setMargins(CommonUtil.dip2px(activity, 20), CommonUtil.dip2px(activity, 20), CommonUtil.dip2px(activity, 20), 0);
        p.addRule(CENTER_IN_PARENT);

        styleCloseButton(button, p);

        layout.addView(button, p);
        // Tapping reports onClose once, clears the callback, then dismisses; with no callback set
        // it only dismisses.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                    callback = null;
                }
                dismiss();
            }
        });
    }

    /**
     * Each style hook is empty here and is called after the defaults are set and before the view
     * is added, so an override's changes to the view or its params win.
     */
    protected void applyContainerParams(View container, FrameLayout.LayoutParams params) {

    }

    protected void styleCloseButton(ImageView closeButton, RelativeLayout.LayoutParams params) {

    }

    protected void styleSuccessIcon(ImageView successIcon, RelativeLayout.LayoutParams params) {
    }

    protected void styleSuccessText(TextView successText, RelativeLayout.LayoutParams params) {
    }

    protected void styleFailIcon(ImageView failIcon, RelativeLayout.LayoutParams params) {
    }

    protected void styleFailText(TextView FailText, RelativeLayout.LayoutParams params) {
    }

    protected void styleLoadingIcon(ImageView loadingIcon, RelativeLayout.LayoutParams params) {
    }

    /**
     * Converts using the context this view was built with, for use inside overridden style hooks.
     */
    protected int dipToPx(int dip) {
        return CommonUtil.dip2px(getContext(), dip);
    }



    private void logStatus(String s) {
        AccountUtils.log("LoginStatusView ---" + s);
    }

    private void dismiss() {
        // Children and a pending close are removed so the next attachToActivity starts from an
        // empty card. Every step tolerates a view that is not attached.
        closeHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (maskView != null) {
            parent = (ViewGroup) maskView.getParent();
            if (parent != null) {
                parent.removeView(maskView);
            }
        }
    }


    @Override
    public boolean isCancelable() {
        return false;
    }


    @Override
    public void setCallback(LoginViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Delegates to LoginAdapterBinder with this view as the key.
     */
    @Override
    public void release() {
        LoginAdapterBinder.release(this);
    }

    /**
     * Status "1" shows success and "2" shows failure; any other value, including null, shows the
     * loading state, since equals is called on the literal.
     */
    @Override
    public void showStatus(String status) {
        if ("1".equals(status)) {
            showSuccessView();
        } else if ("2".equals(status)) {
            showFailView();
        } else {
            showLoggingView();
        }
    }


    /**
     * Nothing is shown and no callback fires when the main activity is null or finishing.
     */
    public void showSuccessView() {
        logStatus(" 展示登录成功 view ...");
        Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
        if (mainAct != null && !mainAct.isFinishing()) {
            attachToActivity(mainAct);
            ImageView imageView = new ImageView(mainAct);
            // The id lets the text's BELOW rule point at the icon, so it must be set before the
            // text's params are built.
            imageView.setId(10007);
            imageView.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_success"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            params.setMargins(0, 0, CommonUtil.dip2px(mainAct, 20), 0);
            params.width = CommonUtil.dip2px(mainAct, 60);
            params.height = CommonUtil.dip2px(mainAct, 60);
            styleSuccessIcon(imageView, params);
            addView(imageView, params);
            TextView textView = new TextView(mainAct);
            // The message comes from AccountUtils by key rather than from Android resources.
            textView.setText(AccountUtils.getInstance().getString("jh_login_suc"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#333333"));
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(CENTER_HORIZONTAL);
            params1.addRule(BELOW, imageView.getId());
            params1.setMargins(0, CommonUtil.dip2px(mainAct, 20), 0, 0);
            styleSuccessText(textView, params1);
            addView(textView, params1);
            // Success closes itself after 800 ms and reports onClose, unless the dialog is shown
            // again or dismissed first. The handler is bound to the looper of the thread that
            // made this view.
            closeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onClose();
                        callback = null;
                    }
                    dismiss();
                }
            }, 800);
        }
    }

    /**
     * Same guard as the success view; unlike it, nothing closes this card except the close button
     * or finish.
     */
    public void showFailView() {
        logStatus(" 展示失败 view ...");
        Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
        if (mainAct != null && !mainAct.isFinishing()) {
            attachToActivity(mainAct);
            // The close button is added first, before the icon and text, so it is the card's first
            // child.
            addCloseButton(mainAct);
            ImageView imageView = new ImageView(mainAct);
            // Gives the text's BELOW rule an anchor.
            imageView.setId(10008);
            imageView.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_fail"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            params.setMargins(0, 0, CommonUtil.dip2px(mainAct, 20), 0);
            params.width = CommonUtil.dip2px(mainAct, 60);
            params.height = CommonUtil.dip2px(mainAct, 60);
            styleFailIcon(imageView, params);
            addView(imageView, params);
            TextView textView = new TextView(mainAct);
            textView.setText(AccountUtils.getInstance().getString("jh_dl_login_fail"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#333333"));
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(CENTER_HORIZONTAL);
            params1.addRule(BELOW, imageView.getId());
            params1.setMargins(0, CommonUtil.dip2px(mainAct, 20), 0, 0);
            styleFailText(textView, params1);
            addView(textView, params1);
        }
    }

    /**
     * Same guard on the main activity; the card stays, spinning, until another state is shown or
     * finish is called.
     */
    public void showLoggingView() {
        logStatus(" 展示登录中 view ...");
        Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
        if (mainAct != null && !mainAct.isFinishing()) {
            attachToActivity(mainAct);
            ImageView loadingImageView = new ImageView(mainAct);
            // Gives the text's BELOW rule an anchor.
            loadingImageView.setId(10006);
            loadingImageView.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_logging"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            params.width = CommonUtil.dip2px(mainAct, 60);
            params.height = CommonUtil.dip2px(mainAct, 60);
            styleLoadingIcon(loadingImageView, params);
            addView(loadingImageView, params);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(loadingImageView, "rotation", 0f, 360f);//将图片围绕自身的中心旋转一圈
            // One full turn every 2000 ms.
            rotationAnimator.setDuration(2000);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);//-1表示无限次，ObjectAnimator中还有RESTART和REVERSE两种模式
            rotationAnimator.start();
            TextView textView = new TextView(mainAct);
            textView.setText(AccountUtils.getInstance().getString("jh_login_connecting"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#333333"));
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(CENTER_HORIZONTAL);
            params1.addRule(BELOW, loadingImageView.getId());
            params1.setMargins(0, CommonUtil.dip2px(mainAct, 20), 0, 0);
            addView(textView, params1);
        }
    }

    /**
     * Dismisses without calling the callback, so a callback still held stays set for a later show.
     */
    @Override
    public void finish() {
        logStatus(" finish");
        dismiss();
    }

    @Override
    public void setLoginAdapter(LoginAdapter loginAdapter) {
        LoginAdapterBinder.setLoginAdapter(this, loginAdapter);
    }
}
