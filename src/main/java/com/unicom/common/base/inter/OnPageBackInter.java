package com.unicom.common.base.inter;

/**
 * 类描述：页面返回
 */
public interface OnPageBackInter {
	/**
	 * 页面返回
	 */
	 void onBack();
}
