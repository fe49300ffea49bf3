/*
 * Describes one selectable bitstream: a RATE_* code, free or member type, size, description, URL,
 * audio track and HDR flags. The one- and two-argument constructors derive a sort order from the
 * rate, and compareTo uses it so higher order values sort first. Most setters return this for
 * chaining.
 */
package org.teldetix.video.mode;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 封装bitstream对象
 */
public class PlayerRate implements Comparable<PlayerRate>,Serializable {
	/** 码流类型：非会员 */
	public static final int TYPE_FREE = 0;
	/** 码流类型：会员 */
	public static final int TYPE_VIP = 1;

	/** 默认码率 */
	public static final int RATE_DEFAULT = -1;
	/** 本地码率，用于离线播放 */
	public static final int RATE_LOCAL = 0;
	/** 200码率——mp4分辨率 */
	public static final int RATE_MP4_200 = 1;
	/** 600码率——mp4分辨率 */
	public static final int RATE_MP4_600 = 2;
	/** 400码率——mp4分辨率 */
	public static final int RATE_MP4_400 = 32;

	/** 300码率——ts分辨率 */
	public static final int RATE_TS_300 = 4;
	/** 11编码——ts分辨率 */
	public static final int RATE_TS_11 = 16;
	/** 600码率——ts分辨率 */
	public static final int RATE_TS_600 = 8;
	/** 180码率——ts分辨率 **/
	public static final int RATE_TS_180 = 128;

	/** 1080P——ts分辨率 **/
	public static final int RATE_TS_1080 = 512;
	/** 2K——ts分辨率 **/
	public static final int RATE_TS_2K = 1024;
	/** 4K——ts分辨率 **/
	public static final int RATE_TS_4K = 2048;
	private static final long serialVersionUID = -4283227144802523828L;
	/** 视频码率 **/
	@Deprecated
	public int rt;
	/** 码流对应的描述，例：标清分辨率 **/
	@Deprecated
	public String desc;
	/** 码流对应的长度 **/
	public long len;
	/**
	 * 是否是会员码流
	 */
	public boolean isVipBitStream;
	/**
	 * 码流类型（是否是会员码流）
	 */
	private int mType;
	@Deprecated
	public boolean isMinRate = false;
	/** 是否已经播放 */
	public boolean isPlayed = false;
	private int audioTrackType;

	private boolean isSupportHdr = false;
	private boolean mHdrIsOpen = false;

	/**
	 * Leaves order and mType at 0, so the instance sorts with unrecognised rates; order has no
	 * setter.
	 */
	@Deprecated
	public PlayerRate() {
	}
   /**
    * Treats the stream as free: isVipBitStream false, mType TYPE_FREE.
    */
   public PlayerRate(int rate){
	   this(rate, PlayerRate.TYPE_FREE);
   }
   /**
    * isVipBitStream is fixed here from type, and a later setType changes only mType, so the two
    * can disagree; order is also computed once from the rate passed in.
    */
   public PlayerRate(int rate, int type){
	   rt = rate;
	   isVipBitStream = type == TYPE_VIP;
	   mType = type ;
       order = generateOrderByRate(rate);
   }


	/**
	 * 根据清晰度来生成一个排序序号
	 * @param rate
	 *            清晰度 RATE_X
	 * @return 当前rate的排序序号。
	 */

	private int generateOrderByRate(int rate) {
		// Maps rate codes onto a ranking in which pairs share a rank: RATE_MP4_200 and RATE_TS_180
		// give 2, RATE_TS_300 and RATE_MP4_400 give 4, RATE_MP4_600 and RATE_TS_600 give 8. Any
		// code not listed, such as RATE_LOCAL or RATE_DEFAULT, gives 0.
		int order = 0;
		switch (rate) {
			case RATE_MP4_200:
			case RATE_TS_180:
				order = 2;
				break;
			case RATE_MP4_600:
			case RATE_TS_600:
				order = 8;
				break;
			case RATE_TS_300:
			case RATE_MP4_400:
				order = 4;
				break;
			case RATE_TS_11:
				order = 16;
				break;
			case RATE_TS_1080:
				order = 32;
				break;
			case RATE_TS_2K:
				order = 64;
				break;
			case RATE_TS_4K:
				order = 128;
				break;
			default:
				break;
		}
		return order;
	}

	private int order;



	@Override
	public int compareTo(@NonNull PlayerRate o) {
		// A null argument ranks this object as greater.
		if (o == null)
			return 1;

		// The reversed subtraction gives descending order: for this RATE_TS_300 (order 4) against
		// RATE_TS_1080 (order 32) it returns 28, so sorting puts the 1080 rate first. Rates with
		// the same order, such as RATE_MP4_600 and RATE_TS_600, compare as 0.
		return o.getOrder() - order;
		
	}
	
	public int getType(){
		return mType;
	}
	
	public void setType(int type){
		mType = type;
	}

	public int getRate() {
		return rt;
	}

	/**
	 * @return mp4地址
	 */
	public String getMp4Url() {
		return url;
	}
    public PlayerRate setMp4Url(String mp4Url ){
    	url  = mp4Url;
    	return this;
    }
	@Deprecated
	public String vid;
	@Deprecated
	public String url;


	public String getVid() {
		return vid;
	}
	public PlayerRate setVid( String vid ){
		this.vid = vid;
		return this;
	}
	public long getLength() {
		return len;
	}
	public PlayerRate setLength( long length ){
		len = length;
		return this;
	}
	public int getOrder(){
		return order;
	}
	
	public String getDescription(){
		return desc;
	}

	public PlayerRate setDescription( String description ){
		desc = description;
		return this;
	}



	public int getAudioTrackType() {
		return audioTrackType;
	}

	public PlayerRate setAudioTrackType(int audioTrackType) {
		this.audioTrackType = audioTrackType;
		return this;
	}



	public void setIsSupportHdr(boolean isSupportHdr) {
		this.isSupportHdr = isSupportHdr;
	}

	public boolean isSupportHdr() {
		return isSupportHdr;
	}

	public void setIsOpenHdr(boolean isOpenHdr) {
		mHdrIsOpen = isOpenHdr;
	}

	public boolean isOpenHdr() {
		return mHdrIsOpen;
	}



	@Override
	public String toString() {
		return "PlayerRate{" +
				"rt=" + rt +
				", desc='" + desc + '\'' +
				", len=" + len +
				", mType=" + mType +
				", audioTrackType=" + audioTrackType +
				", isSupportHdr=" + isSupportHdr +
				", mHdrIsOpen=" + mHdrIsOpen +
				'}';
	}
}
