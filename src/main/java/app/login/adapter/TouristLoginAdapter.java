/*
 * Guest login that shows loading and sends only type and subType through requestLogin with false.
 * Results reach the shared loginListener.
 */
package app.login.adapter;

import com.common.account.bean.LoginIconBean;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginRequestHelper;

import java.util.HashMap;

/**
 * 游客登录
 */

public class TouristLoginAdapter extends LoginAdapter {

    @Override
    public LoginFormat getLoginFormat() {
        return LoginFormat.TU;
    }

    @Override
    public void startLogin(String from, String loginType) {
        super.startLogin(from, loginType);
        showLoading(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", getType());
        params.put("subType", getSubType());
        // If offline, checkNetwork has already reported failure through loginListener, so no
        // request is sent.
        if (checkNetwork(loginListener)) {
            LoginRequestHelper.getInstance().requestLogin(false, params, loginListener);
        }
    }

    @Override
    public LoginIconBean getLoginIcon() {
        return new LoginIconBean("login_to", "login_to");
    }
}
