/*
 * Holds one account's login data for display in a list, with isUnderDelete and isChecked as
 * mutable UI flags; equality compares every field while hashing uses only userId.
 */
package com.iqiyi.psdk.base.bean

import android.os.Build

import java.util.Objects

data class PsdkLoginInfoBean(
    val userIconUrl: String = "",
    val userNickname: String = "",
    val userPhoneNum: String = "",
    val userVipLevel: String = "",
    val userId: String = "",
    var userToken: String = "",
    var addTime: Long = 0,
    var expireTime: Long = 0,

    var isUnderDelete: Boolean = false,
    var isChecked: Boolean = false //用于当前列表中item的勾选
){

    /**
     * Only userId feeds the hash, so beans that differ solely in token, times or flags share a
     * bucket; this stays consistent with equals, since equal beans always have equal userId.
     */
    override fun hashCode(): Int {
        // userId is a non-null String here, so Objects.hashCode and userId.hashCode yield the same
        // value on either branch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.hashCode(userId)
        } else userId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PsdkLoginInfoBean

        if (userIconUrl != other.userIconUrl) return false
        if (userNickname != other.userNickname) return false
        if (userPhoneNum != other.userPhoneNum) return false
        if (userVipLevel != other.userVipLevel) return false
        if (userId != other.userId) return false
        if (userToken != other.userToken) return false
        if (addTime != other.addTime) return false
        if (expireTime != other.expireTime) return false
        if (isUnderDelete != other.isUnderDelete) return false
        if (isChecked != other.isChecked) return false

        return true
    }
}
