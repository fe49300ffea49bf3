/*
 * Performs the same same-video and currently-playing checks as DataHelperUtils, but for v3 card
 * Blocks, Events and EventData. It also extracts PlayData from them and maps card names to a
 * numeric play-statistics value. Playing ids come from DlanPlayDataCenter in Dlan mode and from
 * PlayerDataCenter otherwise, and the live player style comes from WholeVideoPlayStats, all
 * selected by hashCode.
 */
package org.teldetix.video.datahelper;

import org.teldetix.video.constants.PlayerStyle;
import org.teldetix.video.data.DlanPlayDataCenter;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.player.PlayerDataCenter;
import org.teldetix.video.player.WholeVideoPlayStats;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.event.Event;
import org.velreren.basecard.v3.event.EventData;
import org.velreren.basecard.v3.utils.CardDataUtils;
import org.velreren.basecore.card.CardInternalNameEnum;
import org.velreren.basecore.utils.StringUtils;

public class DataV3HelperUtil {
	/**
	 * An id of "0" or "-1" counts as empty, the same as an empty string.
	 */
	public static boolean isEmptyId(String id) {
		return StringUtils.isEmpty(id) || id.equals("0") || id.equals("-1");
	}
	
	/**
	 * Tv ids decide only when both are real and differ from their album ids. Under album "100", tv
	 * ids "200" and "300" give false, while "200" and "" give true.
	 */
	public static boolean isSameVideo(String albumId1, String albumId2, String tvId1, String tvId2) {
	    if (!isEmptyId(albumId1) &&
	    		albumId1.equals(albumId2)) {
	        //tvid为空或与aid相同时，只比较aid
	        if (isEmptyId(tvId1) || 
	        		(tvId1.equals(albumId1))
	        		|| isEmptyId(tvId2) 
	        		|| (tvId2.equals(albumId2))
	        		) {
	            return true;
	        } else if (tvId1.equals(tvId2)) {
	            return true;
	        }
	    }
	    return false;
	}

	public static boolean isSameVideo(String id1, String id2) {
		if (!isEmptyId(id1) && id1.equals(id2)) {
			return true;
		}
		return false;
	}
	
	public static boolean isSameVideo(Block b, String tvId) {
	    if (b != null &&
	    		b.getClickEvent() != null &&
	    		b.getClickEvent().data != null) {
	    	return isSameVideo(b.getClickEvent().data.tv_id,
	                tvId);
	    }
	    return false;
	}

	
	/**
	 * The block's click event must carry both ids. In Dlan mode the block's own ids, not the given
	 * pair, are checked against the Dlan side's playing ids, and an empty playing tv id gives
	 * false. Otherwise the block's ids are compared with albumId and tvId.
	 */
	public static boolean isSameVideo(Block b, String albumId, String tvId, int hashCode) {
		boolean result = false;
	    if (b != null &&	    		
	    		b.getClickEvent() != null &&
	            b.getClickEvent().data != null &&
	            b.getClickEvent().data.tv_id != null &&
	            b.getClickEvent().data.album_id != null) {
	    	if (DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
	    		String aid = DlanPlayDataCenter.getInstance(hashCode).getPlayingAlbumId();
	    		String tid = DlanPlayDataCenter.getInstance(hashCode).getPlayingTvid();
	    		if (!StringUtils.isEmpty(tid)) {
	    			if (isEmptyId(b.getClickEvent().data.tv_id) || b.getClickEvent().data.tv_id.equals(b.getClickEvent().data.album_id)) {
	    				result = isSameVideo(aid, b.getClickEvent().data.album_id, tid, b.getClickEvent().data.tv_id);
	    			} else if (b.getClickEvent().data.album_id.equals(aid)
                        && b.getClickEvent().data.tv_id.equals(tid)) {
                        result = true;
                    }
				}
			} else {
				result = isSameVideo(b.getClickEvent().data.album_id,
                    albumId,
                    b.getClickEvent().data.tv_id,
                    tvId);
			}
	        
	    }
	    return result;
	}
	
	public static boolean isVideoCurrentPlay(String albumId, String tvId, int hashCode) {
		boolean result = false;
		if (!isEmptyId(albumId)) {
			String aid;
			String tid;
			if(DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
				aid = DlanPlayDataCenter.getInstance(hashCode).getPlayingAlbumId();
				tid = DlanPlayDataCenter.getInstance(hashCode).getPlayingTvid();
				if (StringUtils.isEmpty(tid)) {
					return result;
				}
			} else {
				aid = PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId();
				tid = PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId();
			}
			
			// Live styles compare only tv ids. Other styles fall back to album matching when tvId
			// is empty or equals albumId, and otherwise need both ids to match the playing pair.
			if (WholeVideoPlayStats.getInstance(hashCode).getPlayerStyle() == PlayerStyle.LIVE_EPG
					|| WholeVideoPlayStats.getInstance(hashCode).getPlayerStyle() == PlayerStyle.LIVE_EPG_CHAT
					|| WholeVideoPlayStats.getInstance(hashCode).getPlayerStyle() == PlayerStyle.LIVE_HLS
					|| WholeVideoPlayStats.getInstance(hashCode).getPlayerStyle() == PlayerStyle.LIVE_HLS_CHAT
		    ) {
		    	result = tvId != null && tvId.equals(tid);
		    } else {
		    	if (isEmptyId(tvId) || tvId.equals(albumId)) {
		        	result = isSameVideo(aid,
		                    albumId,
		                    tid,
		                    tvId);
		        } else {
		        	if (albumId.equals(aid) && tvId.equals(tid)) {
						result = true;
					}
		        }
		    }
		}
		return result;
	}
	
	/**
	 * Expects a non-null block.
	 */
	public static Event getEvent(Block block){
		return block.getClickEvent();
	}
	
	/**
	 * Uses the block's click event, or the first button's click event when the block has none; a
	 * block with neither gives null.
	 */
	public static PlayData extractPlayData(Block block) {
	    if(block == null) {
	        return null;
	    }
	    Event event = null;
	    if(block.getClickEvent() != null){
	    	event = getEvent(block);
	    }else if(block.buttonItemList != null && !block.buttonItemList.isEmpty()){
	    	event = block.buttonItemList.get(0).getClickEvent();
	    }
	    return extractPlayData(event, block);
	}
	
	/**
	 * block must be non-null, because its other map supplies the title ("_t") and the play source
	 * ("p_s", parsed with 0 as the fallback). The ids, image, ctype and video type come from the
	 * event data.
	 */
	public static PlayData extractPlayData(Event event, Block block) {
	    if (event == null || event.data == null)
	        return null;

	    String albumid = event.data.album_id;
		String tvid = event.data.tv_id;
		String loadImg = event.data.load_img;
		int ctype = event.data.ctype;
		int pc = event.data._pc;
	    
	    String title = "";
	    int playsource = 0;
	    if (block.other != null) {
	    	title = block.other.get("_t");
	    	String playsourceStr = block.other.get("p_s");
	    	if (block.other != null && !StringUtils.isEmpty(playsourceStr)) {
	    		playsource = StringUtils.toInt(playsourceStr, 0);
	    	}
	    }
	    
	    int videoType = event.data.video_type;
        int t_pano  = event.data.t_pano;  
        int t_3d  = event.data.t_3d ;  
        
        if(1 == event.data.is_3d ) {
        }
        
		String ext = event.data.url_extend;
	    return new PlayData.Builder(albumid, tvid)
	    .ctype(ctype)
	    .loadImage(loadImg)
	    .title(title)
	    .videoType(videoType)
	    .playSource(playsource)
	    .build();
	}
	
	/**
	 * Returns null when the event data, its payload or the event's data is missing. The block is
	 * looked up from eventData and must be non-null for the delegate.
	 */
	public static PlayData extractPlayData(EventData eventData) {
	    if(eventData == null 
	    		|| eventData.getData() == null 
	    		|| eventData.getEvent() == null
	    		|| eventData.getEvent().data == null) {
	        return null;
	    }
	    Event event = eventData.getEvent();
	    Block block = CardDataUtils.getBlock(eventData);
	    
	    return extractPlayData(event, block);
	}
	
	/**
	 * Maps a card's internal name to the statistics value. play_series gives -101;
	 * play_video_list, play_like, play_ta_video and play_rec give 7; any name without its own case
	 * keeps the starting value 6. For example, "play_like" yields 7.
	 */
	public static int getVVStatParam(String cardName) {
		CardInternalNameEnum type = CardInternalNameEnum.valueOfwithDefault(cardName);
		int vvStatParam = 6;
		switch (type) {
		case play_collection:
			vvStatParam = 6;
			break;
		case play_series:
			vvStatParam = -101;
			break;
		case play_old_program:
			vvStatParam = 6;
			break;
		case play_video_list:
		case play_like:
		case play_ta_video:
		case play_rec:
			vvStatParam = 7;
			break;
		case play_around:
			vvStatParam = 38;
			break;
		case play_subject:
			vvStatParam = 48;
			break;
		case package_album:
			vvStatParam = 69;
			break;
		case play_spoiler:
			vvStatParam = 6;
			break;
		case play_multi_camera:
			vvStatParam = 75;
			break;
		case play_hot_video:
			vvStatParam = 76;
			break;
		case play_focus:
			vvStatParam = 65;
			break;
		default:
			break;
		}
		
		return vvStatParam;
	}

}
