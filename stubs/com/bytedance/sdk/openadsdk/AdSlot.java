// Stand-in for the ad SDK's request description. The stand-in loader serves no ad, so the builder
// only takes the settings the code makes.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private AdSlot() {
    }

    public static final class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(int widthDp, int heightDp) {
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
