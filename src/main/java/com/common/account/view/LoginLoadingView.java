/*
 * Standalone 100dp loading box with a spinning icon, shown over a dim full-screen mask on the main
 * activity; unlike the other dialogs it does not extend the keyboard-aware base. showLoading adds
 * the mask, then the box, then starts an endless rotation, while finish calls removeSelf, which
 * stops the animation and detaches both the box and the mask. It always reports itself as not
 * cancelable, and adapter, callback and release go through LoginAdapterBinder.
 */
package com.common.account.view;

import app.login.adapter.LoginAdapter;
import callback.LoginViewCallback;
import loginview.LoginAdapterBinder;
import loginview.LoginView;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.account.utils.AccountUtils;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;

public class LoginLoadingView extends RelativeLayout implements LoginView {
    /**
     * Owned by this view and replaced on every showLoading call.
     */
    private RelativeLayout maskView;
    private ObjectAnimator animation;

    public LoginLoadingView(Context context, String tag) {
        super(context);
        this.setPadding(0, 0, 0, 0);
        setTag(tag);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addMaskView(Activity act) {
        // Detaches any mask left from an earlier show, so repeated shows do not stack dim layers.
        if (maskView != null) {
            ViewGroup viewParent = (ViewGroup) maskView.getParent();
            if (viewParent != null) {
                viewParent.removeView(maskView);
            }
        }
        maskView = new RelativeLayout(act);
        maskView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        maskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 屏蔽下方点击事件
                return true;
            }
        });
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        act.addContentView(maskView, maskParams);
    }

    // 移除自己
    private void removeSelf() {
        logStatus(" 移除小状态窗");
        // The spinner stops, then children are removed, then this view, then the mask; each
        // removal is skipped if that view is already detached.
        if (animation != null) {
            animation.cancel();
        }
        removeAllViews();
        ViewGroup viewParent = (ViewGroup) getParent();
        if (viewParent != null) {
            viewParent.removeView(this);
        }
        if (maskView != null) {
            viewParent = (ViewGroup) maskView.getParent();
            if (viewParent != null) {
                viewParent.removeView(maskView);
            }
        }
    }

    private void logStatus(String msg) {
        AccountUtils.log(" StatusView  ---" + msg);
    }

    // 展示加载中页面
    public LoginLoadingView showLoading() {
        logStatus(" showRequestingView 展示登录小状态窗");
        final Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        // Returns the same instance unattached when there is no usable activity, so callers cannot
        // tell from the return value whether anything was shown.
        if (act == null || act.isFinishing()) {
            return this;
        }

        // The mask is added before the box so the box draws above it.
        addMaskView(act);

        this.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Sizes the box at 100dp square; at density 2.0 that is 200px.
        params.width = CommonUtil.dip2px(act, 100);
        params.height = CommonUtil.dip2px(act, 100);
        params.gravity = Gravity.CENTER;
        // Requires this view to have no parent; finish detaches it before another show.
        act.addContentView(this, params);

        ImageView waitView = new ImageView(act);
        waitView.setId(10006);
        waitView.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_logging"));
        LayoutParams rlparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlparams.addRule(CENTER_IN_PARENT);
        rlparams.width = CommonUtil.dip2px(act, 60);
        rlparams.height = CommonUtil.dip2px(act, 60);
        this.addView(waitView, rlparams);

        // Makes one full turn every 2000 ms; a repeat count of -1 is ValueAnimator.INFINITE, so it
        // runs until removeSelf cancels it.
        animation = ObjectAnimator.ofFloat(waitView, "rotation", 0.0F, 360.0F);
        animation.setDuration(2000);
        animation.setRepeatCount(-1);
        animation.start();
        return this;
    }

    @Override
    public boolean isCancelable() {
        // Because this is always false, LoginViewManager.showViews releases an open loading box
        // found by its tag.
        return false;
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this,adapter);
    }

    @Override
    public void setCallback(LoginViewCallback callback) {
        LoginAdapterBinder.setCallback(this,callback);
    }

    @Override
    public void release() {
        LoginAdapterBinder.release(this);
    }

    @Override
    public void show(String param) {
        // The param is ignored.
        showLoading();
    }

    @Override
    public void finish() {
        logStatus(" finish");
        removeSelf();
    }
}
