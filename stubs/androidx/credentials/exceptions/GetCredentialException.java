package androidx.credentials.exceptions;

/** Stand-in for AndroidX Credential Manager (see CredentialManager): why no credential was given. */
public class GetCredentialException extends Exception {
    public GetCredentialException(String message) {
        super(message);
    }
}
