/*
 * Runs RiskControlRunner.runRiskControl against a local RiskControlServer on port 18605 and reads
 * outcomes only from Android log lines captured by ShadowLog. A signed-in account with the
 * forbidden.json list served must produce "forbiddenCallback 1", while a list path that does not
 * exist makes the server answer 500, which must be logged and then produce "forbiddenCallback 0".
 */
package app.riskcontrol;

import static org.junit.Assert.assertTrue;

import com.common.account.bean.LoginResultBean;
import com.google.gson.Gson;

import account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;

import riskcontrolserver.RiskControlServer;

@RunWith(RobolectricTestRunner.class)
public class RiskControlTest {

    /**
     * Polls up to 200 times with 50 ms pauses, about 10 seconds, so lines logged after
     * runRiskControl returns are still seen; a line must equal the whole message, and false is
     * returned on timeout.
     */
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
        RiskControlServer server = new RiskControlServer(18605, Paths.get("stubs/riskcontrolserver/forbidden.json"));
        try {
            // The saved login result holds only a userId, which is the signed-in account the
            // runner sends for checking.
            AccountManager.getInstance().saveLoginResult(new Gson().fromJson("{\"userId\":\"100007\"}", LoginResultBean.class));
            new RiskControlRunner().runRiskControl();
            assertTrue(logged("COM-GameCallback", "forbiddenCallback 1"));
        } finally {
            // Stopping in finally frees port 18605 for the next test even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void serverErrorIsNotForbidden() throws Exception {
        RiskControlServer server = new RiskControlServer(18605, Paths.get("no-such-list.json"));
        try {
            new RiskControlRunner().runRiskControl();
            assertTrue(logged("RiskControl", "onServerError statusCode: 500, HTTP 500"));
            assertTrue(logged("COM-GameCallback", "forbiddenCallback 0"));
        } finally {
            server.stop();
        }
    }
}
