/*
 * Asks the server whether the current account is forbidden and reports 1 or 0 to
 * UserGameHelperRoute.forbiddenCallback. execute gathers the app key, account id and device id,
 * then queues a POST. The body is built only when Volley asks for its params: at that point the
 * map becomes JSON and is encrypted into a single ENCODE_DATA field. Replies are decrypted and
 * parsed in onForbiddenResult, and network failures go to onRequestError, which reports 0.
 */
package app.riskcontrol;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.UserAppHelper;
import com.common.common.utils.CipherUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.ParamEncryptUtils;
import com.common.common.workmanager.WorkTask;
import com.common.route.UserGameHelperRoute;
import com.google.gson.Gson;
import com.wedobest.dl.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 风控检测 Worker
 * <p>
 * 负责向服务端发送风控请求，检查当前设备/账号是否被封禁。
 * <p>
 * 接口：{@code /UserPropServ/risk/isForbidden}
 * <p>
 * 返回结果：
 * <ul>
 *   <li>{@code true}  — 当前账号被封禁</li>
 *   <li>{@code false} — 当前账号未被封禁</li>
 * </ul>
 */
public class RiskControlWorker extends WorkTask {

    public RiskControlWorker() {
        super("com-riskcontrol");
    }

    @Override
    public void execute() {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("aid", UserAppHelper.getUmengAppKey());
        params.put("accountId", DevicesUtils.getUserAccountId());
        params.put("deviceId", DevicesUtils.getDeviceIdentifier());

        // The request is only queued here, so execute returns before any reply arrives; the result
        // comes later through the listeners set in buildRequest.
        StringRequest request = buildRequest(UserAppHelper.curApp().getString(R.string.risk_control_url), params);
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }

    /**
     * 解析风控结果并回调
     * <p>
     * 服务端返回 JSON：
     * <pre>
     * {
     *   "code": "0",           // 结果码："0" 表示判别成功
     *   "data": true            // true 表示被封号，false 表示未被封
     * }
     * </pre>
     * 只有当 code = "0" 且 data = true 时，才表示账号被封禁（回调 1，否则回调 0）。
     *
     * @param response 服务端响应内容
     */
    private void onForbiddenResult(String response) {
        // A failed decrypt or an empty body leaves the raw text to parse, and a null body makes
        // the JSONObject constructor throw. Any parse failure ends in 0 through the catch.
        String decryptedData = decryptResponse(response);
        int isForbidden = 0;

        try {
            logInfo("result: " + decryptedData);
            JSONObject jsonObject = new JSONObject(decryptedData);

            // code = "0" 表示判别成功，才继续读取 data
            String code = jsonObject.optString("code");
            // optString turns a numeric 0 into "0", so {"code":0,"data":true} gives 1.
            // {"code":"1","data":true}, or a reply with no data field, gives 0.
            if ("0".equals(code)) {
                isForbidden = jsonObject.optBoolean("data") ? 1 : 0;
            }
        } catch (Exception e) {
            logInfo("onServerSuccess exception: " + e.getMessage());
            isForbidden = 0;
        }

        UserGameHelperRoute.getInstance().forbiddenCallback(isForbidden);
    }

    /**
     * 处理请求错误
     */
    private void onRequestError(VolleyError error) {
        // -1 marks an error that carried no HTTP response, such as a timeout, so the log still
        // tells it apart from real server status codes.
        int errCode = -1;
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            errCode = response.statusCode;
        }
        logInfo("onServerError statusCode: " + errCode + ", " + error.getMessage());
        // 请求失败时默认不封号
        UserGameHelperRoute.getInstance().forbiddenCallback(0);
    }

    /**
     * 加密参数
     *
     * @param params 原始参数
     * @return 加密后的参数
     */
    private HashMap<String, String> encryptParams(HashMap<String, String> params) {
        // Gson writes the map as one JSON object in HashMap order, such as
        // {"aid":"k","accountId":"a","deviceId":"d"}. Only its encrypted form is sent, under
        // ENCODE_DATA.
        String strJson = new Gson().toJson(params);
        logInfo("加密前：" + strJson);
        HashMap<String, String> encodeParams = new HashMap<>();
        encodeParams.put("ENCODE_DATA", ParamEncryptUtils.encrypt(strJson));
        return encodeParams;
    }

    private void logInfo(String msg) {
        Logger.LogI("RiskControl", msg);
    }

    /**
     * 解密响应数据
     */
    private String decryptResponse(String response) {
        // Null or empty input skips decryption. A decrypt exception is logged and the original
        // text is returned unchanged, so parsing still gets a chance.
        if (!TextUtils.isEmpty(response)) {
            try {
                return CipherUtils.decrypt(response, "REPLACE_WITH_KEY", "0000000000000000");
            } catch (Exception e) {
                logInfo("getDeCode exception: " + e.getMessage());
            }
        }
        return response;
    }

    @NonNull
    private StringRequest buildRequest(String url, HashMap<String, String> params) {
        // Success goes to onForbiddenResult and failure to onRequestError, and each of them calls
        // forbiddenCallback once.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> onForbiddenResult(response),
                error -> onRequestError(error)) {

            @Override
            public String getBizName() {
                return HostConstants.USERLOGIN.getBizName();
            }

            @Override
            protected Map<String, String> getParams() {
                // Encryption happens here rather than in execute, so every time Volley asks for
                // the params, the same captured map is encrypted again.
                return encryptParams(params);
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        // The first timeout is 10000 ms with one retry. With a multiplier of 1, Volley adds the
        // current timeout once more, so the retry waits up to 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000, 1, 1f));
        return request;
    }
}
