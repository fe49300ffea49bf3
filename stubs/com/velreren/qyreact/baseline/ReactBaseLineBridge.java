// Stand-in for the React Native page SDK (no JavaScript runtime here): the bridge an app extends to answer pages.
package com.velreren.qyreact.baseline;

public abstract class ReactBaseLineBridge extends AbsBaseLineBridge {
}
