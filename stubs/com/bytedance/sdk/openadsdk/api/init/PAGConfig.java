package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for the Pangle ad SDK (see PAGSdk): its start settings.
 */
public class PAGConfig {

    final String appId;
    final int gdprConsent;
    final int childDirected;

    PAGConfig(String appId, int gdprConsent, int childDirected) {
        this.appId = appId;
        this.gdprConsent = gdprConsent;
        this.childDirected = childDirected;
    }

    public static class Builder {
        private String appId;
        private int gdprConsent = -1;
        private int childDirected = -1;
        private String userData;
        private String adxId;
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            supportMultiProcess = support;
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            gdprConsent = consent;
            return this;
        }

        /** 1 for a child, 0 for an adult. */
        public Builder setChildDirected(int childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public Builder setAdxId(String adxId) {
            this.adxId = adxId;
            return this;
        }

        /**
         * Only the app id, GDPR consent and child-directed flag reach the config; user data, ADX
         * id and multi-process set on the builder are dropped, whereas Pangle's config carries
         * them.
         */
        public PAGConfig build() {
            return new PAGConfig(appId, gdprConsent, childDirected);
        }
    }
}
