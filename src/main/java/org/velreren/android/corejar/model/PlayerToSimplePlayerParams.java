/*
 * Plain public fields holding a tv id, title, album id, feed id and Context.
 */
package org.velreren.android.corejar.model;

import android.content.Context;

public class PlayerToSimplePlayerParams {
	
	public String mTvId;
	public String mTitle;
	public String mAlbumId;
	public String feedid;
	public Context mContext;

}
