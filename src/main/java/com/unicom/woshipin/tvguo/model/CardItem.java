/*
 * Model for one content card. It holds the card's id, name, description, size, its video list,
 * sub-columns, intro info and episode list, and a background. It also keeps paging and highlight
 * state used when picking episodes. Only a subset of fields can be restored from a Parcel.
 */
package com.unicom.woshipin.tvguo.model;

import android.os.Parcel;

import com.unicom.common.model.BaseItem;
import com.unicom.common.model.db.SetContent;
import com.unicom.common.model.db.Video;

import java.util.List;

public class CardItem extends BaseItem {
	private String cardId;
	private String cardName;
	private String cardDesc;
	private int cardSize;
	private List<Video> contents;
	private List<SetContent> mSubColumns;
	private VideoIntroInfo  videoIntroInfo;
	private List<VideoInfoEpisode> mVideoInfoEpisodes;
	private int start;//当前获取第几页 ,用于选集
	private int needNotifyEpisodeItem = -1;//需要改变背景的  当前选集position或 不需要 设置-1;
	private String background;//分集背景

	/**
	 * Leaves needNotifyEpisodeItem at -1, the lists, intro info and background null, and cardSize
	 * and start at 0.
	 */
	public CardItem() {
	}

	/**
	 * Reads values strictly in this order: cardId, cardName, cardDesc, cardSize, the inherited
	 * cardStyle, needNotifyEpisodeItem, start. Any writer must use the same order, or values land
	 * in the wrong fields. The lists, intro info and background are not read, so they stay null
	 * after unparcelling.
	 */
	protected CardItem(Parcel in) {
		cardId = in.readString();
		cardName = in.readString();
		cardDesc = in.readString();
		cardSize = in.readInt();
		cardStyle = in.readString();
		needNotifyEpisodeItem = in.readInt();
		start = in.readInt();
	}

	/*
	 * 拿到card的卡片id
	 */
	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/*
	 * 拿到卡片的名字
	 */
	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	/*
	 * 拿到卡片的描述信息
	 */
	public String getCardDesc() {
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	/*
	 * 拿到卡片中子项的个数
	 */
	public int getCardSize() {
		return cardSize;
	}

	public void setCardSize(int cardSize) {
		this.cardSize = cardSize;
	}

	/*
	 * 拿到卡片中的视频子项
	 */
	public List<Video> getContents() {
		return contents;
	}

	public void setContents(List<Video> contents) {
		this.contents = contents;
	}

    public List<SetContent> getSubColumns() {
        return mSubColumns; 
    }

    public void setSubColumns(List<SetContent> subColumns) {
        this.mSubColumns = subColumns;
    }

    public List<VideoInfoEpisode> getVideoInfoEpisodes() {
		return mVideoInfoEpisodes;
    }

	public void setVideoInfoEpisodes(List<VideoInfoEpisode> videoInfoEpisodes) {
		this.mVideoInfoEpisodes = videoInfoEpisodes;
    }

	public VideoIntroInfo getVideoIntroInfo() {
		return videoIntroInfo;
	}

	public void setVideoIntroInfo(VideoIntroInfo videoIntroInfo) {
		this.videoIntroInfo = videoIntroInfo;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getNeedNotifyEpisodeItem() {
		return needNotifyEpisodeItem;
	}

	public void setNeedNotifyEpisodeItem(int needNotifyEpisodeItem) {
		this.needNotifyEpisodeItem = needNotifyEpisodeItem;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
}
