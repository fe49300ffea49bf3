/*
 * Holds the kernel id and the library zip list parsed from a server response, or values supplied
 * directly. The JSON constructors route through init, which parses the "kernel" member as a nested
 * JSON string. init turns each object in its "zip" array into a LibraryItem stamped with that
 * kernel id. isValidate tells callers whether both parts were obtained.
 */
package org.velreren.android.coreplayer.bigcore;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.basecore.utils.StringUtils;

/**
 * 播放器内核配置
 */
public class PlayerCoreConfigFromServer {

    public String mKernelIdFromServer;                      // 从服务器返回里解析出的存储内核版本号字段

    public List<LibraryItem> mLibSoListFromServer;     // 从服务器返回里解析出的存储sos版本号字段

    /**
     * Stores both values as given, without parsing or checking.
     */
    public PlayerCoreConfigFromServer(@NonNull String kernelId, @NonNull List<LibraryItem> libs) {
        mKernelIdFromServer = kernelId;
        mLibSoListFromServer = libs;
    }

    public PlayerCoreConfigFromServer(@NonNull JSONObject resObj) {
        init(resObj);
    }

    /**
     * An empty or unparsable string leaves both fields null, so isValidate returns false.
     */
    public PlayerCoreConfigFromServer(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject resObj = new JSONObject(jsonString);
                init(resObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a non-empty kernel id and a non-empty library list; either one alone is not enough.
     */
    boolean isValidate() {
        return !TextUtils.isEmpty(mKernelIdFromServer) && !StringUtils.isEmpty(mLibSoListFromServer);
    }

    private void init(@NonNull JSONObject resObj) {
        if (resObj.has("kernel")) {
            // "kernel" is read as a string and parsed a second time. A value that is not valid
            // JSON only prints a stack trace and leaves the fields unset.
            String kernelStr = resObj.optString("kernel", "");
            DebugLog.i("kernelStr", kernelStr);

            if (!TextUtils.isEmpty(kernelStr)) {
                JSONObject kernelJson = null;
                try {
                    kernelJson = new JSONObject(kernelStr);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (kernelJson != null) {
                    String use_kernel_id = kernelJson.optString("use_kernel_id", "");
                    mKernelIdFromServer = use_kernel_id;

                    // Without a "zip" array the list stays unset. Array entries that are not
                    // objects are skipped, so the list can be shorter than the array.
                    JSONArray mZipJSONArray = kernelJson.optJSONArray("zip");
                    if (mZipJSONArray != null) {
                        ArrayList<LibraryItem> soFileArr = new ArrayList<>();
                        for (int i = 0; i < mZipJSONArray.length(); i++) {
                            LibraryItem libObject = new LibraryItem();
                            JSONObject soObj = mZipJSONArray.optJSONObject(i);
                            if (soObj != null) {
                                // Every item shares the top-level use_kernel_id.
                                libObject.kernelId = use_kernel_id;
                                libObject.zipId = soObj.optString("id", "");
                                libObject.downloadUrl = soObj.optString("download", "");
                                libObject.crcValue = soObj.optString("crc", "");
                                // Missing fields default to an empty string, or to 0 for size.
                                libObject.fileSize = soObj.optInt("size", 0);
                                libObject.version = soObj.optString("version", "");
                                soFileArr.add(libObject);
                            }
                        }
                        mLibSoListFromServer = soFileArr;
                    }
                }
            }

        }
    }
}
