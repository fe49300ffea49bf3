package com.unicom.common.base;

/**
 * 类描述：用户登录类型
 */
public enum  LoginType {
    // 空类型
    LOGIN_TYPE_NULL,

    // 未登录状态
    LOGIN_TYPE_BROWSE,

    // 网络认证登录状态
    LOGIN_TYPE_AUTH,

    // 网络认证登录状态,并且上传了userId
    LOGIN_TYPE_AUTH_UPLOAD,

    // 微信登录状态
    LOGIN_TYPE_WEIXIN,

    // QQ登录状态
    LOGIN_TYPE_QQ,

    // 新浪微博登录状态
    LOGIN_TYPE_SINA,

    // 账号登录状态
    LOGIN_TYPE_ACCOUNT,

    // 邀请码登录状态
    LOGIN_TYPE_INVITE
}
