package com.common.common.utils;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.common.dl.R;

/**
 * Looks up the country of this device's IP address (the name is the one its callers use): the
 * ip_country_url string answers a JSON object such as {"isoCode":"RU"}, handed on as it came.
 */
public class qjI {

    public interface IXD {
        void onSuccess(String isoCode);

        void onFail(String errMsg);
    }

    public static void LYkv(IXD callback) {
        String url = UserAppHelper.curApp().getString(R.string.ip_country_url);
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(new StringRequest(Request.Method.GET, url,
                callback::onSuccess, error -> callback.onFail(String.valueOf(error.getMessage()))));
    }
}
