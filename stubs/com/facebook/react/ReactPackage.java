// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): a set of native modules and views
// that an app hands to the runtime. No runtime asks for them here.
package com.facebook.react;

public interface ReactPackage {
}
