// Replacement for the base library's org.velreren.android.corejar.constants.DownloadConstants (the
// library is not available): how adding a download ended.
package org.velreren.android.corejar.constants;

public class DownloadConstants {

    public enum DownloadStats {
        PHONE_DOWNLOAD_ADDTASK_SUCESS,
        PHONE_DOWNLOAD_ERROR_NOSDCARD,
        PHONE_DOWNLOAD_NO_STORAGE,
        PHONE_DOWNLOAD_SCARD_SPACE_NO,
        PHONE_DOWNLOAD_UNDER_INIT_SERVICE
    }

    private DownloadConstants() {
    }
}
