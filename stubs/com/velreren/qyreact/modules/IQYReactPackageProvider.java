// Stand-in for the React Native page SDK (no JavaScript runtime here): what an app implements to add its packages of
// native modules and views to the runtime.
package com.velreren.qyreact.modules;

import com.facebook.react.ReactPackage;

import java.util.List;

public interface IQYReactPackageProvider {
    List<ReactPackage> getPackages();
}
