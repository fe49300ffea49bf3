/*
 * Response wrapper that holds a list of Video items in its contents field and adds nothing else to
 * BaseBean.
 */
package com.unicom.woshipin.tvguo.model;

import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.BaseBean;

import java.util.List;

public class CardContentData extends BaseBean {
	private List<Video> contents;

	public List<Video> getContents() {
		return contents;
	}

	public void setContents(List<Video> contents) {
		this.contents = contents;
	}
}
