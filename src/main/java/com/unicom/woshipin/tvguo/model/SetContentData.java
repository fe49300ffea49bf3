/*
 * Response wrapper that holds a list of SetContent entries in its sets field and adds nothing else
 * to BaseBean.
 */
package com.unicom.woshipin.tvguo.model;

import com.unicom.common.model.db.SetContent;
import com.unicom.common.model.network.BaseBean;

import java.util.List;

public class SetContentData extends BaseBean {
	private List<SetContent> sets;

	public List<SetContent> getSets() {
		return sets;
	}

	public void setSets(List<SetContent> sets) {
		this.sets = sets;
	}
}
