/*
 * Exercises the login views on a shown Activity: the test opens them through the provider, finds
 * them by tag or by the text of a string resource, clicks them as a player would, and checks both
 * the game-callback log lines and the view tree. Each test starts its own account server and stops
 * it afterwards, and some tests replace it partway through, so a token kept from before is no
 * longer accepted. The log accumulates within a test, so waits compare against an exact expected
 * number of matching lines.
 */
package account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.account.ui.AccountBindAdapter;
import com.common.account.view.LoginViewManager;
import com.common.account.view.OtherLoginTypesView;
import com.common.account.view.UserSecurityView;
import com.common.common.act.v2.BaseAgentAct;
import com.common.route.account.AccountLoginProvider;
import com.wedobest.dl.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import loginview.LoginView;

import java.time.Duration;
import java.util.ArrayList;

import accountserver.AccountServer;
import component.ComponentRegistry;

/** The game calls the login provider with an Activity shown; the test clicks the views as the player does. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewsTest {
    private AccountServer server;
    private final AccountLoginProvider game = ComponentRegistry.getInstance().getComponent(AccountLoginProvider.class);
    private Activity act;

    @Before
    public void signedOutWithTheGameShown() throws Exception {
        // A fresh server per test, built with the same number as in the other login tests.
        server = new AccountServer(18608);
        game.serverClearUserData();
        // setup() takes the Activity through create, start and resume, so views can be attached to
        // its window.
        act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Counts the lines under the game-callback tag that equal the text exactly.
     */
    private static long count(String callback) {
        return ShadowLog.getLogsForTag("COM-GameCallback").stream().filter(l -> l.msg.equals(callback)).count();
    }

    /**
     * Moves the main looper's clock 500 ms per round so delayed posts fire, for at most 100
     * rounds; the assertion then needs exactly times matches, so an extra delivery fails as well.
     */
    private static void await(String callback, long times) throws InterruptedException {
        for (int i = 0; i < 100 && count(callback) < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertEquals(callback, times, count(callback));
    }

    private View byTag(String tag) {
        // Runs pending main-looper work first, so views added by posted tasks are in the tree
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return act.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** The last shown view with that text (the one on top). */
    private View byText(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // The argument is a string resource name, resolved through getIdentifier in the app's
        // package to the text the view displays.
        return find(act.getWindow().getDecorView(), act.getString(act.getResources().getIdentifier(text, "string", act.getPackageName())));
    }

    private static View find(View view, String text) {
        // A view matches only while it is shown; a null text matches any CheckBox instead of a
        // TextView with that text.
        View found = view.isShown() && (text == null ? view instanceof CheckBox
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), text);
                // A later match replaces an earlier one and a matching child replaces its parent,
                // so the result is the last match in depth-first order, the view drawn on top.
                found = child != null ? child : found;
            }
        }
        return found;
    }

    @Test
    public void theLoginChoiceSignsInAVisitorAndShowsItsStatus() throws Exception {
        // Without a kept token the login choice opens, tagged loading_main_tag.
        game.serverLoginApp();
        assertNotNull(byTag("loading_main_tag"));
        byText("jh_login_guest").performClick();
        // After the guest click, the choice closes and leaves no status view behind.
        await("serverLoginResultCallBack 1", 1);
        assertNull(byTag("loading_main_tag"));
        assertNull(byTag("login_status_tag"));
    }

    private void signInAsVisitor() throws Exception {
        // The count is taken first, so the helper also works when an earlier sign-in in the same
        // test already logged this line.
        long before = count("serverNoUiLoginCallBack 1");
        game.serverLoginAppOtherType(1);
        await("serverNoUiLoginCallBack 1", before + 1);
    }

    @Test
    public void theUserCenterSignsOutOnceConfirmed() throws Exception {
        // Type 2 needs the device account added before the sign-in.
        addGoogleAccount();
        game.serverLoginAppOtherType(2);
        await("serverNoUiLoginCallBack 1", 1);
        game.serverLoginShowUserCenter();
        assertNotNull(byTag("user_security_tag"));
        // The first click opens a confirmation tagged login_out_tag; its confirm button has the
        // same text, so the second lookup picks that button because it lies on top.
        byText("jh_out_log").performClick();
        assertNotNull(byTag("login_out_tag"));
        byText("jh_out_log").performClick();
        await("serverLoginUserOverCallBack", 1);
        assertNull(byTag("user_security_tag"));
        assertEquals(0, game.serverLoginState());
    }

    @Test
    public void cancellingTheSignOutBringsTheUserCenterBack() throws Exception {
        addGoogleAccount();
        game.serverLoginAppOtherType(2);
        await("serverNoUiLoginCallBack 1", 1);
        game.serverLoginShowUserCenter();
        byText("jh_out_log").performClick();
        // Cancelling closes only the confirmation; the user center stays shown and the player
        // stays signed in with state 1.
        byText("jh_zx_check_can").performClick();
        assertNull(byTag("login_out_tag"));
        assertTrue(byTag("user_security_tag").isShown());
        assertEquals(1, game.serverLoginState());
    }

    @Test
    public void theGameRemovesTheLoginChoiceChecksTheLoginAndForcesANewOne() throws Exception {
        // The third-SDK login opens the choice view, and removeInterruptView takes it away again.
        game.serverLoginThirdSDK();
        game.removeInterruptView();
        assertNull(byTag("loading_main_tag"));
        signInAsVisitor();
        // With a visitor signed in, the same call no longer opens the choice.
        game.serverLoginThirdSDK();
        assertNull(byTag("loading_main_tag"));
        // Forcing a new login signs the player out, tells the game and reopens the choice view.
        game.forceLogin();
        await("serverLoginUserOverCallBack", 1);
        assertEquals(0, game.serverLoginState());
        assertNotNull(byTag("loading_main_tag"));
    }

    @Test
    public void deletingTheAccountNeedsTheAgreementAndASecondConfirmation() throws Exception {
        signInAsVisitor();
        // Kept to check that the next visitor receives a different userId.
        String deleted = new JSONObject(game.serverLoginGetUserInfo(true)).getString("userId");
        game.serverLoginUploadData("level", "7");
        await("serverLoginUploadDataCallBack 1 level", 1);
        game.serverLoginShowUserCenter();
        byText("jh_deletion_act").performClick();
        assertNotNull(byTag("Cancellation_out_tag"));
        // Moves the looper clock on by 16 seconds, so delayed work posted by the deletion view
        // runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        byText("jh_zx_continue").performClick();
        // Without the agreement ticked, continue does not open the second confirmation.
        assertNull(byTag("Cancellation_Check_tag"));
        ((CheckBox) find(act.getWindow().getDecorView(), null)).setChecked(true);
        // With the only shown CheckBox ticked, continue opens the second confirmation.
        byText("jh_zx_continue").performClick();
        assertNotNull(byTag("Cancellation_Check_tag"));
        byText("jh_zx_check_conf").performClick();
        // Confirming deletes the account; the game hears that the user is over and a success view
        // is shown.
        await("serverLoginUserOverCallBack", 1);
        assertNotNull(byTag("cancellation_success_tag"));
        signInAsVisitor();
        // A new visitor sign-in yields a new userId, and the saved level is gone: status 0 with an
        // empty value.
        assertNotEquals(deleted, new JSONObject(game.serverLoginGetUserInfo(true)).getString("userId"));
        game.serverLoginGetData("level");
        await("serverLoginGetDataCallBack 0 level ", 1);
    }

    private void addGoogleAccount() {
        // Registers a com.google account through the shadow of the platform AccountManager.
        shadowOf(AccountManager.get(act)).addAccount(new Account("player@example.com", "com.google"));
    }

    private void pickGoogle() {
        // Clicks the first child of the first entry in the other-types list; the tests that call
        // this use it to pick Google.
        ViewGroup list = (ViewGroup) byTag("loading_main_tag").findViewById(R.id.login_other_type_list);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void aVisitorBindsGoogleOrSignsInToTheGoogleAccountThatAnotherPlayerHas() throws Exception {
        addGoogleAccount();
        signInAsVisitor();
        game.serverTouristBindThridLogin();
        // Passes only if the login_tourist1_type view exists and is hidden when the bind choice
        // opens; a shown view yields an empty string and fails assertNull.
        assertNull(byTag("loading_main_tag").findViewById(R.id.login_tourist1_type).isShown() ? "" : null);
        pickGoogle();
        await("serverLoginResultCallBack 1", 1);
        JSONObject user = new JSONObject(game.serverLoginGetUserInfo(true));
        assertEquals(false, user.getBoolean("visitorFlag"));
        // After binding, the account has two login accounts and is no longer a visitor.
        assertEquals(2, user.getJSONArray("loginAccounts").length());
        String googlePlayer = user.getString("userId");
        // A new server and then a direct type-2 sign-in leave the Google account held by a player
        // of its own.
        server.stop();
        server = new AccountServer(18608);
        game.serverLoginAppOtherType(2);
        // Count 2 because the visitor sign-in earlier in this test already logged this line once.
        await("serverNoUiLoginCallBack 1", 2);
        game.serverClearUserData();
        signInAsVisitor();
        game.serverTouristBindThridLogin();
        pickGoogle();
        // Binding an account that another player holds shows bind_fail_exist_account instead of
        // binding it.
        assertNotNull(byTag("bind_fail_exist_account"));
        // Choosing to sign in instead switches to that player, which is not a visitor.
        byText("jh_dl_bind_login").performClick();
        await("serverLoginResultCallBack 1", 2);
        assertEquals(false, new JSONObject(game.serverLoginGetUserInfo(true)).getBoolean("visitorFlag"));
    }

    @Test
    public void aTokenThatNoLongerWorksOffersToSignInAgain() throws Exception {
        signInAsVisitor();
        server.stop();
        // A new server replaces the one that issued the token, so the kept token is no longer
        // accepted.
        server = new AccountServer(18608);
        game.serverLoginApp();
        await("serverLoginStateInvalidCallBack", 1);
        // The invalid-state callback comes with the offsite view; the re-login button opens the
        // choice and leaves state 0.
        assertNotNull(byTag("login_offsite_tag"));
        byText("jh_re_login").performClick();
        assertNotNull(byTag("loading_main_tag"));
        assertEquals(0, game.serverLoginState());
    }

    private int layoutListeners() {
        // Reads the decor view's global-layout listener list by reflection; a null field counts as
        // zero listeners.
        Object listeners = ReflectionHelpers.getField(act.getWindow().getDecorView().getViewTreeObserver(), "mOnGlobalLayoutListeners");
        return listeners == null ? 0 : ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size");
    }

    @Test
    public void viewsShownAgainReplaceThemselvesAndClosedViewsLetGoOfTheScreen() throws Exception {
        addGoogleAccount();
        game.serverLoginAppOtherType(2);
        await("serverNoUiLoginCallBack 1", 1);
        // Views built directly must refresh or count with no data behind them: an empty bind list
        // gives a count of 0.
        new UserSecurityView(act, "user_security_tag").refresh();
        assertEquals(0, new AccountBindAdapter(act, new ArrayList<>(), 0).getCount());
        ViewGroup content = act.findViewById(android.R.id.content);
        // Child count of the content frame before the user center opens, for comparison after each
        // close.
        int shown = content.getChildCount();
        game.serverLoginShowUserCenter();
        int withCenter = content.getChildCount();
        byText("jh_out_log").performClick();
        ((LoginView) byTag("login_out_tag")).showStatus("");
        byText("jh_zx_check_can").performClick();
        assertNull(byTag("login_out_tag"));
        // Closing the confirmation brings the count back to the one with only the user center
        // open.
        assertEquals(withCenter, content.getChildCount());
        LoginViewManager.getInstance().finishViews("user_security_tag");
        // Finishing by tag removes the user center and returns the content frame to its starting
        // count.
        assertEquals(shown, content.getChildCount());

        // Finishes a view that was built on the application context but never opened.
        new OtherLoginTypesView(RuntimeEnvironment.getApplication(), "loading_main_tag").finish();
        int listeners = layoutListeners();
        LoginViewManager.getInstance().openView("loading_main_tag");
        LoginViewManager.getInstance().finishViews("loading_main_tag");
        // Opening and then finishing the choice view must leave the global-layout listener count
        // as it was.
        assertEquals(listeners, layoutListeners());
    }
}
