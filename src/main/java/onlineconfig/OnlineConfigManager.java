/*
 * load applies the kept copy on the caller's thread, then queues fetch on a WorkTaskDispatcher
 * worker. This way the last session's params are readable before the network answers, and the
 * server's values overwrite them key by key. fetch tags the request with a fresh UUID that is used
 * both as the X-Request-Id header and by the loader's events. It then reports, in order: the
 * start, an event with host, count and elapsed milliseconds, success or failure, and the 1 or 0
 * result.
 */
package onlineconfig;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.workmanager.WorkTaskDispatcher;
import com.common.common.workmanager.WorkTask;
import com.wedobest.dl.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

/**
 * Loads the online config: first the copy kept in the file online_config, then the server's
 * (R.string.online_config_url), whose answer is the encrypted JSON object of params. Each param is
 * stored in the preferences file ONLINE_CONFIG, where BaseActivityHelper.getOnlineConfigParams reads
 * it, and the server's answer is kept in the file. The result reaches the game (1 loaded, 0 failed)
 * through OnlineConfigLoader.
 */
public class OnlineConfigManager {

    /**
     * Both the copy read at startup and the answer written after a fetch use this file.
     */
    static final String FILE_NAME = "online_config";

    private static final OnlineConfigLoader LOADER = new OnlineConfigLoader();

    public static void load(final Context context) {
        if (ConfigFileUtils.fileExists(context, FILE_NAME)) {
            apply(ConfigFileUtils.decryptWithAppKeyPrefix(ConfigFileUtils.readFile(context, FILE_NAME)));
        }
        final String url = context.getString(R.string.online_config_url);
        WorkTaskDispatcher.submit(new WorkTask("onlineconfig-OnlineConfigManager") {
            @Override
            protected void execute() {
                fetch(context, url);
            }
        });
    }

    public static void onFirstFrame() {
        LOADER.onFirstFrame();
    }

    public static void addConfigSuccessListener(config.ConfigSuccessListener listener) {
        LOADER.addConfigSuccessListener(listener);
    }

    private static void fetch(Context context, String url) {
        String requestId = UUID.randomUUID().toString();
        LOADER.setRelationId(requestId);
        LOADER.reportLoadStart();
        long start = System.currentTimeMillis();
        int count = -1;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("X-Request-Id", requestId);
            // Any 2xx status counts: 204 divides to 2. Other statuses leave count at -1, so they
            // report as failures without an exception.
            if (conn.getResponseCode() / 100 == 2) {
                String json = ConfigFileUtils.decryptConfig(read(conn.getInputStream()));
                count = apply(json);
                // The answer is written back only once it parses as an object, so a bad answer
                // never replaces the last good copy. An object with zero params still counts as
                // success and is kept.
                if (count >= 0) {
                    ConfigFileUtils.writeFile(context, FILE_NAME, ConfigFileUtils.encryptWithAppKeyPrefix(json));
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            ConfigFileUtils.logOnlineParams("load failed: " + e);
        }
        boolean success = count >= 0;
        LOADER.reportOssEvent(success, Uri.parse(url).getHost(), requestId, count, (int) (System.currentTimeMillis() - start));
        if (success) {
            LOADER.reportLoadSuccess(count);
        } else {
            LOADER.reportLoadFailed();
        }
        LOADER.onLoadResult(success ? 1 : 0);
    }

    /**
     * Stores each param of the JSON object json; the number stored, or -1 when json is no object.
     */
    private static int apply(String json) {
        // Null or empty text gives -1 and stores nothing.
        if (TextUtils.isEmpty(json)) {
            return -1;
        }
        try {
            JSONObject params = new JSONObject(json);
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString stores non-string values as their text, such as 3 as "3". Keys missing
                // from json keep their earlier stored values, because nothing is cleared.
                SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", key, params.getString(key));
            }
            ConfigFileUtils.logOnlineParams(json);
            return params.length();
        } catch (Exception e) {
            ConfigFileUtils.logOnlineParams("bad config: " + e);
            return -1;
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // The bytes are decoded as UTF-8 before decryptConfig sees them.
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
