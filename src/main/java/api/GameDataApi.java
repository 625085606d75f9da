package api;

/** How an upload or download of the player's saved data ended. */
public interface GameDataApi {
    void onGetDataFailed(String key);

    void onUploadSuccess(String key);

    void onGetDataSuccess(String key, String values);

    void onUploadFailed(String key);
}
