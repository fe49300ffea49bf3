/*
 * Copies album and video details from a PlayerInfo into the caller's ShareBean, but only when both
 * are present. It then builds a JSON string of extra share fields from the album, video and EPG
 * live data. A null playerInfo returns "" and leaves the ShareBean untouched.
 */
package org.teldetix.video.data;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;

public class DataHelperUtils
{

    public static String covertPlayerExtraObject(ShareBean shareBean, PlayerInfo playerInfo)
    {
        if (playerInfo == null)
            return "";
        PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
        PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
        // Order matters: the video title replaces the album title set just above. The video
        // description is used only when the album's is empty. The image falls back from the V2
        // image to the plain one when the first is empty.
        if (albumInfo != null && videoInfo != null) {
            //专辑
            shareBean.setC1(albumInfo.getCid() + "");
            shareBean.setR(albumInfo.getId());
            shareBean.setIs_zb(albumInfo.isExclusivePlay() ? 1 : 0);
            shareBean.set_pc(albumInfo.getPc());
            shareBean.setCtype(albumInfo.getCtype() + "");
            shareBean.set_t(albumInfo.getTitle());
            shareBean.setTvfcs(albumInfo.getTvfcs());
            shareBean.setVv(albumInfo.getVv());
            shareBean.setTitle(albumInfo.getTitle());
            shareBean.setDes(albumInfo.getDesc());
            shareBean.setBitmapUrl(albumInfo.getV2Img());
            if (TextUtils.isEmpty(shareBean.getBitmapUrl())) {
                shareBean.setBitmapUrl(albumInfo.getImg());
            }
            //视频
            shareBean.setTvid(videoInfo.getId());
            shareBean.setTitle(videoInfo.getTitle());
            if (TextUtils.isEmpty(shareBean.getDes()))
                shareBean.setDes(videoInfo.getDescription());
            shareBean.setDn(videoInfo.getDuration());
        }
        // Runs even when album or video info is null, since getShareLiveInfo checks each source on
        // its own.
        return getShareLiveInfo(albumInfo, videoInfo, playerInfo.getEPGLiveData());
    }


    private static String getShareLiveInfo(PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo, EPGLiveData epgLiveData)
    {
        try
        {
            // Keys are added only for non-null sources, so with all three null the result is "{}".
            // org.json's put with a null value leaves that key out.
            JSONObject jSONObject = new JSONObject();
            if(videoInfo != null)
            {
                jSONObject.put("web_url", videoInfo.getWebUrl());
                jSONObject.put("anchorName", videoInfo.getAnchorName());
            }
            if(albumInfo != null)
                jSONObject.put("t_pc", albumInfo.getTPc());
            if(epgLiveData != null)
            {
                String msgType = epgLiveData.getMsgType();
                // Play and replay types are stored as is, and "cannotPlayEposide" stores the fail
                // type under the same "msgType" key. Example: a cannot-play message with fail type
                // F gives "msgType": F. Any other type adds no key.
                if("replayEposide".equals(msgType) || "playEposide".equals(msgType))
                    jSONObject.put("msgType", msgType);
                if("cannotPlayEposide".equals(msgType))
                    jSONObject.put("msgType", epgLiveData.getFailType());
            }
            return jSONObject.toString();
        }catch(JSONException jsonException)
        {
            // A JSON failure returns "" rather than a partial object.
            jsonException.printStackTrace();
            return "";
        }
    }
}
