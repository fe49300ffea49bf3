package com.iqiyi.android.ar.opencv;

import android.text.TextUtils;

import com.iqiyi.android.ar.utils.Md5Util;

import org.opencv.qrcode.NativeLoader;

public class OpenCVLoader {

    /**
     *
     * @param libPath the opencv so lib Path, return by OpenCVDownloader.getOpenCVPath();
     * @param md5  expected md5 of the lib file
     * @param key  first argument passed to NativeLoader.initOpenCV
     * @return result of NativeLoader.initOpenCV
     */
    public static boolean loadOpenCV(String libPath, String md5, String key) {
        // When both path and md5 are given and the file fails the check, an empty path is passed
        // instead. Otherwise libPath goes through unchecked.
        if (!TextUtils.isEmpty(libPath) && !TextUtils.isEmpty(md5)) {
            //check libPath file's md5 according to md5
            if (!Md5Util.verifyMd5(libPath, md5)) {
                //md5 fail
                return NativeLoader.initOpenCV(key, "", "");
            }
        }

        return NativeLoader.initOpenCV(key, libPath, "");
    }
}
