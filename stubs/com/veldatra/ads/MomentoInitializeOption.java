// Stand-in for the Momento ad SDK (ad service, not shipped here): initialization options.
package com.veldatra.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MomentoInitializeOption {
    public final List<String> targetBrowsers;
    public final List<String> ignoredBrowsers;

    private MomentoInitializeOption(List<String> targetBrowsers, List<String> ignoredBrowsers) {
        this.targetBrowsers = targetBrowsers;
        this.ignoredBrowsers = ignoredBrowsers;
    }

    public static final class Builder {
        private List<String> targetBrowsers = Collections.emptyList();
        private List<String> ignoredBrowsers = Collections.emptyList();

        public Builder setTargetBrowser(String... packageNames) {
            targetBrowsers = Arrays.asList(packageNames);
            return this;
        }

        public Builder setTargetBrowsers(List<String> packageNames) {
            targetBrowsers = packageNames;
            return this;
        }

        public Builder setIgnoredBrowser(String... packageNames) {
            ignoredBrowsers = Arrays.asList(packageNames);
            return this;
        }

        public MomentoInitializeOption build() {
            return new MomentoInitializeOption(targetBrowsers, ignoredBrowsers);
        }
    }
}
