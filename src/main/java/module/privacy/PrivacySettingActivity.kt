/*
 * Shows the app's privacy settings page, with one row per permission showing whether it is on or
 * off. Each row's state is read in initData, both when the page is created and on every resume.
 * Five tip lines get a tappable "learn more" phrase that opens an explanation page. Every row and
 * the back button share one click listener that dispatches by view id. Rows for system permissions
 * open the system's app-details settings page. The "other" row round-trips a stored boolean
 * through OtherPrivacySettingActivity and onActivityResult.
 */
package module.privacy

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.TextView
import common.base.activity.BaseActivity
import common.manager.SystemPopController
import common.utils.tool.PermissionUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.SpannableStringUtils
import common.utils.tool.StringUtil
import common.utils.tool.ViewUtil
import entry.MyApplicationLike
import tv.landerel.androidphone.R

/**
 * 隐私设置管理界面
 */
class PrivacySettingActivity : BaseActivity(), View.OnClickListener {

    // Views of activity_privacy_setting, looked up by id.
    private val ivBack: View get() = findViewById(R.id.ivBack)
    /**
     * Each of these getters calls findViewById on every access and caches nothing, so they only
     * work after setContentView has run.
     */
    private val tvTitle: TextView get() = findViewById(R.id.tvTitle)
    private val rlCameraPermissions: View get() = findViewById(R.id.rlCameraPermissions)
    private val rlAlbumPermissions: View get() = findViewById(R.id.rlAlbumPermissions)
    private val rlVoicePermissions: View get() = findViewById(R.id.rlVoicePermissions)
    private val rlLocationPermissions: View get() = findViewById(R.id.rlLocationPermissions)
    private val rlBluetoothPermissions: View get() = findViewById(R.id.rlBluetoothPermissions)
    private val rlHoverBoxPermissions: View get() = findViewById(R.id.rlHoverBoxPermissions)
    private val rlBackgroundDialogPermissions: View get() = findViewById(R.id.rlBackgroundDialogPermissions)
    private val rlOtherPermissions: View get() = findViewById(R.id.rlOtherPermissions)
    private val tvCameraPermissionsTips: TextView get() = findViewById(R.id.tvCameraPermissionsTips)
    private val tvAlbumPermissionsTips: TextView get() = findViewById(R.id.tvAlbumPermissionsTips)
    private val tvVoicePermissionsTips: TextView get() = findViewById(R.id.tvVoicePermissionsTips)
    private val tvLocationPermissionsTips: TextView get() = findViewById(R.id.tvLocationPermissionsTips)
    private val tvPopupPermissionTips: TextView get() = findViewById(R.id.tvPopupPermissionTips)
    private val tvIsOpenCameraPermissions: TextView get() = findViewById(R.id.tvIsOpenCameraPermissions)
    private val tvIsOpenAlbumPermissions: TextView get() = findViewById(R.id.tvIsOpenAlbumPermissions)
    private val tvIsOpenVoicePermissions: TextView get() = findViewById(R.id.tvIsOpenVoicePermissions)
    private val tvIsOpenLocationPermissions: TextView get() = findViewById(R.id.tvIsOpenLocationPermissions)
    private val tvIsOpenHoverBoxPermissions: TextView get() = findViewById(R.id.tvIsOpenHoverBoxPermissions)
    private val tvIsOpenOtherPermissions: TextView get() = findViewById(R.id.tvIsOpenOtherPermissions)

    companion object {
        // Request code sent with the launch of OtherPrivacySettingActivity, and the only code
        // onActivityResult acts on.
        const val EnableSuggestionIntentCode = 0

        fun launchMe(ctx: Context) {
            val intent = Intent(ctx, PrivacySettingActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData and initEvent, because both read views through
        // the findViewById getters.
        setContentView(R.layout.activity_privacy_setting)
        initData()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // All rows are re-read each time this page returns, because these permissions are
        // changed in system settings.
        initData()
    }

    /**
     * Registers this activity as the click listener for the back button and all eight rows, then
     * builds the five tip texts.
     */
    private fun initEvent() {
        ivBack.setOnClickListener(this)
        rlCameraPermissions.setOnClickListener(this)
        rlAlbumPermissions.setOnClickListener(this)
        rlVoicePermissions.setOnClickListener(this)
        rlLocationPermissions.setOnClickListener(this)
        rlBluetoothPermissions.setOnClickListener(this)
        rlHoverBoxPermissions.setOnClickListener(this)
        rlBackgroundDialogPermissions.setOnClickListener(this)
        rlOtherPermissions.setOnClickListener(this)

        //摄像头权限名
        setProtocolClick(
            StringUtil.getString(R.string.used_scan_qr),
            StringUtil.getString(R.string.camera_permission_title),
            StringUtil.getString(R.string.camera_permission_msg),
            tvCameraPermissionsTips
        )
        //存储权限
        setProtocolClick(
            StringUtil.getString(R.string.used_error_report),
            StringUtil.getString(R.string.album_permission_title),
            StringUtil.getString(R.string.album_permission_msg),
            tvAlbumPermissionsTips
        )
        //语音权限
        setProtocolClick(
            StringUtil.getString(R.string.used_voice_search),
            StringUtil.getString(R.string.voice_permission_title),
            StringUtil.getString(R.string.voice_permission_msg),
            tvVoicePermissionsTips
        )
        //位置权限
        setProtocolClick(
            StringUtil.getString(R.string.used_configure_network),
            StringUtil.getString(R.string.location_permission_title),
            StringUtil.getString(R.string.location_permission_msg),
            tvLocationPermissionsTips
        )
        //悬浮窗权限
        setProtocolClick(
            StringUtil.getString(R.string.used_quick_control_button),
            StringUtil.getString(R.string.popup_permission_title),
            StringUtil.getString(R.string.popup_permission_msg),
            tvPopupPermissionTips
        )

    }

    /**
     * 局部文字设置点击事件
     */
    private fun setProtocolClick(
        headTips: String,
        titleName: String,
        contentMsg: String,
        tvTips: TextView?
    ) {
        // LinkMovementMethod lets the TextView pass taps to the click span in its text; without it
        // the span would not respond.
        tvTips?.movementMethod = LinkMovementMethod.getInstance()
        // The text is headTips followed by the "learn more" phrase, with the green color and the
        // click span set in the builder chain after that phrase is appended.
        val protocol = SpannableStringUtils.getBuilder(headTips)
            .append(StringUtil.getString(R.string.learn_more_about_it))
            .setForegroundColor(ViewUtil.getColor(R.color.c_1ec75e))
            .setClickSpan(object : SpannableStringUtils.NoLineClickSpan() {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    // titleName and contentMsg are captured from this call, so each tip line opens
                    // the explanation page with its own title and message.
                    AboutMorePermissionMsgActivity.launchMe(
                        this@PrivacySettingActivity,
                        titleName,
                        contentMsg
                    )
                }
            })
            .create()
        // When tvTips is null, no movement method or text is set and nothing else happens.
        tvTips?.text = protocol

    }


    /**
     * Fills the permission rows at creation and on each resume. The Bluetooth and background-dialog rows get no
     * state text.
     */
    private fun initData() {
        tvTitle.text = StringUtil.getString(R.string.privacy_setting)


        //摄像头权限
        if (PermissionUtil.checkPermission(this, Manifest.permission.CAMERA)) {
            // A granted CAMERA permission shows turn_on, otherwise turn_off; the same on/off
            // pattern fills each row below.
            tvIsOpenCameraPermissions.setText(R.string.turn_on)
        } else {
            tvIsOpenCameraPermissions.setText(R.string.turn_off)
        }

        //相册权限
        if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The album row reflects only the WRITE_EXTERNAL_STORAGE permission.
            tvIsOpenAlbumPermissions.setText(R.string.turn_on)
        } else {
            tvIsOpenAlbumPermissions.setText(R.string.turn_off)
        }


        //语音权限
        if (PermissionUtil.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            tvIsOpenVoicePermissions.setText(R.string.turn_on)
        } else {
            tvIsOpenVoicePermissions.setText(R.string.turn_off)
        }

        //位置权限
        if (PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The location row checks only ACCESS_FINE_LOCATION.
            tvIsOpenLocationPermissions.setText(R.string.turn_on)
        } else {
            tvIsOpenLocationPermissions.setText(R.string.turn_off)
        }

        //悬浮窗权限
        if (SystemPopController.checkSystemFloatPermission(this)) {
            // The floating-window state comes from SystemPopController rather than a runtime
            // permission check.
            tvIsOpenHoverBoxPermissions.setText(R.string.turn_on)
        } else {
            tvIsOpenHoverBoxPermissions.setText(R.string.turn_off)
        }

        //其它
        if (PreferenceUtil.getmInstance()
                .getBooleanData("com.tvguor.enableSuggestion.storekey", true)
        ) {
            // The value comes from app preferences, not from a system permission, and a missing
            // key counts as true, so a fresh install shows turn_on.
            tvIsOpenOtherPermissions.setText(R.string.turn_on)
        } else {
            tvIsOpenOtherPermissions.setText(R.string.turn_off)
        }


    }

    override fun onClick(v: View?) {

        // A null view gives a null id, which matches no branch, so the click does nothing.
        val viewId = v?.id
        when {
            viewId == R.id.ivBack -> {
                finish()
            }

            // All seven permission rows, including Bluetooth and background dialog, open the same
            // page: this app's details in system settings. No row targets its own permission.
            viewId == R.id.rlCameraPermissions
                    || viewId == R.id.rlAlbumPermissions
                    || viewId == R.id.rlVoicePermissions
                    || viewId == R.id.rlLocationPermissions
                    || viewId == R.id.rlBluetoothPermissions
                    || viewId == R.id.rlHoverBoxPermissions
                    || viewId == R.id.rlBackgroundDialogPermissions -> {
                //只要是要跳去系统申请授权的都可以
                val intent = Intent()
                // The NEW_TASK flag starts the settings screen as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The URI has the form package:<name>, which is the form
                // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick the app.
                val uri = Uri.fromParts("package", MyApplicationLike.getInstance().packageName, null)
                intent.data = uri
                startActivity(intent)
            }

            viewId == R.id.rlOtherPermissions -> {
                val intent = Intent(this, OtherPrivacySettingActivity::class.java)
                // The current stored value, defaulting to true, is passed under the same key that
                // the result is read back from.
                intent.putExtra(
                    "com.tvguor.enableSuggestion.storekey", PreferenceUtil.getmInstance()
                        .getBooleanData("com.tvguor.enableSuggestion.storekey", true)
                )
                startActivityForResult(intent, EnableSuggestionIntentCode)
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. If the other page returns no data, for example when it
        // finishes without setResult, the row and the preference stay unchanged.
        if (requestCode == EnableSuggestionIntentCode && data != null) {
            val isOpenSwitch =
                data.getBooleanExtra("com.tvguor.enableSuggestion.storekey", true)
            if (isOpenSwitch) {
                tvIsOpenOtherPermissions.setText(R.string.turn_on)
            } else {
                tvIsOpenOtherPermissions.setText(R.string.turn_off)
            }
            // onActivityResult runs before onResume, so saving here means the initData call on
            // resume reads this new value and shows the same state.
            PreferenceUtil.getmInstance()
                .saveBooleanData("com.tvguor.enableSuggestion.storekey", isOpenSwitch)

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This callback only logs and leaves the rows alone. Array.toString prints the array's
        // type and hash, not the permission names. The rows are refreshed by onResume instead.
        Log.e("com.djl.test", permissions.toString())

    }

}
