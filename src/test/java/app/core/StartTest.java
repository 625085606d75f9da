/*
 * Starts the local stub servers with the sample data under stubs/, then lets Robolectric build the
 * application and a launcher Activity and checks that the app helper records both. The servers are
 * created once for the class and stopped after it. The test then waits for log lines showing that
 * the online parameters loaded and that the risk-control check answered, and prints those lines
 * without asserting their content.
 */
package app.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.common.common.UserAppHelper;
import com.common.common.act.v2.BaseAgentAct;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;

import accountserver.AccountServer;
import feedbackserver.FeedbackServer;
import ipcountryserver.IpCountryServer;
import onlineconfigserver.OnlineConfigServer;
import ossserver.OssServer;
import payserver.PayServer;
import riskcontrolserver.RiskControlServer;

/** The start: the local servers of stubs/ with their sample data come up, then the host starts the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static AccountServer account;
    private static OssServer oss;
    private static FeedbackServer feedback;
    private static OnlineConfigServer onlineConfig;
    private static RiskControlServer riskControl;
    private static IpCountryServer ipCountry;
    private static PayServer pay;

    @BeforeClass
    public static void startLocalServers() throws Exception {
        // Each server gets its own number, 18603 through 18609; the account server uses 18608, as
        // in the login tests.
        feedback = new FeedbackServer(18603);
        // The sample files are given as relative paths, which resolve against the working
        // directory, so the test must run from the directory that holds stubs/.
        onlineConfig = new OnlineConfigServer(18604, Paths.get("stubs/onlineconfigserver/config.json"));
        riskControl = new RiskControlServer(18605, Paths.get("stubs/riskcontrolserver/forbidden.json"));
        ipCountry = new IpCountryServer(18606, Paths.get("stubs/ipcountryserver/countries.json"));
        pay = new PayServer(18607, Paths.get("stubs/payserver/products.json"));
        account = new AccountServer(18608);
        oss = new OssServer(18609);
    }

    @AfterClass
    public static void stopLocalServers() {
        feedback.stop();
        onlineConfig.stop();
        riskControl.stop();
        ipCountry.stop();
        pay.stop();
        account.stop();
        oss.stop();
    }

    /**
     * Polls at most 200 rounds with 50 ms sleeps, about ten seconds, idling the main looper each
     * round, and returns the whole first message under the tag that starts with the prefix.
     */
    private static String logged(String tag, String start) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.startsWith(start)) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + tag + " " + start);
    }

    @Test
    public void applicationStartsAndLauncherResumes() throws Exception {
        // Robolectric builds the application named in the manifest; this checks that it is AppCore
        // and that the helper holds it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppCore);
        assertSame(RuntimeEnvironment.getApplication(), UserAppHelper.curApp());
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        // Setting up the Activity registers it as the helper's main Activity.
        assertSame(act, UserAppHelper.getInstance().getMainAct());
        System.out.println("Shown: " + act.getClass().getName() + " of " + act.getApplication().getClass().getName()
                + ", title \"" + act.getTitle() + "\", content " + act.findViewById(android.R.id.content));
        // A missing line fails the test through the helper's wait; the printed text itself is not
        // checked.
        System.out.println("Game told: " + logged("COM-GameCallback", "onlineParamLoadStateCallBack 1"));
        System.out.println("Risk control answered: " + logged("RiskControl", "result: "));
        System.out.println("Game told: " + logged("COM-GameCallback", "forbiddenCallback"));
    }
}
