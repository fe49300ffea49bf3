/*
 * Serializable container of purchase details: coupon and tip strings, int channel, category and
 * member type fields, a list of BuyData options and a list of ContentArea entries. Two helpers
 * build display strings from these fields. One joins the areas' resource strings and the other
 * formats the test-group fields, and both return an empty string when their inputs are absent.
 */
package org.velreren.android.corejar.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.velreren.android.corejar.debug.DebugLog;

public class BuyInfo implements Serializable
{
	private static final long serialVersionUID = 6785540086164710867L;

	
	//内容类型为所有用户付费的视频
	public static final int CONTENT_CATEGORY_ALL_USER_BUY_VIDEO = 1;
	//内容类型为vip可以免费看的视频
	public static final int CONTENT_CATEGORY_VIP_VIDEO = 2;
	//可以使用vip看券的视频
	public static final int CONTENT_CATEGORY_USE_COUPON = 3;
	//普通用户需要购买的视频
	public static final int CONTENT_CATEGORY_BUY_VIDEO = 4;

	public String code;

	public String msg;
	
	// 电影是否有点播券
	public String supportVodCoupon;
	
	public String couponType;
	
	// 点播券数量
	public String vodCouponCount;
	
	// 剩余券
	public String leftCoupon;
	
	// 用券页面
	public String useUrl;
	
	// 个人内容用券提示
	public String personalTip;

	public String vipContentType;

	// 内容频道，1为电影频道
	public int contentChannel;

	// 内容类型，取值见 CONTENT_CATEGORY_*
	public int contentCategory;

	// 会员类型，0为非会员内容
	public int vipType;
	
	//　推广内容提示
	public String promotionTip;
	
	/**
	 * Purchase options; this may be null, and nothing here reads it except toString.
	 */
	public ArrayList<BuyData> mBuyDataList;
	
	/**
	 * Read by getAreasStr, which treats null the same as no areas.
	 */
	public ArrayList<ContentArea> contentAreaList;

	public boolean hasValidCoupon;
	
	public String preSaleFlag;
	
	public String vipTestCode;
	public String testGroup; 
	public String groupInfo;
	
	public String pictureUrl,videoUrl,audioUrl,copy;
	
	
	/**
	 * Joins each area's getAreaStr() result with the '、' separator, then drops the trailing
	 * separator: areas cn and tw give "<cn>、<tw>、", which is trimmed to "<cn>、<tw>". A null or
	 * empty list returns an empty string. An area that maps to an empty string still adds its
	 * separator, so it leaves two separators next to each other.
	 */
	public String getAreasStr(){
		String areas_str = "";
		if(contentAreaList != null){
			StringBuffer sb = new StringBuffer();
			for(ContentArea contentArea : contentAreaList){
				sb.append(contentArea.getAreaStr()).append("、");
			}
			areas_str = sb.toString();
			// 去掉末尾的分隔符
			if(areas_str.length() > 0){
				// Removes exactly one char, which works because the separator is a single char.
				areas_str = areas_str.substring(0, areas_str.length()-1);
			}
		}
		return areas_str;
	}

	/**
	 * Only when vipTestCode, testGroup and groupInfo are all non-empty does this build
	 * "testCode:A,testGroup:B,groupInfo:C", log it under the AB_test tag and return it. If any one
	 * is null or empty, it returns an empty string and logs nothing.
	 */
	public String getTestString() {
		String result = "";
		if(!TextUtils.isEmpty(vipTestCode)&&!TextUtils.isEmpty(testGroup)&&!TextUtils.isEmpty(groupInfo)){
			StringBuilder sb = new StringBuilder();
			sb.append("testCode:").append(vipTestCode).append(",")
			.append("testGroup:").append(testGroup).append(",")
			.append("groupInfo:").append(groupInfo);
			DebugLog.i("AB_test", sb.toString());
			result = sb.toString();
		}
		return result;
	}
	
	@Override
	public String toString()
	{
		return "BuyInfo{" +
				"code='" + code + '\'' +
				", msg='" + msg + '\'' +
				", supportVodCoupon='" + supportVodCoupon + '\'' +
				", couponType='" + couponType + '\'' +
				", vodCouponCount='" + vodCouponCount + '\'' +
				", leftCoupon='" + leftCoupon + '\'' +
				", useUrl='" + useUrl + '\'' +
				", personalTip='" + personalTip + '\'' +
				", promotionTip='" + promotionTip + '\'' +
				", mBuyDataList=" + mBuyDataList +
				", vipContentType='" + vipContentType + '\'' +
				", contentAreaList=" + contentAreaList +
				", preSaleFlag=" + preSaleFlag +
				"'}";
	}
}
