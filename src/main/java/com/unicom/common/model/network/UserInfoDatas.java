package com.unicom.common.model.network;

/**
 * The answer to an update of the user's profile.
 */
public class UserInfoDatas extends BaseBean {
}
