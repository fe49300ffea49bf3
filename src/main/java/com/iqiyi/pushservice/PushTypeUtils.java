/*
 * A singleton enum that sends push-channel work to a pluggable PushTypeImplement and maps PushType
 * values to PushTypeEntity records. setPtImplement must run first. It stores the implementation
 * and puts its entity map into a static field, which getPushTypeEntity reads. parseMessage and the
 * bit helpers in turn depend on getPushTypeEntity. startPushService clears an allow flag, then
 * starts and checks each listed type. Each entity's bit index becomes a one-bit mask, so several
 * channels fold into one int.
 */
package com.iqiyi.pushservice;

import android.content.Context;

import com.iqiyi.commom.consts.DataConst;
import com.iqiyi.commom.data.PushMessageEntity;
import com.iqiyi.commom.data.PushTypeEntity;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.commom.sharepreference.QiyiPrefUtils;
import com.iqiyi.hcim.utils.HCTools;

import java.util.HashMap;
import java.util.List;

public enum PushTypeUtils {

    INSTANCE;

    private static final String TAG = "PushTypeUtils";

    /**
     * Keyed by PushType.value(). It is null until setPtImplement runs, and every lookup
     * dereferences it.
     */
    private static HashMap<Integer, PushTypeEntity> supportEntities;

    private PushTypeImplement ptImplement;

    public interface PushTypeImplement {
        void startWork(Context context, PushType pushType);

        void stopWork(Context context);

        boolean isSupportedPushType(PushType pushType);

        HashMap<Integer, PushTypeEntity> getSupportEntities();
    }

    public void setPtImplement(PushTypeImplement ptImplement) {
        this.ptImplement = ptImplement;
        // Keeps whatever map the implementation returns; a later call replaces both the
        // implementation and the map.
        supportEntities = ptImplement.getSupportEntities();
    }

    private static final int DATA_ERROR = -1;

    public static final int BIT_MI_PUSH = 1;
    public static final int BIT_HW_PUSH = 2;
    public static final int BIT_TIGASE_PUSH = 5;
    public static final int BIT_FLYME_PUSH = 7;
    public static final int BIT_OPPO_PUSH = 9;
    public static final int BIT_VIVO_PUSH = 11;

    public static final int CHANNEL_HW_PUSH = 5;
    public static final int CHANNEL_IM_PUSH = 2;
    public static final int CHANNEL_MI_PUSH = 4;
    public static final int CHANNEL_FLYME_PUSH = 7;
    public static final int CHANNEL_OPPO_PUSH = 8;
    public static final int CHANNEL_VIVO_PUSH = 9;

    // 通知+透传消息解析处理
    public PushMessageEntity parseMessage(String message, PushType pushType, DataConst.MessageType msgType) {
        // An unknown type, or a message type other than the two checked, falls through to an
        // entity built from "".
        PushTypeEntity pushTypeEntity = getPushTypeEntity(pushType);
        if (pushTypeEntity != null) {
            if (msgType == DataConst.MessageType.MESSAGE_TYPE_PASS_THROUGH) {
                return pushTypeEntity.getPassThroughParser().parseMessageEntity(message);
            } else if (msgType == DataConst.MessageType.MESSAGE_TYPE_NOTIFICATION) {
                return pushTypeEntity.getNotificationParser().parseMessageEntity(message);
            }
        }
        // 返回一个空数据
        return new PushMessageEntity("");
    }

    public void startPushService(Context context, List<PushType> pushTypeList) {
        if (pushTypeList == null || pushTypeList.size() == 0 || ptImplement == null) {
            LogUtils.logd(TAG, "gStartWork error type empty");
            return;
        }
        // 初始化QiyiPushChannelService的标志
        QiyiPrefUtils.setAllowQiyiPushService(context, false);
        for (PushType pushType : pushTypeList) {
            // Null entries are skipped, while a duplicate entry is started and checked again.
            if (pushType != null) {
                LogUtils.logi(TAG, "startPushService pushType=" + pushType.value());
                ptImplement.startWork(context, pushType);
                // 权限检测
                HCTools.checkPermissions(context, pushType.getPermissionCheckList());
                // Metadata检测
                HCTools.checkMetaData(context, pushType.getMetaDataList());
            }
        }
    }

    public void stopPushService(Context context) {
        if (ptImplement != null) {
            ptImplement.stopWork(context);
        }
    }

    // 按位存储type
    public static int getAllTypesBinary(List<PushType> pushChannelList) {
        if (pushChannelList == null || pushChannelList.size() == 0) {
            return 0;
        }
        int all = 0;
        for (PushType pushType : pushChannelList) {
            PushTypeEntity pushTypeEntity = getPushTypeEntity(pushType);
            if (pushTypeEntity != null) {
                // Bits from all known types are ORed, so duplicates collapse and unknown types add
                // nothing. Bit indexes 1 and 11 give 2 | 2048 = 2050. An index of 32 or more
                // wraps, because Java uses only the low five bits of an int shift count.
                all |= 1 << pushTypeEntity.getBitPush();
            }
        }
        return all;
    }

    // 返回type的二进制存储，若找不到返回-1
    public static int getTypeBinary(PushType type) {
        PushTypeEntity pushTypeEntity = getPushTypeEntity(type);
        if (pushTypeEntity != null) {
            return 1 << pushTypeEntity.getBitPush();
        }
        // -1 has every bit set, so compare against DATA_ERROR before using the result as a mask.
        return DATA_ERROR;
    }

    public static PushTypeEntity getPushTypeEntity(PushType pushType) {
        // Both pushType and supportEntities must be non-null, since value() and containsKey are
        // called on them directly; an absent key yields null.
        return supportEntities.containsKey(pushType.value()) ?
                supportEntities.get(pushType.value()) : null;
    }

}
