// Stand-in for the React Native page SDK (no JavaScript runtime here): ids of the built-in bundles.
package com.velreren.qyreact.core;

public enum BizId {
    base
}
