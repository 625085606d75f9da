package androidx.credentials;

/** Stand-in for AndroidX Credential Manager (see CredentialManager): a kind of credential asked for. */
public abstract class CredentialOption {
}
