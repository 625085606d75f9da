/*
 * Restyles the base logout dialog: the container is fixed at 330dp high, and both the cancel and
 * confirm buttons get the same gray rounded background with green text. Cancel sits 20dp from the
 * left and confirm 20dp from the right, both 46dp above the bottom.
 */
package com.common.account.view;

import app.login.adapter.LoginAdapter;
import loginview.LoginAdapterBinder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.common.ct.CtUrlHelper;

public class LogoutView extends com.common.account.base.LogoutView {

    public LogoutView(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected void styleContainer(View container, FrameLayout.LayoutParams params) {
        // Only the height is set; the width is left unchanged here.
        params.height = dipToPx(330);
    }

    @Override
    protected void styleCancelButton(TextView btnCancel, RelativeLayout.LayoutParams params) {
        // 设置取消按钮样式
        btnCancel.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_d_shape_round_bg_gray3"));
        btnCancel.setTextColor(Color.parseColor("#51b05a"));
        // Left 20dp and bottom 46dp, with top and right at 0, mirroring the confirm button's
        // margins.
        params.setMargins(dipToPx(20), 0, 0, dipToPx(46));
    }

    @Override
    protected void styleConfirmButton(TextView btnConfirm, RelativeLayout.LayoutParams params) {
        // 设置确认按钮样式
        btnConfirm.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_d_shape_round_bg_gray3"));
        btnConfirm.setTextColor(Color.parseColor("#51b05a"));
        // Right 20dp and bottom 46dp, with left and top at 0.
        params.setMargins(0, 0, dipToPx(20), dipToPx(46));
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }
}
