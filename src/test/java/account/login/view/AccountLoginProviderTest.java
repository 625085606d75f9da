/*
 * Drives the login provider through its public calls against a local account server and checks
 * each outcome by waiting for the log lines written under the game-callback tag. One server is
 * shared by every test in the class, so each test starts by clearing the provider's stored user
 * data instead of restarting the server. The tests cover a visitor's session and saved data,
 * sign-in by other types together with its failures, and a sign-in type that needs a device
 * account of type com.google.
 */
package account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.route.account.AccountLoginProvider;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.common.common.act.v2.BaseAgentAct;

import accountserver.AccountServer;
import component.ComponentRegistry;

/** The test calls the login provider as the game does. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginProviderTest {
    private static AccountServer server;
    /**
     * The provider under test, fetched from the component registry once per test instance.
     */
    private final AccountLoginProvider game = ComponentRegistry.getInstance().getComponent(AccountLoginProvider.class);

    @BeforeClass
    public static void startServer() throws Exception {
        // Built once for the whole class; @BeforeClass runs before any instance exists, so the
        // field must be static.
        server = new AccountServer(18608);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedOut() {
        // Clears the user data the provider keeps, so a sign-in from one test does not carry into
        // the next.
        game.serverClearUserData();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about five seconds, idling the main looper each
     * round so posted callbacks are delivered; it fails unless some line under the tag equals the
     * text exactly.
     */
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

    private JSONObject user() throws Exception {
        // Parses the provider's user-info string into JSON for the field checks; the true argument
        // is passed through as it is.
        return new JSONObject(game.serverLoginGetUserInfo(true));
    }

    @Test
    public void aVisitorStaysSignedInAfterTheFirstSceneSignsInAgainWithItsTokenKeepsItsDataAndLogsOut() throws Exception {
        // Sign-in type 1 produces a visitor, as the visitorFlag assertion below confirms.
        game.serverLoginAppOtherType(1);
        await("serverNoUiLoginCallBack 1");
        String userId = user().getString("userId");
        assertTrue(user().getBoolean("visitorFlag"));
        // The first-scene hook must keep the signed-in visitor: the userId stays the same.
        game.initInGameFirstSceneLoadEnd(RuntimeEnvironment.getApplication());
        assertEquals(userId, user().getString("userId"));
        game.serverLoginUploadData("level", "7");
        await("serverLoginUploadDataCallBack 1 level");
        // Reads back the value saved under level; the callback text carries status 1, the key and
        // the value 7.
        game.serverLoginGetData1_5("level");
        await("serverLoginGetDataCallBack 1 level 7");
        game.serverLoginApp();
        await("serverLoginResultCallBack 1");
        assertEquals(userId, user().getString("userId"));
        game.doAccountLoginOff();
        await("serverLoginUserOverCallBack");
        // State 0 after log-off is the same state the @Before step leaves behind.
        assertEquals(0, game.serverLoginState());
    }

    @Test
    public void otherAccountsSignInByOpenIdAndFailuresReachTheGame() throws Exception {
        // The support list is JSON text, so the checks search for the exact key-value pairs for
        // types 9 and 1.
        assertTrue(game.serverLoginSupportItemInfo().contains("\"loginType\":\"9\""));
        assertTrue(game.serverLoginSupportItemInfo().contains("\"loginType\":\"1\""));
        // Type 5 fails with -1 in the callback; with nobody signed in, reading data answers status
        // 0 and an empty value after the key.
        game.serverLoginAppOtherType(5);
        await("serverNoUiLoginCallBack 2 -1");
        game.serverLoginGetData("level");
        await("serverLoginGetDataCallBack 0 level ");
        // An empty openId fails, and the code 1002 reaches the game in the callback text.
        game.serverNoUiLoginApp("9", "", "secret");
        await("serverNoUiLoginCallBack 2 1002");
        // With 42 and the same token the sign-in succeeds, and the account is not a visitor.
        game.loginComStatic(42, "secret");
        await("serverNoUiLoginCallBack 1");
        assertFalse(user().getBoolean("visitorFlag"));
    }

    @Test
    public void googleSignsInWithTheDevicesGoogleAccountOnly() throws Exception {
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        // With no com.google account on the device, type 2 fails; the exact text ends in a space,
        // so the code after it is empty.
        game.serverLoginAppOtherType(2);
        await("serverNoUiLoginCallBack 2 ");
        // Adding such an account through the shadow of the platform AccountManager makes the same
        // call succeed with loginType 2.
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@example.com", "com.google"));
        game.serverLoginAppOtherType(2);
        await("serverNoUiLoginCallBack 1");
        assertEquals("2", user().getString("loginType"));
        assertFalse(user().getBoolean("visitorFlag"));
    }
}
