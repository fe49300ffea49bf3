package common.utils.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * A WebView's GPU cache written by a 32-bit run of the app crashes a 64-bit run (and the other
 * way round). When the app's ABI has changed since the last start, that cache is removed.
 */
public class Abi64WebViewCompat {
    private static final String PREFS = "abi64_webview_compat";
    private static final String KEY_ABI = "abi";

    public static void obliterate() {
        Context context = Utils.getAppContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String abi = Utils.is64Bit() ? "64" : "32";
        String lastAbi = prefs.getString(KEY_ABI, null);
        if (abi.equals(lastAbi)) {
            return;
        }
        if (lastAbi != null) {
            File dataDir = context.getFilesDir().getParentFile();
            if (dataDir != null) {
                Utils.deleteFile(new File(dataDir, "app_webview/GPUCache"));
                Utils.deleteFile(new File(dataDir, "app_webview/Default/GPUCache"));
                Utils.deleteFile(new File(dataDir, "app_webview/Default/Service Worker/ScriptCache"));
            }
        }
        prefs.edit().putString(KEY_ABI, abi).apply();
    }
}
