/*
 * Holds one public, mutable static string, weixin, which stays null until it is assigned.
 */
package com.iqiyi.passportsdk.thirdparty;

public class PsdkAPPID {
	// 微信相关
    public static String weixin;
}
