package account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.common.act.v2.BaseAgentAct;
import com.common.route.account.AccountLoginProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import accountserver.AccountServer;
import component.ComponentRegistry;

/** The game calls the login provider with an Activity shown; the test clicks the views as the player does. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewsTest {
    private static AccountServer server;
    private final AccountLoginProvider game = ComponentRegistry.getInstance().getComponent(AccountLoginProvider.class);
    private Activity act;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServer(18608);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedOutWithTheGameShown() {
        game.serverClearUserData();
        act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
    }

    private static long count(String callback) {
        return ShadowLog.getLogsForTag("COM-GameCallback").stream().filter(l -> l.msg.equals(callback)).count();
    }

    private static void await(String callback, long times) throws InterruptedException {
        for (int i = 0; i < 100 && count(callback) < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertEquals(callback, times, count(callback));
    }

    private View byTag(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return act.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** The last shown view with that text (the one on top). */
    private View byText(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(act.getWindow().getDecorView(), act.getString(act.getResources().getIdentifier(text, "string", act.getPackageName())));
    }

    private static View find(View view, String text) {
        View found = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), text);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    @Test
    public void theLoginChoiceSignsInAVisitorAndShowsItsStatus() throws Exception {
        game.serverLoginApp();
        assertNotNull(byTag("loading_main_tag"));
        byText("jh_login_guest").performClick();
        await("serverLoginResultCallBack 1", 1);
        assertNull(byTag("loading_main_tag"));
        assertNull(byTag("login_status_tag"));
    }
}
