// Stand-in for a community module of the React Native runtime, which can't run here (no JavaScript engine, no bundles):
// the package of the network state module that pages use. No runtime loads it.
package com.reactnativecommunity.netinfo;

import com.facebook.react.ReactPackage;

public class NetInfoPackage implements ReactPackage {
}
