/*
 * Restyles the base re-login page: the other-login text is black, the notice text gray, and the
 * re-login button gets a blue rounded background with a 26dp bottom margin. Only the style hooks
 * and the adapter binding live here; layout and behaviour come from ReLoginView.
 */
package com.common.account.view;

import app.login.adapter.LoginAdapter;
import loginview.LoginAdapterBinder;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;

/**
 * 外部登录，返回登录账号页
 */
public class LoginOffsiteView extends com.common.account.base.ReLoginView {

    public LoginOffsiteView(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected void styleOtherLoginText(TextView btnOtherLogin, RelativeLayout.LayoutParams params) {
        btnOtherLogin.setTextColor(Color.BLACK);
    }

    @Override
    protected void styleNoticeText(TextView txtNotice, RelativeLayout.LayoutParams params) {
        txtNotice.setTextColor(Color.parseColor("#808080"));
    }

    @Override
    protected void styleReLoginButton(TextView btnLogin, RelativeLayout.LayoutParams params) {
        btnLogin.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_d_shape_round_bg_blue"));
        // The dp value is converted with the view's context; this call also sets the left, top and
        // right margins to 0.
        params.setMargins(0, 0, 0, CommonUtil.dip2px(getContext(), 26));
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }
}
