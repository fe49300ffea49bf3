/*
 * One episode entry in an episode list, with its order, name, parent and own ids, duration, rate
 * list, picture, online time, provider code and a flag field. It also carries a selection flag
 * that the data fields do not depend on.
 */
package com.unicom.woshipin.tvguo.model;

import com.unicom.common.model.BaseItem;

public class VideoInfoEpisode extends BaseItem {

	/**
	 * Plain int with a default of 0 when not set, so an unset order cannot be told apart from an
	 * order of 0.
	 */
	private int order;
	private String name;
	private String superCid;
	private int duration;
	private String rateList;
	private String picture;
	private int ishuaxu;
	private String onlinetime;
	private String cpCode;
	private String cid;

	/**
	 * Starts false and changes only through setSelected. The boolean getter is named isSelected,
	 * so it does not follow the get-prefix pattern of the other accessors.
	 */
	private boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSuperCid() {
		return superCid;
	}

	public void setSuperCid(String superCid) {
		this.superCid = superCid;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getRateList() {
		return rateList;
	}

	public void setRateList(String rateList) {
		this.rateList = rateList;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getIshuaxu() {
		return ishuaxu;
	}

	public void setIshuaxu(int ishuaxu) {
		this.ishuaxu = ishuaxu;
	}

	public String getOnlinetime() {
		return onlinetime;
	}

	public void setOnlinetime(String onlinetime) {
		this.onlinetime = onlinetime;
	}

	public String getCpCode() {
		return cpCode;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
