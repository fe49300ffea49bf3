/*
 * Keeps a local copy of live-channel rows (LiveVideo) and turns them into Video objects for
 * callers. Writes replace the whole LiveVideo table: insertData stores a ready list, while
 * insertAllLiveVideoList flattens column groups, stamps each row with its column id, column name
 * and mobile, then upserts one Video per distinct cid into the Video table. Reads filter by
 * mobile. queryVideosByCid resolves a cid to its column and hands off to queryVideosByColumnId,
 * which falls back to queryVideosByCid when the column lookup finds nothing. Read methods return
 * null rather than an empty list when nothing matches or a query throws.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.model.db.LiveVideo;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.LiveColumnInfo;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.greendao.gen.LiveVideoDao;
import com.unicom.greendao.gen.VideoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class TempLiveVideoDBHandler {
	private final String logTag = TempLiveVideoDBHandler.class.getSimpleName();
	private LiveVideoDao liveVideoDao;

	public TempLiveVideoDBHandler() {
		liveVideoDao = DBHelper.getInstance().getDaoSession().getLiveVideoDao();
	}

	/**
	 * Replaces the table contents with liveVideos in list order. The delete runs first and each
	 * insert is separate, so an exception part way is only logged and the table keeps just the
	 * rows inserted so far; a null list throws at size() after the table has already been emptied.
	 */
	public void insertData(List<LiveVideo> liveVideos) {
		try {
			liveVideoDao.deleteAll();
			for (int i = 0; i < liveVideos.size(); i++) {
				liveVideoDao.insert(liveVideos.get(i));
			}
		} catch (Exception e) {
			CrashHandler.getInstance().saveCatchLog(logTag, e);
		}
	}

	public List<Video> queryAllNoRepeatVideo(String mobile) {
		List<LiveVideo> listVideo = null;
		try {
			// The raw condition keeps only rows with VIDEO_TYPE '1' for the given mobile, and its
			// trailing GROUP BY CID is spliced after the generated WHERE clause, so SQLite returns
			// one row per distinct cid.
			listVideo = liveVideoDao.queryBuilder()
					.where(new WhereCondition.StringCondition("VIDEO_TYPE == '1' and MOBILE == ? group by CID", mobile)).build().list();
			if (Util.isListNotEmpty(listVideo)) {
				List<Video> list = new ArrayList<Video>();
				// Copies each field a Video needs one by one; TimeShitCode goes into Video's code
				// and Idflag into IdFlag. queryVideosByColumnId repeats the same mapping, so a new
				// field has to be added to both loops.
				for (int i = 0; i < listVideo.size(); i++) {
					Video video = new Video();
					video.setCid(listVideo.get(i).getCid());
					video.setDescription(listVideo.get(i).getDescription());
					video.setOnlineTime(listVideo.get(i).getOnlineTime());
					video.setSort(listVideo.get(i).getSort());
					video.setColumnId(listVideo.get(i).getColumnId());
					video.setColumnName(listVideo.get(i).getColumnName());
					video.setHasProgram(listVideo.get(i).isHasProgram());
					video.setScreenUrl(listVideo.get(i).getScreenUrl());
					video.setScreenShotUrl(listVideo.get(i).getScreenShotUrl());
					video.setLogo(listVideo.get(i).getLogo());
					video.setWatchs(listVideo.get(i).getWatchs());
					video.setEpisodeId(listVideo.get(i).getEpisodeId());
					video.setCp(listVideo.get(i).getCp());
					video.setCpCode(listVideo.get(i).getCpCode());
					video.setGoToWhere(listVideo.get(i).getGoToWhere());
					video.setPageStyle(listVideo.get(i).getPageStyle());
					video.setVideoUrl(listVideo.get(i).getVideoUrl());
					video.setVideoName(listVideo.get(i).getVideoName());
					video.setTid(listVideo.get(i).getTid());
					video.setSuperCid(listVideo.get(i).getSuperCid());
					video.setPlayType(listVideo.get(i).getPlayType());
					video.setContentType(listVideo.get(i).getContentType());
					video.setBusinessType(listVideo.get(i).getBusinessType());
					video.setIdFlag(listVideo.get(i).getIdflag());
					video.setCode(listVideo.get(i).getTimeShitCode());
					video.setVideoType(listVideo.get(i).getVideoType());
					video.setVideoFormat(listVideo.get(i).getVideoFormat());
					video.setContentServiceIDs(listVideo.get(i).getContentServiceIDs());
					video.setFreeServiceIDs(listVideo.get(i).getFreeServiceIDs());
					video.setCornerMark(listVideo.get(i).getCornerMark());
					video.setVipCornerMark(listVideo.get(i).getVipCornerMark());
					video.setValidTime(listVideo.get(i).getValidTime());
					list.add(video);
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Reached when no row matches, so callers get null, not an empty list.
		return null;
	}

	public List<Video> queryVideosByCid(String cid, String mobile) {
		// A null or empty cid returns null before any query runs.
		if (TextUtils.isEmpty(cid)) {
			return null;
		}
		List<LiveVideo> listVideo = null;
		try {
			listVideo = liveVideoDao.queryBuilder().where(LiveVideoDao.Properties.Cid.eq(cid), LiveVideoDao.Properties.Mobile.eq(mobile)).build().list();
			if (Util.isListNotEmpty(listVideo)) {
				// With several rows for the cid, the column id of the second row (index 1) is
				// used; with exactly one row, index size()-1 is that single row.
				if (listVideo.size() > 1) {
					return queryVideosByColumnId(listVideo.get(1).getColumnId(), cid, mobile);
				} else {
					return queryVideosByColumnId(listVideo.get(listVideo.size() - 1).getColumnId(), cid, mobile);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	public List<Video> queryVideosByColumnId(String columnId, String cid, String mobile) {
		List<LiveVideo> listVideo = null;
		try {
			// When columnId is empty, the result is at most the first stored row for this mobile,
			// wrapped in a new list.
			if (TextUtils.isEmpty(columnId)) {
				List<LiveVideo> list = liveVideoDao.queryBuilder().where(LiveVideoDao.Properties.Mobile.eq(mobile)).build().list();
				LiveVideo liveVideo = null;
				if (Util.isListNotEmpty(list)) {
					liveVideo = list.get(0);
				}
				listVideo = new ArrayList<LiveVideo>();
				if (liveVideo != null) {
					listVideo.add(liveVideo);
				}
			} else {
				// Otherwise every row in that column for the mobile is returned, one Video each.
				listVideo = liveVideoDao.queryBuilder().where(LiveVideoDao.Properties.ColumnId.eq(columnId), LiveVideoDao.Properties.Mobile.eq(mobile)).build()
						.list();
			}
			if (Util.isListNotEmpty(listVideo)) {
				List<Video> list = new ArrayList<Video>();
				for (int i = 0; i < listVideo.size(); i++) {
					Video video = new Video();
					video.setCid(listVideo.get(i).getCid());
					video.setDescription(listVideo.get(i).getDescription());
					video.setOnlineTime(listVideo.get(i).getOnlineTime());
					video.setSort(listVideo.get(i).getSort());
					video.setColumnId(listVideo.get(i).getColumnId());
					video.setColumnName(listVideo.get(i).getColumnName());
					video.setHasProgram(listVideo.get(i).isHasProgram());
					video.setScreenUrl(listVideo.get(i).getScreenUrl());
					video.setScreenShotUrl(listVideo.get(i).getScreenShotUrl());
					video.setLogo(listVideo.get(i).getLogo());
					video.setWatchs(listVideo.get(i).getWatchs());
					video.setEpisodeId(listVideo.get(i).getEpisodeId());
					video.setCp(listVideo.get(i).getCp());
					video.setCpCode(listVideo.get(i).getCpCode());
					video.setGoToWhere(listVideo.get(i).getGoToWhere());
					video.setPageStyle(listVideo.get(i).getPageStyle());
					video.setVideoUrl(listVideo.get(i).getVideoUrl());
					video.setVideoName(listVideo.get(i).getVideoName());
					video.setTid(listVideo.get(i).getTid());
					video.setSuperCid(listVideo.get(i).getSuperCid());
					video.setPlayType(listVideo.get(i).getPlayType());
					video.setContentType(listVideo.get(i).getContentType());
					video.setBusinessType(listVideo.get(i).getBusinessType());
					video.setIdFlag(listVideo.get(i).getIdflag());
					video.setCode(listVideo.get(i).getTimeShitCode());
					video.setVideoType(listVideo.get(i).getVideoType());
					video.setVideoFormat(listVideo.get(i).getVideoFormat());
					video.setContentServiceIDs(listVideo.get(i).getContentServiceIDs());
					video.setFreeServiceIDs(listVideo.get(i).getFreeServiceIDs());
					video.setCornerMark(listVideo.get(i).getCornerMark());
					video.setVipCornerMark(listVideo.get(i).getVipCornerMark());
					video.setValidTime(listVideo.get(i).getValidTime());
					list.add(video);
				}
				return list;
			} else {
				// No rows: retries by cid. queryVideosByCid calls back into this method with a
				// column id taken from a stored row, so the two methods recurse into each other
				// through this branch.
				return queryVideosByCid(cid, mobile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
 

	/**
	 * 插入全部直播信息在当前队形下
	 */
	public void insertAllLiveVideoList(List<LiveColumnInfo> liveListInfoList, String mobile) {
		try {
			// Clears all rows, including rows stored for other mobile values, before reloading.
			liveVideoDao.deleteAll();
			for (int i = 0; i < liveListInfoList.size(); i++) {
				if (Util.isListNotEmpty(liveListInfoList.get(i).getContents())) {
					for (int j = 0; j < liveListInfoList.get(i).getContents().size(); j++) {
						// Each content row is changed in place with its parent column's id and
						// name plus the mobile, so the caller's LiveColumnInfo objects carry these
						// values after the call.
						liveListInfoList.get(i).getContents().get(j).setColumnId(liveListInfoList.get(i).getColumnId());
						liveListInfoList.get(i).getContents().get(j).setColumnName(liveListInfoList.get(i).getColumnName());
						liveListInfoList.get(i).getContents().get(j).setMobile(mobile);
						liveVideoDao.insert(liveListInfoList.get(i).getContents().get(j));
					}
				}
			}
			
			//查询子频道列表并插入到数据库
			List<Video> videoList = queryAllNoRepeatVideo(mobile);
			// videoList holds one Video per distinct cid among the rows just inserted with
			// VIDEO_TYPE '1', or null when there are none.
			if(Util.isListNotEmpty(videoList)){
				VideoDao videoDao = DBHelper.getInstance().getDaoSession().getVideoDao();
				for(int i =0;i<videoList.size();i++){
					// Matches existing Video rows by cid alone, not by mobile. When one exists,
					// the first match's id is copied onto the new Video so update overwrites that
					// row instead of adding a duplicate; for example, stored id 7 for cid 'a'
					// means the fresh 'a' Video is written back as id 7.
					List<Video> videos = videoDao.queryBuilder().where(VideoDao.Properties.Cid.eq(videoList.get(i).getCid())).build().list();
					Video subVideo = null;
					 if(Util.isListNotEmpty(videos)){
						 subVideo = videos.get(0);
					 }
					
					if(subVideo != null){
						videoList.get(i).setId(subVideo.getId());
						videoDao.update(videoList.get(i));
					}else{
						videoDao.insert(videoList.get(i));
					}
				}
			}
			
		} catch (Exception e) {
			// Any failure, including one in the Video upsert, is logged and not rethrown, so
			// callers cannot tell a partial load from a full one.
			CrashHandler.getInstance().saveCatchLog(logTag, e);
		}
	}
}
