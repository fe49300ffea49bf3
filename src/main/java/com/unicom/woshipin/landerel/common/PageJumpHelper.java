/*
 * Opens the SDK's video detail screen through an implicit intent, after checking a shield list
 * stored in the local database. A Video is first copied into VideoDetailsParams, and the episode
 * id is included only when it is numeric. The params then pass through isShielded. If the content
 * id is listed, that method shows an alert with an optional end text, and no screen opens. The
 * context passed to the constructor is used both to start the activity and to build the alert.
 */
package com.unicom.woshipin.landerel.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.unicom.common.database.MsgDataDBHandler;
import com.unicom.common.model.VideoDetailsParams;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.MessageListBean;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.woshipin.landerel.R;
import com.unicom.wotv.custom.view.alertview.AlertView;

/**
 * 页面跳转助手
 */

public class PageJumpHelper {

    private final String TAG = PageJumpHelper.class.getSimpleName();

    private Context context;

    private MsgDataDBHandler msgDataDBHandler;

    public PageJumpHelper(Context context) {
        this.context = context;
    }

    public void jumpToVideoDetails(Video video) {
        VideoDetailsParams videoDetailsParams = new VideoDetailsParams();
        videoDetailsParams.setContentId(video.getCid());
        videoDetailsParams.setVideoType(video.getVideoType());
        videoDetailsParams.setColumnId(video.getColumnId());
        videoDetailsParams.setGotoWhere(video.getGoToWhere());

        try {
            // An episode id that is non-numeric or fails to parse is left unset, and the jump
            // still goes ahead.
            if (!TextUtils.isEmpty(video.getEpisodeId()) && Util.isNumBerStr(video.getEpisodeId())) {
                videoDetailsParams.setEpisodeId(Integer.valueOf(video.getEpisodeId()));
            }
        } catch (Exception e) {
            //Do Nothing
        }

        jumpToVideoDetails(videoDetailsParams);
    }

    public void jumpToVideoDetails(VideoDetailsParams videoDetailsParams) {
        // Null params skip the shield check, and the screen still opens with a null extra.
        if (videoDetailsParams != null && isShielded(videoDetailsParams.getContentId())) {
            return;
        }

        // The target activity must declare this action and the default category in its intent
        // filter; otherwise startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.intent.woshipin.action_sdk_media_details");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("params", videoDetailsParams);
        context.startActivity(intent);
    }

    private boolean isShielded(String cid) {
        // The database handler is created on first use and kept for later checks.
        if (msgDataDBHandler == null) {
            msgDataDBHandler = new MsgDataDBHandler();
        }

        try {
            // Queries shield-type message data, passing the current time.
            MessageListBean messageListBean = msgDataDBHandler.queryMsgData(MsgDataDBHandler.TYPE_MESSAGE_SHIELD, TimeUtils.currentTimeMillis());
            //未获取到屏蔽数据直接返回false
            if (messageListBean == null || messageListBean.getMsgData() == null) {
                return false;
            }

            String[] cids = messageListBean.getMsgData().getCid();
            //屏蔽列表为空
            if (!Util.isArrayNotEmpty(cids)) {
                return false;
            }

            //cid为空
            if (TextUtils.isEmpty(cid)) {
                return false;
            }

            // Uses an exact string match. The first hit shows the alert and returns true.
            for (int i = 0; i < cids.length; i++) {
                if (cid.equals(cids[i])) {
                    String msg = context.getString(R.string.port_messageList_shield_text);
                    if (!TextUtils.isEmpty(messageListBean.getMsgEnd())) {
                        // When the message has an end text, the open text and that end value are
                        // appended to the alert message.
                        msg += context.getString(R.string.port_messageList_shield_text_open) + messageListBean.getMsgEnd();
                    }

                    AlertView alertView = new AlertView(msg, "知道啦", context);
                    alertView.show();
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception is logged through CrashHandler, and the content is treated as not
            // shielded, so an error does not block the jump.
            CrashHandler.getInstance().saveCatchLog(TAG, e);
        }

        return false;
    }
}
