// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): an activity that can ask for permissions on a page's behalf.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
