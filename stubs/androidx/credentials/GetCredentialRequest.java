package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX Credential Manager (see CredentialManager): the credentials asked for. */
public class GetCredentialRequest {
    private final List<CredentialOption> credentialOptions;

    private GetCredentialRequest(List<CredentialOption> credentialOptions) {
        this.credentialOptions = credentialOptions;
    }

    public List<CredentialOption> getCredentialOptions() {
        return credentialOptions;
    }

    public static class Builder {
        private final List<CredentialOption> options = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption option) {
            options.add(option);
            return this;
        }

        /**
         * This stub builds a request even with no options, unlike AndroidX, which throws
         * IllegalArgumentException for an empty option list.
         */
        public GetCredentialRequest build() {
            return new GetCredentialRequest(options);
        }
    }
}
