/*
 * Decides whether card items or id pairs refer to the same video or to the one now playing, and
 * copies video fields between card, player and share models. The identity checks treat empty, "0"
 * and "-1" ids as absent and let album ids decide when tv ids are missing. The current-play checks
 * read the playing ids from DlanPlayDataCenter in Dlan mode and from PlayerDataCenter otherwise,
 * each looked up by hashCode.
 */
package org.teldetix.video.datahelper;

import android.text.TextUtils;

import hessian.Qimo;
import hessian._A;

import org.teldetix.video.constants.PlayerStyle;
import org.teldetix.video.data.DlanPlayDataCenter;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerAlbumInfo;
import org.teldetix.video.mode.PlayerExtraObject;
import org.teldetix.video.mode.PlayerVideoInfo;
import org.teldetix.video.mode.QYPlayerData;
import org.teldetix.video.player.PlayerDataCenter;
import org.teldetix.video.player.WholeVideoPlayStats;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.model.EpgLiveData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.model.unit.TEXT;
import org.velreren.basecore.utils.StringUtils;

public class DataHelperUtils {
		
		/**
		 * Treats the placeholders "0" and "-1" like an empty id, so "-1" gives true and "12" gives
		 * false.
		 */
		public static boolean isEmptyId(String id) {
			return StringUtils.isEmpty(id) || id.equals("0") || id.equals("-1");
		}

		/**
		 * The album ids must be equal and non-empty before tv ids are looked at. For example,
		 * ("100","100","200","0") is true because the second tv id is empty, while
		 * ("100","100","200","300") is false.
		 */
		public static boolean isSameVideo(String albumId1, String albumId2, String tvId1, String tvId2) {
		    if (!isEmptyId(albumId1) &&
		            albumId1.equals(albumId2)) {
		        //tvid为空或与aid相同时，只比较aid
		        if (isEmptyId(tvId1) ||
		                (tvId1.equals(albumId1))
		                || isEmptyId(tvId2)
		                || (tvId2.equals(albumId2))) {
		            return true;
		        } else if (tvId1.equals(tvId2)) {
		            return true;
		        }
		    }
		    return false;
		}
		
		/**
		 * Both items need click-event data; otherwise the result is false, even when both
		 * arguments are the same item.
		 */
		public static boolean isSameVideo(_B b1, _B b2) {
		    if (b1 != null &&
		            b1.click_event != null) {
		        if(b1.click_event.data != null && b2 != null &&
		                b2.click_event != null && b2.click_event.data != null) {
		            return isSameVideo(b1.click_event.data.album_id,
		                    b2.click_event.data.album_id,
		                    b1.click_event.data.tv_id,
		                    b2.click_event.data.tv_id);
		        }
		    }

		    return false;
		}

		/**
		 * In Dlan mode the item is only checked for null data: the given albumId and tvId are
		 * compared with the Dlan side's playing ids, an empty playing tv id gives false, and a
		 * real given tv id must match exactly. Otherwise the item's click-event ids are compared
		 * with the given pair.
		 */
		public static boolean isSameVideo(_B b, String albumId, String tvId, int hashCode) {
			boolean result = false;
		    if (b != null &&
		            b.click_event != null &&
		            b.click_event.data != null) {
		    	if (DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
		    		String aid = DlanPlayDataCenter.getInstance(hashCode).getPlayingAlbumId();
		    		String tid = DlanPlayDataCenter.getInstance(hashCode).getPlayingTvid();
		    		if (!StringUtils.isEmpty(tid)) {
		    			if (isEmptyId(tvId) || tvId.equals(albumId)) {
		    				result = isSameVideo(aid, albumId, tid, tvId);
		    			} else {
		    				if (albumId != null && albumId.equals(aid) && tvId.equals(tid)) {
		    					result = true;
		    				}
		    			}
					}
				} else {
					result = isSameVideo(b.click_event.data.album_id,
		                    albumId,
		                    b.click_event.data.tv_id,
		                    tvId);
				}
		        
		    }
		    return result;
		}
		
		public static boolean isSameVideo(_B b, String tvId, int hashCode) {
		    if (b != null &&
		            b.click_event != null &&
		            b.click_event.data != null) {
		    	return isSameVideo(b.click_event.data.tv_id,
		                tvId);
		    }
		    return false;
		}
		
		public static boolean isSameVideo(_B b, String albumId) {
		    if (b != null &&
		            b.click_event != null &&
		            b.click_event.data != null) {
		    	return isSameVideo(b.click_event.data.album_id,
		                albumId);
		    }
		    return false;
		}
		
		public static boolean isSameVideo(String id1, String id2) {
		    if (!isEmptyId(id1) && id1.equals(id2)) {
		    	return true;
		    }
		    return false;
		}
		
		/**
		 * Returns false at once for an empty album id, and also in Dlan mode when the Dlan side
		 * has no playing tv id.
		 */
		public static boolean isVideoCurrentPlay(String albumId, String tvId, int hashCode) {
			boolean result = false;
			DebugLog.v("bug14503", "enter into func isVideoCurrentPlay");
			if (!isEmptyId(albumId)) {
				String aid;
				String tid;
				if(DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
					aid = DlanPlayDataCenter.getInstance(hashCode).getPlayingAlbumId();
					tid = DlanPlayDataCenter.getInstance(hashCode).getPlayingTvid();
					if (DebugLog.isDebug()) {
						DebugLog.v("bug14503", "curAid", aid, "curtid", tid);
					}
					if (StringUtils.isEmpty(tid)) {
						return result;
					}
				} else {
					aid = PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId();
					tid = PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId();
				}
				
				// For the four live player styles only the tv id is compared and album ids are
				// ignored; a null tvId gives false.
				if (WholeVideoPlayStats.getInstance(hashCode).getPlayerStyle() == PlayerStyle.LIVE_EPG
						|| WholeVideoPlayStats.getInstance(hashCode).getPlayerStyle() == PlayerStyle.LIVE_EPG_CHAT
						|| WholeVideoPlayStats.getInstance(hashCode).getPlayerStyle() == PlayerStyle.LIVE_HLS
						|| WholeVideoPlayStats.getInstance(hashCode).getPlayerStyle() == PlayerStyle.LIVE_HLS_CHAT
			    ) {
			    	result = tvId != null && tvId.equals(tid);
			    } else {
			    	// For other styles, an empty tvId or one equal to albumId matches any episode
			    	// of the playing album through the lenient check. A distinct tv id must match
			    	// both playing ids exactly.
			    	if (isEmptyId(tvId) || tvId.equals(albumId)) {
			        	result = isSameVideo(aid,
			                    albumId,
			                    tid,
			                    tvId);
			        } else {
			        	result = albumId.equals(aid) && tvId.equals(tid);
			        }
			    }
			}
		    return result;
		}
		
		/**
		 * Album-level check: true when the playing album id equals albumId, whichever episode is
		 * playing. The album id comes from the Dlan side in Dlan mode and from PlayerDataCenter
		 * otherwise.
		 */
		public static boolean isVideoCurrentPlay(String albumId, int hashCode) {
		    boolean result;
		    if (isEmptyId(albumId)) {
		        result = false;
		    } else {
		    	if (DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
		    		String aid = DlanPlayDataCenter.getInstance(hashCode).getPlayingAlbumId();
		    		result = isSameVideo(aid, albumId);
				} else {
					String id = PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId();
					result = isSameVideo(id, albumId);
				}
		    }
		    return result;
		}
		
		
		
		public static boolean isVideoCurrentPlay(_B b, int hashCode) {
		    boolean result = false;
		    if (b != null &&
		            b.click_event != null &&
		            b.click_event.data != null) {
		        String aid = b.click_event.data.album_id;
		        String tid = b.click_event.data.tv_id;
		        result = isVideoCurrentPlay(aid, tid, hashCode);
		    }
		    return result;
		}

		/**
		 * Builds an "album_tv" key. Empty or "0" ids become blank and a tv id equal to the album
		 * id is dropped, so ("100","200") gives "100_200", ("100","100") gives "100_" and
		 * ("0","200") gives "_200". Unlike isEmptyId, "-1" is kept as it is.
		 */
		public static String convertID(String albumId, String tvId) {
		    if (StringUtils.isEmpty(albumId) || albumId.equals("0")) {
		        albumId = "";
		    }
		    if (StringUtils.isEmpty(tvId) || tvId.equals("0")) {
		        tvId = "";
		    }
		    return albumId + "_" + (tvId.equals(albumId) ? "" : tvId);
		}

		/**
		 * mT's id, when mT is present, replaces tv_id as the video id; a ctype that does not parse
		 * as an int becomes -1.
		 */
		public static PlayData extractPlayData(_A aObj) {
		    if(aObj == null) {
		        return null;
		    }
		    String albumid = aObj._id;
		    String tvid = aObj.tv_id;
		    if (aObj.mT != null) {
		    	tvid = aObj.mT._id;
		    }
		    int ctype = StringUtils.toInt(aObj.ctype, -1);
		    int pc = aObj._pc;
		    String load_img = aObj.load_img;
		    String title = aObj._t;
		    return new PlayData.Builder(albumid, tvid)
		    .ctype(ctype)
		    .loadImage(load_img)
		    .title(title)
		    .build();
		}
		
		/**
		 * Starts from the item's own _id, but once click-event data exists it takes the album id,
		 * tv id and images from that data, even where those fields are null.
		 */
		public static PlayData extractPlayData(_B bObj) {
		    if(bObj == null) {
		        return null;
		    }
		    
		    String albumid = bObj._id;
		    String tvid = "";
		    String loadImg = "";
		    String subLoadImg = "";
		    EVENT ev = bObj.click_event;
		    if (ev != null) {
				if (ev.data != null) {
					albumid = ev.data.album_id;
					tvid = ev.data.tv_id;
					loadImg = ev.data.load_img;
					subLoadImg = ev.data.sub_load_img;
				}
			}
		    int ctype = bObj.ctype;
		    int pc = 0;
		    if (bObj.other != null) {
		    	pc = StringUtils.toInt(bObj.other.get("_pc"), -1);
		    }
		    String title = "";
		    // The title is the text of the first meta entry, cast to TEXT; when that text is
		    // empty, the "_t" entry of other is used instead.
		    if (bObj.meta != null && bObj.meta.size() > 0) {
		    	title = ((TEXT)bObj.meta.get(0)).text;
		    }
		    if (StringUtils.isEmpty(title) && bObj.other != null) {
		    	title = (String) bObj.other.get("_t");
		    }
		    // dimensionType stays 1 unless click-event data supplies t_3d.
		    int dimensionType = 1;
		    int videoType = 0;
		    if (bObj.click_event != null 
		    		&& bObj.click_event.data != null) {
		    	videoType = bObj.click_event.data.video_type;
                 int t_pano  = bObj.click_event.data.t_pano;  
                 dimensionType = bObj.click_event.data.t_3d;  
                 if(1 == bObj.click_event.data.is_3d) {
                 }
			}
		    return new PlayData.Builder(albumid, tvid)
		    .ctype(ctype)
		    .loadImage(loadImg)
		    .subLoadImage(subLoadImg)
		    .title(title)
		    .videoType(videoType)
		    .dimensionType(dimensionType)
		    .build();
		}

		/**
		 * Only the album id, tv id and video name come from the Dlan data; every other PlayData
		 * field is left to the builder.
		 */
		public static PlayData extractPlayData(Qimo dlanVideoData) {
			if (dlanVideoData == null) {
		        return null;
		    }
			String album_id = dlanVideoData.getAlbum_id();
	        String tv_id = dlanVideoData.getTv_id();
	        String videoName = dlanVideoData.getVideoName();
		    return new PlayData.Builder(album_id, tv_id)
		    .title(videoName)
		    .build();
		}
		
		 /**
		  * Nothing happens unless both objects are non-null. The album info is always replaced.
		  * The video info is set only when the tv id is non-empty and not "0", and otherwise T is
		  * cleared to null. Play time is reset to 0, and an isCheckRC of 1 becomes true.
		  */
		 public static void convertPlayerData(QYPlayerData from, PlayerExtraObject to){
		    if(from != null && to != null) {

		        PlayerAlbumInfo aObj = new PlayerAlbumInfo();
		        aObj._id = from.getAlbumid();
		        aObj._pc = from.getPc();
		        aObj.ctype = from.getCtype();
		        to.setIsCheckRC(from.getIsCheckRC()==1?true:false);
		        PlayerVideoInfo tObj = null;
		        if(!TextUtils.isEmpty(from.getTvid()) && !"0".equals(from.getTvid()) ){
		            tObj = new PlayerVideoInfo();
		            tObj._id = from.getTvid();
		            tObj.albumid = from.getAlbumid();
		        }
		        to.setPlayTime(0L);
		        to.setA(aObj);
		        to.setT(tObj);
		        to.setVideo_type(from.getVideo_type());
		        to.setIs3DSource(from.is_3d());
		        if(to.getForStatistics() != null)
		        		to.getForStatistics().fromSubType = from.getFromSubType();
		    }
		}
		
		/**
		 * The share bean is filled only when both album and video info exist, and it must then be
		 * non-null. The live-info JSON is returned either way, or "" when extraObject is null.
		 */
		public static String covertPlayerExtraObject(ShareBean shareBean,PlayerExtraObject extraObject) {
			if(extraObject == null){
				return "";
			}
			PlayerAlbumInfo a = extraObject.getA();
			PlayerVideoInfo t = extraObject.getT();
			if(a!=null && t!=null){
				shareBean.setC1(a._cid+"");
				shareBean.setR(a._id);
				shareBean.setIs_zb(a.is_zb);
				shareBean.set_pc(a._pc);
				shareBean.setCtype(a.ctype+"");
				shareBean.set_t(a._t);
				shareBean.setTvfcs(a.tvfcs);
				shareBean.setVv(a.vv);
				// The album title is set first and then replaced by the video's _n. The album
				// description and v2_img image are used first, and the video description and _img
				// fill in when they are empty.
				shareBean.setTitle(a._t);
				shareBean.setDes(a.desc);
				shareBean.setBitmapUrl(a.v2_img);
				if(TextUtils.isEmpty(shareBean.getBitmapUrl())){
					shareBean.setBitmapUrl(a._img);
				}
				shareBean.setTvid(t._id);
				shareBean.setTitle(t._n);
				if(TextUtils.isEmpty(shareBean.getDes())){
					shareBean.setDes(t.desc);
				}
				shareBean.setDn(t._dn);
			}
			return getShareLiveInfo(a, t,extraObject.getEpgLiveData());
		}
		
		/**
		 * Builds a JSON string from web_url, anchorName, t_pc and msgType as far as they are
		 * available. For "cannotPlayEposide" the msgType key holds failType instead, and other
		 * message types add no key. A JSONException gives an empty string.
		 */
		private static String getShareLiveInfo(PlayerAlbumInfo a,PlayerVideoInfo t,EpgLiveData epgLiveData){
			String shareLiveInfo = "";
			try {
				JSONObject shareInfo = new JSONObject();
				if(t != null){
					shareInfo.put("web_url", t.web_url);
					shareInfo.put("anchorName", t.anchorName);
				}
				if(a != null){
					shareInfo.put("t_pc", a.t_pc);
				}
				if(epgLiveData != null){
					String msgType = epgLiveData.msgType;
					if("replayEposide".equals(msgType) || "playEposide".equals(msgType)){
						shareInfo.put("msgType", msgType);
					}
					if("cannotPlayEposide".equals(msgType)){
						shareInfo.put("msgType", epgLiveData.failType);
					}
				}
				shareLiveInfo = shareInfo.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return shareLiveInfo;
		}
		
}
