/*
 * Wraps Android runtime permission requests for an activity: for the camera, location, audio and
 * phone-call codes it can first show an explanation dialog, and for other codes it asks the system
 * directly. A caller may pass an Action1<Boolean>, which is stored in actionMap under the activity
 * class name plus the request code. The activity must forward its onRequestPermissionsResult here,
 * so that dispatchActionForResult can run and remove that action before the per-code follow-up
 * work. If the user has denied the request for good, a dialog offers the app settings page.
 * actionMap, isCallBack and danMuTarget live in the companion, so every activity shares them.
 */
package common.utils.tool

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.utils.generic.Action1
import common.view.BaseDialog
import entry.MyApplicationLike
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import module.ota.UpdateOTAControl
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import tv.landerel.androidphone.R

class PermissionUtil {
    companion object {
        /** 记录权限回调的action */
        val actionMap: ConcurrentHashMap<String, Action1<Boolean>> = ConcurrentHashMap<String, Action1<Boolean>>()
        /**
         * Each request code forms part of the actionMap key and selects a branch in
         * onRequestPermissionsResult, so the codes must stay distinct from each other.
         */
        private const val REQUEST_CODE_FINE_LOCATION = 100
        const val REQUEST_CODE_AI_AUDIO = 101
        const val REQUEST_CODE_READ_EXTERNAL_STORAGE = 102
        const val REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 103
        const val REQUEST_CODE_CAMERA = 104
        const val REQUEST_CODE_PHONE_CALL = 105

        /**
         * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which is two days.
         */
        const val TWO_DAY_MS = 2 * 24 * 60 * 60 * 1000L

        /**
         * True while the stored denial time plus two days is still in the future. With no stored
         * value the default is 0, so 0 + 172,800,000 lies long in the past and the result is
         * false.
         */
        fun isDeniedPermissionInTwoDay(key: String): Boolean {
            return getMmkv().getLong(key, 0L) + TWO_DAY_MS > System.currentTimeMillis()
        }

        /**
         * Records the current time under the key, so that isDeniedPermissionInTwoDay with the same
         * key returns true for the next two days.
         */
        fun saveDeniedRequestPermissionTime(key: String) {
            getMmkv().putLong(key, System.currentTimeMillis())
        }

        /**
         * Set by requestCoarseLocation and read in the location branch of
         * onRequestPermissionsResult. Because it is global, the most recent caller decides whether
         * a granted result restarts the BLE scan.
         */
        private var isCallBack = true
        /**
         * Receives the granted or denied result for REQUEST_CODE_AI_AUDIO, in addition to any
         * action in actionMap. It stays set until it is replaced, and releaseData does not clear
         * it.
         */
        private var danMuTarget: Action1<Boolean>? = null
        fun setDanMuTarget(danMuTarget: Action1<Boolean>) {
            this.danMuTarget = danMuTarget
        }

        /** 判断有没有权限 */
        fun checkPermission(activity: Activity, permission: String): Boolean {
            // Only reads the current grant state and never prompts the user.
            return ContextCompat.checkSelfPermission(activity,
                permission) == PackageManager.PERMISSION_GRANTED
        }

        /** request READ_EXTERNAL_STORAGE permission */
        fun requestReadPermission(context: Context) {
            // A context that is not an Activity makes this call do nothing, so no request and no
            // result callback follow.
            if (context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                requestPermissionWithCode(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    REQUEST_CODE_READ_EXTERNAL_STORAGE)
            }
        }

        /** request WRITE_EXTERNAL_STORAGE */
        fun requestWritePermission(context: Context?) {
            // A null context or a non-Activity context is ignored with no request made.
            if (context != null && context is Activity) {
                requestPermissionWithCode(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    REQUEST_CODE_WRITE_EXTERNAL_STORAGE)
            }
        }

        /** request ACCESS_FINE_LOCATION */
        fun requestCoarseLocation(activity: Activity?, isCallBack: Boolean) {
             // Stored before the request, so the result handler can later decide whether to
             // restart the scan. Passing false for the description flag skips the explanation
             // dialog and goes straight to the system prompt.
             this.isCallBack = isCallBack
            val granted = requestPermissionWithCode(activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
                REQUEST_CODE_FINE_LOCATION, false)

            // If the permission is already held, the scan starts now. Otherwise it starts from
            // onRequestPermissionsResult once the user grants it.
            if (granted && isCallBack) {
                ControlPointManager.getmInstance().startBleScan()
            }
        }

        /** request permission with {@param requestCode} */
        fun requestPermissionWithCode(activity: Activity?, permission: String, requestCode: Int):Boolean {
            // The overloads all funnel into the seven-argument version. The defaults are no result
            // action and an explanation dialog enabled.
            return requestPermissionWithCode(activity, permission, requestCode, null, true)
        }

        /**
         * The custom title and message take effect only when both are non-empty; otherwise the
         * built-in text for the request code is used.
         */
        fun requestPermissionWithCode(activity: Activity?, permission: String, requestCode: Int,dialogTitle: String, dialogMsg: String): Boolean {
            return requestPermissionWithCode(activity, permission, requestCode, null, true ,dialogTitle,dialogMsg)
        }

        fun requestPermissionWithCode(activity: Activity?, permission: String, requestCode: Int, withPermissionDescription: Boolean):Boolean {
            return requestPermissionWithCode(activity, permission, requestCode, null, withPermissionDescription)
        }

        /** get the {@param permissionResultAction} handler after the result is produced */
        fun requestPermissionWithCode(activity: Activity?, permission: String, requestCode: Int, permissionResultAction: Action1<Boolean>?):Boolean {
            return requestPermissionWithCode(activity, permission, requestCode, permissionResultAction, true)
        }

        fun requestPermissionWithCode(activity: Activity?, permission: String, requestCode: Int, permissionResultAction: Action1<Boolean>?, withPermissionDescription:Boolean):Boolean {
            return requestPermissionWithCode(activity, permission, requestCode, permissionResultAction , withPermissionDescription,null,null)
        }
        const val TYPE_PERMISSION = "permission_dialog"
        const val RSEAT_CAMERA_Y = "camera_y"
        const val RSEAT_CAMERA_N = "camera_n"
        const val RSEAT_AI_AUDIO_Y = "voice_y"
        const val RSEAT_AI_AUDIO_N = "voice_n"
        const val RAPGE_AI_AUDIO = "voice_pop"
        const val BLOCK_AI_AUDIO = "voice_conf"
        const val RAPGE_CAMERA = "camera_pop"
        const val BLOCK_CAMERA = "camera_conf"
        /**
         * Returns true only when the permission is already granted. False means either a null
         * activity or a request still waiting on the user, so false does not by itself mean
         * denied.
         */
        fun requestPermissionWithCode(activity: Activity?, permission: String, requestCode: Int, permissionResultAction: Action1<Boolean>?,withPermissionDescription: Boolean, title: String?, msg: String?):
                Boolean {

            if (activity == null) {
                LogUtil.e("myVersion523activity is null.")
                return false
            }

            // The action is stored before the check, so it is in place when the asynchronous
            // result arrives. A second request from the same activity class with the same code
            // overwrites the earlier action.
            if (permissionResultAction != null) {
                actionMap.put(getKeyForActivity(activity, requestCode), permissionResultAction)
            }

            val permissionCode = ActivityCompat.checkSelfPermission(activity, permission)
            LogUtil.d("myVersion523 permissionCode: " + permissionCode + " requestCode: " + requestCode)
            if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                //相机/定位/录音权限特殊处理
                if (withPermissionDescription && (requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_FINE_LOCATION || requestCode == REQUEST_CODE_AI_AUDIO || requestCode == REQUEST_CODE_PHONE_CALL)) {
                    // Each lateinit is set in exactly one branch. The when covers exactly the four
                    // codes admitted by the enclosing condition, so both values are assigned
                    // before the dialog reads them.
                    lateinit var dialogTitle: String
                    lateinit var dialogMsg: String
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(msg)) {
                        dialogMsg = msg ?: ""
                        dialogTitle = title ?: ""
                    } else {
                        when (requestCode) {
                            REQUEST_CODE_CAMERA -> {
                                dialogTitle = StringUtil.getString(R.string.permission_request_camera_title)
                                dialogMsg = StringUtil.getString(R.string.permission_request_camera_msg)
                            }

                            REQUEST_CODE_FINE_LOCATION -> {
                                dialogTitle = StringUtil.getString(R.string.permission_request_location_title)
                                dialogMsg = StringUtil.getString(R.string.permission_request_location_msg)
                            }

                            REQUEST_CODE_AI_AUDIO -> {
                                dialogTitle = StringUtil.getString(R.string.permission_request_record_audio_title)
                                dialogMsg = StringUtil.getString(R.string.permission_request_record_audio_msg)
                            }
                            REQUEST_CODE_PHONE_CALL -> {
                                dialogTitle = StringUtil.getString(R.string.permission_request_call_phone_title)
                                dialogMsg = StringUtil.getString(R.string.permission_request_call_phone_msg)
                            }
                        }
                    }
                    // The right button (accept) sends the real system request. The left button
                    // (later) invokes the action with false but leaves it in actionMap until the
                    // next dispatch for that key or releaseData. Closing the dialog only sends a
                    // pingback and never invokes the action.
                    CommonDialogManager.getInstance().showHasTitleDialog(activity, dialogTitle, dialogMsg, 2
                        , StringUtil.getString(R.string.later), StringUtil.getString(R.string.accept), object : BaseDialog.DialogCallback<Any>(){
                            override fun onRightClick(v: View) {
                                super.onRightClick(v)

                                // Click pingbacks are sent only for camera and audio, never for
                                // location or phone call. Accept and decline differ only in the
                                // rseat value.
                                if (requestCode == REQUEST_CODE_CAMERA) {
                                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_PERMISSION, BehaviorPingBackInfo().setNativeT("20").setRpage(
                                        RAPGE_CAMERA).setBlock(BLOCK_CAMERA).setRseat(RSEAT_CAMERA_Y))
                                } else if (requestCode == REQUEST_CODE_AI_AUDIO)  {
                                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_PERMISSION, BehaviorPingBackInfo().setNativeT("20").setRpage(
                                        RAPGE_AI_AUDIO).setBlock(BLOCK_AI_AUDIO).setRseat(RSEAT_AI_AUDIO_Y))
                                }
                                // On API 23 and above a FragmentActivity calls the framework
                                // requestPermissions directly; every other case goes through
                                // ActivityCompat.
                                if (activity is FragmentActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    activity.requestPermissions(arrayOf(permission), requestCode)
                                } else {
                                    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
                                }
                            }

                            override fun onLeftClick(v: View?) {
                                super.onLeftClick(v)
                                if (requestCode == REQUEST_CODE_CAMERA) {
                                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_PERMISSION, BehaviorPingBackInfo().setNativeT("20").setRpage(
                                        RAPGE_CAMERA).setBlock(BLOCK_CAMERA).setRseat(RSEAT_CAMERA_N))
                                } else if (requestCode == REQUEST_CODE_AI_AUDIO)  {
                                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_PERMISSION, BehaviorPingBackInfo().setNativeT("20").setRpage(
                                        RAPGE_AI_AUDIO).setBlock(BLOCK_AI_AUDIO).setRseat(RSEAT_AI_AUDIO_N))
                                }
                                // The user declined before any system prompt, so the caller learns
                                // of the denial at once.
                                permissionResultAction?.invoke(false)
                            }

                            // Closing the dialog leaves the stored action pending, so the caller
                            // gets no result from this path.
                            override fun onCloseClick(v: View?) {
                                super.onCloseClick(v)
                                if (requestCode == REQUEST_CODE_CAMERA) {
                                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_PERMISSION, BehaviorPingBackInfo().setNativeT("20").setRpage(
                                        RAPGE_CAMERA).setBlock(BLOCK_CAMERA).setRseat(RSEAT_CAMERA_N))
                                } else if (requestCode == REQUEST_CODE_AI_AUDIO)  {
                                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_PERMISSION, BehaviorPingBackInfo().setNativeT("20").setRpage(
                                        RAPGE_AI_AUDIO).setBlock(BLOCK_AI_AUDIO).setRseat(RSEAT_AI_AUDIO_N))
                                }
                            }

                        }
                    )
                    // The display pingback is sent as soon as the dialog is shown, before the user
                    // picks anything, and it uses a different nativeT value from the click events.
                    if (requestCode == REQUEST_CODE_CAMERA) {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_PERMISSION, BehaviorPingBackInfo().setNativeT("21").setRpage(
                            RAPGE_CAMERA).setBlock(BLOCK_CAMERA))
                    } else if (requestCode == REQUEST_CODE_AI_AUDIO)  {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_PERMISSION, BehaviorPingBackInfo().setNativeT("21").setRpage(
                            RAPGE_AI_AUDIO).setBlock(BLOCK_AI_AUDIO))
                    }

                } else if (activity is FragmentActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(arrayOf(permission), requestCode)
                } else {
                    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
                }

                // The result arrives later through onRequestPermissionsResult.
                return false
            }
            // already has permission do the actionGranted
            if (permissionResultAction != null) {
                // The action is dropped before it runs with true, so a later result for the same
                // key cannot fire it a second time.
                actionMap.remove(getKeyForActivity(activity, requestCode))
            }
            permissionResultAction?.invoke(true)
            return true
        }

        /**
         * Must be called with an activity of the same class used for the request; otherwise the
         * key differs and the stored action never runs. The stored action runs first, and the
         * per-code handling follows.
         */
        fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            dispatchActionForResult(activity, requestCode, grantResults)
            // Stays empty for codes with no branch below, so the settings dialog for such codes
            // shows an empty message.
            var msg: String = ""
            when (requestCode) {
                REQUEST_CODE_CAMERA -> {
                    if (permissionGranted(grantResults)) {
                        return
                    }
                    msg = StringUtil.getString(R.string.camera_request_permission)
                }
                REQUEST_CODE_FINE_LOCATION -> {
                    if (permissionGranted(grantResults)) {
                        // Stopping and then starting restarts a scan that may already be running
                        // now that location access is available.
                        if (isCallBack) {
                            ControlPointManager.getmInstance().stopBleScan()
                            ControlPointManager.getmInstance().startBleScan()
                        }
                        return
                    }
                    msg = StringUtil.getString(R.string.location_request_permission)
                }
                REQUEST_CODE_AI_AUDIO -> {
                    if (permissionGranted(grantResults)) {
                        // The global audio target is notified as well as any per-request action.
                        if (danMuTarget != null){
                          danMuTarget?.invoke(true)
                        }
                        return
                    }
                    if (danMuTarget != null){
                        danMuTarget?.invoke(false)
                    }
                    msg = StringUtil.getString(R.string.audio_request_permission)
                }
                REQUEST_CODE_READ_EXTERNAL_STORAGE -> {
                    if (permissionGranted(grantResults)) {
                        UpdateOTAControl.getmInstance().updateApk()
                        return
                    }
                    msg = StringUtil.getString(R.string.storage_request_permission)
                }
                REQUEST_CODE_WRITE_EXTERNAL_STORAGE -> {
                    if (permissionGranted(grantResults)) {
                        Utils.checkDeviceIdAndMacSaveFile()
                        return
                    }
                    msg = StringUtil.getString(R.string.storage_request_permission)
                }
                // Unlike the other branches, a grant does not return here. It falls through to the
                // checks below, where the denied-result test fails, so no dialog appears.
                REQUEST_CODE_PHONE_CALL ->{
                    if(permissionGranted(grantResults)){
                        // Opens the dialer prefilled with the hotline number rather than placing
                        // the call, and NEW_TASK lets it start from any context.
                        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${StringUtil.getString(R.string.hot_num)}"))
                        dialIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity?.startActivity(dialIntent)
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("phoneclick_alert")
                    } else {
                        msg = StringUtil.getString(R.string.phone_call_request_permission)
                    }
                }
            }

            // This check comes after the per-code work, so follow-ups such as the BLE restart or
            // the OTA update still run when the activity is null.
            if (activity == null) {
                LogUtil.e("myVersion523 activity is null.")
                return
            }

            // Only the first permission and its result are examined.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && permissions.isNotEmpty()) {
                // A true rationale flag means the user denied but can still be asked again, so the
                // code only logs. False after a denial means the prompt will not appear again, so
                // the user is sent to settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    LogUtil.d("Show permission explanation dialog")

                } else {
                    LogUtil.e("device not support or Never ask again selected")
                    val commonDialogManager = CommonDialogManager.getInstance()
                    // Prevents a second no-title dialog from stacking on one already shown.
                    if(commonDialogManager.isShowNoTitleDialog){
                        return
                    }
                    if(requestCode == REQUEST_CODE_FINE_LOCATION){
                        //定位权限完全禁止则不弹去设置页弹窗
                        return
                    }
                    // The right button opens this app's details page in system settings. The left
                    // button relies on the default callback.
                    CommonDialogManager.getInstance().showNoTitleDialog(WeakReference(activity).get(), msg, StringUtil.getString(R.string.do_not_click), StringUtil.getString(R.string.go_to_setting), object: BaseDialog.DialogCallback<Any>() {
                        override fun onRightClick(v: View) {
                            val intent: Intent = Intent()
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", MyApplicationLike.getInstance().packageName, null)
                            activity.startActivity(intent)
                        }
                    })
                }
            }
        }

        /**
         * Only index 0 counts. An empty array, as after a cancelled request, counts as denied.
         */
        fun permissionGranted(grantResults: IntArray): Boolean {
            return grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Clears only the pending actions; isCallBack and danMuTarget keep their values.
         */
        fun releaseData() {
            actionMap.clear()
        }

        /**
         * Looks up the action by the same key the request used, runs it with the grant result and
         * then removes it. If no action was stored, nothing happens.
         */
        private fun dispatchActionForResult(activity: Activity?, requestCode: Int, grantResults: IntArray) {
            if (activity != null) {
                val key = getKeyForActivity(activity, requestCode)
                val action = actionMap.get(key)
                action?.invoke(permissionGranted(grantResults))
                actionMap.remove(key)
            }
        }

        /**
         * The class name plus the decimal code, for example "a.b.MainActivity" with 104 gives
         * "a.b.MainActivity104". Two live instances of one activity class therefore share a key.
         */
        private fun getKeyForActivity(activity: Activity?, requestCode: Int): String {
            return (if (activity != null) activity.javaClass.name else "activity") + requestCode
        }
    }
}
