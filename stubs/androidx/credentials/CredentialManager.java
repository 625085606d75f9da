package androidx.credentials;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.concurrent.Executor;

/**
 * Stand-in for AndroidX Credential Manager (AAR only, not served here) with Google's sign-in
 * option. Google's sign-in service is not reachable: the credential is an unsigned ID token for
 * the first Google account on the device, and without one the request fails, as it does when no
 * credential is available. It signs nobody in by itself.
 */
public interface CredentialManager {

    void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                            Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback);

    Companion Companion = new Companion();

    final class Companion {
        public CredentialManager create(Context context) {
            return (ctx, request, cancellationSignal, executor, callback) -> executor.execute(() -> {
                Account[] accounts = AccountManager.get(ctx).getAccountsByType("com.google");
                if (accounts.length == 0 || !(request.getCredentialOptions().get(0) instanceof GetSignInWithGoogleOption)) {
                    callback.onError(new GetCredentialException("no credentials available"));
                } else {
                    callback.onResult(new GetCredentialResponse(GoogleIdTokenCredential.forAccount(accounts[0].name)));
                }
            });
        }
    }
}
