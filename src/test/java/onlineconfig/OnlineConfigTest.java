/*
 * Runs OnlineConfigManager against a local OnlineConfigServer on port 18604, which serves a JSON
 * file written by serve. A valid object is stored in the ONLINE_CONFIG preferences and in a file.
 * A later load with the preferences cleared and the server stopped still finds the value. A
 * top-level array is refused, reported as a failed remotecfg_oss request and stored nowhere.
 */
package onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.common.common.BaseActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import onlineconfigserver.OnlineConfigServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    private static OnlineConfigServer serve(String params) throws Exception {
        Path file = Files.createTempFile("config", ".json");
        Files.writeString(file, params);
        return new OnlineConfigServer(18604, file);
    }

    @Test
    public void serverConfigIsStoredKeptInTheFileAndReloadedFromIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch loaded = new CountDownLatch(1);
        // Registered before load so the success signal cannot be missed.
        OnlineConfigManager.addConfigSuccessListener(loaded::countDown);
        OnlineConfigServer server = serve("{\"ForceUpgrade\":\"0\",\"age_control\":\"2\"}");
        try {
            OnlineConfigManager.load(context);
            assertTrue(loaded.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
        assertEquals("2", BaseActivityHelper.getOnlineConfigParams("age_control"));
        // With the preferences cleared and the server already stopped, the value can only come
        // back from the file.
        context.getSharedPreferences("ONLINE_CONFIG", Context.MODE_PRIVATE).edit().clear().commit();
        OnlineConfigManager.load(context);
        assertEquals("2", BaseActivityHelper.getOnlineConfigParams("age_control"));
    }

    @Test
    public void configThatIsNoObjectChangesNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnlineConfigServer server = serve("[{\"age_control\":\"5\"}]");
        try {
            OnlineConfigManager.load(context);
            boolean refused = false;
            // Polls up to 100 times at 50 ms, about 5 s, for the failure report, since the request
            // may end after load returns.
            for (int i = 0; i < 100 && !refused; i++) {
                Thread.sleep(50);
                refused = ShadowLog.getLogsForTag("Statistic").stream()
                        .anyMatch(l -> l.msg.startsWith("remotecfg_oss") && l.msg.contains("request_status=fail"));
            }
            assertTrue(refused);
        } finally {
            server.stop();
        }
        assertEquals("", BaseActivityHelper.getOnlineConfigParams("age_control"));
        assertFalse(ConfigFileUtils.fileExists(context, OnlineConfigManager.FILE_NAME));
    }
}
