/*
 * Shows a modal logout confirmation on the app's main activity: a dim, touch-swallowing mask with
 * a white card holding a notice icon, a bold title, a grey notice text and two buttons. showStatus
 * ignores its argument and always rebuilds the card through showLogoutView, which first takes down
 * any copy already on screen. The close button and the left grey button report onClose and
 * dismiss; the right blue button reports onConfirm and leaves the card up, so it stays until
 * finish or another dismiss. Protected style hooks run after each default is set and before the
 * child is added, letting a subclass restyle or reposition it.
 */
package com.common.account.base;

import callback.LoginViewCallback;
import callback.LogoutCallback;

import loginview.LoginAdapterBinder;
import loginview.LoginView;

import app.login.adapter.LoginAdapter;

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

import com.common.account.utils.AccountUtils;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;

public class LogoutView extends RelativeLayout implements LoginView {


    /**
     * Set anew by each addMaskLayer call; dismiss uses it to detach the latest mask.
     */
    private RelativeLayout maskView;

    /**
     * Unlike LoginStatusView, this callback is never cleared, so it can receive onClose or
     * onConfirm across repeated shows.
     */
    private LogoutCallback callback;

    /**
     * The type string is only stored as this view's tag; nothing in this class reads it back.
     */
    public LogoutView(Context context, String type) {
        super(context);
        setTag(type);
    }



    /**
     * The listener sits on a wrapping layout in the top-right corner; the icon is non-clickable so
     * its taps reach the wrapper, and the icon's 20 dp margins widen the tap area.
     */
    private void addCloseButton(Activity activity) {
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_TOP);
        addView(layout, params);

        ImageView button = new ImageView(activity);
        button.setClickable(false);
        button.setFocusable(false);
        button.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_closebtn"));
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.width = CommonUtil.dip2px(activity, 20);
        p.height = CommonUtil.dip2px(activity, 20);
        p.setMargins(CommonUtil.dip2px(activity, 20), CommonUtil.dip2px(activity, 20), CommonUtil.dip2px(activity, 20), 0);
        p.addRule(CENTER_IN_PARENT);
        styleCloseButton(button,p);
        layout.addView(button, p);
        // Reports onClose when a callback is set, then removes the card and mask.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.onClose();
                }
                dismiss();
            }
        });
    }


    /**
     * Empty hook, called after the close icon's defaults and before it is added.
     */
    protected void styleCloseButton(ImageView closeButton, RelativeLayout.LayoutParams params){

    }


    @SuppressLint("ClickableViewAccessibility")
    private void addMaskLayer(Activity activity) {
        maskView = new RelativeLayout(activity);
        // Black at alpha 160 of 255, about 63 percent opacity.
        maskView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Returning true consumes every touch, so nothing behind the card reacts while it is
        // shown.
        maskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(maskView, params);
    }

    /**
     * Each style hook is empty here and runs after the defaults are set, so an override's changes
     * to the view or its params take effect.
     */
    protected void styleContainer(View container, FrameLayout.LayoutParams params) {

    }

    protected void styleCancelButton(TextView cancelButton, RelativeLayout.LayoutParams params) {

    }

    protected void styleConfirmButton(TextView confirmButton, RelativeLayout.LayoutParams params) {

    }

    protected void styleNoticeIcon(ImageView noticeIcon, RelativeLayout.LayoutParams params) {

    }

    protected void styleTitleText(TextView titleText, RelativeLayout.LayoutParams params) {

    }

    protected void styleNoticeText(TextView noticeText, RelativeLayout.LayoutParams params) {

    }

    /**
     * Converts with the context this view was built with, for use inside overridden style hooks.
     */
    protected int dipToPx(int dip) {
        return CommonUtil.dip2px(getContext(), dip);
    }


    /**
     * Only detaches the card and mask; children are kept, which is why showLogoutView calls
     * removeAllViews itself.
     */
    private void dismiss() {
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


    private void logStatus(String s) {
        AccountUtils.log("LogOutView ---" + s);
    }


    @Override
    public boolean isCancelable() {
        return false;
    }


    @Override
    public void setCallback(LoginViewCallback callback) {
        // The callback must be a LogoutCallback or null; any other LoginViewCallback throws
        // ClassCastException here.
        this.callback = (LogoutCallback) callback;
    }

    @Override
    public void release() {
        // Delegates to LoginAdapterBinder with this view as the key.
        LoginAdapterBinder.release(this);
    }

    @Override
    public void showStatus(String status) {
        // The status value is not read; every call rebuilds the same logout card.
        showLogoutView();
    }


    /**
     * Nothing is shown when the main activity is null or finishing.
     */
    public void showLogoutView() {
        logStatus(" 展示退出登录页面");
        Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
        if (mainAct != null && !mainAct.isFinishing()) {
            // A dialog already shown is taken down first, so showing again replaces it.
            dismiss();
            // Needed because this class's dismiss leaves children in place; without it each show
            // would add a second set of icon, texts and buttons.
            removeAllViews();
            // The mask is added before the card, so the card, added later, sits above it.
            addMaskLayer(mainAct);
            setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
            addCloseButton(mainAct);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The width is 360 dp capped at the screen width minus 20 pixels: if dip2px gives 1080
            // and the screen is 1080 pixels wide, the card is min(1080, 1060) = 1060 pixels wide.
            // Height is a fixed 336 dp.
            params.width = Math.min(CommonUtil.dip2px(mainAct, 360), CommonUtil.getScreenWidth(mainAct) - 20);
            params.height = CommonUtil.dip2px(mainAct, 336);
            params.gravity = Gravity.CENTER;
            styleContainer(this, params);
            mainAct.addContentView(this, params);

            //图标
            ImageView imageView = new ImageView(mainAct);
            // The id lets the title's BELOW rule point at the icon.
            imageView.setId(10009);
            imageView.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_notice_blue"));
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(CENTER_HORIZONTAL);
            iconParams.setMargins(0, CommonUtil.dip2px(mainAct, 48), 0, 0);
            styleNoticeIcon(imageView,iconParams);
            addView(imageView, iconParams);

            //文本
            TextView titleView = new TextView(mainAct);
            // The id lets the notice text's BELOW rule point at the title.
            titleView.setId(10010);
            titleView.setText(AccountUtils.getInstance().getString("jh_out_log"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setTextColor(Color.parseColor("#000000"));
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(CENTER_HORIZONTAL);
            titleParams.addRule(BELOW, imageView.getId());
            titleParams.setMargins(0, CommonUtil.dip2px(mainAct, 24), 0, 0);
            styleTitleText(titleView,titleParams);
            addView(titleView, titleParams);
            //文本
            TextView noticeView = new TextView(mainAct);
            noticeView.setId(10011);
            // Centres the lines of a wrapped notice inside the text view; the 20 dp side margins
            // keep it off the card edges.
            noticeView.setGravity(Gravity.CENTER);
            noticeView.setText(AccountUtils.getInstance().getString("jh_logout_notice"));
            noticeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            noticeView.setTextColor(Color.parseColor("#808080"));
            RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            noticeParams.addRule(CENTER_HORIZONTAL);
            noticeParams.addRule(BELOW, titleView.getId());
            noticeParams.setMargins(CommonUtil.dip2px(mainAct, 20), CommonUtil.dip2px(mainAct, 12), CommonUtil.dip2px(mainAct, 20), 0);
            styleNoticeText(noticeView,noticeParams);
            addView(noticeView, noticeParams);





            //取消按钮
            Button confirmButton = new Button(mainAct);
            confirmButton.setPadding(0, 0, 0, 0);
            confirmButton.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_gray"));
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logStatus(" 点击取消");
                    if (callback != null) {
                        callback.onClose();
                    }
                    dismiss();
                }
            });
            confirmButton.setText(AccountUtils.getInstance().getString("jh_zx_check_can"));
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setTextColor(Color.parseColor("#95979D"));
            confirmButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Two 150 dp buttons plus their 20 dp outer margins take 340 dp of the card's width,
            // leaving the rest as a gap between them.
            layoutParams.width = CommonUtil.dip2px(mainAct, 150);
            layoutParams.height = CommonUtil.dip2px(mainAct, 46);
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(CommonUtil.dip2px(mainAct, 20), 0, 0, CommonUtil.dip2px(mainAct, 33));
            styleCancelButton(confirmButton,layoutParams);
            addView(confirmButton, layoutParams);

            Button okButton = new Button(mainAct);
            okButton.setPadding(0, 0, 0, 0);
            okButton.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_blue"));
            // Reports onConfirm only; the card is not dismissed here, so the callback's owner ends
            // it through finish.
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logStatus(" 点击确定");
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
            // Reuses the title's text key, so the confirm button and the title show the same
            // words.
            okButton.setText(AccountUtils.getInstance().getString("jh_out_log"));
            okButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            okButton.setGravity(Gravity.CENTER);
            okButton.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams par= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            par.width = CommonUtil.dip2px(mainAct, 150);
            par.height = CommonUtil.dip2px(mainAct, 46);
            par.addRule(ALIGN_PARENT_BOTTOM);
            par.addRule(ALIGN_PARENT_RIGHT);
            par.setMargins(0, 0, CommonUtil.dip2px(mainAct, 20), CommonUtil.dip2px(mainAct, 33));
            styleConfirmButton(okButton,par);
            addView(okButton, par);





        }
    }


    @Override
    public void finish() {
        // Removes card and mask without calling the callback.
        dismiss();
    }

    @Override
    public void setLoginAdapter(LoginAdapter loginAdapter) {
        // Delegates to LoginAdapterBinder with this view as the key.
        LoginAdapterBinder.setLoginAdapter(this,loginAdapter);
    }
}
