/*
 * Keeps a short list of recently logged-in accounts for account switching, stored as one JSON
 * array string under a single key in a dedicated preferences file. Every change takes the same
 * read-modify-write path: getAllRecordUserInfo parses the stored string into PsdkLoginInfoBean
 * objects, the caller edits that mutable list, and recordAllUserInfoToSp serializes the whole list
 * back over the old value. addNewUserRecord removes any existing entry for the same user, evicts
 * the oldest entry when the list is full, and inserts the new bean at the front or the end.
 * quitOldUserAndSaveOptKey logs the old account out over HTTP and records it with the opt_key the
 * server returns in place of a token.
 */
package com.iqiyi.psdk.base.utils

import com.iqiyi.passportsdk.external.http.ICallback
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.register.INetReqCallback
import com.iqiyi.passportsdk.utils.PsdkJsonUtils
import com.iqiyi.psdk.base.PBUtil
import com.iqiyi.psdk.base.bean.PsdkLoginInfoBean
import com.iqiyi.psdk.base.db.PBSP
import com.iqiyi.psdk.base.login.PBLoginMgr
import org.json.JSONArray
import org.json.JSONObject

/**
 * 切换账号三方登录对应的用户信息的存储，读取
 */
class PsdkSwitchLoginHelper {
    companion object {
        const val TAG = "PsdkSwitchLoginHelper: "
        const val SWITCH_RPAGE = "switchlg"
        const val SWITCH_SUCCESS_RPAGE = "switchlgsc"
        const val SWITCH_BLOCK = "switchclick"
        const val SWITCH_RSEAT = "switchclick"
        const val VAILD_VIP_ICON =
            "http://pic.cdn.example/common/lego/20201204/d00890c0d58f46c2b1bb6275978a388f.png"
        const val VAILD_VIP_ICON_DARK =
            "http://pic.cdn.example/common/lego/20201204/97a02bd4566c4064941f32e24c52d8e9.png"

        /**
         * These field names are used both to write each JSON object and to read it back, so
         * renaming one stops it matching records already stored.
         */
        const val KEY_USER_ICON = "user_icon"
        const val KEY_USER_NAME = "user_name"
        const val KEY_IS_CHECKED = "user_is_checked"
        const val KEY_USER_PHONE_NUM = "user_phone_num"
        const val KEY_USER_VIP_LEVEL = "user_vip_level"
        const val KEY_USER_ID = "user_id"
        const val KEY_USER_TOKEN = "user_token"
        const val KEY_USER_ADD_TIME = "user_add_time"
        const val KEY_EXPIRE_TIME = "user_expire_time"

        // 记录登录历史
        private const val PSDK_SWITCH_SP_NAME = "com.velreren.video.psdk.switch"
        private const val SWITCH_KEY = "psdk_switch_key"
        var isFromSwitchStuff = false

        /**
         * If the list still holds 3 or more entries after the user's own entry is removed,
         * addNewUserRecord drops one before adding the new entry.
         */
        const val MAX_RECORD_COUNT = 3


        /**
         * 将当前登录用户的信息保存到本地sp中
         */
        fun addNewUserRecord(
            userInfo: UserInfo,
            token: String,
            expireTime: Long,
            isCurrentLogin: Boolean = false
        ) {
            // An empty list, from nothing stored or an unparseable string, stores the new user
            // alone with the current time as its add time.
            val dataList = getAllRecordUserInfo()
            if (dataList.isEmpty()) {
                saveCurrentLoginInfo(dataList, userInfo, token, expireTime, isCurrentLogin)
                PBLog.d(TAG, " dataList is empty , so add current userInfo")
                return
            }

            // Without a user id there is nothing to match against, so the call returns without
            // saving.
            val currentUserId = userInfo.loginResponse?.userId ?: return

            // Stays the current time unless an existing entry for this user is found on a
            // non-current login.
            var oldAddTime = System.currentTimeMillis()
            val iterator = dataList.iterator()
            while (iterator.hasNext()) {
                val nextDataInfo = iterator.next()
                // Every entry with the same user id is removed, so duplicates left in storage
                // collapse into the one new entry.
                if (nextDataInfo.userId == currentUserId) {
                    if (!isCurrentLogin) {//换三方账号登陆时，则记住之前的时间，排在三账号的最后
                        oldAddTime = nextDataInfo.addTime
                    }
                    iterator.remove()
                }
            }

            // Example: stored entries A (addTime 300), B (200) and C (100), and a new user D.
            // Nothing matches and the size is 3, so the descending sort gives A, B, C. removeAt(2)
            // then drops C, the oldest, and D is appended, leaving A, B, D.
            if (dataList.size >= MAX_RECORD_COUNT) {
                if (dataList.size > 1) {
                    dataList.sortByDescending {
                        it.addTime
                    }
                }
                dataList.removeAt(dataList.size - 1)
                PBLog.d(TAG, " dataList exceed MAX_RECORD_COUNT , so remove last one")
            }
            saveCurrentLoginInfo(
                dataList,
                userInfo,
                token,
                expireTime,
                isCurrentLogin,
                oldAddTime
            )
        }

        /**
         * If userInfo has no login response, the bean is null and storage is left untouched;
         * otherwise the bean is inserted and the whole list is persisted.
         */
        private fun saveCurrentLoginInfo(
            dataList: MutableList<PsdkLoginInfoBean>,
            userInfo: UserInfo?,
            token: String,
            expireTime: Long,
            isCurrentUser: Boolean = false,
            addTime: Long = System.currentTimeMillis()
        ) {
            val currentUserInfo =
                buildCurrentLoginUserInfoBean(userInfo, token, expireTime, addTime)
            currentUserInfo?.run {
                // A current login goes to index 0 so it is listed first; any other login is
                // appended after the existing entries.
                if (isCurrentUser) {
                    dataList.add(0, this)
                } else {
                    dataList.add(this)
                }
                recordAllUserInfoToSp(dataList)
            }
        }

        /**
         * 获取最近登录账号列表中所有用户信息
         */
        fun getAllRecordUserInfo(): MutableList<PsdkLoginInfoBean> {
            val infoList = getAllCacheUserInfo()
            val dataList = mutableListOf<PsdkLoginInfoBean>()
            // An empty stored string returns an empty list without parsing.
            if (PBUtils.isEmpty(infoList)) {
                return dataList
            }
            // A parse failure partway through is caught and logged. The beans read before it are
            // still returned, so a damaged string gives a partial or empty list.
            try {
                val jsonArray = JSONArray(infoList)
                for (index in 0 until jsonArray.length()) {
                    val jsonObj = PsdkJsonUtils.readObj(jsonArray, index)
                    val userIconUrl = PsdkJsonUtils.readString(jsonObj, KEY_USER_ICON)
                    val userNickname = PsdkJsonUtils.readString(jsonObj, KEY_USER_NAME)
                    val userVipLevel = PsdkJsonUtils.readString(jsonObj, KEY_USER_VIP_LEVEL)
                    val userPhoneNum = PsdkJsonUtils.readString(jsonObj, KEY_USER_PHONE_NUM)
                    val userId = PsdkJsonUtils.readString(jsonObj, KEY_USER_ID)
                    val userToken = PsdkJsonUtils.readString(jsonObj, KEY_USER_TOKEN)
                    val addTime = PsdkJsonUtils.readLong(jsonObj, KEY_USER_ADD_TIME)
                    val userExpireTime = PsdkJsonUtils.readLong(jsonObj, KEY_EXPIRE_TIME)

                    // The constructor takes phone before vip level, the reverse of the read order
                    // above, so the arguments must be matched by position.
                    val bean = PsdkLoginInfoBean(
                        userIconUrl,
                        userNickname,
                        userPhoneNum,
                        userVipLevel,
                        userId,
                        userToken,
                        addTime,
                        userExpireTime
                    )
                    dataList.add(bean)
                }
            } catch (e: Exception) {
                PBExceptionUtils.printStackTrace(e)
            }

            return dataList
        }

        /**
         * 创建当前用户三方登录信息的bean类
         */
        private fun buildCurrentLoginUserInfoBean(
            userInfo: UserInfo?,
            token: String,
            expireTime: Long,
            addTime: Long = System.currentTimeMillis()
        ): PsdkLoginInfoBean? {
            val loginResponse = userInfo?.loginResponse ?: return null

            // The level stays empty when no vip entry qualifies. When several qualify, the last
            // one in mVipList wins because each match overwrites the value.
            var vipLevel = ""
            loginResponse.mVipList?.forEach {
                // An entry qualifies only if its type passes isDefaultVipType and its surplus
                // parses to a number above 0.
                if (PBUtil.isDefaultVipType(it.v_type) && PBUtils.parseInt(it.surplus) > 0) {
                    vipLevel = it.level
                }
            }
            val iconUrl = loginResponse.icon
            val nickname = loginResponse.uname
            val phoneNum = loginResponse.phone
            val userId = loginResponse.userId

            return PsdkLoginInfoBean(
                iconUrl,
                nickname,
                phoneNum,
                vipLevel,
                userId,
                token,
                addTime,
                expireTime
            )
        }

        /**
         * 以json格式列表形式保存所有当前账号登录的信息
         */
        fun recordAllUserInfoToSp(dataList: List<PsdkLoginInfoBean>) {
            // The array is rebuilt from the list and replaces the stored string, so the list
            // passed in must already hold every record to keep.
            val jsonArray = JSONArray()
            for (bean in dataList) {
                val jsonObj = JSONObject()
                PsdkJsonUtils.putJson(jsonObj, KEY_USER_ICON, bean.userIconUrl)
                PsdkJsonUtils.putJson(jsonObj, KEY_USER_NAME, bean.userNickname)
                PsdkJsonUtils.putJson(jsonObj, KEY_USER_VIP_LEVEL, bean.userVipLevel)
                PsdkJsonUtils.putJson(jsonObj, KEY_USER_PHONE_NUM, bean.userPhoneNum)
                PsdkJsonUtils.putJson(jsonObj, KEY_USER_ID, bean.userId)
                PsdkJsonUtils.putJson(jsonObj, KEY_USER_TOKEN, bean.userToken)
                PsdkJsonUtils.putJson(jsonObj, KEY_USER_ADD_TIME, bean.addTime)
                PsdkJsonUtils.putJson(jsonObj, KEY_EXPIRE_TIME, bean.expireTime)

                jsonArray.put(jsonObj)
            }
            PBSP.saveKeyValue(SWITCH_KEY, jsonArray.toString(), PSDK_SWITCH_SP_NAME)
        }

        private fun getAllCacheUserInfo(): String {
            // An empty default means no record has been saved; clearAllLoginUserInfo writes the
            // same empty value back.
            return PBSP.getValue(SWITCH_KEY, "", PSDK_SWITCH_SP_NAME)
        }

        /**
         * 清空当前记录的所有账号登录信息
         */
        fun clearAllLoginUserInfo() {
            PBSP.saveKeyValue(SWITCH_KEY, "", PSDK_SWITCH_SP_NAME)
        }

        /**
         * 根据userId，从本地sp中清除保存的当前用户信息
         * @param userInfo 当前要退出的用户信息
         */
        fun clearCurrentUserInfo(userInfo: UserInfo) {
            // With no user id or no stored records, storage is left unchanged.
            val userId = userInfo.loginResponse?.userId ?: return
            val dataList = getAllRecordUserInfo()
            if (dataList.isEmpty()) {
                return
            }
            val iterator = dataList.iterator()
            while (iterator.hasNext()) {
                val nextDataInfo = iterator.next()
                if (nextDataInfo.userId == userId) {
                    iterator.remove()
                }
            }
            // The list is written back even when no entry matched, which re-serializes the
            // unchanged list.
            recordAllUserInfoToSp(dataList)
        }

        /**
         * 退出老账号,并记录本地退出态的opt_key信息
         * @param lastUserInfo 老账号的userinfo信息
         */
        fun quitOldUserAndSaveOptKey(
            lastUserInfo: UserInfo,
            callback: ICallback<String>? = null
        ) {
            PBLoginMgr.getInstance().httpLogoutNew(lastUserInfo.loginResponse.cookie_qencry,
                object : INetReqCallback<JSONObject> {
                    override fun onSuccess(result: JSONObject?) {
                        // The server's opt_key and expire values stand in for the token and
                        // expiry. isCurrentLogin is false, so an existing entry for this user
                        // keeps its earlier add time and the record is appended rather than put
                        // first.
                        val optKey = PsdkJsonUtils.readString(result, "opt_key")
                        val expireTime = PsdkJsonUtils.readLong(result, "expire")
                        addNewUserRecord(lastUserInfo, optKey, expireTime, false)
                        callback?.onSuccess("")
                    }

                    // Both failure paths call onFailed(null) and store nothing, so the old account
                    // is not added to the list.
                    override fun onFailed(code: String?, failMsg: String?) {
                        PBLog.d(TAG, "quitOldUserAndSaveOptKey failed : $failMsg")
                        callback?.onFailed(null)
                    }

                    override fun onNetworkError(error: Throwable?) {
                        PBLog.d(TAG, "quitOldUserAndSaveOptKey on net error")
                        callback?.onFailed(null)
                    }

                })
        }
    }

}
