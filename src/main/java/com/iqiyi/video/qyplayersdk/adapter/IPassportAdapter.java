package com.iqiyi.video.qyplayersdk.adapter;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * 登录账号相关
 */
public interface IPassportAdapter {
    // =========================================================================
    // 用户账号相关
    // =========================================================================

    /**
     * 获取用户ID
     *
     * @return
     */
    String getUserId();

    /**
     * 获取用户登录方式，手机号登录等
     *
     * @return
     */
    int getLoginType();

    /**
     * 用户是否为VIP
     *
     * @return
     */
    boolean isVip();

    /**
     * 用户是否为有效VIP
     *
     * @return
     */
    boolean isValidVip();

    /**
     * 用户是否为网球VIP
     *
     * @return
     */
    boolean isTennisVip();

    /**
     * 用户是否为白银VIP
     *
     * @return
     */
    boolean isSilverVip();

    /**
     * 用户是否已登录
     *
     * @return
     */
    boolean isLogin();

    /**
     * 获取用户cookie，鉴权参数
     *
     * @return
     */
    String getAuthCookie();

    /**
     * 获取用户信息
     *
     * @return
     */
    UserInfo getUserInfo();
}
