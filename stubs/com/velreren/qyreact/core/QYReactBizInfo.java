// Stand-in for the React Native page SDK (no JavaScript runtime here): what a page is: its id, its bundle and its main component.
package com.velreren.qyreact.core;

import android.os.Bundle;

public class QYReactBizInfo {
    public final String bizId;
    public final String bundlePath;
    public final String mainComponentName;
    public Bundle initParams;

    public QYReactBizInfo(String bizId, String bundlePath, String mainComponentName) {
        this.bizId = bizId;
        this.bundlePath = bundlePath;
        this.mainComponentName = mainComponentName;
    }
}
