/*
 * Gathers the device's decoder capabilities and CPU details, packs them into a parameter string
 * with an MD5 fingerprint, and uploads the string through MediaCodecCollectionTask.
 * collectMediaCodecInfo writes a marker to shared preferences and then calls doGetRequest, which
 * builds the request body with collectMediaCodecInfos. That method must call getSupportedCodecInfo
 * and setCpuInfo before calculateMd5, because those two fill mCodecInfoArray and mCpuInfoStr, the
 * fields the hash reads. Codec listing depends on the API level: KitKat uses indexed
 * MediaCodecList access and profile/level pairs, Lollipop and later use getCodecInfos and maximum
 * resolution, and below KitKat no codecs are listed. The upload result is only logged.
 */
package org.velreren.android.coreplayer.codecInfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;
import android.util.Range;

import com.norvabex.player.nativemediaplayer.CpuInfos;

import java.util.LinkedHashMap;

import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.algorithm.MD5Algorithm;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;

public class MediaCodecInfoCollection {
    public static final String TAG = "MediaCodecInfoCollection";
    private static final String MD5 = "md5";
    private static final String LENGTH = "length";
    private static final String APP_VERSION = "version";
    private static final String USER_AGENT = "ua";
    private static final String EQ = "=";
    private static final String AND = "&";
    private static final String MEDIA_CODEC_INFO = "result";

    /**
     * Written to shared preferences under the key below every time a collection starts.
     */
    public static final int COLLECTED_MEDIA_CODEC_INFO_UPDATE_VAL = 4;
    public static final String COLLECTED_MEDIA_CODEC_INFO_UPDATE =  "collected_media_codec_info_update";

    /**
     * Filled by setCpuInfo and read by calculateMd5.
     */
    private String mCpuInfoStr = null;
    /**
     * Receives the name and support array of each decoder kept by getSupportedCodecInfo; this
     * text, not the JSON sent, is the start of the hash input.
     */
    private StringBuilder mCodecInfoArray = new StringBuilder();

    public void collectMediaCodecInfo(final Context context) {
        // The marker is stored before the request is built, so it is set whether or not the upload
        // succeeds.
        SharedPreferencesFactory.set(context, COLLECTED_MEDIA_CODEC_INFO_UPDATE, COLLECTED_MEDIA_CODEC_INFO_UPDATE_VAL);
        // Both outcomes only log in debug builds and change no state.
        IPlayerRequestCallBack requestCallBack = new IPlayerRequestCallBack() {
            @Override
            public void onSuccess(int code, Object o) {
                if (DebugLog.isDebug()) {
                    DebugLog.d(TAG, "Upload success code : ", code);
                }
            }

            @Override
            public void onFail(int code, Object o) {
                if (DebugLog.isDebug()) {
                    DebugLog.v(TAG, "Upload fail code :", code);
                }
            }
        };
        doGetRequest(requestCallBack, context);
    }

    private void doGetRequest(IPlayerRequestCallBack requestCallBack, Context context) {
        PlayerRequestImpl playerRequest = new MediaCodecCollectionTask();
        playerRequest.setGenericType(String.class);
        playerRequest.setBodyContentType("application/json");
        // The whole body is computed synchronously here, including every codec query, before the
        // request is handed to the manager.
        playerRequest.setJsonBody(collectMediaCodecInfos(context));
        PlayerRequestManager.getInstance().requestWorkThreadCallback(playerRequest).sendRequest(null, playerRequest, requestCallBack);
    }

    /**
     * Produces "ua=<encoded model>&version=<client version>&result=<codec
     * JSON>&md5=<hash>&length=<codec JSON length>"; only the model is encoded. A 1200-character
     * codec JSON gives "length=1200". If codec listing throws, result is empty and length is 0,
     * but the hash is still computed.
     */
    private String collectMediaCodecInfos(Context context) {
        StringBuilder paraBuilder = new StringBuilder(USER_AGENT);
        String ua = StringUtils.encoding(DeviceUtil.getMobileModel());
        String codecInfo = "";
        try {
            codecInfo = getSupportedCodecInfo();
        } catch (Exception e) {
            DebugLog.v(TAG, e.getMessage());
        }
        // Must run before calculateMd5, because the hash reads mCpuInfoStr.
        setCpuInfo();
        String md5 = calculateMd5();
        paraBuilder.append(EQ)
                .append(ua)
                .append(AND)
                .append(APP_VERSION)
                .append(EQ)
                .append(QyContext.getClientVersion(context))
                .append(AND)
                .append(MEDIA_CODEC_INFO)
                .append(EQ)
                .append(codecInfo)
                .append(AND)
                .append(MD5)
                .append(EQ)
                .append(md5)
                .append(AND)
                .append(LENGTH)
                .append(EQ)
                .append(codecInfo.length());

        String jsonBody = paraBuilder.toString();
        if (DebugLog.isDebug()) {
            DebugLog.d(TAG, "codec info length = ", jsonBody, " md5 = ", md5);
        }
        return jsonBody;
    }

    /**
     * Returns {"cpuInfo":{...},"codeInfo":[{"name":...,"supportType":[...]}]}, with encoders
     * skipped. On levels below KitKat, codeInfo is an empty array, but cpuInfo is still filled.
     */
    private String getSupportedCodecInfo() throws JSONException, IllegalArgumentException{
        JSONObject codecJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int numCodec = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodec; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (codecInfo.isEncoder()) { // filter out encoders
                    continue;
                }

                JSONObject jsonObject = new JSONObject();
                JSONArray supportArray = collectSupportCodecInfo(codecInfo);
                // make sure the json array of each codec is valid
                if (!TextUtils.isEmpty(supportArray.toString()) && supportArray.toString().length() >= 3) {
                    jsonObject.put("name", codecInfo.getName());
                    jsonObject.put("supportType", supportArray);
                    jsonArray.put(jsonObject);
                    // Adding the name and array here makes the hash change whenever the kept
                    // decoder list or its capabilities change.
                    mCodecInfoArray.append(codecInfo.getName() + supportArray.toString());
                }
            }
        } else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // for API21+
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            // ALL_CODECS asks for every codec the platform lists, not only those meant for regular
            // playback.
            MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
            for (android.media.MediaCodecInfo codecInfo : mediaCodecInfos) {
                if (codecInfo.isEncoder()) { // filter out encoders
                    continue;
                }

                JSONObject jsonObject = new JSONObject();
                JSONArray supportArray = collectSupportCodecInfo(codecInfo);
                // make sure the json array of each codec is valid
                if (!TextUtils.isEmpty(supportArray.toString()) && supportArray.toString().length() >= 3) {
                    jsonObject.put("name", codecInfo.getName());
                    jsonObject.put("supportType", supportArray);
                    jsonArray.put(jsonObject);
                    mCodecInfoArray.append(codecInfo.getName() + supportArray.toString());
                }
            }
        }

        codecJson.put("cpuInfo", collectCpuInfo());
        codecJson.put("codeInfo", jsonArray);
        return codecJson.toString();
    }

    /**
     * A JSONException is printed and swallowed, so the object holds whatever fields were put
     * before it. The ABI lists are added only on Lollipop and later.
     */
    private JSONObject collectCpuInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpu_platform", CpuInfos.GetPlatform());
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("cpu_abi", Build.CPU_ABI);
            jsonObject.put("hardware", Build.HARDWARE);
            jsonObject.put("cpu_freq", CpuInfos.GetCpuFreq());
            jsonObject.put("cpu_count", CpuInfos.GetCpuCount());
            jsonObject.put("manufacturer", Build.MANUFACTURER);
            jsonObject.put("cpu_ram_size", CpuInfos.GetRamSize());
            jsonObject.put("is_support_neon", CpuInfos.ifSupprotNeon());
            jsonObject.put("is_support_vfp", CpuInfos.ifSupprotVfp());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                jsonObject.put("supported_32_bit_abis", new JSONArray(Build.SUPPORTED_32_BIT_ABIS));
                jsonObject.put("supported_64_bit_abis", new JSONArray(Build.SUPPORTED_64_BIT_ABIS));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Concatenates a subset of the CPU fields with no separators: platform, ABI, hardware,
     * manufacturer and the two support flags (appended as "true" or "false"), then the ABI lists
     * on Lollipop and later. Frequency, core count and RAM are left out, and the model is added
     * later in calculateMd5.
     */
    private void setCpuInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CpuInfos.GetPlatform())
                .append(Build.CPU_ABI)
                .append(Build.HARDWARE)
                .append(Build.MANUFACTURER)
                .append(CpuInfos.ifSupprotNeon())
                .append(CpuInfos.ifSupprotVfp());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (String supported_32_bit_abi : Build.SUPPORTED_32_BIT_ABIS) {
                stringBuilder.append(supported_32_bit_abi);
            }
            for (String supported_64_bit_abi : Build.SUPPORTED_64_BIT_ABIS) {
                stringBuilder.append(supported_64_bit_abi);
            }
        }
        mCpuInfoStr = stringBuilder.toString();
    }

    @TargetApi(16)
    private JSONArray collectSupportCodecInfo(MediaCodecInfo codecInfo) throws JSONException, IllegalArgumentException {
        JSONArray typeArray = new JSONArray();
        String[] types = codecInfo.getSupportedTypes();
        for (String type : types) {
            JSONObject typeObject = new JSONObject();
            MediaCodecInfo.CodecCapabilities capabilitiesForType = codecInfo.getCapabilitiesForType(type);
            JSONArray videoCapArray = collectVideoCapabilities(codecInfo.getName(), type, capabilitiesForType);
            // make sure the json array of each type is valid
            if (!TextUtils.isEmpty(videoCapArray.toString()) && videoCapArray.toString().length() >= 3) {
                typeObject.put(type, videoCapArray);
                typeArray.put(typeObject);
            }
        }
        return typeArray;
    }

    @TargetApi(16)
    private JSONArray collectVideoCapabilities(String codecName, String type, MediaCodecInfo.CodecCapabilities capabilities) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            if (videoCapabilities != null) {
                Range<Integer> widRange = videoCapabilities.getSupportedWidths();
                Range<Integer> heRange = videoCapabilities.getSupportedHeights();
                jsonObject = new JSONObject();
                jsonObject.put("max resolution",
                        String.valueOf(widRange.getUpper()) + "-" + String.valueOf(heRange.getUpper()));
                DebugLog.i(TAG, "codec: name: ", codecName, " type: ", type, " max resolution: ",
                        widRange.getUpper() , "-" , heRange.getUpper());
            }
        } else {
            for (int k = 0; k < capabilities.profileLevels.length; k++) {
                LinkedHashMap<String, Integer> hashMap = new LinkedHashMap<>();
                hashMap.put("profile", capabilities.profileLevels[k].profile);
                hashMap.put("level", capabilities.profileLevels[k].level);
                jsonObject = new JSONObject(hashMap);
            }
            DebugLog.i(TAG, "codec: name: ", codecName, " type: ", type, " profile and level: ",
                    String.valueOf(jsonObject));
        }

        // The returned array holds exactly one element, the object from the branch above.
        jsonArray.put(jsonObject);
        return jsonArray;
    }

    /**
     * The hash input is each kept decoder's name and support text, then the CPU string, then the
     * model, so every part must be filled before this call. The same digest is logged and then
     * returned.
     */
    private String calculateMd5() {
        String md5info = mCodecInfoArray.append(mCpuInfoStr).append(DeviceUtil.getMobileModel()).toString();
        DebugLog.d(TAG, md5info);
        DebugLog.d(TAG, MD5Algorithm.md5(md5info));
        return MD5Algorithm.md5(md5info);
    }
}
