package com.google.android.libraries.identity.googleid;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.credentials.CustomCredential;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Google ID sign-in (see androidx.credentials.CredentialManager): a Google account's
 * ID token (a JWT, unsigned here, whose "sub" is the account's id) and its display name.
 */
public class GoogleIdTokenCredential {
    public static final String TYPE = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    private final Bundle data;

    private GoogleIdTokenCredential(Bundle data) {
        this.data = data;
    }

    /** The credential of a Google account on the device, its id derived from its name. */
    public static CustomCredential forAccount(String accountName) {
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        String payload = "{\"sub\":\"" + Integer.toHexString(accountName.hashCode()) + "\"}";
        Bundle data = new Bundle();
        data.putString("id_token", Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".");
        data.putString("display_name", accountName);
        return new CustomCredential(TYPE, data);
    }

    public static GoogleIdTokenCredential createFrom(Bundle data) {
        return new GoogleIdTokenCredential(data);
    }

    public String getIdToken() {
        return data.getString("id_token");
    }

    public String getDisplayName() {
        return data.getString("display_name");
    }

    public Uri getProfilePictureUri() {
        return null;
    }
}
