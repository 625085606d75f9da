package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

/** Stand-in for Google ID sign-in (see androidx.credentials.CredentialManager): "Sign in with Google". */
public class GetSignInWithGoogleOption extends CredentialOption {

    public static class Builder {
        public Builder(String serverClientId) {
        }

        public GetSignInWithGoogleOption build() {
            return new GetSignInWithGoogleOption();
        }
    }
}
