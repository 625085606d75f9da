package callback;

/** The answer to "your account signed in elsewhere". */
public interface ReloginListener extends LoginCallback2 {
    void onRelogin();
}
