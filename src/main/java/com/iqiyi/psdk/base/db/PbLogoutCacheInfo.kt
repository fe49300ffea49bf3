/*
 * Keeps a local cache of users who logged out. A JSON array of at most MAX_RECORD_NUM entries,
 * each holding a uid and its logout time, lives in the SP_NAME preferences, while each uid's full
 * user map is stored separately as a big value keyed by that uid. recordLogoutUserInfo updates the
 * array first and then saves the user map. When a new uid arrives and the array is full, the entry
 * with the earliest time loses both its big value and its array slot. getCacheUserInfoByUid reads
 * the big value back into a UserInfo.
 */
package com.iqiyi.psdk.base.db

import androidx.annotation.WorkerThread

import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.utils.PsdkJsonUtils
import com.iqiyi.psdk.base.utils.PBExceptionUtils
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.utils.PBUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PbLogoutCacheInfo {

    companion object {
        private const val TAG = "PbLogoutCacheInfo: "
        private const val SP_NAME = "com.velreren.passport.logout.cache"
        private const val KEY_RECORD_TIME_AND_UID = "key_record_time_and_uid"
        private const val KEY_RECORD_TIME = "key_record_time"
        private const val KEY_UID = "key_uid"
        // 最多记录3个uid
        private const val MAX_RECORD_NUM = 3
    }

    /**
     * Runs the synchronous SP reads and writes below, so it is marked for a background thread.
     */
    @WorkerThread
    fun recordLogoutUserInfo(userInfo: UserInfo) {
        val uid = userInfo.loginResponse?.userId
        if (PBUtils.isEmpty(uid)) {
            PBLog.d(TAG, "uid is empty, so return")
            return
        }

        // The ?.let skips a null uid; the array is updated before the user map is written.
        uid?.let {
            addRecordTimeAndUid(it)
            val userInfoMap = PBUserTable.userInfoToMap(userInfo)
            saveLogoutUserInfoByUid(it, userInfoMap)
        }
    }

    fun getCacheUserInfoByUid(uid: String?): UserInfo? {
        if (PBUtils.isEmpty(uid)) {
            return null
        }
        // The uid itself is the storage key, the same key that saveLogoutUserInfoByUid writes and
        // removeOldestUserInfo deletes.
        val content = PBSP.getBigValueSync(uid, "")
        if (PBUtils.isEmpty(content)) {
            return null
        }
        // Missing content or unparsable JSON both yield null rather than an exception.
        return try {
            val contentJson = JSONObject(content)
            PBUserTable.cursor2UserFromJson(contentJson)
        } catch (e: JSONException) {
            PBExceptionUtils.printStackTrace(e)
            null
        }
    }

    private fun saveLogoutUserInfoByUid(uid: String, userInfoMap: Map<String, String>) {
        try {
            // 将uid对应的userInfo信息存SP
            val json = JSONObject(userInfoMap)
            PBSP.saveBigKeyValueSync(uid, json.toString())
        } catch (e: NullPointerException) {
            PBExceptionUtils.printStackTrace(e)
        }
    }

    /**
     * Example: records hold A, B and C, with B the oldest, and D logs out. B's stored info is
     * removed, and B's slot becomes D with the current time, so the length stays 3. If A logs out
     * again instead, only A's time is refreshed.
     */
    private fun addRecordTimeAndUid(uid: String) {
        var jsonArray = getRecordTimesAndUid()
        // 存在本地，则更新该记录的时间
        if (checkUidInLocalRecord(jsonArray, uid)) {
            // Passing the same uid twice replaces the entry with itself, which only refreshes its
            // time.
            updateLocalUidRecordToNew(jsonArray, uid, uid)
            return
        }
        // 不存在本地，若不足3个，则在末尾追加
        if (jsonArray.length() < MAX_RECORD_NUM) {
            addNewUidAndTimeToLocal(jsonArray, uid)
            return
        }

        // 不存在本地，且记录已达3个，则把最老用户的userInfo信息删掉
        val uidToDelete = getRecordUidToDelete(jsonArray)
        // 删除最舊的用户信息
        removeOldestUserInfo(uidToDelete)
        // 更新最老用户对应元素为当前登出用户的uid，且更新时间
        updateLocalUidRecordToNew(jsonArray, uidToDelete, uid)
    }

    /**
     * 检查本地登出用户的uid是否已经被记录
     * @param jsonArray json数组，数组中的每个元素{"key_record_time": xxx, "key_uid": xxxx}
     * @param uid 当前登出的用户的uid
     * @return true-可以在本地找到本次登出的uid，故记录有效，覆盖原有记录；false-该uid未在本地被记录，需要在所有记录后面进行新增记录，若记录达到指定个数MAX_RECORD_NUM，则还需删除中最老的userInfo
     */
    private fun checkUidInLocalRecord(jsonArray: JSONArray, uid: String): Boolean {
        var isUid = false
        val length = jsonArray.length()
        for (i in 0 until length) {
            val jsonObject = PsdkJsonUtils.readObj(jsonArray, i)
            if (uid == PsdkJsonUtils.readString(jsonObject, KEY_UID)) {
                isUid = true
                break
            }
        }
        return isUid
    }

    private fun updateLocalUidRecordToNew(jsonArray: JSONArray, uidToDelete:String, uidToAdd:String) {
        var position: Int? = null
        val length = jsonArray.length()
        for (i in 0 until length) {
            val jsonObject = PsdkJsonUtils.readObj(jsonArray, i)
            if (uidToDelete == PsdkJsonUtils.readString(jsonObject, KEY_UID)) {
                position = i
                break
            }
        }
        // If uidToDelete is not found, nothing is changed or saved.
        position?.let {
            addNewUidAndTimeToLocal(jsonArray, uidToAdd, position)
        }
    }

    /**
     * 在本地记录和保存新的登出uid和登出时间
     * @param jsonArray json数组，数组中的每个元素{"key_record_time": xxx, "key_uid": xxxx}，若函数执行过程中，存储成功，则需要将该数组也更新
     * @param uid 当前登出的用户的uid
     * @param position 插入的下标位置，若为null，则追加到末尾；若不为null，则将该下标原有的元素替换为 {"key_record_time": xxx, "key_uid": 当前uid}
     */
    private fun addNewUidAndTimeToLocal(jsonArray:JSONArray, uid: String, position:Int? = null) {
        try {
            val jsonObject =  JSONObject()
            jsonObject.put(KEY_RECORD_TIME, System.currentTimeMillis())
            jsonObject.put(KEY_UID, uid)
            if (position != null) {
                // JSONArray.put(index, value) replaces the element at that index, while put(value)
                // appends. The whole array is saved again after either change.
                jsonArray.put(position, jsonObject)
            } else {
                jsonArray.put(jsonObject)
            }
            saveRecordTimesAndUid(jsonArray)
        } catch (e: JSONException) {
            PBExceptionUtils.printStackTrace(e)
        }
    }

    /**
     * 找到本地记录的用户信息中，登出时间最早的用户信息对应的uid
     * @return 返回登出时间最早的用户信息对应的uid，return默认值是 ""
     */
    private fun getRecordUidToDelete(jsonArray:JSONArray): String{
        var uidToDelete = ""
        // The first element seeds the minimum, so the initial 0 is never compared. An empty array
        // returns "".
        var earliestTime = 0.toLong()
        val length = jsonArray.length()
        for (i in 0 until length) {
            val jsonObject = PsdkJsonUtils.readObj(jsonArray, i)
            val recordTime = PsdkJsonUtils.readLong(jsonObject, KEY_RECORD_TIME)
            val uid = PsdkJsonUtils.readString(jsonObject, KEY_UID)
            if (i == 0) {
                earliestTime = recordTime
                uidToDelete = uid
            } else if (recordTime < earliestTime) {
                earliestTime = recordTime
                uidToDelete = uid
            }
        }
        return uidToDelete
    }

    /**
     * 保存记录登出用户的uid和登出时间pair的jsonArray至本地
     * @param jsonArray json数组，数组中的每个元素{"key_record_time": xxx, "key_uid": xxxx}
     */
    private fun saveRecordTimesAndUid(jsonArray: JSONArray) {
        // The array goes to the named SP_NAME store, apart from the per-uid big values.
        PBSP.saveKeyValue(
            KEY_RECORD_TIME_AND_UID,
            jsonArray.toString(),
            SP_NAME
        )
    }

    /**
     * 从本地获取记录登出用户的uid和登出时间对应的pair的jsonArray
     * @return: json数组，数组中的每个元素{"key_record_time": xxx, "key_uid": xxxx}
     */
    private fun getRecordTimesAndUid(): JSONArray {
        val jsonArrayStr = PBSP.getValue(KEY_RECORD_TIME_AND_UID, "", SP_NAME)
        return if (PBUtils.isEmpty(jsonArrayStr)) {
            JSONArray()
        } else {
            try {
                // A corrupt stored string resets the records to an empty array, so earlier uids
                // are treated as unrecorded.
                JSONArray(jsonArrayStr)
            } catch (e: JSONException) {
                JSONArray()
            }
        }
    }

    /**
     * 删除登出用户的uid及对应的登出用户信息
     * @param uid 要删除信息的登出用户uid
     */
    private fun removeOldestUserInfo(uid: String) {
        // Only the per-uid user info is deleted here; its array slot is overwritten by the caller
        // right after.
        PBSP.removeBigKeyValueAsync(uid)
    }
}
