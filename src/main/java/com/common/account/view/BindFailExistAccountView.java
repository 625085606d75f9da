/*
 * Restyles the tourist bind-fail dialog's two buttons: the bind button gets a gray rounded
 * background with green text, and the other button a blue rounded background. The drawables are
 * looked up by name through CtUrlHelper at runtime, and the adapter is bound to this view through
 * LoginAdapterBinder.
 */
package com.common.account.view;

import app.login.adapter.LoginAdapter;
import loginview.LoginAdapterBinder;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.common.common.ct.CtUrlHelper;

/**
 * 用户绑定三方登录失败时，该三方账号已经绑定其他账号的弹窗
 */
public class BindFailExistAccountView extends com.common.account.base.TouristBindFailView{

    public BindFailExistAccountView(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected void customizeBindButton(Button bindBtn, RelativeLayout.LayoutParams params) {
        bindBtn.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_d_shape_round_bg_gray3"));
        bindBtn.setTextColor(Color.parseColor("#51b05a"));
    }

    @Override
    protected void customizeOtherButton(Button otherBtn, RelativeLayout.LayoutParams params) {
        otherBtn.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_d_shape_round_bg_blue"));

    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }

}
