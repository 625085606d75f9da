package api;

/** Waits for the end of a login: true when it succeeded. */
public interface PendingCallback {
    void onResult(boolean loginResult);
}
