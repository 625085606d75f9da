package androidx.credentials;

import android.os.Bundle;

/** Stand-in for AndroidX Credential Manager (see CredentialManager): a provider's own credential. */
public class CustomCredential extends Credential {
    public CustomCredential(String type, Bundle data) {
        super(type, data);
    }
}
