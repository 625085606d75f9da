package androidx.credentials;

/** Stand-in for AndroidX Credential Manager (see CredentialManager): a request's end. */
public interface CredentialManagerCallback<R, E extends Throwable> {
    void onResult(R result);

    void onError(E e);
}
