/*
 * Mutable parameter bag for sending the player to an app store flow. It holds an id, a Context,
 * source, channel and recommendation strings, a platform int and an ACTION. Each value goes
 * through a plain getter and setter pair, and any value never set reads as null or 0.
 */
package org.velreren.android.corejar.model;

import android.content.Context;

public class PlayerToAppStoreParams {
	private String qipuId;
	private Context mContext;
	private String fromType;// 从哪里进入的
	private int platfrom;// 手机平台
	private String tunnel;// 渠道
	private ACTION action;
	private String recomType;

	public String getQipuId() {
		return qipuId;
	}

	public void setQipuId(String qipuId) {
		this.qipuId = qipuId;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public int getPlatfrom() {
		return platfrom;
	}

	public void setPlatfrom(int platfrom) {
		this.platfrom = platfrom;
	}

	public ACTION getAction() {
		return action;
	}

	public void setAction(ACTION action) {
		this.action = action;
	}

	/**
	 * Picks between downloading an app, showing its details or showing the app center; the
	 * trailing comma is legal Java and adds no constant.
	 */
	public enum ACTION {
		DOWNLOAD_APP, SHOW_APP_DETAILS, SHOW_APP_CENTER,
	}

	public String getTunnel() {
		return tunnel;
	}

	public void setTunnel(String tunnel) {
		this.tunnel = tunnel;
	}

	public String getRecomType() {
		return recomType;
	}

	public void setRecomType(String recomType) {
		this.recomType = recomType;
	}
}
