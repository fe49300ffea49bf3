/*
 * Supplies the React Native host with six community native-module packages: web view, async
 * storage, camera roll, geolocation, network info and view pager.
 */
package support.iqiyi.rn

import com.facebook.react.ReactPackage
import com.velreren.qyreact.modules.IQYReactPackageProvider
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage
import com.reactnativecommunity.cameraroll.CameraRollPackage
import com.reactnativecommunity.geolocation.GeolocationPackage
import com.reactnativecommunity.netinfo.NetInfoPackage
import com.reactnativecommunity.viewpager.RNCViewPagerPackage
import com.reactnativecommunity.webview.RNCWebViewPackage

import java.util.Arrays

class MyReactPackageProvider : IQYReactPackageProvider {

    override fun getPackages(): MutableList<ReactPackage> {
        // Arrays.asList returns a fixed-size list backed by an array, so entries can be replaced
        // but adding or removing throws UnsupportedOperationException.
        return Arrays.asList(
                RNCWebViewPackage(),
                AsyncStoragePackage(),
                CameraRollPackage(),
                GeolocationPackage(),
                NetInfoPackage(),
                RNCViewPagerPackage()
        )
    }
}
