package com.common.account.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.account.bean.LoginResultBean;
import com.common.common.UserAppHelper;
import com.common.common.utils.DevicesUtils;
import com.common.dl.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import callback.LoginListener;

/**
 * Calls the account server at the account_server_url string: each call posts its params (with
 * the device and the app) as a form; the answer is JSON with code "0" on success, its message and
 * its data, handed on on the main thread, where the login views live. A login whose token is no
 * longer valid is offline.
 */
public class LoginRequestHelper {
    private static final LoginRequestHelper INSTANCE = new LoginRequestHelper();
    /** The answer's code when the kept token is no longer valid (signed in elsewhere). */
    public static final String TOKEN_INVALID = "1001";
    /** The answer's code when the account to bind belongs to another player. */
    public static final String BIND_EXISTS = "1004";

    public static LoginRequestHelper getInstance() {
        return INSTANCE;
    }

    /** The answer of the account server. */
    public static class Answer<T> {
        String code;
        String msg;
        T data;

        public T getData() {
            return data;
        }
    }

    private static class LoginAnswer extends Answer<LoginResultBean> {
    }

    /** A visitor login of this device, or with isToken a login with the kept token. */
    public void requestLogin(boolean isToken, HashMap<String, Object> params, LoginListener listener) {
        login(isToken ? "login/token" : "login/visitor", params, listener);
    }

    /** A login with another platform's account (with a userId: bound to that visitor account). */
    public void thirdPartyLogin(HashMap<String, Object> params, LoginListener listener) {
        login("login/third", params, listener);
    }

    private void login(String path, HashMap<String, Object> params, LoginListener listener) {
        post(path, params, LoginAnswer.class, new AnswerListener<LoginAnswer>() {
            @Override
            public void onAnswer(LoginAnswer answer) {
                listener.onSuccess(answer.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                if (TOKEN_INVALID.equals(code)) {
                    listener.onOffline();
                } else {
                    listener.onFail(msg, code);
                }
            }
        });
    }

    public interface AnswerListener<A> {
        void onAnswer(A answer);

        void onFail(String code, String msg);
    }

    public <A extends Answer> void post(String path, Map<String, Object> params, Class<A> type, AnswerListener<A> listener) {
        Context context = UserAppHelper.curApp();
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        form.put("deviceId", DevicesUtils.getDeviceIdentifier());
        form.put("pkg", context.getPackageName());
        String url = context.getString(R.string.account_server_url) + path;
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> AccountUtils.runOnUiThread(() -> {
            A answer;
            try {
                answer = new Gson().fromJson(response, type);
            } catch (Exception e) {
                listener.onFail("-1", "bad answer: " + e.getMessage());
                return;
            }
            if (answer != null && "0".equals(answer.code)) {
                listener.onAnswer(answer);
            } else {
                listener.onFail(answer != null ? answer.code : "-1", answer != null ? answer.msg : "empty answer");
            }
        }), error -> AccountUtils.runOnUiThread(() -> listener.onFail("-1", String.valueOf(error.getMessage())))) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
