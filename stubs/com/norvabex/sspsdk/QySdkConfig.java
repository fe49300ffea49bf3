// Stand-in for the in-house ad platform's init settings. The stand-in serves no ad, so the builder
// only takes the settings the code makes.
package com.norvabex.sspsdk;

public final class QySdkConfig {
    private QySdkConfig() {
    }

    public static Builder newAdConfig() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder qyCustomMade(QyCustomMade customMade) {
            return this;
        }

        public QySdkConfig build() {
            return new QySdkConfig();
        }
    }
}
