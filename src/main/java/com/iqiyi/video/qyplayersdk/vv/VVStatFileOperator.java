/*
 * Manages the on-disk queue of unsent view-view records at filesDir/QIYI_VV_FAIL. That path is
 * normally a directory of files named by creation time in milliseconds, each holding UTF-8 lines
 * appended by write2File. A plain file at the path is also accepted as a single queue file. vvFile
 * caches the File for the path once isFileExists or createVVFileDirectory first runs, and appends
 * that would pass MAX_FILE_SIZE go to a new file.
 */
package com.iqiyi.video.qyplayersdk.vv;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.http.util.TextUtils;
import org.velreren.android.corejar.debug.DebugLog;

class VVStatFileOperator {
    private static final String TAG = VVStatFileOperator.class.getSimpleName();
    private static final String VV_NAME = "QIYI_VV_FAIL";
    private static final String SPLIT = "/";
    /**
     * 61440, compared against the file's byte length plus the character count of the new record.
     */
    private static final int MAX_FILE_SIZE = 50 * 1024 + 10 * 1024;
    private final String abstractPath;
    private File vvFile;

    VVStatFileOperator(String filePath) {
        abstractPath = filePath + SPLIT + VV_NAME;
    }

    /**
     * Returns queue files oldest first, or null in three cases. The path was missing, and it is
     * created as a directory here. listFiles failed. Or a plain file at the path reached the
     * limit, and that file is deleted. Files with equal modification times keep their listing
     * order, because Arrays.sort on objects is stable.
     */
    File[] getVVFailFileList() {
        File[] vvFileList = null;
        if (!isFileExists()) {
            // 返回null
            createVVFileDirectory();
        } else if (isFileDirectory()) {
            vvFileList = vvFile.listFiles();
            if (vvFileList != null && vvFileList.length > 1) {
                Arrays.sort(vvFileList, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        long lhs_l = lhs.lastModified();
                        long rhs_l = rhs.lastModified();
                        // Ascending three-way comparison of the long timestamps, so the newest
                        // file ends up last, where callers look for the current file.
                        return lhs_l < rhs_l ? -1 : (lhs_l == rhs_l ? 0 : 1);
                    }
                });
            }
        } else if (vvFile.exists() && vvFile.isFile()) {
            //vv文件大小小于60KB 返回当前vv文件
            if (vvFile.length() < MAX_FILE_SIZE) {
                vvFileList = new File[1];
                vvFileList[0] = vvFile;
            } else {
                vvFile.delete();
            }
        }
        return vvFileList;
    }

    /**
     * A 61000-byte file plus a 500-character record gives 61500, which is more than 61440, so that
     * record goes to a newly created file. The check counts characters, not UTF-8 bytes, and
     * leaves out the added newline.
     */
    void addCurrentVVSata(String stat, File newVVFile) {
        if ((newVVFile.length() + stat.length()) > MAX_FILE_SIZE) {
            write2File(createNewVVFile(), stat);
        } else {
            write2File(newVVFile, stat);
        }
    }

    /**
     * Reads the whole file as UTF-8 text. It returns "" for a null or missing file, and on a read
     * error it returns whatever was read before the failure.
     */
    String readVVFile(File file) {
        String result = "";
        if (file != null && file.exists()) {
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            StringBuilder sb = new StringBuilder();
            try {
                fileInputStream = new FileInputStream(file);
                bufferedInputStream = new BufferedInputStream(fileInputStream);
                InputStreamReader reader = new InputStreamReader(bufferedInputStream, "UTF-8");
                char[] chars = new char[1024];
                int len;
                while ((len = reader.read(chars)) != -1) {
                    sb.append(chars, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Appends stat plus a newline, creating the file first if needed. Errors are only logged, and
     * the record is then not written.
     */
    private void write2File(File file, String stat) {
        FileOutputStream fot = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fot = new FileOutputStream(file, true);
            fot.write((stat + "\n").getBytes("UTF-8"));
        } catch (Exception e) {
            DebugLog.e("PLAY_SDK_VV", TAG + "; create", e.getMessage());
        } finally {
            if (fot != null) {
                try {
                    fot.close();
                } catch (IOException e) {
                    DebugLog.e("PLAY_SDK_VV", TAG, e.toString());
                }
            }
        }
    }

    /**
     * Names the file by the current time in milliseconds, so names follow creation order. Two
     * calls within the same millisecond get the same path, and createNewFile then leaves the
     * existing file as it is.
     */
    File createNewVVFile() {
        File file = new File(abstractPath + SPLIT + System.currentTimeMillis());
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns false only for an empty path. Otherwise it caches vvFile and reports whether a file
     * or directory exists there.
     */
    private boolean isFileExists() {
        if (TextUtils.isEmpty(abstractPath)) {
            return false;
        }
        if (vvFile == null) {
            vvFile = new File(abstractPath);
        }
        return vvFile.exists();
    }

    private boolean isFileDirectory() {
        return (vvFile != null) ? vvFile.isDirectory() : false;
    }

    /**
     * Ignores empty paths and missing files; the result of delete is not checked.
     */
    void deleteFile(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        File file = new File(filepath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * mkdir creates only the last path component.
     */
    private void createVVFileDirectory() {
        if (!TextUtils.isEmpty(abstractPath)) {
            if (vvFile == null) {
                vvFile = new File(abstractPath);
            }
            if (!vvFile.exists()) {
                vvFile.mkdir();
            }
        }
    }
}
