package androidx.credentials;

/** Stand-in for AndroidX Credential Manager (see CredentialManager): the credential given. */
public class GetCredentialResponse {
    private final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
