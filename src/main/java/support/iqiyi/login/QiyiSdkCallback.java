package support.iqiyi.login;

import android.os.Bundle;

/**
 * QIYI SDK login callback.
 */

public interface QiyiSdkCallback {
    /**
     * Callers in this package treat a null bundle as a failed login.
     */
    void callback(Bundle bundle);
}
