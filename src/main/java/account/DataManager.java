/*
 * Stores and fetches the player's data by key on the account server for the signed-in account.
 * Each call builds its params from the user id and token read fresh from AccountManager, posts
 * them through LoginRequestHelper to "data/upload" or "data/download", and turns the answer or
 * failure into the matching GameDataApi call. The key is passed back in every callback, so one
 * GameDataApi can tell several requests apart.
 */
package account;

import com.common.account.utils.LoginRequestHelper;

import java.util.HashMap;
import java.util.Map;

import api.GameDataApi;

/** Keeps the player's data under keys on the account server, for the signed-in account. */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the post a concrete answer class to parse into; its data is the stored value as a
     * String.
     */
    private static class DataAnswer extends LoginRequestHelper.Answer<String> {
    }

    private Map<String, Object> params(String key) {
        Map<String, Object> params = new HashMap<>();
        // With no login kept, the user id is "" and the token null, and the request still goes
        // out.
        params.put("userId", AccountManager.getInstance().getUserId());
        params.put("token", AccountManager.getInstance().getToken());
        params.put("key", key);
        return params;
    }

    public void uploadData(String key, String value, GameDataApi callback) {
        Map<String, Object> params = params(key);
        params.put("value", value);
        LoginRequestHelper.getInstance().post("data/upload", params, DataAnswer.class, new LoginRequestHelper.AnswerListener<DataAnswer>() {
            @Override
            public void onAnswer(DataAnswer answer) {
                callback.onUploadSuccess(key);
            }

            @Override
            public void onFail(String code, String msg) {
                // The server's code and message are dropped; the callback hears only which key
                // failed.
                callback.onUploadFailed(key);
            }
        });
    }

    public void downloadData(String key, GameDataApi callback) {
        LoginRequestHelper.getInstance().post("data/download", params(key), DataAnswer.class, new LoginRequestHelper.AnswerListener<DataAnswer>() {
            @Override
            public void onAnswer(DataAnswer answer) {
                // The data is the value the server holds under the key.
                callback.onGetDataSuccess(key, answer.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onGetDataFailed(key);
            }
        });
    }
}
