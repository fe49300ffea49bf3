/*
 * Copies an APK bundled as a raw resource into the storage folder named "app", then opens the
 * system installer for it when the given package is not installed. run() checks for the file,
 * calls writeBytesToFile only when it is missing, and posts the install launch built by
 * createInstallIntent to the UI thread. The context must be an Activity, because run() casts it to
 * post that launch. Errors are logged through CrashHandler and never reach the caller.
 */
package com.unicom.common.autoinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 自动安装线程：将内置apk复制到存储目录，未安装时打开系统安装界面
 */

public class InstallAPKThread extends Thread {

     private final String logTag = InstallAPKThread.class.getSimpleName();

    private Context mContext;
    private String mFileName;
    private int mRawResId;
    private String packageName = null;

    private File apkFile;

    public InstallAPKThread(Context context, String fileName, int rawResId, String packageName) {
        mContext = context;
        mFileName = fileName;
        mRawResId = rawResId;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        try {
            apkFile = new File(StorageManageUtils.getFileFolder("app"), mFileName);
            // An existing file is reused as is, so the raw resource is copied only while no file
            // of that name is present.
            if(!apkFile.exists()){
                writeBytesToFile();
                apkFile = new File(StorageManageUtils.getFileFolder("app"), mFileName);
            }
            // After a failed copy the partial file has been deleted, so no installer is opened.
            if(apkFile.exists()){
                if(!Util.isInstallApp(mContext, packageName)){
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(apkFile != null){
                                mContext.startActivity(createInstallIntent(apkFile));
                            }
                        }
                    });
                }
            }
        }catch(Exception e){
            CrashHandler.getInstance().saveCatchLog(logTag,e);
        }

    }

    /**
     * Streams the raw resource in 2048-byte chunks into the target file, overwriting it; for
     * example a 5000-byte resource is written as 2048, 2048 and 904 bytes.
     */
    public void writeBytesToFile(){
        InputStream input = mContext.getResources().openRawResource(mRawResId);
        if(input != null){
            File outputFile = new File(StorageManageUtils.getFileFolder("app"), mFileName);
            WOLog.e(logTag,"读取到文件路径为：" + outputFile.getAbsolutePath());
            FileOutputStream output = null;
            try {
                byte data[] = new byte[2048];
                int count = -1;
                output = new FileOutputStream(outputFile);
                while ((count = input.read(data)) > -1) {
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag,e);
                // Removing the partial file makes the next run try the copy again instead of
                // offering a truncated APK.
                outputFile.delete();
            }finally{
                try {
                    input.close();
                } catch (IOException e) {
                    CrashHandler.getInstance().saveCatchLog(logTag,e);
                }
                if(output != null){
                    try {
                        output.close();
                    } catch (IOException e) {
                        CrashHandler.getInstance().saveCatchLog(logTag,e);
                    }
                }
            }
        }
    }

    /** 创建安装apk 的intent
     * @param file apk文件
     * @return 安装intent，file为null时返回null
     */
    private Intent createInstallIntent(File file) {
        Intent intent = null;
        if(file != null){
            Uri uri = Uri.fromFile(file);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package-archive MIME type routes the intent to the system package installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        return intent;
    }
}
