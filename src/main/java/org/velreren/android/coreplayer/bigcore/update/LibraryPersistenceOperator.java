/*
 * Turns library records into stored strings and on-disk paths for the player's native library
 * zips. Each LibraryItem is flattened to a "~~" field record, and records are joined with "@@"
 * into one SharedPreferences value, which str2libObject reads back one record at a time. Paths are
 * built from getLibsBaseDir plus a file name made of zipId, version, crc and size.
 * PlayKernelLibrarysMapping supplies which libraries each zip holds, so librarysToPathsList and
 * getNeedLoadNativeLibsNameListByKernelId both depend on that mapping. All members are static and
 * the class keeps no state of its own.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * 所有有关库的基本信息，都以数据形式来准备。需要负责把数据和文件对应起来。
 */
public class LibraryPersistenceOperator {
    private static final String TAG = "LibraryPersistenceOperator";

    /**
     * Private and empty, so the class is only used through its static members.
     */
    private LibraryPersistenceOperator(@NonNull Context context) {
    }

    //sp 用来保存kernel id 和 client version 的SP 的key
    private static final String SP_KEY_CURREN_READY_KERNELID_AND_CLIENTVERSION = "SP_KEY_CURRENT_KERNELID_AND_CLIENTVERSION";

    //sp 用来保存 kernelid和 对应的个库的配置：id crc md5 大小 等等
    private static final String SP_KEY_CURRENT_READY_KERNEL_CONFIG = "SP_KEY_CURRENT_KERNEL_CONFIG";

    //SP 用来保存 kernel id 和 使用哪个库的信息。
    public static final String KEY_USE_KERNEL = "_KERNEL_ID";
    public static final String KEY_NATIVE_LIBS = "_NATIVE_LIBS";

    //记录每个库模块版本文件信息
    private static void setKernekConfig(Context context, List<LibraryItem> objects, String spKey) {
        // A null or empty list writes nothing, leaving any earlier value under spKey untouched.
        // Example: two items build "r1@@r2@@", and the delete drops the final separator to leave
        // "r1@@r2".
        if (!StringUtils.isEmptyList(objects)) {
            StringBuffer sb = new StringBuffer();
            for (LibraryItem item : objects) {
                sb.append(StringUtils.toStr(libObject2String(item), "")).append("@@");
            }
            String value = sb.delete(sb.length() - "@@".length(), sb.length()).toString();
            SharedPreferencesFactory.set(context, spKey, value, true);
        }
    }

    /**
     * Field order is kernelId, zipId, version, crcValue, fileSize, each followed by "~~", so a
     * record always ends in a separator; str2libObject reads the fields back by this position.
     */
    private static String libObject2String(LibraryItem object) {
        if (object == null)    return null;

        StringBuffer sb = new StringBuffer();
        String data = sb.append(StringUtils.toStr(object.kernelId, ""))
                .append("~~")
                .append(StringUtils.toStr(object.zipId, ""))
                .append("~~")
                .append(StringUtils.toStr(object.version, ""))
                .append("~~")
                .append(StringUtils.toStr(object.crcValue, ""))
                .append("~~")
                .append(StringUtils.toStr(object.fileSize, ""))
                .append("~~")
                .toString();
        return data;
    }

    private static LibraryItem str2libObject(String data) {
        if (StringUtils.isEmpty(data))    return null;

        LibraryItem object = null;
        // String.split drops trailing empty strings, so the final "~~" adds no element; if
        // fileSize, or a run of final fields, was written empty, those are dropped too and the
        // length check below yields null.
        String[] items = data.split("~~");
        // Records with fewer than five fields give null; fields beyond the fifth are ignored.
        if (!StringUtils.isEmptyArray(items) && items.length >= 5) {
            object = new LibraryItem();
            object.kernelId = StringUtils.toStr(items[0], "");
            object.zipId = StringUtils.toStr(items[1], "");
            object.version = StringUtils.toStr(items[2], "");
            object.crcValue = StringUtils.toStr(items[3], "");
            object.fileSize = StringUtils.toLong(items[4], 0);
        }

        return object;
    }

    /**
     * 	SO库对应的路径
     *
     */
    public static List<String> librarysToPathsList(Context context, List<LibraryItem> objects) {
        List<String> result;
        // A null context or empty list returns an empty, modifiable list rather than null.
        if (StringUtils.isEmpty(objects) || context == null) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>();
            // For each item the zip's own directory is derived from its save path, and every
            // library the mapping lists for its zipId is added as a full path; zip ids with no
            // mapped libraries add nothing.
            for (LibraryItem item : objects) {
                String fullZipPath = getZipFileSavePath(context, item);
                String zipDir = Tools.zipPath2ZipDir(fullZipPath);
                String[] paths = getLibsArrayFullPathByZipId(item.zipId, zipDir);
                if (!StringUtils.isEmpty(paths)) {
                    for (String path : paths) {
                        result.add(path);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 获取 zip 文件的存储路径
     * @return
     */
    public static String getZipFileSavePath(Context context, LibraryItem object) {
        // The base dir ends with "/", so plain concatenation gives a full path, e.g. zipId "7",
        // version "2", crcValue "abc", fileSize 100 yields base + "libs-7_2_abc_100_.zip".
        return getLibsBaseDir(context) + getZipFileName(object);
    }

    /**
     * 获取 zip 文件名的前缀
     * @return
     */
    static String getZipFileNamePreFix(@NonNull LibraryItem object) {
        // The "_" after each part, including the zipId, is what getDirOfZipId relies on when it
        // matches "libs-" + zipId + "_".
        String prefix = "libs-"
                + object.zipId + "_"
                + object.version + "_"
                + object.crcValue + "_"
                + object.fileSize + "_";
        return prefix;
    }

    static String getZipFileName(LibraryItem object) {
        return getZipFileNamePreFix(object) + ".zip";
    }

    /**
     * 核对path是否是zipId的路径
     * 正确的话返回文件所在目录
     *
     * @param context
     * @param path
     * @param zipId
     * @return
     */
     static String getDirOfZipId(Context context, String path, String zipId) {
        String dir = null;
        if (!StringUtils.isEmpty(path)) {
            // The "_" after zipId keeps zip id "1" from matching a file of zip "10", since
            // "libs-10_" does not start with "libs-1_".
            String prefix = getLibsBaseDir(context)
                    + "libs-"
                    + zipId + "_";

            // An empty path, a path outside the base dir or a file of another zip id returns null.
            if (path.startsWith(prefix)) {
                dir = Tools.cutStringOfLastIndex(path, "/", true, true);
            }
        }

        return dir;
    }

    /**
     * 加载native 库的时候需要调用这个接口
     * @param ppqEdition
     * @return
     */
    public static String[] getNeedLoadNativeLibsNameListByKernelId(String ppqEdition, Map<String, String[]> originalInfo) {

        String[] result = null;
        // Kernel ids are resolved to zip ids first; an id with no mapping leaves result null.
        String[] ppqAllZipIds = PlayKernelLibrarysMapping.getZipIdArrayByKernelId(ppqEdition);
        if (!StringUtils.isEmptyArray(ppqAllZipIds)) {
            List<String> list = new ArrayList<>();
            for (String zipId : ppqAllZipIds) {
                // Zip ids already present as keys in originalInfo are skipped, so only the
                // remaining zips contribute names.
                if (originalInfo != null && originalInfo.containsKey(zipId)) {
                    continue;
                }

                String[] libs = PlayKernelLibrarysMapping.getLibsArrayByZipId(zipId);
                //有一个有问题，在不越过余租Io看的前提下，按照写明已有的库加载，随意会导致播放不正常
                if (StringUtils.isEmptyArray(libs)) {
                    // result is still null here, so one listed zip with no libraries makes the
                    // whole call return null rather than a partial list.
                    return result;
                }

                for (String lib : libs) {
                    list.add(Tools.libsPath2LoadFormat(lib));
                }
            }

            // Example: kernel id "5" with an empty originalInfo gives the five names of zip "5"
            // then the one of zip "7", each passed through Tools.libsPath2LoadFormat; if every zip
            // id is skipped the array is empty, not null.
            result = list.toArray(new String[list.size()]);
        }
        return result;

    }

    /**
     * Strips the "lib" prefix and ".so" suffix: "libcupid.so" has length 11, so substring(3, 8)
     * gives "cupid"; input lacking either end gives "".
     */
    public static String libsPath2LoadFormat(String input) {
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


    public static String getLibsBaseDir(Context context) {

        // In separate-process play a fixed absolute directory is returned and the context is not
        // used.
        if (PlayerStrategy.getInstance().isOtherProcessPlay()) {// 独立进程播放
            return "/data/data/com.velreren.video/files/app/player/fullso/";
        }

        File dir = context.getApplicationContext().getFilesDir();
        // Fallback used only when getFilesDir() returns null; either way the result ends with "/".
        String tDir = "/data/data/" + context.getPackageName() + "/" + "files";
        if (dir != null) {
            tDir = dir.getAbsolutePath();
        }

        tDir += File.separator + "app/player/fullso/";
        return tDir;
    }

    /**
     * getLibsArrayFullPathByZipId
     * @return
     */
    public static String[] getLibsArrayFullPathByZipId(String zipId, String zipFileDir) {
        //这里要从对应的zipId 中找到所有的库
        String[] libs = PlayKernelLibrarysMapping.getLibsArrayByZipId(zipId);
        if (StringUtils.isEmptyArray(libs)) {
            libs = null;
        } else {
            // The array comes from a fresh String.split in getLibsArrayByZipId, so prefixing in
            // place changes no shared mapping data; zipFileDir is prepended as is, with no
            // separator added.
            for (int j = 0; j < libs.length; j++) {
                libs[j] = zipFileDir + libs[j];
            }
        }

        return libs;
    }

    /**
     * Logs each key with its comma-joined values at verbose level, skipping entries with an empty
     * key or value, and logs a single line when the map is empty.
     */
    private static void print(LinkedHashMap<String, String[]> input) {
        if (StringUtils.isEmptyMap(input)) {
            DebugLog.v(TAG, new Object[]{
                    " [getLibrarysPathForPlay]",
                    "result null."});
            return;
        }

        Set<Map.Entry<String, String[]>> entries = input.entrySet();
        for (Map.Entry<String, String[]> entry : entries) {
            String key = entry.getKey();
            String[] value = entry.getValue();
            if (StringUtils.isEmpty(key) || StringUtils.isEmptyArray(value)) {
                continue;
            }

            String msg = "key: " + key
                    + ",value:" + Tools.arrayToString(value, ",");
            DebugLog.v(TAG, new Object[]{
                    " [getLibrarysPathForPlay]",
                    msg});
        }
    }

}
