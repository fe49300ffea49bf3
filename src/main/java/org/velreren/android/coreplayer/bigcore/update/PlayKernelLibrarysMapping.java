/*
 * Holds two fixed lookup tables for the player's native libraries: kernel id to a comma list of
 * zip ids, and zip id to a comma list of .so file names. Both are private LinkedHashMaps filled
 * once in static blocks, so iteration follows insertion order. Callers go from a kernel id through
 * getZipIdArrayByKernelId to zip ids, then through getLibsArrayByZipId to file names, each lookup
 * splitting the stored string on ",". Kernel ids and zip ids are separate key spaces, so the same
 * string such as "5" means different things in each map.
 */
package org.velreren.android.coreplayer.bigcore.update;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.basecore.utils.StringUtils;

/**
 * 播放内核的 id 和 zip id , 以及 zip id 和 具体的 lib 的映射关系：
 */

public class PlayKernelLibrarysMapping extends UseConstants {

    //用户zipId -> lib
    static final String ZIPID_LIBS_TP_PLAYKERNEL = "5";
    static final String ZIPID_LIBS_TP_HCDN = "6";
    static final String ZIPID_LIBS_TP_PLAYKERNEL_FFMPEG_ARMV7 = "7";
    static final String ZIPID_LIBS_TP_PLAYKERNEL_FFMPEG_ARMV6 = "8";
    static final String ZIPID_LIBS_TP_HCDN_LIVENET5 = "9";
    static final String ZIPID_LIBS_TP_PLAYKERNEL_RTMP = "10";
    static final String ZIPID_LIBS_TP_PLAYKERNEL_PPQ = "11";

    /**
     * The ',' appended between names is a char joined into the string, giving
     * "libmcto_media_player.so,libcupid.so,..." with no spaces, which split(",") relies on.
     */
    private static final String LIBS_TP_PLAYKERNEL =      "lib" + "mcto_media_player" + ".so"     + ','
            + "lib" + "cupid" + ".so"   + ','
            + "lib" + "mctocurl" + ".so"    + ','
            + "lib" + "livenet6" + ".so"    + ','
            + "lib" + "rtmp" + ".so";

    private static final String LIBS_TP_HCDN =            "lib" + "HCDNClientNet" + ".so" + ','
            + "lib" + "vodnet" + ".so"      + ','
            + "lib" + "Cube" + ".so"        + ','
            + "lib" + "xl_dcdn_sdk" + ".so" + ','
            + "lib" + "netdoc" + ".so"      + ','
            + "lib" + "WasabiJni" + ".so"   + ','
            + "lib" + "httpdns" + ".so"     + ','
            + "lib" + "audio3d_jni" + ".so" + ','
            + "lib" + "dolby_n" + ".so"     + ','
            + "lib" + "irdetodrm" + ".so"   + ','
            + "lib" + "drmd" + ".so"  ;

    private static final String LIBS_TP_PLAYKERNEL_FFMPEG_ARMV7 =     "lib" + "ffmpeg-armv7-neon" + ".so";
    private static final String LIBS_TP_PLAYKERNEL_FFMPEG_ARMV6 =     "lib" + "ffmpeg-armv6-vfp" + ".so";
    /**
     * The same file name as the fourth entry of zip "5".
     */
    private static final String LIBS_TP_HCDN_LIVENET5 =               "lib" + "livenet6" + ".so";
    private static final String LIBS_TP_PLAYKERNEL_RTMP =             "lib" + "hcdnlivenet" + ".so";
    private static final String LIBS_TP_PLAYKERNEL_PPQ =              "lib" + "ppqffmpeg_neon" + ".so" + ','
            + "lib" + "ppqvideoeditor_neon" + ".so" ;

    /**
     * Keyed by zip id; values are the comma lists above, e.g. "6" maps to eleven names beginning
     * with libHCDNClientNet.so.
     */
    private static final Map<String, String> ZIPID_LIBS_MAPPING = new LinkedHashMap<>();
    static {
        ZIPID_LIBS_MAPPING.put(ZIPID_LIBS_TP_PLAYKERNEL,                    LIBS_TP_PLAYKERNEL);
        ZIPID_LIBS_MAPPING.put(ZIPID_LIBS_TP_HCDN,                          LIBS_TP_HCDN);
        ZIPID_LIBS_MAPPING.put(ZIPID_LIBS_TP_PLAYKERNEL_FFMPEG_ARMV7,       LIBS_TP_PLAYKERNEL_FFMPEG_ARMV7);
        ZIPID_LIBS_MAPPING.put(ZIPID_LIBS_TP_PLAYKERNEL_FFMPEG_ARMV6,       LIBS_TP_PLAYKERNEL_FFMPEG_ARMV6);
        ZIPID_LIBS_MAPPING.put(ZIPID_LIBS_TP_HCDN_LIVENET5,                 LIBS_TP_HCDN_LIVENET5);
        ZIPID_LIBS_MAPPING.put(ZIPID_LIBS_TP_PLAYKERNEL_RTMP,               LIBS_TP_PLAYKERNEL_RTMP);
        ZIPID_LIBS_MAPPING.put(ZIPID_LIBS_TP_PLAYKERNEL_PPQ,                LIBS_TP_PLAYKERNEL_PPQ);
    }


    //播放内核的 id -> zip id
    //播放器内核id
    public static final String TP_PLAYKERNEL_ID = "1";
    //系统内核id
    public static final String SYSTEM_CORE = "4";
    //自研内核id
    public static final String NATIVE_KERNEL_ID = "5";
    //精简版playkernel
    public static final String TP_SIMPLIFIED_PLAYKERNEL_ID = "5";
    public static final String TP_PARTIAL_ID = "610";
    private static final Map<String, String> PLAY_KERNEL_MAPPING = new LinkedHashMap<>();
    static {
        // Kernel "1" resolves to zip ids 6, 5, 7, 10 and 11, in that order.
        PLAY_KERNEL_MAPPING.put(TP_PLAYKERNEL_ID,
                ZIPID_LIBS_TP_HCDN                  + ","
                        + ZIPID_LIBS_TP_PLAYKERNEL           + ","
                        + ZIPID_LIBS_TP_PLAYKERNEL_FFMPEG_ARMV7    + ","
                        + ZIPID_LIBS_TP_PLAYKERNEL_RTMP      + ","
                        + ZIPID_LIBS_TP_PLAYKERNEL_PPQ
        );
        // This key is "5", the same string as NATIVE_KERNEL_ID, so a lookup with either constant
        // returns zip ids 5 and 7.
        PLAY_KERNEL_MAPPING.put(TP_SIMPLIFIED_PLAYKERNEL_ID,
                ZIPID_LIBS_TP_PLAYKERNEL            + ","
                        + ZIPID_LIBS_TP_PLAYKERNEL_FFMPEG_ARMV7
        );
        // Kernel "610" resolves to zip ids 6 and 10.
        PLAY_KERNEL_MAPPING.put(TP_PARTIAL_ID,
                ZIPID_LIBS_TP_HCDN + ","
                        + ZIPID_LIBS_TP_PLAYKERNEL_RTMP
        );
    }



    //根据用户给出的 kernel id 返回当元素及用到的 zipid 数组
    public static String[] getZipIdArrayByKernelId(String kernelId) {
        // Example: "610" gives {"6", "10"}; a new array is split on every call, so callers may
        // modify it without touching the map.
        String resultTmp = PLAY_KERNEL_MAPPING.get(kernelId);

        String[] resultArray = StringUtils.isEmpty(resultTmp)
                ? null
                : resultTmp.split(",");

        return resultArray;
    }

    //根据zip id 返回该包所包含的 lib 的具体信息
    static String[] getLibsArrayByZipId(String zipId) {
        // Example: "7" gives the one-element array {"libffmpeg-armv7-neon.so"}; each call splits
        // anew, which lets getLibsArrayFullPathByZipId rewrite elements in place.
        String result = ZIPID_LIBS_MAPPING.get(zipId);
        String[] array = StringUtils.isEmptyArray(result)
                ? null
                : result.split(",");
        return array;
    }

    /**
     * Same stripping as in LibraryPersistenceOperator: "librtmp.so" becomes "rtmp", and a name
     * without both "lib" and ".so" becomes "".
     */
    static String libsPath2LoadFormat(String input) {
        String result = "";
        if (!StringUtils.isEmpty(input)
                && input.startsWith("lib")
                && input.endsWith(".so")) {
            int end = input.length();
            int start = "lib".length();
            end -= ".so".length();
            result = input.substring(start, end);
        }

        return result;
    }
}
