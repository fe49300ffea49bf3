// Stand-in for the React Native page SDK (no JavaScript runtime here): the arguments a page view is built with.
package com.velreren.qyreact.base;

import android.os.Bundle;

public class HostParamsParcel {
    private final String bizId;
    private final String bundlePath;
    private final boolean debugMode;
    private String componentName;
    private Bundle launchOptions;

    private HostParamsParcel(Builder builder) {
        bizId = builder.bizId;
        bundlePath = builder.bundlePath;
        debugMode = builder.debugMode;
        componentName = builder.componentName;
        launchOptions = builder.launchOptions;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }

    public void setLaunchOptions(Bundle launchOptions) {
        this.launchOptions = launchOptions;
    }

    public static class Builder {
        private String bizId;
        private String bundlePath;
        private boolean debugMode;
        private String componentName;
        private Bundle launchOptions;

        public Builder bizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        public Builder bundlePath(String bundlePath) {
            this.bundlePath = bundlePath;
            return this;
        }

        public Builder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder componentName(String componentName) {
            this.componentName = componentName;
            return this;
        }

        public Builder launchOptions(Bundle launchOptions) {
            this.launchOptions = launchOptions;
            return this;
        }

        public HostParamsParcel build() {
            return new HostParamsParcel(this);
        }
    }
}
