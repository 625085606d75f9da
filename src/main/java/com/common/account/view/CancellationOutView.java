/*
 * Thin subclass of the cancellation view that only binds the login adapter to itself through
 * LoginAdapterBinder; all layout and behaviour come from the base class.
 */
package com.common.account.view;

import app.login.adapter.LoginAdapter;
import loginview.LoginAdapterBinder;

import android.content.Context;

/**
 * 注销成功后，数据清除和退出游戏
 */
public class CancellationOutView extends com.common.account.base.CancellationView {

    public CancellationOutView(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }
}
