/*
 * Relays the results of user-data uploads and downloads to the game through UserGameHelper, using
 * one shared instance that GameLoginManager passes to DataManager. Each handler logs the key, then
 * reports 1 for success or 0 for failure together with that key. A failed download sends an empty
 * string in place of the data.
 */
package game.login;

import api.GameDataApi;
import com.common.account.utils.AccountUtils;
import com.common.game.UserGameHelper;

public class GameDataCallback implements GameDataApi {

    public static GameDataCallback getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onGetDataFailed(String key) {
        logDebug("回调游戏： 下载用户数据失败 key:" + key);
        UserGameHelper.serverLoginGetDataCallBack(0, key, "");
    }

    @Override
    public void onUploadSuccess(String key) {
        logDebug("回调游戏： 上传用户数据成功 key:" + key);
        UserGameHelper.serverLoginUploadDataCallBack(1, key);
    }

    @Override
    public void onGetDataSuccess(String key, String values) {
        logDebug("回调游戏： 下载用户数据成功 key:" + key);
        UserGameHelper.serverLoginGetDataCallBack(1, key, values);
    }

    @Override
    public void onUploadFailed(String key) {
        logDebug("回调游戏： 上传用户数据失败 key:" + key);
        UserGameHelper.serverLoginUploadDataCallBack(0, key);
    }

    protected void logDebug(String s) {
        AccountUtils.log("V3GameDocCallback ---" + s);
    }

    /**
     * The holder class is loaded only when getInstance first runs, so the instance is built once,
     * on first use, and JVM class initialization keeps that thread-safe.
     */
    private static class SingletonHolder {
        private final static GameDataCallback INSTANCE = new GameDataCallback();
    }

    private GameDataCallback() {
    }
}
