// Stand-in for the third ad SDK's feed request settings. The stand-in serves no ad, so the builder
// only takes the settings the code makes.
package com.baidu.mobad.feeds;

public final class RequestParameters {
    private RequestParameters() {
    }

    public static final class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
