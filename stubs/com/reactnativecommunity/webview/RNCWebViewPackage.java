// Stand-in for a community module of the React Native runtime, which can't run here (no JavaScript engine, no bundles):
// the package of the web view that pages use. No runtime loads it.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

public class RNCWebViewPackage implements ReactPackage {
}
