/*
 * Adds or removes the playing video in the collection module. It packs the current album and
 * episode into one QidanInfor and sends it inside a CollectionExBean. doCollection uses action
 * code 200 and doCancelCollection uses 201; both build the list through getInfo. getInfo reads
 * play position and extra info from per-player singletons keyed by hashcode. When PlayerInfo or
 * its album or video info is missing, the bean is still sent, but without a list.
 */
package org.teldetix.video.tools;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.data.VideoPlayerExtraInfo;
import org.teldetix.video.player.CurrentVideoPlayStats;
import org.teldetix.video.player.PlayerDataCenter;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.collection.exbean.CollectionExBean;
import org.velreren.video.module.collection.exbean.QidanInfor;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class PlayerCollectionTools {
	public static void doCollection(PlayerInfo obj,int hashcode)
	{
		ICommunication<CollectionExBean> collectionModule = ModuleManager.getInstance().getCollectionModule();
		final CollectionExBean collectionExBean = CollectionExBean.obtain(200);
		List<QidanInfor> list=getInfo(obj,hashcode);
		// With a null list, the bean keeps whatever list obtain gave it.
		if (list != null) {
			collectionExBean.qidanInforList = list;
		}
		collectionModule.sendDataToModule(
				collectionExBean, new Callback<Object>() {
				@Override
				public void onSuccess(Object data) {
				
				}					
				@Override
				public void onFail(Object data) {
					// Failure only defers to the base callback; there is no retry.
					super.onFail(data);
				}
			});	
	}
	
	public static void doCancelCollection(PlayerInfo obj,int hashcode)
	{
		ICommunication<CollectionExBean> collectionModule = ModuleManager.getInstance().getCollectionModule();
		final CollectionExBean collectionExBean = CollectionExBean.obtain(201);
		List<QidanInfor> list = getInfo(obj,hashcode);
		if (list != null) {
			collectionExBean.qidanInforList = list;
		}
		collectionModule.sendDataToModule(
				collectionExBean, new Callback<Object>() {
			
				@Override
				public void onSuccess(Object data) {
					
				}
			});
	}
	
	private static List<QidanInfor> getInfo(PlayerInfo eObject,int hashcode)
	{
		if (eObject == null || eObject.getAlbumInfo() == null || eObject.getVideoInfo() == null) {
			return null;
		}

		PlayerAlbumInfo albumInfo = eObject.getAlbumInfo();
		PlayerVideoInfo videoInfo = eObject.getVideoInfo();
		VideoPlayerExtraInfo videoPlayerExtraInfo = PlayerDataCenter.getInstance(hashcode).getVideoPlayerExtraInfo();

		List<QidanInfor> list = new ArrayList<QidanInfor>();
		
		QidanInfor info = new QidanInfor();
		
		// The position is in milliseconds and is stored in seconds. For example, 65400 gives 65,
		// and anything at or below 1000 gives 1, so the time is never 0.
		long currentPosition=CurrentVideoPlayStats.getInstance(hashcode).getCurrentPlayPosition();
		info.feedId = info.albumId =albumInfo.getId();
		info.tvId    = videoInfo.getId();
		info.channelId  = albumInfo.getCid();
		info.videoPlayTime =currentPosition>1000?currentPosition*1L/1000:1L;//单位秒
		// A non-numeric order becomes -1.
		info.videoOrder  = StringUtils.toInt(videoInfo.getOrder(),-1);
		info.img   = albumInfo.getImg();
		info.albumName  = albumInfo.getTitle();
		info.videoName =  videoInfo.getTitle();
		info._pc =albumInfo.getPc();
		info.panorama = videoPlayerExtraInfo.getVideo_type();
        info.t_pc=albumInfo.getTPc();
        // The add time is in epoch seconds, and the update time is set to the same value.
        info.addtime=System.currentTimeMillis()/1000;
		info.updateTime = info.addtime;
        info.videoDuration=videoInfo.getDuration();
        info.tvFocus=albumInfo.getTvfcs();
        
        int videoType = videoInfo.getVideoCtype();
        String sourceId = videoInfo.getSourceId();
        
        // The default entry is keyed by tvId with subType 7. A videoType of 1 with a non-empty
        // sourceId other than "0" switches to subType 2, keyed by sourceId, with the order
        // replaced by the album year. Otherwise an album id ending in "01" or "08", such as
        // "12301", gives subType 1 keyed by albumId.
        info.subType = 7;
        info.subkey = info.tvId;
        
        if(videoType == 1 && !StringUtils.isEmpty(sourceId) && !sourceId.equals("0")) {
        	info.subType = 2;
            info.subkey = sourceId;
            info.videoOrder = StringUtils.toInt(albumInfo.getCnYear(), -1);
        }else if(info.albumId != null && (info.albumId.endsWith("01") || info.albumId.endsWith("08"))) {
        	info.subType = 1;
            info.subkey = info.albumId;
        }
		// The list always holds exactly one entry.
		list.add(info);
		return list;
	}
	
	
}
