/*
 * Implements the PushTypeUtils.PushTypeImplement hook, which maps each PushType to the manager
 * that starts or stops that channel, and holds a static table of PushTypeEntity records keyed by
 * PushType.value(). The table is filled once when the class loads and is handed out as-is by
 * getSupportEntities. startWork acts on the single type passed in, while stopWork walks the list
 * that KPush.INSTANCE reports, so stopping depends on that list still being available.
 * TIGASE_PUSH, PEC and DEVICE_SIGNAL_PUSH share the ImPushServiceManager path, and FLYME_PUSH is
 * accepted but does nothing here.
 */
package com.iqiyi.commom;

import android.content.Context;

import com.iqiyi.commom.data.PushTypeEntity;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.commom.parser.MessageParser;
import com.iqiyi.commom.sharepreference.QiyiPrefUtils;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hwpush.manager.HwPushServiceManager;
import com.iqiyi.hwpush.parser.HwNotificationMessageParser;
import com.iqiyi.impushservice.manager.ImPushServiceManager;
import com.iqiyi.impushservice.parser.QiyiMessageParser;
import com.iqiyi.mipush.manager.MiPushServiceManager;
import com.iqiyi.oppush.manager.OpPushServiceManager;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.iqiyi.vivopush.manager.VivoPushServiceManager;

import java.util.HashMap;
import java.util.List;

public class ChannelPushManager implements PushTypeUtils.PushTypeImplement {

    private static final String TAG = "ChannelPushManager";
    /**
     * Keyed by the integer value of each PushType. Only six types get an entry, so a lookup for
     * PEC or DEVICE_SIGNAL_PUSH returns null. Because this same instance is returned to callers,
     * any change they make is seen by every user.
     */
    private static HashMap<Integer, PushTypeEntity> sPushDataList = new HashMap<Integer, PushTypeEntity>();

    static {
        // One QiyiMessageParser instance fills both parser slots of the TIGASE_PUSH entry.
        QiyiMessageParser msgParser = new QiyiMessageParser();
        sPushDataList.put(PushType.TIGASE_PUSH.value(),
            new PushTypeEntity(PushType.TIGASE_PUSH, 2, 5,
            msgParser, msgParser));

        // One MessageParser is shared by the MI, HW, FLYME, OP and VIVO entries. HW_PUSH alone
        // uses the HwNotificationMessageParser for its last parser slot.
        MessageParser parser = new MessageParser();
        HwNotificationMessageParser hwParser = new HwNotificationMessageParser();

        sPushDataList.put(PushType.MI_PUSH.value(),
                new PushTypeEntity(PushType.MI_PUSH, 4, 1, parser, parser));

        sPushDataList.put(PushType.HW_PUSH.value(),
                new PushTypeEntity(PushType.HW_PUSH, 5, 2, parser, hwParser));

        sPushDataList.put(PushType.FLYME_PUSH.value(),
                new PushTypeEntity(PushType.FLYME_PUSH, 7, 7, parser, parser));

        sPushDataList.put(PushType.OP_PUSH.value(),
                new PushTypeEntity(PushType.OP_PUSH, 8, 9, parser, parser));

        sPushDataList.put(PushType.VIVO_PUSH.value(),
                new PushTypeEntity(PushType.VIVO_PUSH, 9, 11, parser, parser));
    }

    @Override
    public void startWork(Context context, PushType type) {
        try {
            // A null type makes the enum switch throw NullPointerException, which the catch below
            // logs.
            switch (type) {
                case TIGASE_PUSH:
                case PEC:
                case DEVICE_SIGNAL_PUSH:
                    // The stored allow flag works as a guard. The first call for any of the three
                    // IM-based types sets it and starts ImPushServiceManager on the HCSDK
                    // executor. While the flag stays true, later calls skip the start.
                    if (!QiyiPrefUtils.getAllowQiyiPushService(context)) {
                        QiyiPrefUtils.setAllowQiyiPushService(context, true);
                        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                ImPushServiceManager.startWork(false);
                            }
                        });
                    }

                    break;
                case MI_PUSH:
                    MiPushServiceManager.startWork(context);

                    break;
                case HW_PUSH:
                    HwPushServiceManager.startWork(context);

                    break;
                // FLYME_PUSH is a supported type with no start action, so it breaks without
                // logging.
                case FLYME_PUSH:

                    break;
                case OP_PUSH:
                    OpPushServiceManager.startWork(context);

                    break;
                case VIVO_PUSH:
                    VivoPushServiceManager.startWork(context);

                    break;
                default:

                    LogUtils.loge(TAG, "gStartWork error type = " + type);
                    break;
            }
        } catch (Exception e) {

            // Any exception from a channel manager is logged and swallowed, so startWork never
            // reports a failure to its caller.
            LogUtils.loge(TAG, "gStartWork error, exception: " + e.getMessage());
        }
    }

    @Override
    public void stopWork(Context context) {
        // KPush returns its in-memory list first and falls back to the stored preference. If both
        // are unavailable the result is null and nothing is stopped.
        List<PushType> types = KPush.INSTANCE.getPushType();
        if (types == null) {
            return;
        }

        for (PushType type : types) {
            switch (type) {
                case TIGASE_PUSH:
                case PEC:
                case DEVICE_SIGNAL_PUSH:
                    // If the list holds several of these three types,
                    // ImPushServiceManager.stopWork runs once for each. This loop has no
                    // try/catch, so an exception, or a null element reaching the switch, ends the
                    // loop and reaches the caller.
                    ImPushServiceManager.stopWork();

                    break;
                case MI_PUSH:
                    MiPushServiceManager.stopWork(context);

                    break;
                case HW_PUSH:
                    HwPushServiceManager.stopWork(context);

                    break;
                case FLYME_PUSH:

                    break;
                case OP_PUSH:
                    OpPushServiceManager.stopWork();

                    break;
                case VIVO_PUSH:
                    VivoPushServiceManager.stopWork(context);

                    break;
                default:
                    LogUtils.logd(TAG, "gStop error type = " + type);
                    break;
            }
        }
    }

    @Override
    public boolean isSupportedPushType(PushType pushType) {
        // Every constant handled in startWork returns true, and any other constant falls out of
        // the switch to false. A null argument throws NullPointerException.
        switch (pushType) {
            case TIGASE_PUSH:
            case PEC:
            case DEVICE_SIGNAL_PUSH:
            case MI_PUSH:
            case HW_PUSH:
            case FLYME_PUSH:
            case OP_PUSH:
            case VIVO_PUSH:
                return true;
        }

        return false;
    }

    @Override
    public HashMap<Integer, PushTypeEntity> getSupportEntities() {
        // Returns the shared static map itself, not a copy.
        return sPushDataList;
    }
}
