/*
 * Pairs an int ad type with an untyped payload; both fields stay mutable and visible within the
 * package.
 */
package com.iqiyi.video.qyplayersdk.cupid;

public class QYAdDataSource{
	int mAdType = 0;
	Object mObject;
	
	public QYAdDataSource(int adType, Object object) {
		mAdType = adType;
		mObject = object;
	}
	
	public int getAdType() {
		return mAdType;
	}
	public void setAdType(int adType) {
		this.mAdType = adType;
	}
	public Object getObject() {
		return mObject;
	}
	public void setObject(Object object) {
		this.mObject = object;
	}
}
