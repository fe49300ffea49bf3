/*
 * Response wrapper whose VideoInfo is read from the videoData key. It can copy that info field by
 * field into an existing Video, so callers can refresh a Video they already hold instead of
 * replacing it.
 */
package com.unicom.woshipin.tvguo.model;

import com.google.gson.annotations.SerializedName;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.BaseBean;

public class VideoInfoData extends BaseBean {
	/**
	 * Gson reads and writes this field under the JSON key videoData, so renaming the Java field
	 * does not change the expected JSON.
	 */
	@SerializedName("videoData")
	private VideoInfo videoInfo;

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}
	
	/**
	 * Overwrites the listed fields of the given Video with the values from the parsed VideoInfo,
	 * one setter per field. Video fields not listed here keep their previous values. If either the
	 * parsed info or the target is null, nothing is copied and the method returns silently.
	 */
	public void cloneVideoInfo(Video mVideo) {
		if (videoInfo == null || mVideo == null) {
			return;
		}
		mVideo.setCid(videoInfo.getCid());
		mVideo.setVideoName(videoInfo.getVideoName());
		mVideo.setDescription(videoInfo.getDescription());
		mVideo.setScreenUrl(videoInfo.getScreenUrl());
		mVideo.setScreenShotUrl(videoInfo.getScreenShotUrl());
		mVideo.setLogo(videoInfo.getLogo());
		mVideo.setVideoType(videoInfo.getVideoType());
		mVideo.setTid(videoInfo.getTid());
		mVideo.setSuperCid(videoInfo.getSuperCid());
		mVideo.setPlayType(videoInfo.getPlayType());
		mVideo.setContentType(videoInfo.getContentType());
		mVideo.setBusinessType(videoInfo.getBusinessType());
		mVideo.setIdflag(videoInfo.getIdflag());
		mVideo.setGoToWhere(videoInfo.getGoToWhere());
		mVideo.setPageStyle(videoInfo.getPageStyle());
		mVideo.setOnlineTime(videoInfo.getOnlineTime());
		mVideo.setSort(videoInfo.getSort());
		mVideo.setDuration(videoInfo.getDuration());
		mVideo.setEpsoideNum(videoInfo.getEpsoideNum());
		// setEpisodeId is given a String here, so the episode id is converted by concatenation
		// rather than passed through as is.
		mVideo.setEpisodeId(videoInfo.getEpisodeId() + "");
		mVideo.setWatchs(videoInfo.getWatchs());
		mVideo.setCp(videoInfo.getCp());
		mVideo.setContentServiceIDs(videoInfo.getContentServiceIDs());
		mVideo.setFreeServiceIDs(videoInfo.getFreeServiceIDs());
		mVideo.setCpCode(videoInfo.getCpCode());
		mVideo.setCornerMark(videoInfo.getCornerMark());
		mVideo.setVipCornerMark(videoInfo.getVipCornerMark());
		mVideo.setValidTime(videoInfo.getValidTime());
		mVideo.setTimeShitCode(videoInfo.getTimeShitCode());
		mVideo.setVideoUrl(videoInfo.getVideoUrl());
		mVideo.setH5(videoInfo.getH5());
		mVideo.setVideoFormat(videoInfo.getVideoFormat());
		mVideo.setMark(videoInfo.getMark());
	}
}
