// The voice add-ons' upload address helper, written from its callers: the upload service's
// address with the task's settings as query parameters. The service itself is one of the
// program's web services, which can't be reached here.
package com.valrovia.addon.sdk.cloud.upload.util;

import android.net.Uri;
import android.text.TextUtils;

import com.valrovia.addon.sdk.cloud.upload.api.common.entity.UploadData;

public class UploadUtils {

    private static final String COMMON_UPLOAD_URL = "https://upload.service.example/common_upload";

    public static String getCommonUploadURL(UploadData data) {
        Uri.Builder builder = Uri.parse(COMMON_UPLOAD_URL).buildUpon();
        append(builder, "access_token", data.getAccessToken());
        append(builder, "auth_token", data.getAuth_token());
        append(builder, "file_type", data.getFileType());
        append(builder, "role", data.getRole());
        append(builder, "location", data.getLocation());
        append(builder, "share_type", data.getShareType());
        append(builder, "share_expire", data.getShareExpire());
        append(builder, "file_category", data.getFileCategory());
        if (data.getFile_size() > 0) {
            builder.appendQueryParameter("file_size", String.valueOf(data.getFile_size()));
        }
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
