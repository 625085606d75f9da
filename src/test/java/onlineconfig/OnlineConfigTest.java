package onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.common.common.BaseActivityHelper;
import com.common.common.utils.CryptoUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    private static HttpServer serve(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18604), 0);
        server.createContext("/config", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        return server;
    }

    @Test
    public void serverConfigIsStoredKeptInTheFileAndReloadedFromIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch loaded = new CountDownLatch(1);
        OnlineConfigManager.addConfigSuccessListener(loaded::countDown);
        HttpServer server = serve(CryptoUtils.encrypt("{\"ForceUpgrade\":\"0\",\"age_control\":\"2\"}", "YOUR_CIPHER_KEY"));
        try {
            OnlineConfigManager.load(context);
            assertTrue(loaded.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        assertEquals("2", BaseActivityHelper.getOnlineConfigParams("age_control"));
        context.getSharedPreferences("ONLINE_CONFIG", Context.MODE_PRIVATE).edit().clear().commit();
        OnlineConfigManager.load(context);
        assertEquals("2", BaseActivityHelper.getOnlineConfigParams("age_control"));
    }

    @Test
    public void answerThatIsNoEncryptedConfigChangesNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpServer server = serve("{\"age_control\":\"5\"}");
        try {
            OnlineConfigManager.load(context);
            boolean refused = false;
            for (int i = 0; i < 100 && !refused; i++) {
                Thread.sleep(50);
                refused = ShadowLog.getLogsForTag("Statistic").stream()
                        .anyMatch(l -> l.msg.startsWith("remotecfg_oss") && l.msg.contains("request_status=fail"));
            }
            assertTrue(refused);
        } finally {
            server.stop(0);
        }
        assertEquals("", BaseActivityHelper.getOnlineConfigParams("age_control"));
        assertFalse(ConfigFileUtils.fileExists(context, OnlineConfigManager.FILE_NAME));
    }
}
