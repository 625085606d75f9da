/*
 * Restyles the base login status page, whose class has the same simple name and is referenced by
 * its full package. The loading icon is sized to 65dp square, the failure icon to 130dp square,
 * and the failure text gets a 10dp top margin; the adapter is bound through LoginAdapterBinder.
 */
package com.common.account.view;

import app.login.adapter.LoginAdapter;
import loginview.LoginAdapterBinder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginStatusView extends com.common.account.base.LoginStatusView {


    public LoginStatusView(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected void styleLoadingIcon(ImageView loadingIcon, RelativeLayout.LayoutParams params) {
        params.width = dipToPx(65);
        params.height = dipToPx(65);
    }

    @Override
    protected void styleFailIcon(ImageView failIcon, RelativeLayout.LayoutParams params) {
        params.width = dipToPx(130);
        params.height = dipToPx(130);
    }

    @Override
    protected void styleFailText(TextView failText, RelativeLayout.LayoutParams params) {
        params.setMargins(0, dipToPx(10), 0, 0);
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }
}
