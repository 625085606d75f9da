/*
 * Builds the main login panel from the login types that LoginAdapterManager reports. Phone and
 * email get dedicated buttons, and the tourist type gets an underlined text link. Every other type
 * except the ATM type goes into a one-row grid. Each click passes through isAgreementAccepted
 * before calling the LoginListener supplied through setListener. When GameActHelper.getAppLocal()
 * returns 0, an agreement checkbox with clickable terms and privacy links is also shown.
 * onContentCreated sets compactWidth, which getMaxWidth then reads, and it calls the protected
 * hooks so subclasses can adjust the layout.
 */
package com.common.account.base;

import callback.LoginViewCallback;
import loginlistener.LoginListener;
import loginview.LoginAdapterBinder;
import app.login.adapter.LoginAdapter;
import app.login.adapter.LoginAdapterManager;
import account.AccountManager;
import terms.TermsNavigator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.account.utils.AccountUtils;
import com.common.account.utils.LoginFormat;
import com.common.account.view.AbstractLoginView;
import com.common.account.view.adapter.LoginMainOtherTypeAdapter;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;
import com.common.game.GameActHelper;
import com.wedobest.dl.R;

import java.util.ArrayList;
import java.util.List;

public class LoginMainView extends AbstractLoginView {
    /**
     * Width in dp given to each configured login type when getMaxWidth computes a compact width.
     */
    private static final int DEFAULT_BUTTON_SIZE = 50;
    protected RecyclerView otherTypeList;
    /**
     * True when neither phone nor email is configured. It is set in onContentCreated, so
     * getMaxWidth only sees it after content creation.
     */
    private boolean compactWidth;
    /**
     * Mirrors the agreement checkbox and starts false. Login clicks are refused until it turns
     * true, unless getAppLocal() returns 1.
     */
    private boolean agreementChecked = false;
    private LoginListener loginListener;
    private TextView touristView;

    public LoginMainView(@NonNull Context context, String tag) {
        super(context, tag, R.layout.login_main_view);
    }

    /**
     * Empty hook that subclasses can override to restyle the other-type group after it is made
     * visible.
     */
    protected void onOtherTypeGroupReady(View root, View otherTypeGroup) {
    }

    protected void onPhoneTypeReady(View root) {
    }

    protected void onEmailTypeReady(View root) {
    }

    @Override
    public void setListener(LoginViewCallback loginCallback) {
        // The callback must actually be a LoginListener, otherwise this cast throws
        // ClassCastException.
        this.loginListener = (LoginListener) loginCallback;
    }

    protected LoginMainOtherTypeAdapter createOtherTypeAdapter(List<String> loginTypes, boolean isCompact) {
        // Uses one grid column per type so every button sits in a single row; three types give
        // three columns. onContentCreated only calls this with a non-empty list.
        otherTypeList.setLayoutManager(new GridLayoutManager(getContext(), loginTypes.size()));
        return new LoginMainOtherTypeAdapter(getContext(), loginTypes);
    }

    protected void onOtherTypeTipsReady(View root, View otherTypeGroup, RecyclerView list) {
    }

    @Override
    public float getMaxWidth() {
        // Counts the manager's full type list, not the filtered one. For example, four configured
        // types give 110 + 4 × 50 = 260 dp, converted to pixels.
        if (compactWidth && GameActHelper.getAppLocal() != 0) {
            return dipToPx(110 + (LoginAdapterManager.getInstance().getLoginTypes().size() * DEFAULT_BUTTON_SIZE));
        }
        return super.getMaxWidth();
    }

    @Override
    public void onContentCreated(ViewGroup root) {
        super.onContentCreated(root);
        // Works on a copy, so the removals below leave the manager's list untouched.
        List<String> loginTypes = new ArrayList<>(LoginAdapterManager.getInstance().getLoginTypes());
        boolean hasOtherLogin = false;
        if (loginTypes.contains(LoginFormat.PHONE.getLoginType())) { //手机
            View phone = root.findViewById(R.id.login_phone_type);
            phone.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_phone_button"));
            ((ImageView) root.findViewById(R.id.login_phone_iv)).setImageResource(CtUrlHelper.getIdByName("drawable", "login_phone"));
            phone.setVisibility(View.VISIBLE);
            phone.setOnClickListener((v)-> {
                logMessage(" 点击手机登录 ");
                if (isAgreementAccepted() && loginListener != null) {
                    loginListener.login(getContext(), LoginFormat.PHONE.getLoginType());
                }
            });
            hasOtherLogin = true;
            onPhoneTypeReady(root);
        }
        if (loginTypes.contains(LoginFormat.EMAIL.getLoginType())) { //邮箱
            View email = root.findViewById(R.id.login_email_type);
            email.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_email_button"));
            email.setVisibility(View.VISIBLE);
            ((ImageView) root.findViewById(R.id.login_email_iv)).setImageResource(CtUrlHelper.getIdByName("drawable", "login_email"));
            email.setOnClickListener((v)-> {
                logMessage(" 点击邮箱登录 ");
                if (isAgreementAccepted() && loginListener != null) {
                    loginListener.login(getContext(), LoginFormat.EMAIL.getLoginType());
                }
            });
            hasOtherLogin = true;
            onEmailTypeReady(root);
        }
        // The tourist link appears only when the type is configured and the account login mode is
        // not 1.
        if (loginTypes.contains(LoginFormat.TU.getLoginType()) && AccountManager.getInstance().getLoginMode() != 1) { //游客
            // Picks one of two tourist positions depending on whether a phone or email button was
            // shown above it.
            touristView = root.findViewById(hasOtherLogin ? R.id.login_tourist_type : R.id.login_tourist1_type);
            touristView.setVisibility(View.VISIBLE);
            touristView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            touristView.setOnClickListener((v)-> {
                logMessage(" 点击游客登录 ");
                if (isAgreementAccepted() && loginListener != null) {
                    loginListener.login(getContext(), LoginFormat.TU.getLoginType());
                }
            });
        }
        //除了常用三种外的其他登录
        otherTypeList = root.findViewById(R.id.login_other_type_list);
        // Must run before the removals below, because it tests for phone and email in the
        // unfiltered list.
        compactWidth = !loginTypes.contains(LoginFormat.PHONE.getLoginType())
                && !loginTypes.contains(LoginFormat.EMAIL.getLoginType());
        // List.remove(Object) drops only the first match, so a duplicated type would still reach
        // the grid.
        loginTypes.remove(LoginFormat.TU.getLoginType());
        loginTypes.remove(LoginFormat.ATM.getLoginType());
        loginTypes.remove(LoginFormat.EMAIL.getLoginType());
        loginTypes.remove(LoginFormat.PHONE.getLoginType());
        if (!loginTypes.isEmpty()) {
            View otherTypeGroup = root.findViewById(R.id.login_other_type_group);
            // In compact layout the tips label is hidden, and subclasses get a chance to rearrange
            // the group.
            if (compactWidth) {
                root.findViewById(R.id.login_other_type_tips).setVisibility(View.GONE);
                onOtherTypeTipsReady(root, otherTypeGroup, otherTypeList);
            }
            otherTypeGroup.setVisibility(View.VISIBLE);
            onOtherTypeGroupReady(root, otherTypeGroup);
            LoginMainOtherTypeAdapter otherTypeAdapter = createOtherTypeAdapter(loginTypes, compactWidth);
            // The adapter supplies the clicked item's login type, which is passed straight to the
            // listener after the agreement check.
            otherTypeAdapter.setOnItemClickListener((recycler, v, position, loginType) -> {
                logMessage(" 点击三方登录登录 " + loginType);
                if (isAgreementAccepted() && loginListener != null) {
                    loginListener.login(getContext(), loginType);
                }
            });
            otherTypeList.setAdapter(otherTypeAdapter);
        } else {
            logMessage("没有配置三方类型");
        }

        // Only getAppLocal() == 0 shows the agreement section; any other value instead gives the
        // view a minimum width of 150 dp.
        if (GameActHelper.getAppLocal() == 0) {
            root.findViewById(R.id.login_user_agreement_group).setVisibility(View.VISIBLE);
            CheckBox checkBox = root.findViewById(R.id.login_check_box);
            checkBox.setOnCheckedChangeListener(this::onAgreementCheckChanged);

            TextView agreementView = root.findViewById(R.id.login_agreement);
            // Appends four segments in order. Keys 2 and 4 use the link color and are underlined,
            // while 1 and 3 use plain text color. All four are clickable, but onAgreementLinkClick
            // only reacts to 2 and 4.
            agreementView.append(createAgreementSpan("jh_login_xy_login1", R.color.login_privacy_text));
            agreementView.append(createAgreementSpan("jh_login_xy_login2", R.color.login_privacy_link));
            agreementView.append(createAgreementSpan("jh_login_xy_login3", R.color.login_privacy_text));
            agreementView.append(createAgreementSpan("jh_login_xy_login4", R.color.login_privacy_link));
            // ClickableSpan only receives taps with LinkMovementMethod installed; the transparent
            // highlight hides the tap background.
            agreementView.setHighlightColor(Color.TRANSPARENT);
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setMinimumWidth(CommonUtil.dip2px(getContext(), 150));
        }
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        // Notifies the listener after the base class has finished its own dismissal handling.
        if (loginListener != null) loginListener.onDismiss();
    }

    private boolean isAgreementAccepted() {
        // Value 1 skips the checkbox entirely. Otherwise an unchecked box shows a toast and the
        // caller's login is not started.
        if (GameActHelper.getAppLocal() == 1) return true;
        if (agreementChecked) return true;
        AccountUtils.getInstance().showToast(AccountUtils.getInstance().getString("jh_login_yd_login"));
        return false;
    }

    /**
     * Bound as the checkbox listener, so the flag always follows the box's current state.
     */
    private void onAgreementCheckChanged(CompoundButton buttonView, boolean isChecked) {
        agreementChecked = isChecked;
        logMessage(String.format("用户%s了用户协议", isChecked ? "勾选" : "取消"));
    }

    private void onAgreementLinkClick(String key) {
        if ("jh_login_xy_login2".equals(key)) {
            logMessage("点击用户协议");
            // The app's main activity must be an Activity instance for this cast to succeed.
            TermsNavigator.gotoTermsServiceStatic((Activity) UserAppHelper.getInstance().getMainAct());
        } else if ("jh_login_xy_login4".equals(key)) {
            logMessage("点击隐私协议");
            TermsNavigator.gotoPrivacyPolicyStatic((Activity) UserAppHelper.getInstance().getMainAct());
        }
    }

    private SpannableString createAgreementSpan(String key, int color) {
        SpannableString spanString = new SpannableString(AccountUtils.getInstance().getString(key));
        // The span covers the whole localized string, so the entire segment reacts to taps.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onAgreementLinkClick(key);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Order matters: super applies the default link color and underline,
                // applyLinkStyle then overrides the underline, and the color set last replaces the
                // default link color.
                super.updateDrawState(ds);
                applyLinkStyle(key, ds);
                ds.setColor(getContext().getResources().getColor(color));
            }
        }, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private void applyLinkStyle(String key, TextPaint ds) {
        // Underlines only the two keys that onAgreementLinkClick navigates from.
        if (key.equals("jh_login_xy_login2") || key.equals("jh_login_xy_login4")) {
            ds.setUnderlineText(true);
        } else {
            ds.setUnderlineText(false);
        }
    }
}
