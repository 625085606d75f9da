/*
 * Host side of a purchase: supplies the context a channel checks against and receives its status
 * value plus failure or direct-success reports keyed by pay order number.
 */
package com.common.ad.channel;

import android.content.Context;

import com.common.pay.qjI;

/** 支付宿主回调：支付状态、失败与成功回调。 */
public interface PayChannelHost {
  Context getPayContext();

  void setPayStatus(int status);

  void payFailed(String payOrderNo, String proId, int code, String errMsg, String toastMsg, boolean showToast);

  void platSucceedDirect(
      String payOrderNo, String platOrderNo, String proId, String token, qjI.GN sku);
}
