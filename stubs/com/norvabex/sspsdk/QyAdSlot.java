// Stand-in for the in-house ad platform's request description. The stand-in serves no ad, so the
// builder only takes the settings the code makes.
package com.norvabex.sspsdk;

public final class QyAdSlot {
    private QyAdSlot() {
    }

    public static Builder newQySplashAdSlot() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder supportPreRequest(boolean support) {
            return this;
        }

        public Builder splashLogo(int drawableId) {
            return this;
        }

        public Builder splashLogoDark(int drawableId) {
            return this;
        }

        public Builder timeout(int millis) {
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot();
        }
    }
}
