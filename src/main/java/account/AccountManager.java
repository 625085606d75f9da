package account;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.account.bean.LoginAccountInfo;
import com.common.account.bean.LoginDateBean;
import com.common.account.bean.LoginResultBean;
import com.common.common.UserAppHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account, kept as JSON in the preferences file "account_login" so that the next
 * start can sign in again with its token.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private static final String KEY = "login";

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return UserAppHelper.curApp().getSharedPreferences("account_login", Context.MODE_PRIVATE);
    }

    public void saveLoginResult(LoginResultBean result) {
        prefs().edit().putString(KEY, new Gson().toJson(new LoginDateBean(result, System.currentTimeMillis()))).apply();
    }

    public LoginDateBean getLoginDateBean() {
        String json = prefs().getString(KEY, null);
        return json == null ? null : new Gson().fromJson(json, LoginDateBean.class);
    }

    /** 1 when an account is signed in, else 0. */
    public int getLoginState() {
        return getLoginDateBean() != null ? 1 : 0;
    }

    /** 1 when the signed-in account is a visitor's, else 0. */
    public int getLoginMode() {
        LoginDateBean bean = getLoginDateBean();
        return bean != null && bean.getUserInfo().isVisitorFlag() ? 1 : 0;
    }

    /** The accounts of other login types that the signed-in player has bound. */
    public List<LoginAccountInfo> getLoginAccounts() {
        LoginDateBean bean = getLoginDateBean();
        return bean != null && bean.getUserInfo().getLoginAccounts() != null ? bean.getUserInfo().getLoginAccounts() : new ArrayList<>();
    }

    public String getUserId() {
        LoginDateBean bean = getLoginDateBean();
        return bean != null && bean.getUserInfo().getUserId() != null ? bean.getUserInfo().getUserId() : "";
    }

    public String getToken() {
        LoginDateBean bean = getLoginDateBean();
        return bean != null ? bean.getUserInfo().getToken() : null;
    }

    /** The signed-in account as JSON for the game, "" when none. */
    public String getUserInfo() {
        LoginDateBean bean = getLoginDateBean();
        return bean != null ? new Gson().toJson(bean.getUserInfo()) : "";
    }

    public void clearLogin() {
        prefs().edit().remove(KEY).apply();
    }
}
