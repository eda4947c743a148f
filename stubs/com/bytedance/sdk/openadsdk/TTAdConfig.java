// Stand-in for the Pangle SDK (ad service, not served here): SDK settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    /**
     * Each setter here ignores its value, unlike Pangle's builder, which keeps it.
     */
    public static class Builder {
        public Builder appId(String appId) { return this; }

        public Builder appName(String appName) { return this; }

        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }

        public Builder titleBarTheme(int theme) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public Builder coppa(int coppa) { return this; }

        public Builder setGDPR(int gdpr) { return this; }

        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
