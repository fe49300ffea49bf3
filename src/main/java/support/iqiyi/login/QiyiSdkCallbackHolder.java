package support.iqiyi.login;

/**
 * Callback holder for QIYI SDK login
 */

public class QiyiSdkCallbackHolder {
    private static QiyiSdkCallbackHolder callbackHolder = new QiyiSdkCallbackHolder();

    /**
     * One shared slot: each new login request replaces the previous callback.
     */
    public QiyiSdkCallback callback;

    public static QiyiSdkCallbackHolder get() {
        return callbackHolder;
    }
}
