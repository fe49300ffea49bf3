/*
 * A serializable record of one update's details, passed between components as the updateDetailInfo
 * extra and saved by writeUpdateInfoToFile.
 */
package com.telledex.tvguophoneapp.ota;

import java.io.Serializable;

/**
 * @ClassName: UpdatedDetail
 * @Description: UpdateDetail对象
 */
public class UpdatedDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	public static final String TYPE_STABLE = "stable";
	public static final String TYPE_BETA = "beta";
	public static final String TYPE_DEVELOP = "develop";

	public String zipurl = null;
	public String md5 = null;
	public String version = null;
	public String filesize = null;
	public String issue = null;
	public String type = null;
	public String[] msg;
	/**
	 * Empty until download completion sets it; installApk uses it.
	 */
	public String mApKFilePath;
	/**
	 * Sent as the version parameter of the install acknowledgement.
	 */
	public String orgfmt_version = null;
}
