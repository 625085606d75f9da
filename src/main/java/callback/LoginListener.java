package callback;

import com.common.account.bean.LoginResultBean;

/** The account server's answer to a login. */
public interface LoginListener {
    void onSuccess(LoginResultBean result);

    void onFail(String msg, String code);

    void onOffline();
}
