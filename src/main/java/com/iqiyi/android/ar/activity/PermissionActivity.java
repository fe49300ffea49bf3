/*
 * Gate for the camera permission. On create it either requests CAMERA or, if the permission is
 * already granted, forwards straight to the scan activity. The target class comes from the
 * EXTRA_SCAN_ACTIVITY string extra and falls back to CameraAdvertiseActivity when that extra is
 * absent, empty or cannot be loaded. All incoming extras are passed along, and this activity
 * finishes itself after forwarding or after a denial toast.
 */
package com.iqiyi.android.ar.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.iqiyi.android.ar.lib.R;

public class PermissionActivity extends BaseActivity {
    public static final int CAMERA_REQUEST_CODE = 100;
    public static final String EXTRA_SCAN_ACTIVITY = "extra_scan_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_REQUEST_CODE);
        } else {
            startCameraActivity();
        }
    }

    /**
     * If Class.forName fails, clazz keeps its default, so an unknown name still opens
     * CameraAdvertiseActivity.
     */
    private Class<?> getTargetActivity() {
        Class<?> clazz = CameraAdvertiseActivity.class;

        Intent intent = getIntent();
        if (intent == null) {
            return clazz;
        }

        String className = intent.getStringExtra(EXTRA_SCAN_ACTIVITY);
        if (TextUtils.isEmpty(className)) {
            return clazz;
        }
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return clazz;
    }

    @SuppressLint("StaticFieldLeak")
    private void startCameraActivity() {
        Intent cameraAdvertiseActivity = new Intent(this, getTargetActivity());
        // Extras are copied unchanged, including EXTRA_SCAN_ACTIVITY itself.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        cameraAdvertiseActivity.putExtras(extras);
        startActivity(cameraAdvertiseActivity);
        PermissionActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // An empty result array counts as a denial. overridePendingTransition(0, 0) after
                // finish closes the activity without an exit animation.
                if (grantResults == null || grantResults.length <= 0 || !(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(PermissionActivity.this, R.string.permission_not_granted_camera, Toast.LENGTH_SHORT).show();
                    PermissionActivity.this.finish();
                    PermissionActivity.this.overridePendingTransition(0, 0);
                } else {
                    startCameraActivity();
                }
                break;
        }
    }

}
