package app.riskcontrol;

import static org.junit.Assert.assertTrue;

import com.common.account.bean.LoginResultBean;
import com.common.common.utils.CryptoUtils;
import com.common.common.utils.ParamEncryptUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RiskControlTest {

    /** Answers forbidden when the encrypted form names account 100007, with status 200 or the given one. */
    private static HttpServer serve(int status) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18605), 0);
        server.createContext("/UserPropServ/risk/isForbidden", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String data = URLDecoder.decode(form.substring("ENCODE_DATA=".length()), "UTF-8");
            String params = CryptoUtils.decrypt(data, ParamEncryptUtils.KEY, "0000000000000000");
            boolean forbidden = params.contains("\"accountId\":\"100007\"");
            byte[] body = CryptoUtils.encrypt("{\"code\":\"0\",\"data\":" + forbidden + "}", "REPLACE_WITH_KEY")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    private static boolean logged(String tag, String msg) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg))) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void forbiddenSignedInAccountReachesTheGame() throws Exception {
        HttpServer server = serve(200);
        try {
            AccountManager.getInstance().saveLoginResult(new Gson().fromJson("{\"userId\":\"100007\"}", LoginResultBean.class));
            new RiskControlRunner().runRiskControl();
            assertTrue(logged("COM-GameCallback", "forbiddenCallback 1"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void serverErrorIsNotForbidden() throws Exception {
        HttpServer server = serve(500);
        try {
            new RiskControlRunner().runRiskControl();
            assertTrue(logged("RiskControl", "onServerError statusCode: 500, HTTP 500"));
            assertTrue(logged("COM-GameCallback", "forbiddenCallback 0"));
        } finally {
            server.stop(0);
        }
    }
}
