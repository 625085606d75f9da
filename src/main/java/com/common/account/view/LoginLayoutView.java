/*
 * Applies a fixed visual style to the views that CancellationCheckView hands to its style hooks.
 * The container is 340 by 300, passed through dipToPx and centred, and the notice text and cancel
 * button share one green colour. Both buttons get drawables looked up by name at run time. The
 * description and title hooks change nothing.
 */
package com.common.account.view;

import loginview.LoginAdapterBinder;
import app.login.adapter.LoginAdapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.account.base.CancellationCheckView;
import com.common.account.utils.AccountUtils;
import com.common.common.ct.CtUrlHelper;

//适配样式
public class LoginLayoutView extends CancellationCheckView {
  public LoginLayoutView(Context context,String tag) {
    super(context,tag);
  }

  @Override
  public void setLoginAdapter(LoginAdapter loginAdapter) {
    // Hands both this view and the adapter to LoginAdapterBinder rather than storing the adapter
    // in this class.
    LoginAdapterBinder.setLoginAdapter(this, loginAdapter);
  }

  @Override
  protected void styleContainer(View container, FrameLayout.LayoutParams params) {
    // The container size is set only through the layout params passed in, so it takes effect only
    // when the caller applies those params.
    params.width = dipToPx(340);
    params.height = dipToPx(300);
    params.gravity = Gravity.CENTER;
  }

  @Override
  protected void styleDescText(TextView descText, RelativeLayout.LayoutParams params) {
  }

  @Override
  protected void styleNoticeText(TextView noticeText, RelativeLayout.LayoutParams params) {
    noticeText.setTextColor(Color.parseColor("#51b05a"));
    // The size is read in SP units from AccountUtils under the key jh_text_16, so changing that
    // key's value resizes this text.
    noticeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,AccountUtils.getInstance().getTextSize("jh_text_16"));
    // A top margin of 66 against the close icon's 16 places the notice below the icon row.
    params.setMargins(dipToPx(20), dipToPx(66), dipToPx(20), 0);
  }

  @Override
  protected void styleTitleText(TextView titleText, RelativeLayout.LayoutParams params) {
  }

  @Override
  protected void styleCloseIcon(ImageView closeIcon, RelativeLayout.LayoutParams params) {
    params.setMargins(dipToPx(20), dipToPx(16), dipToPx(20), 0);
  }


  @Override
  protected void styleCancelButton(Button cancelButton, RelativeLayout.LayoutParams params) {
    // The drawable id is resolved from its name through CtUrlHelper, so the resource must exist
    // under exactly this name.
    cancelButton.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_d_shape_round_bg_gray3"));
    cancelButton.setTextColor(Color.parseColor("#51b05a"));
    // Only left and bottom margins are set, which mirrors the confirm button's right and bottom
    // margins of the same size.
    params.setMargins(dipToPx(20), 0, 0, dipToPx(24));
  }

  @Override
  protected void styleConfirmButton(Button confirmButton, RelativeLayout.LayoutParams params) {
    confirmButton.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_d_shape_round_bg_gray4"));
    params.setMargins(0, 0, dipToPx(20), dipToPx(24));
  }


}
