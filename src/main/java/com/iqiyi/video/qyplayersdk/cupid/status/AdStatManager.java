/*
 * Holds one mutable boolean flag, named for pre- or mid-roll ads, read and written through a plain
 * getter and setter.
 */
package com.iqiyi.video.qyplayersdk.cupid.status;

public class AdStatManager {
	
	private boolean showPreOrMidAd;
	
	public boolean isShowPreOrMidAd() {
		return showPreOrMidAd;
	}

	public void setShowPreOrMidAd(boolean showPreOrMidAd) {
		this.showPreOrMidAd = showPreOrMidAd;
	}
}
