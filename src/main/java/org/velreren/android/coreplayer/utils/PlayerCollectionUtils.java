/*
 * Turns player state into requests to the collection module. It checks whether the current video
 * is collected, adds or removes a collection, reads the isHasReachMax flag, and saves a browse
 * record. getInfo builds the single QidanInfor record those writes send. It classifies the video
 * the same way isHasCollection does, so a record is stored and looked up under the same subType
 * and key. Queries read the reply as a Boolean and fall back to false; writes send without acting
 * on the result.
 */
package org.velreren.android.coreplayer.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.PlayerExtraObject;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.collection.exbean.CollectionExBean;
import org.velreren.video.module.collection.exbean.QidanInfor;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class PlayerCollectionUtils {
	
	/**
	 * 判断现在的全屏播放有没有收藏过
	 * @return
	 */
	public static boolean isHasCollection(String albumId, String tvId, int video_ctype, String sourceID){
		ICommunication<CollectionExBean> collectionModule = ModuleManager.getInstance().getCollectionModule();
		CollectionExBean collectionExBean = CollectionExBean.obtain(100);
		
		// Live beats album, and album beats user upload; the live check runs last and overwrites
		// the album choice. albumId "12301" with video_ctype 0 gives subType 1 and key "12301".
		// Adding video_ctype 1 and sourceID "55" changes it to subType 2 with key "55".
		int subType = 7;//用户发布视频收藏
		String subKey = tvId;
		if (!TextUtils.isEmpty(albumId) && (albumId.endsWith("01") || albumId.endsWith("08")) ){//专辑收藏
			subType = 1;
			subKey = albumId;
		}
		
		if (video_ctype == 1 && !TextUtils.isEmpty(sourceID) && !"0".equals(sourceID)){//直播收藏
			subType = 2;
			subKey = sourceID;
		}
		
		collectionExBean.subType = subType;
		collectionExBean.subKey = subKey;
		Object obj = collectionModule.getDataFromModule(collectionExBean);
		boolean isCollect = false;
		// A null or non-Boolean reply counts as not collected.
		if(obj != null && obj instanceof Boolean){
			isCollect = (Boolean)obj;
		}
		
		return isCollect;
	}
	
	/**
	 * 调用客户端 收藏
	 */
	public static void doCollection(PlayerExtraObject obj){

		ICommunication<CollectionExBean> collectionModule = ModuleManager.getInstance().getCollectionModule();
		CollectionExBean collectionExBean = CollectionExBean.obtain(200);
		
		final List<QidanInfor> listInfo = getInfo(obj);
		// When getInfo returns null the list stays unset, and the request is still sent.
		if(listInfo != null){
			collectionExBean.qidanInforList = listInfo;
		}
		
		collectionModule.sendDataToModule(collectionExBean, new Callback<Object>() {
			
			@Override
			public void onSuccess(Object obj) {
			
			}
			
			@Override
			public void onFail(Object obj) {
				super.onFail(obj);
			}
		});
	}
	
	/**
	 * 调用客户端 取消收藏
	 */
	public static void doCancelCollection(PlayerExtraObject obj){

		ICommunication<CollectionExBean> collectionModule = ModuleManager.getInstance().getCollectionModule();
		CollectionExBean collectionExBean = CollectionExBean.obtain(201);
		
		final List<QidanInfor> listInfo = getInfo(obj);
		if(listInfo != null){
			collectionExBean.qidanInforList = listInfo;
		}
		
		collectionModule.sendDataToModule(collectionExBean, new Callback<Object>() {
			
			@Override
			public void onSuccess(Object obj) {
			
			}
		});
	}
	
	public static boolean isHasReachMax(){
		boolean isReachMax = false;
		ICommunication<CollectionExBean> collectionModule = ModuleManager.getInstance().getCollectionModule();
		CollectionExBean collectionExBean = CollectionExBean.obtain(102);
		Object o = collectionModule.getDataFromModule(collectionExBean);
		if(o != null && o instanceof Boolean){
			isReachMax = (Boolean)o;
		}else{
			isReachMax = false;
		}
		return isReachMax;
	}
	
	private static List<QidanInfor> getInfo(PlayerExtraObject eObject){
		List<QidanInfor> listInfo = null;
		// Returns null, not an empty list, when the object or either of its A and T parts is
		// missing; the callers check for null.
		if(eObject == null || eObject.getA() == null || eObject.getT() == null){
			return listInfo;
		}
		listInfo = new ArrayList<QidanInfor>();
		QidanInfor info = new QidanInfor();
		long playtime = eObject.getPlayTime();
		info.feedId = eObject.feedId;
		info.albumId = eObject.getA()._id;
		info.tvId = eObject.getT()._id;
		info.channelId = eObject.getA()._cid;
		// Integer division by 1000 with a floor of 1: 2500 becomes 2, and any value of 1000 or
		// less, including 0 or a negative value, becomes 1.
		info.videoPlayTime = playtime > 1000 ? playtime * 1 / 1000 : 1;
		info.videoOrder = StringUtils.toInt(eObject.getT()._od, -1);
		info.img = eObject.getA()._img;
		info.albumName = eObject.getA()._t;
		info.videoName = eObject.getT()._n;
		info._pc = eObject.getA()._pc;
		info.panorama = eObject.getVideo_type();
		info.t_pc = eObject.getA().t_pc;
		// Seconds since the epoch; updateTime starts equal to it.
		info.addtime = System.currentTimeMillis() / 1000;
		info.updateTime = info.addtime;
		info.videoDuration = eObject.getT()._dn;
		info.tvFocus = eObject.getA().tvfcs;
		
		int video_ctype = eObject.getT().video_ctype;
		String source_id = eObject.getT().source_id;
		info.subType = 7;//用户发布视频收藏
		info.subkey = info.tvId;
		//直播收藏
		if (video_ctype == 1 && !StringUtils.isEmpty(source_id) && !source_id.equals("0")){
			info.subType = 2;
			info.subkey = source_id;
			info.videoOrder = StringUtils.toInt(eObject.getA().cn_year, -1);
		}else if (info.albumId != null && (info.albumId.endsWith("01") || info.albumId.endsWith("08"))) {// 专辑收藏
			info.subType = 1;
			info.subkey = info.albumId;
		}
		
		listInfo.add(info);
		return listInfo;
	}
	
	/**
	 * 保存观看记录
	 */
	public static void saveVideoBrowseInfo(PlayerExtraObject extraObject) {
		List<QidanInfor> qidanInfos = getInfo(extraObject);
		// Skips sending when getInfo gave nothing. Otherwise the first record, which is the only
		// one, is sent.
		if(qidanInfos == null || qidanInfos.size() <= 0) return;
		ICommunication<CollectionExBean> collectionModule = ModuleManager.getInstance().getCollectionModule();
		CollectionExBean collectionExBean = CollectionExBean.obtain(204);
		collectionExBean.mQidanInfor = qidanInfos.get(0);
		collectionModule.sendDataToModule(collectionExBean);
	}
}
