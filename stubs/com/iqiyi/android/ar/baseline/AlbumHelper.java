// The AR scanner's own album picker for QR codes, written from its callers: lets the user pick a
// picture and hands it to the scanner to read.
package com.iqiyi.android.ar.baseline;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;

public class AlbumHelper {

    /** The request code the scanner's onActivityResult routes here. */
    public static final int REQUEST_PICK_IMAGE = 288;

    private final CameraAdvertiseActivity activity;

    public AlbumHelper(CameraAdvertiseActivity activity) {
        this.activity = activity;
    }

    public void openPhotoAlbum() {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
            } catch (Exception ignored) {
                // no picture picker on this device
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            activity.detectLocalImage(data.getData());
        }
    }
}
