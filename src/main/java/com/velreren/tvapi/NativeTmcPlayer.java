package com.velreren.tvapi;

import android.content.Context;

public class NativeTmcPlayer
{
	static
	{
		// Runs once when the class loads; if the library cannot be loaded, first use of this class
		// throws UnsatisfiedLinkError.
		System.loadLibrary("qidunkey");
	} 
	
	/** 
	 * TMC算法的Java层接口函数
	 * @param cookie：客户的Cookie
	 * @param tvid：节目ID
	 * @param vid：视频ID
	 * 
	 * @return TMC播放地址
	 * 
	 */
	public native String tmc(Context context,String cookie,String tvid,String vid);
	
	/** 
	 * 获取清晰度影响Key的Java层接口函数
	 * @param cookie：客户的Cookie
	 * @param vid：视频ID
	 * 
	 * @return 清晰度影响Key
	 * 
	 */
	public native String qdc(Context context,String cookie,String vid);

}
