// Small replacement for the floating-window library: asks for the draw-over-other-apps permission
// through the system settings screen and reports whether it is granted when the user comes back.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

/**
 * Checks and asks for the overlay permission only through Settings.canDrawOverlays and the system
 * overlay settings screen, unlike the library, which also has its own checks and settings screens
 * for some phone makers' systems and older Android versions.
 */
public final class PermissionUtils {
    private static final int REQUEST_CODE = 199;
    private static final String FRAGMENT_TAG = "EasyFloatPermission";

    private PermissionUtils() {
    }

    public static void requestPermission(Activity activity, OnPermissionResult onPermissionResult) {
        if (Settings.canDrawOverlays(activity)) {
            onPermissionResult.permissionResult(true);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.onPermissionResult = onPermissionResult;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that opens the settings screen and waits for its result. */
    public static class PermissionFragment extends Fragment {
        OnPermissionResult onPermissionResult;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (RuntimeException e) {
                deliver();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                deliver();
            }
        }

        private void deliver() {
            Activity activity = getActivity();
            if (onPermissionResult != null && activity != null) {
                onPermissionResult.permissionResult(Settings.canDrawOverlays(activity));
                onPermissionResult = null;
            }
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
