/*
 * Builds a cancellation notice panel in code and lays it over the main activity, above a dimming
 * mask that swallows touches. show() adds the mask, then the panel's views, and starts a 15-second
 * countdown that keeps the continue button unclickable. Cancel and close report onCancel to the
 * LogoutCallback from setCallback and remove the panel. Continue, once enabled and with the
 * agreement box ticked, opens a follow-up view through LoginViewManager whose confirm and cancel
 * go to that callback. dismiss() removes panel and mask and stops the timer, and protected hooks
 * let subclasses restyle each part before it is added.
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
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.login.adapter.LoginAdapter;

import com.common.account.utils.AccountUtils;
import com.common.account.view.LoginViewManager;
import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;

import static com.common.common.utils.CommonUtil.dip2px;

public class CancellationView extends LinearLayout implements LoginView {

    /**
     * Created in show(); startCountDown returns at once while this is still null.
     */
    private TextView continueButton;
    /**
     * Set by setCallback. Cancel, close and the follow-up view's results all go to it, and each
     * use is null-checked.
     */
    private LogoutCallback listener;

    /**
     * Remaining countdown seconds. Each tick decrements it and onFinish puts it back to 15; the
     * timer's length is read from it when the timer starts.
     */
    private int seconds = 15; // 倒计时
    /**
     * Set true by dismiss, after which any tick that still arrives returns without changing
     * seconds or the label.
     */
    private boolean Is = false;
    private CountDownTimer countDownTimer;

    /**
     * Full-screen mask added before the panel, kept so dismiss can remove it again.
     */
    private RelativeLayout maskLayer;

    /**
     * Follow-up view opened by openCancelCheck; finish() closes it along with this panel.
     */
    private LoginView checkView;

    private CheckBox agreeCheck;

    /**
     * The tag is stored on the view itself; nothing else is built until show().
     */
    public CancellationView(Context context, String tag) {
        super(context);
        this.setPadding(0, 0, 0, 0);
        this.setOrientation(VERTICAL);
        this.setTag(tag);
    }

    @Override
    public void setCallback(LoginViewCallback callback) {
        // The callback must be a LogoutCallback, or this cast throws ClassCastException.
        listener = (LogoutCallback) callback;
    }

    @Override
    public boolean canClose() {
        return false;
    }

    @Override
    public void bindView() {
        LoginAdapterBinder.bindView(this);
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }

    @Override
    public void onShow(String tag) {
        // The tag is ignored; show() builds and attaches everything.
        this.show();
    }

    @Override
    public void finish() {
        // Removes this panel and its mask first, then finishes the follow-up view if one was
        // opened.
        logAction("finish");
        this.dismiss();

        if (checkView != null) {
            checkView.finish();
        }
    }

    // 注销主页面
    public void show() {
        logAction(" showCancellationView " + "注销主页面 view");
        // The panel attaches to the current main activity, not to the context given to the
        // constructor. If there is none, or it is finishing, nothing is shown and no timer starts.
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) return;

        // The mask must go in before the panel: addContentView stacks later children on top, so
        // this order keeps the panel above the dimmed layer.
        addMaskLayer(activity);// 添加半透明背景

        setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int maxWidth = dip2px(activity, 360F);
        // Width is the smaller of 360dp and the screen width minus 20 pixels. For example, if
        // 360dp comes to 1080 pixels on a 1080-pixel-wide screen, the width is 1060.
        lp.width = Math.min(maxWidth, CommonUtil.getScreenWidth(activity) - 20);
        lp.gravity = Gravity.CENTER;
        // Subclasses may change lp here; addContentView applies it just after.
        styleRootLayout(this, lp);
        activity.addContentView(this, lp);

        // The close control becomes the panel's first child, so it sits above the title.
        addCloseButton(activity); // 添加关闭按钮布局

        TextView titleTV = new TextView(activity);// 顶部标题
        titleTV.setText(AccountUtils.getInstance().getString("jh_zx_policy"));
        titleTV.setId(100013);
        titleTV.setTextColor(Color.BLACK);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_20"));
        titleTV.setTypeface(Typeface.defaultFromStyle((Typeface.BOLD)));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, 0, dip2px(activity, 10F), 0);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        styleHeader(titleTV, titleParams);
        addView(titleTV, titleParams);


        TextView noticeView = new TextView(activity);// 第一行提示
        noticeView.setText(AccountUtils.getInstance().getString("jh_zx_policy_notice"));
        noticeView.setId(100010);
        noticeView.setTextColor(Color.parseColor("#FF3875F6"));
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_18"));
        noticeView.setTypeface(Typeface.defaultFromStyle((Typeface.BOLD)));
        LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the top margin goes through scaleForOrientation and is halved in landscape; the
        // side margins are fixed.
        noticeParams.setMargins(dip2px(activity, 20F), dip2px(activity, scaleForOrientation(20)), dip2px(activity, 10F), 0);
        styleNotice(noticeView, noticeParams);
        addView(noticeView, noticeParams);


        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(100015);
        scrollView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The scroll area is fixed at 320dp wide, whatever panel width was computed above.
        scrollLp.width = dip2px(activity, 320F);
        scrollLp.setMargins(dip2px(activity, 20F), dip2px(activity, scaleForOrientation(16)), dip2px(activity, 20F), 0);
        styleScrollView(scrollView, scrollLp);
        addView(scrollView, scrollLp);

        // A single vertical column holds all the scrollable text, since a ScrollView takes one
        // direct child.
        LinearLayout checkContainer = new LinearLayout(activity);
        checkContainer.setOrientation(VERTICAL);
        LinearLayout.LayoutParams checkLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkLp.gravity = Gravity.CENTER_HORIZONTAL;
        // The weight goes on scrollLp, the params already handed to the scroll view; checkLp keeps
        // none.
        scrollLp.weight = 1;
        scrollView.addView(checkContainer, checkLp);

        TextView checkTV = new TextView(activity);// 安全检查提示1
        checkTV.setText(AccountUtils.getInstance().getString("jh_zx_policy_bz"));
        checkTV.setId(100014);
        checkTV.setTextColor(Color.BLACK);
        checkTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_16"));
        checkTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailParams.setMargins(0, dip2px(activity, scaleForOrientation(10)), dip2px(activity, 10F), 0);
        styleDetail(checkTV, detailParams);
        checkContainer.addView(checkTV, detailParams);

        // Adds the numbered policy text inside the scroll area, between the detail line and the
        // notice below it.
        addPolicyText(activity, checkContainer);// 安全检查提示2

        TextView noticeDownView = new TextView(activity);// 下面注销认证须知
        noticeDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_14"));
        noticeDownView.setBackgroundColor(Color.WHITE);
        noticeDownView.setText(AccountUtils.getInstance().getString("jh_zx_policy_notice_down"));
        noticeDownView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams noticeDownParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        noticeDownParams.setMargins(0, dip2px(activity, 10F), 0, 0);
        styleNoticeDown(noticeDownView, noticeDownParams);
        checkContainer.addView(noticeDownView, noticeDownParams);

        LinearLayout agreeLayout = new LinearLayout(activity);
        agreeLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams agreeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        agreeLayoutParams.setMargins(dip2px(activity, 20F), dip2px(activity, scaleForOrientation(20)), dip2px(activity, 20F), 0);
        // The agreement row is added to the panel itself, below the scroll area, not inside it.
        addView(agreeLayout, agreeLayoutParams);

        agreeCheck = new CheckBox(activity);// 注销认证须知 选择按钮
        int checkBg = CtUrlHelper.getIdByName("drawable", "login_checkbox_selector");
        // The default check mark is removed so the selector background alone shows the checked
        // state.
        agreeCheck.setButtonDrawable(null);
        agreeCheck.setBackgroundResource(checkBg);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkParams.gravity = Gravity.CENTER_VERTICAL;
        checkParams.width = dip2px(activity, 18F);
        checkParams.height = dip2px(activity, 18F);
        checkParams.setMargins(dip2px(activity, 10F), 0, dip2px(activity, 6F), 0);
        styleAgreeCheck(agreeCheck, checkParams);
        agreeLayout.addView(agreeCheck, checkParams);

        TextView agreeText = new TextView(activity);
        agreeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_14"));
        agreeText.setText(AccountUtils.getInstance().getString("jh_zx_policy_xy1"));
        agreeText.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams agreeTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        agreeTextParams.gravity = Gravity.CENTER_VERTICAL;
        styleAgreeText(agreeText, agreeTextParams);
        agreeLayout.addView(agreeText, agreeTextParams);

        // The link text carries a span over its whole length and is appended between the xy1 and
        // xy3 strings.
        SpannableString policyLink = new SpannableString(AccountUtils.getInstance().getString("jh_zx_policy_xy2"));
        policyLink.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                // view is agreeText, so the whole line is logged, not just the link; the tap does
                // nothing but log.
                TextView tv = (TextView) view;
                CharSequence text = tv.getText();
                logAction(text.toString());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour comes from getXySpanUpdateColor and must be a string
                // Color.parseColor accepts.
                ds.setColor(Color.parseColor(getXySpanUpdateColor()));
            }
        }, 0, policyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        agreeText.append(policyLink);
        agreeText.append(new SpannableString(AccountUtils.getInstance().getString("jh_zx_policy_xy3")));

        // 点击取消
        Button dismissBT = new Button(activity);
        dismissBT.setPadding(0, 0, 0, 0);
        dismissBT.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_blue"));
        dismissBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports cancel to the callback before the panel is removed.
                logAction(" 点击取消");
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        dismissBT.setText(AccountUtils.getInstance().getString("jh_zx_close"));
        dismissBT.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_button"));
        dismissBT.setGravity(Gravity.CENTER);
        dismissBT.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams dismissParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dismissParams.width = dip2px(activity, 300F);
        dismissParams.height = dip2px(activity, 50F);
        dismissParams.gravity = Gravity.CENTER_HORIZONTAL;
        dismissParams.setMargins(0, dip2px(activity, scaleForOrientation(20)), 0, 0);
        styleConfirmButton(dismissBT, dismissParams);
        addView(dismissBT, dismissParams);

        // 继续注销
        continueButton = new TextView(activity);
        continueButton.setId(100017);
        continueButton.setBackgroundColor(Color.WHITE);
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                logAction(" 点击继续");
                // Even after the countdown has enabled the button, the box must be ticked.
                // Otherwise a toast is shown and the panel stays.
                if (agreeCheck.isChecked()) {
                    // The follow-up view is opened before this panel is removed; dismiss also
                    // stops the timer.
                    openCancelCheck();
                    dismiss();
                } else {
                    AccountUtils.getInstance().showToast(AccountUtils.getInstance().getString("jh_zx_policy_gx"));
                }
            }
        });
        continueButton.setText(AccountUtils.getInstance().getString("jh_zx_continue"));
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_button"));
        continueButton.setGravity(Gravity.CENTER);
        // This must follow setOnClickListener, which marks the view clickable. It keeps continue
        // inert until the countdown's onFinish enables it.
        continueButton.setClickable(false);
        continueButton.setTextColor(Color.parseColor("#FF898989"));
        LinearLayout.LayoutParams continueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        continueParams.gravity = Gravity.CENTER_HORIZONTAL;
        continueParams.height = dip2px(activity, 46F);
        continueParams.setMargins(0, dip2px(activity, scaleForOrientation(8)), 0, dip2px(activity, scaleForOrientation(8)));
        styleContinueButton(continueButton, continueParams);
        addView(continueButton, continueParams);

        // Started last, so continueButton already exists when the timer first updates it.
        startCountDown();// 开始倒计时
    }

    // 横屏时间距减半
    protected int scaleForOrientation(int portraitValue) {
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        // Integer halving in landscape: 20 becomes 10, 15 becomes 7, 8 becomes 4. Portrait values
        // pass through unchanged.
        return BaseActivityHelper.isPortrait(act) ? portraitValue : portraitValue / 2;
    }

    // ================================ UI定制 =====================================

    protected void styleRootLayout(View root, FrameLayout.LayoutParams params) {
        // 子类重写
    }

    /**
     * Like the other style hooks here, an empty default called just before its view is added, so
     * subclass changes to the view or its params take effect.
     */
    protected void styleHeader(TextView tv, LinearLayout.LayoutParams lp) {
    }

    protected void styleNotice(TextView tv, LinearLayout.LayoutParams lp) {
    }

    protected void styleScrollView(ScrollView sv, LinearLayout.LayoutParams lp) {
    }

    protected void styleDetail(TextView tv, LinearLayout.LayoutParams lp) {
    }

    protected void styleCheckText(TextView tv, LinearLayout.LayoutParams lp) {
    }

    protected void styleNoticeDown(TextView tv, LinearLayout.LayoutParams lp) {
    }

    protected void styleAgreeCheck(CheckBox cb, LinearLayout.LayoutParams lp) {
    }

    /**
     * Must return a string Color.parseColor accepts, such as #AARRGGBB.
     */
    protected String getXySpanUpdateColor() {
        return "#FF2787F5";
    }

    protected void styleAgreeText(TextView tv, LinearLayout.LayoutParams lp) {

    }

    protected void styleContinueButton(TextView continueButton, LinearLayout.LayoutParams lp) {
    }

    /**
     * Receives params that already set a 20dp size, 20dp margins and centring.
     */
    protected void styleCloseIcon(ImageView img, RelativeLayout.LayoutParams lp) {
    }

    protected void styleConfirmButton(Button cancelBt, LinearLayout.LayoutParams lp) {
    }

    // ================================ 私有方法 =====================================

    /**
     * 关闭按钮
     */
    private void addCloseButton(Activity activity) {
        RelativeLayout closeLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        this.addView(closeLayout, closeParams);

        ImageView closeImage = new ImageView(activity);
        // The icon takes no clicks or focus, so taps on it reach closeLayout's listener.
        closeImage.setClickable(false);
        closeImage.setFocusable(false);

        int closeIcon = CtUrlHelper.getIdByName("drawable", "login_closebtn");
        closeImage.setBackgroundResource(closeIcon);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.width = dip2px(activity, 20F);
        imageParams.height = dip2px(activity, 20F);
        imageParams.setMargins(dip2px(activity, 20F), dip2px(activity, 20F), dip2px(activity, 20F), 0);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        styleCloseIcon(closeImage, imageParams);
        closeLayout.addView(closeImage, imageParams);

        closeLayout.setOnClickListener(new OnClickListener() {// 右上角关闭按钮
            @Override
            public void onClick(View v) {
                // Same path as the cancel button: onCancel first, then dismiss.
                logAction(" 关闭");
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Every removal is null-checked, so a call before show() or a second call finds no parents and
     * only repeats the timer steps.
     */
    private void dismiss() {
        logAction(" 移除 view");
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }

        if (maskLayer != null) {
            ViewGroup viewParent = (ViewGroup) maskLayer.getParent();
            if (viewParent != null) {
                viewParent.removeView(maskLayer);
            }
        }
        if (countDownTimer != null) {
            // onFinish is called directly because cancel does not run it; this resets seconds to
            // 15 and restores the button text. Is then blocks any tick already queued.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            Is = true;
        }
    }

    private void logAction(String msg) {
        // Every log line from this view goes through here with the same prefix.
        AccountUtils.log("CancellationMainView ---" + msg);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        if (continueButton == null) {
            return;
        }
        continueButton.setClickable(false);

        // The length is read from seconds at this moment: 15 gives 15000 ms, with a tick every
        // 1000 ms.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (Is) return;
                // Each tick lowers seconds before showing it, so the first tick shows (14)s.
                seconds--;
                if (continueButton != null) {
                    continueButton.setText(AccountUtils.getInstance().getString("jh_zx_continue") + "(" + seconds + ")s");
                    continueButton.setTextColor(Color.GRAY);
                }
            }

            @Override
            public void onFinish() {
                if (continueButton != null) {
                    continueButton.setClickable(true);
                    continueButton.setText(AccountUtils.getInstance().getString("jh_zx_continue"));
                    // Resetting here means a timer started later runs the full 15 seconds again.
                    seconds = 15; // 要还原 seconds
                }
            }
        }.start();
    }

    /**
     * 添加半透明背景
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addMaskLayer(Activity activity) {
        maskLayer = new RelativeLayout(activity);
        // Black at alpha 160 of 255 dims the activity underneath.
        maskLayer.setBackgroundColor(Color.argb(160, 0, 0, 0));
        maskLayer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops it reaching the activity underneath; tapping the
                // mask does not close the panel.
                return true;
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Fills the content area; added before the panel so it lies beneath it.
        activity.addContentView(maskLayer, lp);
    }

    /**
     * 警告提示
     */
    protected void addPolicyText(Activity activity, LinearLayout loginLayout) {
        TextView tv = new TextView(activity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, AccountUtils.getInstance().getTextSize("jh_text_16"));
        tv.setBackgroundColor(Color.parseColor("#F5FAFE"));
        // Builds two numbered items: 1. and the check text, a blank line, 2. and the down text,
        // then a trailing newline.
        String value = "1." + AccountUtils.getInstance().getString("jh_zx_policy_check") + "\n\n2."
                + AccountUtils.getInstance().getString("jh_zx_policy_down") + "\n";
        tv.setText(value);
        tv.setTextColor(Color.GRAY);
        // setPadding takes raw pixels, unlike the dp-converted margins elsewhere.
        tv.setPadding(20, 25, 10, 20);

        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dp.setMargins(0, dip2px(activity, 10F), 0, 0);
        styleCheckText(tv, dp);
        loginLayout.addView(tv, dp);
    }

    // 跳转注销检查

    public LoginView openCancelCheck() {
        // The returned view is kept in checkView so finish() can close it. The wrapper passes
        // confirm and cancel to listener and ignores close.
        checkView = LoginViewManager.getInstance().openViewWithListener("Cancellation_Check_tag", "", new LogoutCallback() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onClose() {

            }
        });

        // Always returns null; the opened view is reachable only through checkView.
        return null;
    }

}
