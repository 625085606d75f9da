/*
 * Shows a fixed-size dialog over the main activity above a dimming mask, with a notice text, a
 * close area and two action buttons. Each of the three controls calls the matching
 * BindFailCallback method (onClose, onAbandon, onRetry) when a callback is set, then removes both
 * the dialog and the mask. show rebuilds the dialog from scratch and first detaches any earlier
 * copy, so showing it twice leaves one dialog. Subclasses can change the two buttons' layout
 * through hooks that run just before each button is added.
 */
package com.common.account.base;

import callback.BindFailCallback;
import callback.LoginViewCallback;

import loginview.LoginAdapterBinder;
import loginview.LoginView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class TouristBindFailView extends RelativeLayout implements LoginView {
    /**
     * Created anew in each show call and attached to the activity content apart from this view.
     */
    private RelativeLayout maskLayout;  //背景遮罩
    /**
     * Set by setCallback through a cast; each click checks it for null before calling it.
     */
    private BindFailCallback callback;

    public TouristBindFailView(Context context, String tag) {
        super(context);
        setPadding(0, 0, 0, 0);
        setTag(tag);
    }

    /**
     * 添加关闭视图事件
     */
    private void addCloseButton(Activity context) {

        // The container takes the clicks; the image inside is made non-clickable so its taps reach
        // the container.
        RelativeLayout listViewLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams topbarLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the close area to the dialog's top-right corner.
        topbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(listViewLayout, topbarLayoutParams);

        ImageView closeImage = new ImageView(context);
        closeImage.setClickable(false);
        closeImage.setFocusable(false);
        closeImage.setBackgroundResource(CtUrlHelper.getIdByName("drawable",
                "login_closebtn"));

        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLayoutParams.width = CommonUtil.dip2px(context, 20);
        imgLayoutParams.height = CommonUtil.dip2px(context, 20);
        imgLayoutParams.setMargins(CommonUtil.dip2px(context, 20),
                CommonUtil.dip2px(context, 20),
                CommonUtil.dip2px(context, 20),
                0);
        imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        listViewLayout.addView(closeImage, imgLayoutParams);

        // The callback hears onClose before the dialog and mask are removed.
        listViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction(" 关闭");
                if (callback != null) {
                    callback.onClose();
                }
                removeFromParent();
            }
        });
    }

    /**
     * 添加遮罩层
     */
    private void addMaskLayer(Activity activity) {
        maskLayout = new RelativeLayout(activity);
        maskLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Consumes every touch so nothing beneath the mask responds; touching the mask does not
        // close the dialog.
        maskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(maskLayout, layoutParams);
    }

    private void logAction(String msg) {
        AccountUtils.log("LoginTouristBindFailView ---" + msg);
    }

    /**
     * 在当前视图中移除自己
     */
    private void removeFromParent() {
        // The dialog and mask are detached separately, and either may already be detached; no
        // closed flag is kept.
        logAction(" view 移除");
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (maskLayout != null) {
            parent = (ViewGroup) maskLayout.getParent();
            if (parent != null) {
                parent.removeView(maskLayout);
            }
        }
    }

    @Override
    public boolean isClosed() {
        // Returns false whether or not the dialog has been removed.
        return false;
    }

    @Override
    public void setCallback(LoginViewCallback callback) {
        this.callback = (BindFailCallback) callback;
    }

    @Override
    public void refresh() {
        // Delegates to LoginAdapterBinder instead of rebuilding the dialog.
        LoginAdapterBinder.refresh(this);
    }

    @Override
    public void showView(String msg) {
        // The message argument is not used; the dialog text comes from string resources.
        show();
    }

    /**
     * 指定直接登录按钮大小等
     */
    protected void customizeBindButton(Button button, LayoutParams layoutParams) {
    }

    @Override
    public void finish() {
        logAction(" finish");
        removeFromParent();
    }

    /**
     * 指定绑定其它账号按钮大小等
     */
    protected void customizeOtherButton(Button button, LayoutParams layoutParams) {
    }

    public void show() {
        logAction(" showBindFailView 绑定已存在的账号失败弹窗");
        // Returns without showing anything when there is no main activity or it is finishing.
        Activity context = (Activity) UserAppHelper.getInstance().getMainAct();
        if (context == null || context.isFinishing()) {
            return;
        }
        // A dialog already shown is taken down first, so showing again replaces it.
        removeFromParent();
        // Drops children from an earlier show so the dialog is rebuilt.
        removeAllViews();
        // The mask is added to the content before the dialog, so the dialog draws above it.
        addMaskLayer(context);
        setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));

        FrameLayout.LayoutParams topbarLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Fixed at 340 by 260dp whatever the screen size.
        topbarLayoutParams.width = CommonUtil.dip2px(context, 340);
        topbarLayoutParams.height = CommonUtil.dip2px(context, 260);
        topbarLayoutParams.gravity = Gravity.CENTER;

        context.addContentView(this, topbarLayoutParams);

        addCloseButton(context);

        //提示
        TextView tv_hint = new TextView(context);
        tv_hint.setText(AccountUtils.getInstance().getString("jh_dl_bind_exist"));
        tv_hint.setId(100014);
        tv_hint.setTextColor(Color.BLACK);
        tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        LayoutParams hintTextLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 72dp top margin places the notice below the close area.
        hintTextLayoutParams.setMargins(CommonUtil.dip2px(context, 20),
                CommonUtil.dip2px(context, 72),
                CommonUtil.dip2px(context, 20), 0);

        addView(tv_hint, hintTextLayoutParams);
        //直接登录 按钮
        Button loginButton = new Button(context);
        loginButton.setPadding(0, 0, 0, 0);
        int id = CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_gray");
        loginButton.setBackgroundResource(id);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction(" 直接登录");
                if (callback != null) {
                    // Direct login reports onAbandon, then removes the dialog.
                    callback.onAbandon();
                }
                removeFromParent();
            }
        });
        loginButton.setText(AccountUtils.getInstance().getString("jh_dl_bind_login"));
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_button"));
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setTextColor(Color.parseColor("#3875F6"));

        LayoutParams adjustLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adjustLayoutParams.width = CommonUtil.dip2px(context, 138);
        adjustLayoutParams.height = CommonUtil.dip2px(context, 45);
        // Anchored bottom-left with 20dp side and 28dp bottom margins; the other button mirrors
        // this on the right.
        adjustLayoutParams.addRule(ALIGN_PARENT_LEFT);
        adjustLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        adjustLayoutParams.setMargins(CommonUtil.dip2px(context, 20), 0, 0,
                CommonUtil.dip2px(context, 28));

        // Runs after the defaults are set and before the button is added, so a subclass can change
        // its size, rules or margins.
        customizeBindButton(loginButton, adjustLayoutParams);

        addView(loginButton, adjustLayoutParams);
        //绑定其它账号 按钮
        Button bindOtherButton = new Button(context);
        bindOtherButton.setPadding(0, 0, 0, 0);
        bindOtherButton.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_blue"));
        bindOtherButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction(" 绑定其它账号");
                if (callback != null) {
                    // Binding another account reports onRetry, then removes the dialog.
                    callback.onRetry();
                }
                removeFromParent();
            }
        });
        bindOtherButton.setText(AccountUtils.getInstance().getString("jh_dl_bind_other"));
        bindOtherButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_button"));
        bindOtherButton.setGravity(Gravity.CENTER);
        bindOtherButton.setTextColor(Color.WHITE);

        LayoutParams logoutLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoutLayoutParams.width = CommonUtil.dip2px(context, 138);
        logoutLayoutParams.height = CommonUtil.dip2px(context, 45);
        logoutLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        logoutLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        logoutLayoutParams.setMargins(0, 0, CommonUtil.dip2px(context, 20),
                CommonUtil.dip2px(context, 28));
        // Same hook point for the right-hand button, between its defaults and addView.
        customizeOtherButton(bindOtherButton, logoutLayoutParams);
        addView(bindOtherButton, logoutLayoutParams);

    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }
}
