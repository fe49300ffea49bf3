// Stand-in for a community module of the React Native runtime, which can't run here (no JavaScript engine, no bundles):
// the package of the location module that pages use. No runtime loads it.
package com.reactnativecommunity.geolocation;

import com.facebook.react.ReactPackage;

public class GeolocationPackage implements ReactPackage {
}
