package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for the Pangle ad SDK (see PAGSdk): its start settings.
 */
public class PAGConfig {

    final String appId;
    final int gdprConsent;

    PAGConfig(String appId, int gdprConsent) {
        this.appId = appId;
        this.gdprConsent = gdprConsent;
    }

    public static class Builder {
        private String appId;
        private int gdprConsent = -1;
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

        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public Builder setAdxId(String adxId) {
            this.adxId = adxId;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId, gdprConsent);
        }
    }
}
