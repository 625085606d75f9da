package game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import accountserver.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class GameLoginManagerTest {
    private static AccountServer server;
    private final GameLoginManager game = GameLoginManager.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServer(18608);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedOut() {
        game.clearLogin();
    }

    private static void await(String callback) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (ShadowLog.getLogsForTag("COM-GameCallback").stream().anyMatch(l -> l.msg.equals(callback))) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no callback " + callback);
    }

    @Test
    public void aVisitorSignsInAgainWithItsTokenKeepsItsDataAndLogsOut() throws Exception {
        game.loginNoUi(1);
        await("serverNoUiLoginCallBack 1");
        String userId = new JSONObject(game.getUserInfo()).getString("userId");
        assertTrue(new JSONObject(game.getUserInfo()).getBoolean("visitorFlag"));
        game.uploadUserData("level", "7");
        await("serverLoginUploadDataCallBack 1 level");
        game.downloadUserData("level");
        await("serverLoginGetDataCallBack 1 level 7");
        game.loginSilently();
        await("serverLoginResultCallBack 1");
        assertEquals(userId, new JSONObject(game.getUserInfo()).getString("userId"));
        game.logout();
        await("serverLoginUserOverCallBack");
        assertEquals(0, game.getLoginState());
    }

    @Test
    public void otherAccountsSignInByOpenIdAndFailuresReachTheGame() throws Exception {
        assertTrue(game.getSupportedLoginTypes().contains("\"loginType\":\"9\""));
        game.loginNoUi(5);
        await("serverNoUiLoginCallBack 2 -1");
        game.downloadUserData("level");
        await("serverLoginGetDataCallBack 0 level ");
        game.loginSilently();
        await("serverLoginResultCallBack 2 ");
        game.loginWithOpenId("9", "", "secret");
        await("serverNoUiLoginCallBack 2 1002");
        game.loginWithOpenId("9", "open-1", "secret");
        await("serverNoUiLoginCallBack 1");
        assertEquals(false, new JSONObject(game.getUserInfo()).getBoolean("visitorFlag"));
    }
}
