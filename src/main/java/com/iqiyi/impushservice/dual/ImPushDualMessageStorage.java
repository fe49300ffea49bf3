/*
 * Stores each dual push message's raw bytes in a cache file named from the MD5 of its
 * bizContentId, and reads, tests or deletes that file by id. The name is built from the cache
 * directory path, "un_push" and the hash, joined with File.pathSeparator. Every public method is
 * synchronized on the instance, so save, check, read and delete do not interleave.
 */
package com.iqiyi.impushservice.dual;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.commom.utils.DataUtil;
import com.iqiyi.hcim.utils.FileUtils;
import com.iqiyi.hcim.utils.encode.EncoderUtils;
import com.iqiyi.impushservice.proto.nano.PushPacket;

import java.io.File;
import java.io.IOException;

public class ImPushDualMessageStorage {

    private static final String TAG = "ImPushDualMessageStorage";

    private String getPushMessagePath(Context context) {
        if (context == null) {
            return "";
        }
        // Prefers external cache, falling back to internal cache when external storage is
        // unavailable and null is returned.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        String dir = cacheDir.getAbsolutePath();
        return dir + File.pathSeparator + "un_push";
    }


    private String getPushMsgFileName(Context context, String bzContentId) {
        String path = getPushMessagePath(context);
        String name = EncoderUtils.encodeMD5(bzContentId);

        return path + File.pathSeparator + name;
    }

    public synchronized void savePushMessage(Context context, PushPacket.DualPushMessage dualPushMessage, byte[] pushContent) {
        // Empty content is ignored, so nothing is written for it.
        if (context == null || dualPushMessage == null || pushContent == null || pushContent.length == 0) {
            return;
        }
        String pushFileName = getPushMsgFileName(context, dualPushMessage.bizContentId);
        if (TextUtils.isEmpty(pushFileName)) {
            return;
        }

        // An existing file is kept rather than overwritten, so the first saved copy wins.
        if (isPushMessageExist(context, dualPushMessage.bizContentId)) {
            return;
        }
        try {
            FileUtils.saveFileToSdcard(pushContent, pushFileName);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logd(TAG, e.toString());
        }
    }

    public synchronized boolean isPushMessageExist(Context context, String bizContentId) {
        if (context == null) {
            return false;
        }
        String pushMsgFileName = getPushMsgFileName(context, bizContentId);

        File file = new File(pushMsgFileName);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public synchronized PushPacket.DualPushMessage getPushMessage(Context context, String bizContentId) {
        if (context == null) {
            return null;
        }
        PushPacket.DualPushMessage pushMessage = null;
        String pushMsgFileName = getPushMsgFileName(context, bizContentId);
        byte[] content = DataUtil.readFile(pushMsgFileName);
        // A missing or unreadable file gives null.
        if (content == null) {
            return null;
        }
        try {
            // Saved bytes are parsed as a whole PushOneMessage and the dual message is taken from
            // it; a parse failure returns null.
            PushPacket.PushOneMessage oneMessage = PushPacket.PushOneMessage.parseFrom(content);
            pushMessage = oneMessage.getDualPushMessage();
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            LogUtils.logd(TAG, e.toString());
        }
        return pushMessage;

    }

    public synchronized void deletePushMessage(Context context, String bizContentId) {
        if (context == null) {
            return;
        }

        String pushMsgFileName = getPushMsgFileName(context, bizContentId);
        try {
            DataUtil.deleteFile(pushMsgFileName);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logd(TAG, e.toString());
        }

    }
}
