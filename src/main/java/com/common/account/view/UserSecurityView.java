/*
 * Supplies the base account security page with a green title colour and drawable names: a blue
 * rounded background for the logout button and a gray one for the other button. The backgrounds
 * are returned as resource names, not ids, and the adapter is bound through LoginAdapterBinder.
 */
package com.common.account.view;

import app.login.adapter.LoginAdapter;
import loginview.LoginAdapterBinder;

import android.content.Context;
import android.graphics.Color;

import com.common.account.base.AccountSecurityView;

/**
 * 用户账号安全
 */
public class UserSecurityView extends AccountSecurityView {


    public UserSecurityView(Context context, String tag) {
        super(context, tag);

    }

    @Override
    protected int getTitleColor() {
        return Color.parseColor("#24962F");
    }

    @Override
    protected String getLogoutBtnBgName() {
        return "login_d_shape_round_bg_blue";
    }

    @Override
    protected String getZxBtnBgName() {
        return "login_d_shape_round_bg_gray";
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }

}
