/*
 * Static helpers for a player's native-library update flow. They resolve the directory that holds
 * downloaded libraries and unpack a zip into a folder named after it, flattening entry paths. They
 * verify unpacked files against CRC and size values read from a Properties file, and check that
 * required libraries exist in the app's native library directory. They also parse library metadata
 * out of a path and convert LibraryItem records to and from a "~~"-separated string, so each step
 * can be called independently.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

public class Tools extends UseConstants {
    private static final String SP_KEY_CURRENT_READY_KERNEL_CONFIG = "SP_KEY_CURRENT_KERNEL_CONFIG";
    private static final String SP_KEY_CURREN_READY_KERNELID_AND_CLIENTVERSION = "SP_KEY_CURRENT_KERNELID_AND_CLIENTVERSION";

    /**
     * Builds the folder for full library files, always ending in "app/player/fullso/". When
     * PlayerStrategy reports other-process playback, a fixed package directory is used; otherwise
     * the app's files dir is used, falling back to a path built from the package name if
     * getFilesDir() returns null.
     */
    public static String getLibsBaseDir(Context context) {
        String baseLibsDir1;
        String path;
        if(PlayerStrategy.getInstance().isOtherProcessPlay()) {
            baseLibsDir1 = "/data/data/com.velreren.video/files/";
            path = baseLibsDir1 + "app/player/fullso/";
        } else {
            File baseLibsDir = context.getApplicationContext().getFilesDir();
            baseLibsDir1 = "/data/data/" + context.getPackageName() + "/files";
            // The fallback base has no trailing slash, so File.separator is inserted before the
            // shared suffix in both branches.
            path = (baseLibsDir != null?baseLibsDir.getAbsolutePath():baseLibsDir1) + File.separator + "app/player/fullso/";
        }

        return path;
    }

    /**
     * Reads a stored string from shared preferences, giving "" when the key is absent.
     */
    public static String kernelConfigFromSP(Context context, String sp_key) {
        String result = SharedPreferencesFactory.get(context, sp_key, "");
        if(DebugLog.isDebug()) {
            DebugLog.d("qiyippsplay", new Object[]{"kernelConfigFromSP", "sp_key = ", sp_key, "; result = ", result});
        }

        return result;
    }

    /**
     * Returns the text after the last occurrence of toFindStr. For entry "a/b/c.so" with "/" and
     * false, the last "/" is at 3, so the result is "c.so".
     */
    private static String getFromLastIndexToEnd(String parent, String toFindStr, boolean isStillReturnToFindStr) {
        return cutStringOfLastIndex(parent, toFindStr, isStillReturnToFindStr, false);
    }

    /**
     * Cuts parent at the last occurrence of toFindStr, keeping either the head
     * (isFromStartToIndexOfLast) or the tail; isStillReturnToFindStr includes the character at the
     * match. Returns null for empty input, no match, or a match at index 0.
     */
    static String cutStringOfLastIndex(String parent, String toFindStr, boolean isStillReturnToFindStr, boolean isFromStartToIndexOfLast) {
        String result = null;
        if(!StringUtils.isEmpty(parent)) {
            int index = parent.lastIndexOf(toFindStr);
            // Requiring index >= 1 makes a match at position 0 behave like no match, so an entry
            // name with no "/" yields null.
            if(index >= 1) {
                if(isFromStartToIndexOfLast) {
                    if(isStillReturnToFindStr) {
                        index++;
                    }

                    result = parent.substring(0, index);
                } else {
                    if(!isStillReturnToFindStr) {
                        index++;
                    }

                    result = parent.substring(index);
                }
            }
        }

        return result;
    }

    /**
     * Returns the text between the first occurrence of start and the first occurrence of end, each
     * flag choosing whether that marker is kept. Missing markers count as index 0.
     */
    public static String cutString(String parent, String start, boolean isStillReturnStart, String end, boolean isStillReturnEnd) {
        if(TextUtils.isEmpty(parent)) {
            return null;
        } else {
            int startIndex = 0;
            int endIndex = 0;
            int startLength = 0;
            int endLength = 0;
            if(!TextUtils.isEmpty(start)) {
                startIndex = parent.indexOf(start);
                startLength = start.length();
            }

            if(startIndex < 0) {
                startIndex = 0;
            }

            if(!TextUtils.isEmpty(end)) {
                endIndex = parent.indexOf(end);
                endLength = end.length();
            }

            if(endIndex < 0) {
                endIndex = 0;
            }

            // If the start is not before the end, for example when end is absent so endIndex is 0,
            // the whole input comes back.
            if(startIndex < endIndex) {
                if(!isStillReturnStart) {
                    startIndex += startLength;
                }

                if(isStillReturnEnd) {
                    endIndex += endLength;
                }

                return parent.substring(startIndex, endIndex);
            } else {
                // No usable range: the input is returned unchanged
                return parent;
            }
        }
    }

    /**
     * Parses metadata embedded in a library path. For ".../libs-abc_1.2_ABCD_1234_/lib/x.so",
     * cutString gives "abc_1.2_ABCD_1234", which splits into zipId "abc", version "1.2", crcValue
     * "ABCD" and fileSize 1234. Fewer than four parts yields null.
     */
    static LibraryItem libPath2LibrarysObject(String kernelId, String libPath) {
        LibraryItem result = null;
        String str = cutString(libPath, "libs-", false, "_/lib", false);
        if(!StringUtils.isEmpty(str)) {
            String[] arr = str.split("_");
            int length = arr.length;
            if(!StringUtils.isEmptyArray(arr) && length >= 4) {
                result = new LibraryItem();
                result.kernelId = StringUtils.toStr(kernelId, "");
                result.zipId = StringUtils.toStr(arr[0], "");
                result.version = StringUtils.toStr(arr[1], "");
                result.crcValue = StringUtils.toStr(arr[2], "");
                result.fileSize = StringUtils.toLong(arr[3], 0L);
                return result;
            }
        }

        return result;
    }

    /**
     * File.length() is 0 for a missing file, so an expected size of 0 also matches a missing file.
     */
    static boolean checkEqualsFileSize(long size, File file) {
        return size == file.length();
    }

    /**
     * Computes CRC32 over a 1024-byte buffer filled from the start of the file and compares it
     * with crcIs. Returns false when crcIs is empty or the file cannot be read.
     */
    static boolean checksumByCRC(File file, String crcIs) {
        boolean result = false;
        if(!StringUtils.isEmpty(crcIs)) {
            byte[] bytes = getBytesBySize(file, 1024);
            if(bytes != null) {
                CRC32 crc32 = new CRC32();
                crc32.update(bytes);
                long value = crc32.getValue();
                // Long.toHexString gives uppercase hex without leading zeros, so crcIs must use
                // that exact form; the comparison is case-sensitive.
                String crcShould = StringUtils.toStr(Long.toHexString(value).toUpperCase(), "");
                result = crcShould.equals(crcIs);
            }
        }

        return result;
    }

    /**
     * Reads up to needLength bytes (at most 1024) in a single read call. If the file is shorter,
     * the unfilled tail of the array stays zero and is still returned.
     */
    private static byte[] getBytesBySize(File file, int needLength) {
        if(file == null || !file.exists() || !file.canRead() || needLength > 1024) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] data = new byte[needLength];
            int readCount = fis.read(data);
            if(readCount > 0) {
                return data;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Strips the last four characters, the length of ".zip", without checking the suffix, and
     * appends a separator when the flag is true. "/x/a.zip" becomes "/x/a/". The path must be
     * non-null and at least four characters.
     */
    public static String zipPath2ZipDir(String path, boolean needsNotFileSeparator) {
        String s = StringUtils.toStr(path.substring(0, path.length() - ".zip".length()), "");
        return s + (needsNotFileSeparator?File.separator:"");
    }

    public static String zipPath2ZipDir(String path) {
        return zipPath2ZipDir(path, true);
    }

    /**
     * Unpacks a zip into a sibling folder named after it. The trailing separator added here is
     * required because entry names are appended directly to the output path. The flag is passed on
     * as the overwrite switch.
     */
    public static boolean unzipToSelfPath(String zipAbsolutePath, boolean isShouldEmptyPath) {
        if(StringUtils.isEmpty(zipAbsolutePath)) {
            return false;
        } else {
            String outPath = zipPath2ZipDir(zipAbsolutePath);
            return unzip(zipAbsolutePath, outPath, isShouldEmptyPath);
        }
    }

    /**
     * Returns false if either path is empty, the zip is missing, it cannot be opened, or any entry
     * fails to write. Entries without a file name are skipped without affecting the result.
     */
    public static boolean unzip(final String zipAbsolutePath, final String outPath, final boolean isShouldEmptyPath) {
        if(StringUtils.isEmpty(zipAbsolutePath) || StringUtils.isEmpty(outPath)) {
            return false;
        }

        File zipFileObj = new File(zipAbsolutePath);
        if(!zipFileObj.exists()) {
            return false;
        }

        File outDir = new File(outPath);
        if(!outDir.exists()) {
            // mkdir creates only the last path level, and its result is not checked; a missing
            // parent then shows up as per-entry write failures.
            outDir.mkdir();
        }

        boolean result = true;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFileObj);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while(entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Only -2 counts as failure; -1, for directory entries or names lacking a "/", is
                // tolerated.
                if(unzipAndWriteOneFile(zipFile, entry, outPath, isShouldEmptyPath) < -1) {
                    result = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if(zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    // Returns 0 when written or skipped, -1 when the entry has no file name, -2 on failure
    private static int unzipAndWriteOneFile(ZipFile zipFile, ZipEntry entry, final String dir, final boolean isShouldOverriteFile) {
        DebugLog.i("LibsVerManager", "unzipAndWriteOneFile unzipPath = " + dir + " shouldOverride = " + isShouldOverriteFile, 10);
        if(entry == null) {
            return -2;
        }

        // Only the part after the last "/" is kept, so nested entries land flat in dir. A
        // top-level name with no "/" gives "" because of the index >= 1 rule.
        String fileName = StringUtils.toStr(getFromLastIndexToEnd(entry.getName(), "/", false), "");
        if(StringUtils.isEmpty(fileName)) {
            return -1;
        }

        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // dir must end with a separator, since fileName is concatenated without one.
            String pathname = dir + fileName;
            File file = new File(pathname);
            // With overwriting off, an existing file is left as it is and still reported as
            // success.
            if(!isShouldOverriteFile && file.exists()) {
                DebugLog.i("LibsVerManager", new Object[]{" unzipAndWriteOneFile file exists pathname = ", pathname});
                return 0;
            }

            bis = new BufferedInputStream(zipFile.getInputStream(entry));
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos, 8192);
            byte[] buffer = new byte[8192];
            int count;
            while((count = bis.read(buffer, 0, 8192)) != -1) {
                bos.write(buffer, 0, count);
            }
            bos.flush();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        } finally {
            // Closing bos also closes fos; closing fos again afterwards has no further effect.
            if(bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends the separator after every item, including the last: {"a","b"} with "," gives "a,b,".
     * An empty array gives "".
     */
    public static String arrayToString(String[] array, String seperator) {
        StringBuilder sb = new StringBuilder();
        String[] items = array;
        int length = array.length;

        for(int i = 0; i < length; ++i) {
            String item = items[i];
            sb.append(item).append(seperator);
        }

        return sb.toString();
    }

    /**
     * Returns null on any read or parse failure rather than an empty Properties, so callers can
     * tell failure apart from an empty file.
     */
    public static Properties readPropertisFromFile(File file) {
        Properties p = new Properties();
        FileInputStream fis = null;
        boolean success = false;

        try {
            fis = new FileInputStream(file);
            p.load(fis);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return success?p:null;
    }

    /**
     * Looks up the file's name in p, expecting a value of the form "CRC,size", such as
     * "1A2B,2048". The file passes only if both the CRC check and the size check succeed; a
     * missing key gives false.
     */
    static boolean checkOneFileOfDirCRCValueAndFileSize(Properties p, File f) {
        boolean result = false;
        String fileName = f.getName();
        String crcValueAndSizeStr = p.getProperty(fileName, "");
        if(!StringUtils.isEmpty(crcValueAndSizeStr)) {
            String[] array = crcValueAndSizeStr.split(",");
            if(!StringUtils.isEmptyArray(array)) {
                String crcvalue = array[0];
                if(checksumByCRC(f, crcvalue) && checkEqualsFileSize(StringUtils.toLong(array[1], 0L), f)) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Checks the APK's native library directory for each requested name in load form. "foo" must
     * exist as "libfoo.so". Returns false when the directory is empty or unreadable, and true for
     * a null name array if any file exists.
     */
    public static boolean checkExistNativeLibsOfAPK(Context context, String[] libNameArray) {
        String soPath = context.getApplicationInfo().nativeLibraryDir + File.separator;
        DebugLog.d("qiyippsplay", new Object[]{"load lib", "so path = ", soPath});
        File soDir = new File(soPath);
        String[] libFileNames = soDir.list();
        if(StringUtils.isEmptyArray(libFileNames)) {
            DebugLog.d("qiyippsplay", new Object[]{"load lib", soPath, " no so files "});
            return false;
        } else {
            // The map serves only as a set of present file names for constant-time lookups.
            Map<String, String> libFileNameMapping = new HashMap<>();
            String[] names = libFileNames;
            int length = libFileNames.length;

            String name;
            for(int i = 0; i < length; ++i) {
                name = names[i];
                libFileNameMapping.put(name, "1");
                DebugLog.d("qiyippsplay", new Object[]{"load lib", " so = ", name});
            }

            if(libNameArray != null) {
                names = libNameArray;
                length = libNameArray.length;

                for(int i = 0; i < length; ++i) {
                    name = names[i];
                    DebugLog.d("qiyippsplay", new Object[]{"load lib", "need so = ", name});
                    if(!libFileNameMapping.containsKey("lib" + name + ".so")) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    /**
     * Converts a file name to the form used for loading: "libfoo.so" gives "foo". Anything without
     * the "lib" prefix and ".so" suffix gives "".
     */
    static String libsPath2LoadFormat(String path) {
        return !StringUtils.isEmpty(path) && path.startsWith("lib") && path.endsWith(".so")?path.substring("lib".length(), path.length() - ".so".length()):"";
    }

    /**
     * Joins the five fields with "~~" and a trailing "~~". For example, kernel "k1", zip "z",
     * version "2", crc "AB", size 100 gives "k1~~z~~2~~AB~~100~~". Null fields become "".
     */
    static String libObject2String(LibraryItem obj) {
        return obj == null?null:(new StringBuffer()).append(StringUtils.toStr(obj.kernelId, "")).append("~~").append(StringUtils.toStr(obj.zipId, "")).append("~~").append(StringUtils.toStr(obj.version, "")).append("~~").append(StringUtils.toStr(obj.crcValue, "")).append("~~").append(StringUtils.toStr(Long.valueOf(obj.fileSize), "")).append("~~").toString();
    }

    /**
     * Inverse of libObject2String. String.split drops the trailing empty piece left by the final
     * "~~", so a well-formed string yields exactly five parts; fewer yields null.
     */
    static LibraryItem str2libObject(String str) {
        LibraryItem item = null;
        if(!StringUtils.isEmpty(str)) {
            String[] arr = str.split("~~");
            if(!StringUtils.isEmptyArray(arr) && arr.length >= 5) {
                item = new LibraryItem();
                item.kernelId = StringUtils.toStr(arr[0], "");
                item.zipId = StringUtils.toStr(arr[1], "");
                item.version = StringUtils.toStr(arr[2], "");
                item.crcValue = StringUtils.toStr(arr[3], "");
                item.fileSize = StringUtils.toLong(arr[4], 0L);
            }
        }

        return item;
    }
}
