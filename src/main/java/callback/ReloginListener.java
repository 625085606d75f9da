package callback;

/** The answer to "your account signed in elsewhere". */
public interface ReloginListener extends LoginViewCallback {
    void onRelogin();
}
