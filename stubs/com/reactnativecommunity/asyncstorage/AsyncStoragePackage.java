// Stand-in for a community module of the React Native runtime, which can't run here (no JavaScript engine, no bundles):
// the package of the key-value storage module that pages use. No runtime loads it.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.ReactPackage;

public class AsyncStoragePackage implements ReactPackage {
}
