// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): receives the result of a permission request made for a page.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
