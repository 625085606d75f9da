package c.w.k;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.utils.DevicesUtils;
import com.common.dl.R;
import com.common.pay.NetResultBean;
import com.common.pay.bean.PayProdmngListOutV3;
import com.common.pay.bean.PayUserAuthoritiesOutV3;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls the pay server (the name is the one its callers use) at the pay_server_url string: each
 * call posts its params as a form and parses the JSON answer; code "0" is success.
 */
public class n02 {

    /** The products of a pay channel for a country. */
    public static void cTo(Context context, String payChnl, String countryCode, qs1<PayProdmngListOutV3> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("payChnl", payChnl);
        params.put("countryCode", countryCode);
        post(context, "prodmng/list", params, PayProdmngListOutV3.class, callback);
    }

    /** One page of the user's authorities among prodIds; pageCursor null asks for the first. */
    public static void alX(Context context, List<String> prodIds, String payChnl, String pageCursor,
                           qs1<PayUserAuthoritiesOutV3> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("prodIds", TextUtils.join(",", prodIds));
        params.put("payChnl", payChnl);
        if (pageCursor != null) {
            params.put("pageCursor", pageCursor);
        }
        post(context, "user/authorities", params, PayUserAuthoritiesOutV3.class, callback);
    }

    /** Posts params (with the user, the device and the app) to path and hands on the parsed answer. */
    public static <T extends NetResultBean> void post(Context context, String path, Map<String, String> params,
                                                      Class<T> type, qs1<T> callback) {
        params.put("userId", DevicesUtils.getUserAccountId());
        params.put("deviceId", DevicesUtils.getDeviceIdentifier());
        params.put("pkg", context.getPackageName());
        String url = context.getString(R.string.pay_server_url) + path;
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            T out;
            try {
                out = new Gson().fromJson(response, type);
            } catch (Exception e) {
                callback.onFailed("-1", "bad answer: " + e.getMessage());
                return;
            }
            if (out != null && "0".equals(out.getCode())) {
                callback.onSuccess(out);
            } else {
                callback.onFailed(out != null ? out.getCode() : "-1", out != null ? out.getMsg() : "empty answer");
            }
        }, error -> callback.onFailed("-1", String.valueOf(error.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
