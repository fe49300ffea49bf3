// Replacement for the base library's org.velreren.context.cloudres.CloudResPatchManager (the
// library is not available): finds where a cloud resource, once downloaded, lies on the phone
// (files/cloud_res/<key>). Nothing downloads such resources in this build, so a key whose file is
// absent gives "".
package org.velreren.context.cloudres;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.context.QyContext;

import java.io.File;

public class CloudResPatchManager {

    private static final CloudResPatchManager INSTANCE = new CloudResPatchManager();

    private CloudResPatchManager() {
    }

    public static CloudResPatchManager getInstance() {
        return INSTANCE;
    }

    public String getResFilePath(String key) {
        Context context = QyContext.getAppContext();
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        File file = new File(new File(context.getFilesDir(), "cloud_res"), key);
        return file.isFile() ? file.getAbsolutePath() : "";
    }
}
