/*
 * Plain holder of a selection flag and a tvid string, with no behaviour.
 */
package com.telledex.tvguophoneapp.model;

public class EpisodeChooseInfo {
	/** Episode用，保存网络电视：选中的剧集 */
	public boolean isEpisodeChoose;
	/** 保存网络电视：tvid */
	public String tvid;
}
