/*
 * Integer action codes for showing the share panel and for asking whether Facebook sharing is
 * available.
 */
package org.velreren.video.module.action.share;

public interface IShareAction {
	/**
	 * 显示分享弹窗
	 */
	int ACTION_SHARE_SHOW_PANEL = 100;
	/**
	 * Facebook移动渠道是否可用
	 */
	int ACTION_SHARE_IS_FACEBOOK_ENABLE = 101;

}
