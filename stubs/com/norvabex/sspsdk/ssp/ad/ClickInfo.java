// Stand-in for the in-house ad platform's description of a click on an ad.
package com.norvabex.sspsdk.ssp.ad;

import com.norvabex.sspsdk.constant.ClickArea;

public class ClickInfo {
    private ClickArea clickArea;
    private String viewCoordinate;
    private int action;
    private String apkName;

    public void setAction(int action) {
        this.action = action;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public static final class Builder {
        private final ClickInfo info = new ClickInfo();

        public Builder clickArea(ClickArea clickArea) {
            info.clickArea = clickArea;
            return this;
        }

        public Builder viewCoordinate(String viewCoordinate) {
            info.viewCoordinate = viewCoordinate;
            return this;
        }

        public ClickInfo build() {
            return info;
        }
    }
}
