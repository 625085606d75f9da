/*
 * Restyles the base success dialog for the cancellation-success case: a green, non-bold title, a
 * gray rounded confirm button with 14sp normal text, normal-weight notice text and a 17sp
 * description. Each hook receives the view and its RelativeLayout params, so margin changes made
 * here take effect through those params.
 */
package com.common.account.view;

import app.login.adapter.LoginAdapter;
import loginview.LoginAdapterBinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.common.ct.CtUrlHelper;

public class CancellationSuccessView extends com.common.account.base.SuccessLayoutView {

    public CancellationSuccessView(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected void styleTitleText(TextView txtTitle, RelativeLayout.LayoutParams params) {
        txtTitle.setTextColor(Color.parseColor("#51b05a"));
        txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Sets 20dp left and right margins and a 14dp top margin, converted with dpToPx from the
        // base, and leaves the bottom margin at 0.
        params.setMargins(dpToPx(20), dpToPx(14), dpToPx(20), 0);
    }

    @Override
    protected void styleButton(Button btnConfirm, RelativeLayout.LayoutParams params) {
        btnConfirm.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_d_shape_round_bg_gray4"));
        // COMPLEX_UNIT_SP makes the size follow the user's font scale setting.
        btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btnConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    protected void styleNoticeText(TextView txtNotice, RelativeLayout.LayoutParams params) {
        txtNotice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Uses the same margins as the title: 20dp at the sides, 14dp on top.
        params.setMargins(dpToPx(20), dpToPx(14), dpToPx(20), 0);
    }

    @Override
    protected void styleDescText(TextView txtDesc, RelativeLayout.LayoutParams params){
        txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }
}
