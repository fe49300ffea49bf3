package com.unicom.common.base.inter;

/**
 * 类描述：视频切换
 */
public interface OnPlayVideoInter {
	/**
	 * 播放视频
	 * @param videoUrl 视频播放链接
	 * @param videoName 视频名称
	 */
	public void onPlay(String videoUrl, String videoName);
}
