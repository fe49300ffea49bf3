/*
 * Caches the user's membership tier, read from PlayerPassportUtils, in two static snapshots and
 * compares them with the live tier to decide whether download data has to be fetched again. It
 * also maps a download bitrate level to whether login or purchase is required.
 * initCurrentVipTypeForDownload and initVipStatsOnResumeMethod fill the snapshots,
 * isVipStatusChange compares them, and reset clears only the download snapshot. The state is
 * static and process-wide, with no synchronization.
 */
package org.teldetix.video.data;

import org.velreren.android.coreplayer.utils.PlayerPassportUtils;

public class VipStatsForDownload{

	/**
	 * Both snapshots start at VipType.defualt, which currVipStatsOnResumeMethod never returns, so
	 * before initialization a comparison against them never matches.
	 */
	private static VipType vipTypeForGetFullDownloadData = VipType.defualt;
	private static VipType vipTypeForPlayinitStatus = VipType.defualt;

	/**
	 * 初始化全量下载接口调用时的会员缓存状态
	 */
	public static void initCurrentVipTypeForDownload(){
		vipTypeForGetFullDownloadData = currVipStatsOnResumeMethod();
	}

	public enum VipType{
		defualt, 
		no_login, 
		normal, 
		silver, 
		gold
	}
	
	/**
	 * 初始化视频切换时的会员缓存状态
	 */
	public static void initVipStatsOnResumeMethod(){
		// Silver is checked before gold, so a user reported as both is stored as silver. Unlike
		// currVipStatsOnResumeMethod, this tier check does not include the platinum flag, so a
		// platinum-only member is stored here as normal.
		if(PlayerPassportUtils.isLogin()){
			vipTypeForPlayinitStatus = VipType.normal;
			if(PlayerPassportUtils.isSilverVip()){
				vipTypeForPlayinitStatus = VipType.silver;
			}else if(PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip()){
				vipTypeForPlayinitStatus = VipType.gold;
			}
		}else{
			vipTypeForPlayinitStatus = VipType.no_login;
		}
	}

	/**
	 * 获取当前的会员类型
	 */
	public static VipType currVipStatsOnResumeMethod(){
		// Starts at defualt but every branch overwrites it, so the result is always no_login,
		// normal, silver or gold.
		VipType vipStatsOnPlayermethod = VipType.defualt;
		if(PlayerPassportUtils.isLogin()){
			vipStatsOnPlayermethod = VipType.normal;
			if(PlayerPassportUtils.isSilverVip()){
				vipStatsOnPlayermethod = VipType.silver;
			}else if(PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip() || PlayerPassportUtils.isPlatinumVip()){
				vipStatsOnPlayermethod = VipType.gold;
			}
		}else{
			vipStatsOnPlayermethod = VipType.no_login;
		}
		return vipStatsOnPlayermethod;
	}

	/**
	 * 判断全量下载接口调用与获取任务信息时的会员状态是否相同
	 */
	public static boolean isVipStatusChange(){
		// Starts true and is cleared if the live tier matches either snapshot, so the method
		// returns true only when the tier differs from both. For example, a download snapshot of
		// gold, a resume snapshot of silver and a live tier of silver give false.
		boolean isVipStatueChange = true;
		VipType currentVipTypeForDownload = currVipStatsOnResumeMethod();
		if(vipTypeForGetFullDownloadData == currentVipTypeForDownload){
			isVipStatueChange = false;
		}
		if(currentVipTypeForDownload == vipTypeForPlayinitStatus){
			isVipStatueChange = false;
		}
		return isVipStatueChange;
	}

	/**
	 * 根据各个码率的下载考虑是否要登录或购买
	 * @param dl_level 当前码率档位
	 * @return 是否需要登录或购买
	 */
	public static boolean isNeedLoginOrBuy(int dl_level){
		boolean isNeedLoginOrBuy = true;
		// Levels 0, 10 and 40 never need login or purchase. Level 20 is open to silver, gold or
		// tennis members, and level 30 only to gold or tennis members. Any other level returns
		// true. For example, a silver member asking for level 30 gets true.
		switch(dl_level){
		case 20:
			if(PlayerPassportUtils.isSilverVip() || PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip()){
				isNeedLoginOrBuy = false;
			}
			break;
		case 30:
			if(PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip()){
				isNeedLoginOrBuy = false;
			}
			break;
		case 0:
		case 10:
		case 40:
			isNeedLoginOrBuy = false;
			break;
		default:
			break;
		}
		return isNeedLoginOrBuy;
	}

	/**
	 * 重置全量下载接口调用与获取任务信息时的会员状态变量
	 */
	public static void reset(){
		// The resume snapshot is left untouched, so isVipStatusChange can still return false by
		// matching it.
		vipTypeForGetFullDownloadData = VipType.defualt;
	}
}
