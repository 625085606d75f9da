package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (see UserMessagingPlatform): the consent request's
 * settings.
 */
public class ConsentRequestParameters {

    /**
     * Kept but never read; this stub's consent update ignores it, unlike UMP.
     */
    final boolean tagForUnderAgeOfConsent;

    ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
