/*
 * Serializable holder for one stream's data type and two sizes; each chained setter assigns one
 * field and returns this, so a value can be built in one expression.
 */
package org.teldetix.video.mode;

import java.io.Serializable;

public class PlayerDataSizeInfo implements Serializable {

	private static final long serialVersionUID = -4283227144802523899L;
	public String mDataType = ""; //分辨率
	public long mLen = 0;//数据大小
	public long mDolbyLen = 0;//杜比码流大小

	public String getRateType() {
		return mDataType;
	}
	public long getLen() {
		return mLen;
	}
	public long getDolbyLen(){
		return mDolbyLen;
	}

	public PlayerDataSizeInfo length(long val) {
		mLen = val;
		return this;
	}
	public PlayerDataSizeInfo rateType(int val) {
		// Stores the int as decimal text, so rateType(4) makes getRateType() return "4".
		mDataType = "" + val;
		return this;
	}
	public PlayerDataSizeInfo dolbyLength(long val){
		mDolbyLen = val;
		return this;
	}
}
