/*
 * Sends the last played video's details to a partner app as a broadcast Intent. Each
 * onPerVideoPlayStop overload copies the album and video fields into singleton state and
 * broadcasts when the player is quitting. onPerVideoPlayStart broadcasts when a new album id
 * differs from the one the partner supplied. The partner's action, id and album id come from
 * WholeVideoPlayStats for the given code. A successful broadcast clears the action and id, so one
 * partner setup produces one broadcast.
 */
package org.teldetix.video.player;

import android.content.Intent;
import android.text.TextUtils;

import org.teldetix.video.mode.PlayerAlbumInfo;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerVideoInfo;
import org.velreren.basecore.utils.StringUtils;

/**
 * 向第三方合作方广播播放信息
 */
public class ThirdPartner {
    private int playTime = 0;
    private String videoName = "";
    private int videoOrder = 0;
    private int cid = 0;
    private String img = "";

    private ThirdPartner() {
    }

    private static class SingleHolder {
        static ThirdPartner instance = new ThirdPartner();
    }

    public static ThirdPartner getInstance() {
        if (SingleHolder.instance == null) {
            SingleHolder.instance = new ThirdPartner();
        }
        return SingleHolder.instance;
    }

    public void onPerVideoPlayStop(boolean isQuitPlayer, PlayerVideoInfo tobj, PlayerAlbumInfo aobj, int playTime, int mediacode) {
        // Both objects must be non-null; otherwise the fields keep the previous video's values and
        // nothing is sent.
        if (aobj != null && tobj != null) {
            cid = aobj._cid;
            videoName = tobj._n;
            videoOrder = tobj._od;
            img = tobj._img;
            this.playTime = playTime;
            if (isQuitPlayer) {
                feedbackToThirdPartner(mediacode);
            }
        }
    }

    public void onPerVideoPlayStop(boolean isQuitPlayer, com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo tObj, com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo aobj, long playTime, int hashCode) {
        if (aobj != null && tObj != null) {
            cid = aobj.getCid();
            videoName = tObj.getTitle();
            videoOrder = tObj.getOrder();
            img = tObj.getImg();
            // The cast keeps only the low 32 bits, so play times above Integer.MAX_VALUE wrap.
            this.playTime = (int) playTime;
            if (isQuitPlayer) {
                feedbackToThirdPartner(hashCode);
            }
        }
    }

    public void onPerVideoPlayStart(String aid, int hashCode) {
        String serueictid = WholeVideoPlayStats.getInstance(hashCode).getThirdPartnerProvideAlbumId();
        // Fires when both ids are non-empty and differ. The broadcast then carries whatever video
        // data the last stop call stored.
        if (!StringUtils.isEmpty(aid) && !TextUtils.isEmpty(serueictid) && !serueictid.equals(aid)) {
            feedbackToThirdPartner(hashCode);
        }
    }

    private void feedbackToThirdPartner(int hashCode) {
        // 仅对合作方 id 111 发送广播
        if (!TextUtils.isEmpty(WholeVideoPlayStats.getInstance(hashCode).getThirdPartnerReceiverAction()) && WholeVideoPlayStats.getInstance(hashCode).getThirdPartnerId() == 111) {
            Intent it = new Intent();
            it.putExtra("videoOrder", videoOrder);
            it.putExtra("videoName", videoName);
            it.putExtra("playTime", playTime);
            it.putExtra("cid", cid);
            it.putExtra("img", img);
            it.putExtra("albumId", WholeVideoPlayStats.getInstance(hashCode).getThirdPartnerProvideAlbumId());
            it.setAction(WholeVideoPlayStats.getInstance(hashCode).getThirdPartnerReceiverAction());
            PlayerGlobalStatus.playerGlobalContext.sendBroadcast(it);
            // Resetting the id to -1 and the action to null makes later calls skip the broadcast
            // until both are set again.
            WholeVideoPlayStats.getInstance(hashCode).setThirdPartnerId(-1);
            WholeVideoPlayStats.getInstance(hashCode).setThirdPartnerReceiverAction(null);
        }
    }

    public void onDestroy() {

    }
}
