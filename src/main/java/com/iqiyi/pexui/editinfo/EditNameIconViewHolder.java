/*
 * Drives the avatar and nickname part of a profile-edit screen, turning taps on a full-screen
 * popup or a bottom dialog into camera, gallery or QQ/Wx import flows and reporting results to the
 * host through IEditInfoUI. A local image goes from the camera or a picker into a temp file under
 * TEMP_ROOT_FILE_NAME, then through the system crop activity and a background re-save, and is
 * finally sent by AvatarUploadThread, whose reply comes back on uploadAvatarBackHandler on the
 * main thread. Imports fetch profile JSON through PassportLoginModuleHelper or PassportExtraApi,
 * then call modify_icon and/or updatePersonalInfoNew, and on success write the new icon or name
 * into a cloned UserInfo. The hosting fragment must assign et_nickname and iv_avatar before
 * initView and forward onActivityResult, onSaveInstanceState, onDestroyView and back presses. The
 * static callbacks hold the activity, views and host only through SoftReferences, so any of them
 * may be cleared by the time a reply arrives.
 */
package com.iqiyi.pexui.editinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.pendant.PsdkFileUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.login.OtherWayViewUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PDV;

/**
 * 编辑信息页 头像和昵称
 *
 */
public class EditNameIconViewHolder implements View.OnClickListener {
    /**
     * Log tag, also used by the static nested callbacks, which cannot reach instance state.
     */
    private static final String TAG = "EditNameIconViewHolder";
    /**
     * Folder name passed to obtainImageSavePath for every captured, copied and cropped image;
     * onDestroyView clears the same folder.
     */
    public static final String TEMP_ROOT_FILE_NAME = "EditPersonalTemp";
    /**
     * Assigned by the host, not by this class; initView attaches the length watcher only if it is
     * already set, and the import flows fill it with fetched names.
     */
    public EditText et_nickname;    //昵称
    /**
     * Assigned by the host; receives the placeholder in initView and the uploaded or imported icon
     * URL afterwards.
     */
    public PDV iv_avatar;           //头像

    /**
     * Host callback that receives loading, upload, nickname and result-not-OK events; the static
     * callbacks reach it only through SoftReferences.
     */
    private IEditInfoUI mIEditInfoUI;

    //以下是一些成员变量
    private String mAvatarPath;                 //截取的图片路径
    /**
     * Static, so it is shared by every instance in the process rather than held per screen;
     * onBackPress finishes the activity only when this and iconSaved are both true.
     */
    private static boolean nameSaved = false;
    /**
     * Also static; only ever set to true inside this class, by a successful local upload or a
     * successful import through modify_icon.
     */
    private static boolean iconSaved = false;
    /**
     * Host activity, used for loading bars, permissions, resources and as the Context for intents
     * and file paths.
     */
    private PBActivity mActivity;
    private Fragment mFragment;                 //持有头像的Fragment
    /**
     * Anchor view for showAtLocation when the full-screen popup is shown.
     */
    private View mView;
    public PopupWindow popWindow;              //更换头像的悬浮子视图
    private boolean isFromYouth;               //是否来自青少年模式

    /**
     * Request codes for startActivityForResult; CAMERA (0) and GALLERY (1) also serve as the type
     * argument of getAvatar, so onActivityResult and getAvatar share one set of values.
     */
    private static final int CAMERA = 0;            //打开相机
    private static final int GALLERY = 1;           //打开相册
    private static final int CROP_PIC = 2;          //裁剪照片
    private static final int CALLERY_HIGH = 5;      //高版本相册选取
    private static final boolean ISKIKAT;           //判断API版本是否不小于Kitkat(19)

    /**
     * Created lazily on the first Wx import and then reused; it unregisters itself after each
     * broadcast it handles.
     */
    GetWxCodeReceiver mGetWxInfoReceiver;       //获取微信授权码后的回调，用于获取微信用户信息

    /**
     * Upload mode chosen in the constructor; TYPE_NO_UPLOAD is picked only when the fragment is a
     * PhoneEditPersonalInfoUI.
     */
    private static final int TYPE_NORMAL = 0;        //图片类型：普通类型
    private static final int TYPE_NO_UPLOAD = 1;     //图片类型：来自PhoneEditPersonalInfoUI

    static {
        // Evaluated once at class load; it decides both the gallery intent style and whether
        // cropImageUri sends output size extras.
        ISKIKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Set back to true by the constructor and onActivityResult, and to false by
     * onSaveInstanceState, so a view destroyed for recreation keeps the temp files that
     * mAvatarPath points to.
     */
    private boolean clearTempFile = true;   //销毁时是否删除临时文件

    /**
     * Package-private so the default value can be overridden; the constructor sets it from the
     * fragment type.
     */
    int fromType = TYPE_NORMAL;      //图片类型
    public static String tempImgNamePath = "qqImgTemp";  //图片临时路径

    /**
     * 设置昵称是否存储成功
     *
     * @param nameSaved 是否存储成功
     */
    public static void setNameSaved(boolean nameSaved) {
        // Writes the static flag shared by all instances, which onBackPress reads together with
        // iconSaved.
        EditNameIconViewHolder.nameSaved = nameSaved;
    }

    /**
     * 上传头像是否成功
     *
     * @return true 返回保存成功，false 返回保存头像失败
     */
    public static boolean isIconSaved() {
        return iconSaved;
    }

    /**
     * 设置头像是否保存成功
     *
     * @param iconSaved 头像是否保存成功
     */
    private static void setIconSaved(boolean iconSaved) {
        EditNameIconViewHolder.iconSaved = iconSaved;
    }

    /**
     * @param activity        activity
     * @param mFragment       fragment
     * @param iEditInfoUI     监听回调（开放了一系列方法）（ui层）
     * @param view            fragment中的实例View
     * @param savedInstanceState    savedInstanceState
     */
    public EditNameIconViewHolder(PBActivity activity, Fragment mFragment,
                                  IEditInfoUI iEditInfoUI, View view, Bundle savedInstanceState) {
        // Fragment type alone decides fromType; any other fragment keeps TYPE_NORMAL.
        if(mFragment instanceof PhoneEditPersonalInfoUI) {
            fromType = TYPE_NO_UPLOAD;
        }
        this.mActivity = activity;
        this.mFragment = mFragment;
        this.mIEditInfoUI = iEditInfoUI;

        mView = view;

        //恢复保存的mAvatarPath
        if (savedInstanceState != null) {
            // Restores the temp path under the same key onSaveInstanceState writes, so a camera or
            // crop result delivered after recreation still finds its file.
            mAvatarPath = savedInstanceState.getString("mAvatarPath");
        }
        // A new holder starts in the mode where its temp folder is deleted on destroy.
        clearTempFile = true;
    }

    /**
     * 初始化数据与相关配置（非青少年模式）
     */
    public void initView() {
        // Non-youth entry point; it also shows the default avatar placeholder.
        initView(false);
    }

    /**
     * 初始化数据与相关配置（青少年模式）
     *
     * @param isFromYouth 是否来自青少年模式
     */
    public void initView(boolean isFromYouth) {
        this.isFromYouth = isFromYouth;
        // In youth mode the placeholder is not set, leaving whatever image the host already put in
        // the view.
        if (iv_avatar != null && !isFromYouth) {
            iv_avatar.setImageResource(R.drawable.psdk_edit_head_icon);
        }
        if (et_nickname != null) {
            // Each call adds another NicknameWatcher, so calling initView twice would send every
            // edit to the host twice.
            et_nickname.addTextChangedListener(new NicknameWatcher());
            et_nickname.setInputType(InputType.TYPE_CLASS_TEXT);
            // Puts the cursor after any text the host pre-filled.
            et_nickname.setSelection(et_nickname.getText().length());
        }
    }

    /**
     * 点击导入QQ信息
     */
    public void onClickImportQQ() {
        // The loading bar shown here is dismissed by QQAuthCllback before onChangeImportInfo shows
        // it again for the second request.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        PassportLoginModuleHelper.obtainQqAuthInfo(new QQAuthCllback(mActivity, et_nickname, iv_avatar, mIEditInfoUI));
    }

    /**
     * 接口回调，更换QQ或微信头像
     *
     * @param activityRef 上下文
     * @param type        标识
     * @param uid         信息
     * @param accessToken 信息
     * @param oAuthCode   信息
     * @param imageViewRef  头像视图
     * @param nickNameRef 昵称编辑视图
     * @param editInfoUIRef     编辑信息回调
     */
    private static void onChangeImportInfo(final SoftReference<PBActivity> activityRef,
                                           int type, final String uid,
                                           final String accessToken, final String oAuthCode,
                                           final SoftReference<ImageView> imageViewRef,
                                           final SoftReference<EditText> nickNameRef,
                                           final SoftReference<IEditInfoUI> editInfoUIRef) {
        // Shows the loading bar again because the caller may already have dismissed it; every
        // branch below either dismisses it or hands off to modifyUserIconAndSetUserName, which
        // does.
        if (activityRef.get() != null) {
            activityRef.get().showLoginLoadingBar(activityRef.get().getString(R.string.psdk_loading_wait));
        }
        // Type, uid, token and code come from the caller: the QQ path passes uid and token, the Wx
        // path passes only the code.
        PassportExtraApi.thirdExtInfo(type, uid, accessToken, oAuthCode, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null body is handled as a failure without a message, so the user sees the
                // generic network toast.
                if (jsonObject == null) {
                    onFailed(null);
                    return;
                }
                final String iconUrl = jsonObject.optString("icon");
                String userName = jsonObject.optString("nickname");
                // With an icon, the nickname is written into the field only after modify_icon
                // answers, on success or failure alike.
                if (!PsdkUtils.isEmpty(iconUrl)) {
                    modifyUserIconAndSetUserName(activityRef, editInfoUIRef, imageViewRef, iconUrl, nickNameRef, userName);
                    return;
                }

                // Without an icon, the avatar failure toast is shown but the fetched nickname is
                // still placed in the field.
                if (activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                PToast.toast(PB.app(), R.string.psdk_tips_upload_avator_failure);
                onSaveIconComplete(nickNameRef.get(), userName);
            }

            @Override
            public void onFailed(Object o) {
                // A cleared activity means the screen is gone, so neither the loading bar nor a
                // toast is attempted.
                PBActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                activity.dismissLoadingBar();
                // A String failure is shown as given; anything else maps to the generic network
                // message.
                if (o instanceof String) {
                    PToast.toast(activity, (String) o);
                } else {
                    PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * 更改用户头像与名字
     * @param activityRef activity上下文
     * @param editInfoRef editInfo
     * @param avatarIvRef 头像视图
     * @param iconUrl 头像
     * @param nicknameEtRef 昵称编辑视图
     * @param userName 昵称名字
     */
    private static void modifyUserIconAndSetUserName(final SoftReference<PBActivity> activityRef,
                                                     final SoftReference<IEditInfoUI> editInfoRef,
                                                     final SoftReference<ImageView> avatarIvRef,
                                                     final String iconUrl, final SoftReference<EditText> nicknameEtRef,
                                                     final String userName) {
        // Only the URL is sent; the server keeps the image, and nothing is uploaded from the
        // device.
        PassportExtraApi.modify_icon(iconUrl, new ICallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }

                // Clears the stored need-icon flag, which getAvatarMcnt and the gallery and camera
                // pingbacks read as "1" afterwards.
                PBSpUtil.setNeedIcon(false);
                setIconSaved(true);
                // The clone is written back only when the URL differs from the live user's icon,
                // which avoids a redundant setCurrentUser.
                UserInfo userInfo = PB.cloneUserInfo();
                //同步用户信息中的头像
                if (!iconUrl.equals(PB.user().getLoginResponse().icon)) {
                    userInfo.getLoginResponse().icon = iconUrl;
                    PB.setCurrentUser(userInfo);
                }

                // Shows the remote URL directly in the avatar view.
                if (avatarIvRef != null && avatarIvRef.get() != null) {
                    avatarIvRef.get().setImageURI(Uri.parse(iconUrl));
                }

                // The host receives the icon URL so it can update its own state.
                if (editInfoRef != null && editInfoRef.get() != null) {
                    editInfoRef.get().onUploadSuccess(iconUrl);
                }
                // ImportIconCallback passes a null reference here, so that path never touches the
                // nickname field.
                if (nicknameEtRef != null) {
                    onSaveIconComplete(nicknameEtRef.get(), userName);
                }
            }

            @Override
            public void onFailed(Object o) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                // Toasts through the application context so the message still shows when the
                // activity has gone.
                PToast.toast(PB.app(), R.string.psdk_tips_upload_avator_failure);
                if (nicknameEtRef != null) {
                    onSaveIconComplete(nicknameEtRef.get(), userName);
                }
            }
        });
    }

    /**
     * 保存头像完成
     *
     * @param nickNameEditText 昵称编辑视图
     * @param userName 昵称
     * */
    private static void onSaveIconComplete(EditText nickNameEditText, String userName) {
        // An empty name leaves the field as it was, and a cleared field reference is skipped.
        if (!PsdkUtils.isEmpty(userName) && nickNameEditText != null) {
            nickNameEditText.setText(userName);
            nickNameEditText.setSelection(nickNameEditText.getText().length());
        }
    }

    /**
     * 点击导入微信信息
     */
    public void onClickImportWX() {
        // Returns before registering the receiver, so a failed network check leaves nothing
        // registered.
        if (PsdkUtils.getAvailableNetWorkInfo(mActivity) == null) {
            PToast.toast(mActivity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        // Only one receiver object exists per holder, so a second tap before a reply registers the
        // same instance again.
        if (mGetWxInfoReceiver == null) {
            mGetWxInfoReceiver = new GetWxCodeReceiver(mActivity, et_nickname, iv_avatar, mIEditInfoUI);
        }
        // Local broadcast only; the auth flow started by authFromWechat is expected to send the
        // code with this action and an extra named "code".
        LocalBroadcastManager.getInstance(PL.app()).registerReceiver(mGetWxInfoReceiver,
                new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        // The result arrives asynchronously through the receiver, not as a return value.
        PassportHelper.authFromWechat();
    }

    /**
     * 微信广播接收器接口
     */
    private static class GetWxCodeReceiver extends BroadcastReceiver {
        /**
         * Soft references keep a long-lived registration from holding the activity or views alive.
         */
        private SoftReference<PBActivity> ref;
        private SoftReference<EditText> mNickNameRef;
        private SoftReference<ImageView> mAvatarRef;
        private SoftReference<IEditInfoUI> editInfoRef;

        private GetWxCodeReceiver(PBActivity activty, EditText et_nickname, ImageView iv_avatar,
                                  IEditInfoUI iEditInfoUI) {
            this.ref = new SoftReference<>(activty);
            this.mNickNameRef = new SoftReference<>(et_nickname);
            this.mAvatarRef = new SoftReference<>(iv_avatar);
            this.editInfoRef = new SoftReference<>(iEditInfoUI);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means each registration handles exactly one broadcast, success
            // or failure.
            LocalBroadcastManager.getInstance(PL.app()).unregisterReceiver(this);
            if (intent != null) {
                // A missing intent and a missing code both end in the same auth error toast below.
                String wxCode = intent.getStringExtra("code");
                if (wxCode != null) {
                    getWxInfoByCode(wxCode, ref, mAvatarRef, mNickNameRef, editInfoRef);
                    return;
                }
            }
            // On failure the loading bar started in onClickImportWX is dismissed here, since no
            // later step will do it.
            if (ref.get() != null) {
                ref.get().dismissLoadingBar();
            }
            PassportLog.d(TAG, "intent is null or wxCode is null");
            PToast.toast(PB.app(), R.string.psdk_auth_err);
        }
    }

    /**
     * wxCode回传操作，调用微信信息开放接口
     *
     * @param wxCode      微信授权码
     * @param activityRef 上下文
     * @param imageViewRef  编辑头像视图
     * @param nickNameRef 编辑昵称视图
     * @param editInfoRef     编辑信息接口
     */
    private static void getWxInfoByCode(String wxCode, SoftReference<PBActivity> activityRef,
                                        SoftReference<ImageView> imageViewRef,
                                        SoftReference<EditText> nickNameRef,
                                        SoftReference<IEditInfoUI> editInfoRef) {
        // Sends type 29 with empty uid and token, passing the Wx code as the only credential.
        onChangeImportInfo(activityRef, 29, "", "", wxCode, imageViewRef, nickNameRef, editInfoRef);
    }

    /**
     * 点击操作接口 根据不同View分别处理点击事件
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // One listener serves both the popup and the dialog because the same view IDs appear in
        // both layouts.
        int id = view.getId();
        // The cancel path dismisses the popup but keeps the object for reuse, whereas the choice
        // paths below discard it and the next onClickAvatar inflates it again.
        if (id == R.id.avatar_root_layout || id == R.id.avatar_popup_cancel) {
            if (popWindow != null) {
                popWindow.dismiss();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            PassportPingback.click("edit_headportrait_cancel",
                    "edit_headportrait_cancel", "edit_headportrait");
        } else if (id == R.id.avatar_popup_menu_choice_one) {
            // Closes whichever chooser is open before starting the camera; dropping the dialog
            // means the next showDialog rebuilds it with the flag passed then.
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
                popWindow = null;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            PassportPingback.click("edit_headportrait_photo",
                    "edit_headportrait_photo", "edit_headportrait");
            // Runs the permission check; the camera opens only if permission is granted.
            cameraChoiceAvatar();
        } else if (id == R.id.avatar_popup_menu_choice_two) {
            // Same teardown as the camera choice, then the gallery flow.
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
                popWindow = null;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            PassportPingback.click("edit_headportrait_album",
                    "edit_headportrait_album", "edit_headportrait");
            galleryChoiceAvatar();
        } else if (id == R.id.avatar_popup_menu_choice_wechat) {
            // Same teardown, then an icon import from Wx.
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
                popWindow = null;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            PassportPingback.click("edit_headportrait_wx",
                    "edit_headportrait_wx", "edit_headportrait");
            wxChoiceAvatar();
        } else if (id == R.id.avatar_popup_menu_choice_qq) {
            // Same teardown, then an icon import from QQ.
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
                popWindow = null;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            PassportPingback.click("edit_headportrait_qq",
                    "edit_headportrait_qq", "edit_headportrait");
            qqChoiceAvatar();
        }
    }

    /**
     * 相册选取照片
     */
    private void galleryChoiceAvatar() {
        // Logged only when the flow came from the full edit page; the last argument is "0" while
        // an icon is still needed, else "1".
        if (LoginFlow.get().isFromFullEditPage()) {
            PassportPingback.click("psprt_album", "", "profile_edit",
                    PassportSpUtils.isNeedIcon() ? "0" : "1");
        }
        // Request code 3 accompanies the storage permission; getAvatar runs only on grant, and the
        // result is always passed on to the client listener first.
        mActivity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3, new PBActivity.IPermissionCallBack() {
            @Override
            public void onRequestPermissionsResult(String permission, boolean grant, boolean neveraskagain) {
                PL.client().listener().onRequestPermissionsResult_storage(mActivity, grant, neveraskagain);
                if (grant) {
                    getAvatar(GALLERY);
                }
            }

            @Override
            public void onNeverAskAgainChecked(boolean grant, boolean neveraskagain) {
                // Only reports the never-ask-again state to the client listener; no picker is
                // opened.
                PL.client().listener().onNeverAskAgainChecked_storage(mActivity, grant, neveraskagain);
            }
        });
    }

    /**
     * 拍照选取照片
     */
    private void cameraChoiceAvatar() {
        // Same pingback rule as the gallery choice, under a different event name.
        if (LoginFlow.get().isFromFullEditPage()) {
            PassportPingback.click("psprt_photo", "", "profile_edit",
                    PassportSpUtils.isNeedIcon() ? "0" : "1");
        }
        // Request code 1 accompanies the camera permission; the capture starts only on grant.
        mActivity.checkPermission(Manifest.permission.CAMERA, 1, new PBActivity.IPermissionCallBack() {
            @Override
            public void onRequestPermissionsResult(String permission, boolean grant, boolean neveraskagain) {
                PL.client().listener().onRequestPermissionsResult_camera(mActivity, grant, neveraskagain);
                if (grant) {
                    getAvatar(CAMERA);
                }
            }

            @Override
            public void onNeverAskAgainChecked(boolean grant, boolean neveraskagain) {
                PL.client().listener().onNeverAskAgainChecked_camera(mActivity, grant, neveraskagain);
            }
        });
    }

    /**
     * 使用qq的头像
     */
    public void qqChoiceAvatar() {
        // The icon comes from the profile returned by getInfoFromQQ; no nickname is changed on
        // this path.
        changeUserIconFromQq(mActivity, mIEditInfoUI, iv_avatar);
        PBPingback.click(" ins_icon_from_qq", "Passport", "profile_edit", getAvatarMcnt());
    }

    public void wxChoiceAvatar() {
        // Same as the QQ icon import, but the profile comes from getInfoFromWx.
        changeUserIconFromWechat(mActivity, mIEditInfoUI, iv_avatar);
        PBPingback.click(" ins_icon_from_wechat", "Passport", "profile_edit", getAvatarMcnt());
    }

    private String getAvatarMcnt() {
        // Maps the stored need-icon flag to "0" when an icon is still needed and "1" otherwise,
        // for the pingback argument.
        return PBSpUtil.isNeedIcon() ? "0" : "1";
    }

    //调用第三方模块获取用户信息接口
    private void changeUserIconFromWechat(PBActivity activity, IEditInfoUI iEditInfoUI, ImageView mAvatar) {
        // Loading bar with empty text; ImportIconCallback dismisses it on every reply path that
        // still has the activity.
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromWx(new ImportIconCallback(activity, iEditInfoUI, mAvatar));
    }

    //调用第三方模块获取用户信息接口
    private void changeUserIconFromQq(PBActivity activity, IEditInfoUI iEditInfoUI, ImageView mAvatar) {
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromQQ(new ImportIconCallback(activity, iEditInfoUI, mAvatar));
    }

    /**
     * 调用获取信息开放信息接口回调
     */
    private static class ImportIconCallback extends org.velreren.video.module.icommunication.Callback<String> {
        /**
         * Soft references only, since this callback may outlive the screen.
         */
        SoftReference<PBActivity> activityRef;
        SoftReference<IEditInfoUI> editInfoUIRef;
        SoftReference<ImageView> imageViewRef;

        public ImportIconCallback(PBActivity activity, IEditInfoUI editInfoUI, ImageView imageView) {
            this.activityRef = new SoftReference<>(activity);
            this.editInfoUIRef = new SoftReference<>(editInfoUI);
            this.imageViewRef = new SoftReference<>(imageView);
        }

        @Override
        public void onSuccess(String data) {
            // The reply is JSON text; only the "icon" field is read.
            try {
                JSONObject json = new JSONObject(data);
                String iconUrl = PsdkJsonUtils.readString(json, "icon");
                // No icon ends the flow with a failure toast, and modify_icon is not called.
                if (PBUtils.isEmpty(iconUrl)) {
                    PBLog.d(TAG, "get icon url is null");
                    if (activityRef.get() != null) {
                        activityRef.get().dismissLoadingBar();
                        PToast.toast(activityRef.get(), R.string.psdk_tips_upload_avator_failure);
                    }
                    return;
                }
                // Passes a null nickname reference and an empty name, so
                // modifyUserIconAndSetUserName never writes into the field.
                modifyUserIconAndSetUserName(activityRef, editInfoUIRef, imageViewRef, iconUrl, null, "");
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
                if (activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                PToast.toast(activityRef.get(), R.string.psdk_tips_upload_avator_failure);
            }
        }

        @Override
        public void onFail(Object data) {
            // A String failure is shown as given when the activity still exists; otherwise
            // onImportFailed shows the generic avatar failure.
            if (data instanceof String && activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
                PToast.toast(activityRef.get(), (String) data);
            } else {
                onImportFailed(activityRef.get());
            }
        }
    }

    /**
     * Does nothing when the activity reference has been cleared.
     */
    private static void onImportFailed(PBActivity activity) {
        if (activity != null) {
            activity.dismissLoadingBar();
            PToast.toast(activity, R.string.psdk_tips_upload_avator_failure);
        }
    }

    /**
     * 获取头像
     *
     * @param type 头像获取方式类型，0为相机获取，1为相册选择
     */
    private void getAvatar(int type) {
        // Each call makes a new temp path and overwrites mAvatarPath, which onActivityResult later
        // resolves back to a URI.
        mAvatarPath = EditInfoUtils.obtainImageSavePath(mActivity, TEMP_ROOT_FILE_NAME);
        Uri uri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        switch (type) {
            case CAMERA:
                // Deleting any existing file matters because onActivityResult treats the file's
                // existence as proof that the camera wrote a fresh picture.
                if (uri != null && EditInfoUtils.checkFileExist(uri)) {
                    File file = new File(uri.getPath());
                    file.delete();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes full-size output into the FileProvider URI instead of
                // returning a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // If no camera activity resolves, nothing starts and no result arrives.
                if (PBUtils.checkActivityExists(mActivity, intent)) {
                    mFragment.startActivityForResult(intent, CAMERA);
                }
                // Grants the URI to the resolved handlers; this runs even when the intent was not
                // started.
                EditInfoUtils.applyUriPermission(mActivity, intent, uri);
                break;
            case GALLERY:
                // Below API 19 the picker itself crops to 1:1 at 750x750 and writes into uri, so a
                // GALLERY result goes straight to onClipAvatarSuccess.
                if (!ISKIKAT) {
                    Intent cropIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    cropIntent.setType("image/*");
                    cropIntent.putExtra("crop", "true");
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    cropIntent.putExtra("outputX", getOutputXY());
                    cropIntent.putExtra("outputY", getOutputXY());
                    cropIntent.putExtra("scale", true);
                    cropIntent.putExtra("scaleUpIfNeeded", true);
                    cropIntent.putExtra("return-data", false);
                    cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    cropIntent.putExtra("noFaceDetection", false);
                    cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (PBUtils.checkActivityExists(mActivity, cropIntent)) {
                        mFragment.startActivityForResult(cropIntent, GALLERY);
                    }
                } else {
                    // From API 19 on, a plain openable picker is used; its result (CALLERY_HIGH)
                    // is copied by getPicFromGalleryHigh and then sent to cropImageUri.
                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent.setType("image/*");
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    if (PBUtils.checkActivityExists(mActivity, pickIntent)) {
                        mFragment.startActivityForResult(pickIntent, CALLERY_HIGH);
                    }
                }
                break;
            default:
                break;
        }
    }

    private int getOutputXY() {
        // 750 is used for both outputX and outputY, so with a 1:1 aspect the crop is 750x750.
        return 750;
    }

    /**
     * 获取高清照片数据并且裁剪
     * 适用于API 19及以上
     *
     * @param data Intent
     */
    private void getPicFromGalleryHigh(Intent data) {
        // A missing intent or data URI does nothing, leaving no loading state behind.
        if (data != null && data.getData() != null) {
            ContentResolver resolver = mActivity.getContentResolver();
            ParcelFileDescriptor parcelFD = null;
            FileInputStream stream = null;
            try {
                // Reads through a file descriptor so that content URIs from any provider work, not
                // only file paths.
                parcelFD = resolver.openFileDescriptor(data.getData(), "r");
                if (parcelFD != null) {
                    stream = new FileInputStream(
                            parcelFD.getFileDescriptor());
                    //写出到临时文件后再裁剪
                    String file = EditInfoUtils.obtainImageSavePath(mActivity, TEMP_ROOT_FILE_NAME);
                    // Copies the picked image into a new temp file so the crop activity receives a
                    // FileProvider URI this app owns; mAvatarPath is not changed here, but
                    // cropImageUri replaces it.
                    EditInfoUtils.writeFile(file, stream);
                    Uri uri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, file);
                    cropImageUri(uri);
                }

            } catch (FileNotFoundException e) {
                // Errors opening or reading the source are only logged, so the user sees no crop
                // and no message.
                PBExceptionUtils.printStackTrace(e);
            } catch (SecurityException e) {
                PBExceptionUtils.printStackTrace(e);
            } catch (IllegalStateException e) {
                PBExceptionUtils.printStackTrace(e);
            } finally {
                // Closes both the descriptor and the stream, each in its own try so that one
                // failure does not skip the other.
                if (parcelFD != null) {
                    try {
                        parcelFD.close();
                    } catch (IOException e) {
                        PBExceptionUtils.printStackTrace(e);
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        PBExceptionUtils.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * 相册，相机，截图结果调用
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any delivered result re-enables temp-folder cleanup, undoing the flag
        // onSaveInstanceState cleared.
        clearTempFile = true;
        // mAvatarPath is whatever getAvatar or cropImageUri set last, so after a crop this
        // resolves to the crop output file.
        Uri uri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        // For the camera, file existence is checked before resultCode, so a capture that wrote the
        // file is cropped even when the result is not RESULT_OK.
        if (requestCode == CAMERA && EditInfoUtils.checkFileExist(uri)) {
            cropImageUri(uri);
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA:
                    // Reached only when the file is absent but the result was OK.
                    EditInfoUtils.checkPicture(mAvatarPath);
                    cropImageUri(uri);
                    break;
                // In both cases the image already sits at mAvatarPath, written by the crop
                // activity or by the pre-19 cropping picker.
                case CROP_PIC:
                case GALLERY:
                    onClipAvatarSuccess(uri);
                    break;
                case CALLERY_HIGH:
                    // The picked image still needs copying and cropping, which brings a later
                    // CROP_PIC result.
                    getPicFromGalleryHigh(data);
                    break;
                default:
                    break;
            }

        } else {
            // Any non-OK result, a cancelled crop for example, is passed to the host.
            mIEditInfoUI.onResultNotOK();
        }

    }

    /**
     * 处理图片裁剪后回调
     *
     * @param uri 裁剪后图片的Uri
     */

    private void onClipAvatarSuccess(final Uri uri) {
        // A null URI, for example when mAvatarPath was never set, skips the upload without telling
        // the host.
        if (uri != null) {
            // Decoding and re-saving run off the main thread, one task at a time, on the shared
            // AsyncTask serial executor.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Guards the reference before decoding because the task may run after
                    // teardown.
                    if (mActivity == null) return;

                    // The bitmap is read from and written back to the same path, so the uploaded
                    // file is the re-encoded version; if decoding fails, the file is left as it
                    // was.
                    Bitmap bitmap = EditInfoUtils.getImage(mActivity, mAvatarPath);
                    if (bitmap != null) {
                        PsdkFileUtils.saveBitmap(mAvatarPath, bitmap);
                        PsdkFileUtils.recycle(bitmap);
                    }
                    // The upload is started from the UI thread because it shows loading on the
                    // host.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upLoadPic();
                        }
                    });

                }
            });
        }
    }

    private void upLoadPic() {
        // Both fromType values show the loading state and upload the file at mAvatarPath.
        switch (fromType) {
            case TYPE_NORMAL:
                mIEditInfoUI.showLoading();
                upLoadPicToRemote(mAvatarPath);
                break;
            case TYPE_NO_UPLOAD:
                mIEditInfoUI.showLoading();
                upLoadPicToRemote(mAvatarPath);
                break;
            default:
                break;
        }
    }

    private void upLoadPicToRemote(String path) {
        // A new upload thread is made for every upload, and all of them report to the same
        // main-thread handler.
        AvatarUploadThread thread = new AvatarUploadThread();
        thread.setHandler(uploadAvatarBackHandler);
        // With an empty path nothing is sent and no message ever reaches the handler.
        if (!PsdkUtils.isEmpty(path)) {
            String authcookie = PBUtil.getAuthcookie();
            // The upload flag is the inverse of isFromYouth, and the auth cookie is read at send
            // time.
            thread.send(path, !isFromYouth, authcookie);
        }
    }

    //处理后台返回的数据

    private final Handler uploadAvatarBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper; msg.what 1 carries the icon URL as msg.obj, and 2 carries
            // an optional String error.
            if (mActivity == null) {
                return;
            }
            switch (msg.what) {
                case 1: // 上传成功
                    // Marks the static icon flag so onBackPress can finish once the name is saved
                    // too.
                    setIconSaved(true);
                    mIEditInfoUI.dismissLoading();
                    String iconUrl = (String) msg.obj;
                    mIEditInfoUI.onUploadSuccess(iconUrl);
                    PassportPingback.show("edit_data_affirm");

                    // The toast wording depends on the stored auditing flag and on youth mode.
                    if (PBSpUtil.isIconAuditing()) {
                        PToast.toast(mActivity, isFromYouth ? R.string.psdk_icon_upload_auditing : R.string.psdk_avatar_upload_auditing);

                    } else {
                        PToast.toast(mActivity, isFromYouth ? R.string.psdk_youth_upload_pic_success : R.string.psdk_tips_upload_avator_success);
                    }
                    // The save button is unfrozen only when a non-empty URL came back.
                    if (!PsdkUtils.isEmpty(iconUrl)) {
                        mIEditInfoUI.unfreezeSaveButton();
                    }
                    // Youth mode does not write the icon into the login user or the avatar view.
                    if (!isFromYouth) {
                        setLoginBitmap(iconUrl);
                    }
                    break;
                case 2: // 上传失败
                    mIEditInfoUI.dismissLoading();
                    // For a reply such as "P00181#text", indexOf gives 6 and substring(7) yields
                    // "text" for the dialog; with no '#' the index is -1 and the whole string is
                    // shown.
                    if (msg.obj instanceof String && ((String) msg.obj).startsWith("P00181")) {
                        String response = (String) msg.obj;
                        int index = response.indexOf("#");
                        ConfirmDialog.showWhenRemoteSwiterOff(mActivity,
                                response.substring(index + 1), null);
                    } else if (msg.obj instanceof String) {
                        // Any other String is shown as given; a non-String falls back to a
                        // resource message that depends on youth mode.
                        PToast.toast(PB.app(), (String) msg.obj);
                    } else {
                        PToast.toast(PB.app(), isFromYouth ? R.string.psdk_youth_upload_pic_failed : R.string.psdk_tips_upload_avator_failure);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 剪裁图片
     *
     * @param uri 图片的路径Uri
     */
    private void cropImageUri(Uri uri) {
        // Uses the system crop action; whether a handler exists is checked just before starting.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //华为机型使用特殊比例
        PassportLog.d(TAG, Build.BRAND);
        // When Build.BRAND contains the matched token, the aspect pair 9998:9999 is sent instead
        // of 1:1.
        if (!PBUtils.isEmpty(Build.BRAND) && Build.BRAND.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // Output size extras are added only on API 19 and above.
        if (ISKIKAT) {
            intent.putExtra("outputX", getOutputXY());
            intent.putExtra("outputY", getOutputXY());
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // A fresh output path replaces mAvatarPath, so the CROP_PIC result reads the cropped file
        // and not the source.
        mAvatarPath = EditInfoUtils.obtainImageSavePath(mActivity, TEMP_ROOT_FILE_NAME);
        Uri output = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        // A null URI means no save location could be resolved; the user is told to insert a memory
        // card and no crop starts.
        if (output == null) {
            PToast.toast(mActivity, "请插入内存卡后重试");
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The cropped image is written to the output URI instead of being returned as a Bitmap
        // extra.
        intent.putExtra("return-data", false);       // 是否将数据保留在Bitmap中返回
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);   // no face detection
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no crop activity resolves, nothing starts and the flow ends silently.
        if (PBUtils.checkActivityExists(mActivity, intent)) {
            mFragment.startActivityForResult(intent, CROP_PIC);
        }
        // Grants write access on the output URI so the crop activity can store its result there.
        EditInfoUtils.applyUriPermission(mActivity, intent, output);

    }

    /**
     * 更换LoginResponse中的头像
     *
     * @param url 头像路径
     */
    public void setLoginBitmap(String url) {

        // An empty URL changes neither the user nor the view.
        if (PsdkUtils.isEmpty(url)) return;
        // Works on a clone and writes it back only when the login response exists and its icon
        // differs.
        UserInfo userInfo = Passport.cloneUserInfo();
        if (userInfo.getLoginResponse() != null
                && !url.equals(userInfo.getLoginResponse().icon)) {
            userInfo.getLoginResponse().icon = url;
            Passport.setCurrentUser(userInfo);
        }

        // The view is updated even when the stored user already had this URL.
        if (iv_avatar != null) {
            iv_avatar.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Checks each edit against the length limit before telling the host.
     */
    private class NicknameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field may still be unset if the host assigned it late.
            if (et_nickname == null) {
                return;
            }
            String curNickname = et_nickname.getText().toString();
            // A name longer than 32 as counted by PsdkUtils.getTextLength only triggers a toast;
            // the text is not trimmed, and the host simply does not hear about it.
            if (PsdkUtils.getTextLength(curNickname) > 32) {
                PToast.toast(mActivity, R.string.psdk_half_info_nickname_within_number);
                return;
            }
            // Sends the full current text, not just the changed part.
            mIEditInfoUI.onTextChanged(curNickname);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the full-screen popup chooser, which has only camera, gallery and dismiss actions and
     * no import entries.
     */
    public void onClickAvatar() {
        //判断上下文，保证弹出合适
        if (mActivity.isFinishing()) return;
        // Inflated only when missing; the choice handlers in onClick null it so it is rebuilt next
        // time.
        if (popWindow == null) {
            View popView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_avatar_modify_popup_menu_layout, null);
            // Both sizes are -1, ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the
            // screen.
            popWindow = new PopupWindow(popView, -1, -1);
            //拍一张按钮
            View cameraBtn = popView.findViewById(R.id.avatar_popup_menu_choice_one);
            cameraBtn.setOnClickListener(this);
            //从手机相册选按钮
            View galleryBtn = popView.findViewById(R.id.avatar_popup_menu_choice_two);
            galleryBtn.setOnClickListener(this);

            // A tap on the backdrop is routed to onClick as a cancel.
            popView.findViewById(R.id.avatar_root_layout).setOnClickListener(this);
        }
        // Shown centered over mView, which must already be attached to a window.
        popWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    public void onClickAvatarAtBottom() {
        // Bottom dialog with the QQ/Wx import entries allowed.
        showDialog(true);
    }

    public void onClickAvatarAtBottomLite() {
        // Bottom dialog with the import entries left hidden.
        showDialog(false);
    }

    /**
     * 更换头像的底部弹框
     */
    public Dialog dialog;
    //参数：是否允许显示微信和QQ导入入口

    private void showDialog(boolean shouldCheckImportInfo) {
        // The show pingback fires on every call, including when a cached dialog is reused.
        PassportPingback.show("edit_headportrait");
        // The dialog is built once and cached, so shouldCheckImportInfo only takes effect on a
        // build; each choice in onClick nulls the dialog and forces a rebuild.
        if (dialog == null) {
            dialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);
            //获取dialog_view
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_avatar_modify_popup_menu_bottom_layout, null);
            dialog.setContentView(dialogView);

            Window dialogWindow = dialog.getWindow();
            // The window can be null, in which case the dialog keeps its theme's layout.
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度
                // Color 0 is fully transparent, so only the layout's own background shows.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            }

            //拍一张按钮
            TextView cameraBtn = (TextView) dialogView.findViewById(R.id.avatar_popup_menu_choice_one);
            cameraBtn.setOnClickListener(this);
            //从手机相册选按钮
            TextView galleryBtn = (TextView) dialogView.findViewById(R.id.avatar_popup_menu_choice_two);
            galleryBtn.setOnClickListener(this);

            //提示次数
            TextView limitTips = (TextView) dialogView.findViewById(R.id.avatar_popup_menu_choice_times);
            // The limit text is formatted with PBSpUtil.getUpdateInfoLimit(1) at build time and
            // not refreshed while the dialog stays cached.
            limitTips.setText(mActivity.getString(R.string.psdk_update_limit_info, PBSpUtil.getUpdateInfoLimit(1)));

            // An import entry appears only when OtherWayViewUtil allows it and the caller asked
            // for imports; otherwise it stays hidden and has no listener.
            if (OtherWayViewUtil.showWxImportInfo(mActivity) && shouldCheckImportInfo) {
                dialogView.findViewById(R.id.rl_wx_import).setVisibility(View.VISIBLE);
                View wxIcon = dialogView.findViewById(R.id.avatar_popup_menu_choice_wechat);
                wxIcon.setOnClickListener(this);
            }
            if (OtherWayViewUtil.showQQImportInfo(mActivity) && shouldCheckImportInfo) {
                dialogView.findViewById(R.id.rl_qq_import).setVisibility(View.VISIBLE);
                View qqIcon = dialogView.findViewById(R.id.avatar_popup_menu_choice_qq);
                qqIcon.setOnClickListener(this);
            }

            //"取消"按钮
            dialogView.findViewById(R.id.avatar_popup_cancel).setOnClickListener(this);
            // Outside taps do not close it; only the cancel button or a choice does.
            dialog.setCanceledOnTouchOutside(false);
        }
        // Shows the cached or newly built dialog.
        dialog.show();
    }

    /**
     * 保存了当前头像的路径
     *
     * @param outState 保存信息的bundle
     */
    public void onSaveInstanceState(Bundle outState) {
        // Writes the key the constructor reads back.
        outState.putString("mAvatarPath", mAvatarPath);
        // Keeps the temp files through a recreation, since the restored mAvatarPath still points
        // into them.
        clearTempFile = false;
    }

    public void onDestroyView() {
        // Skipped after onSaveInstanceState unless a later activity result turned cleanup back on.
        if (clearTempFile) {
            EditInfoUtils.clearTempFile(mActivity, TEMP_ROOT_FILE_NAME);
        }
    }

    /**
     * 返回键处理：关闭弹窗，或在昵称和头像均已保存时结束页面
     */

    public boolean onBackPress() {
        // Returns true when the press was handled here, so the host should not handle it again.
        boolean intercept = false;
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            intercept = true;
        } else if (nameSaved && isIconSaved()) {
            mActivity.finish();
            intercept = true;
        }
        return intercept;
    }

    public void qqChangeNick() {
        // Imports only the nickname from the QQ profile; the avatar is not changed.
        changeUserNickFromQq(mActivity, mIEditInfoUI);
        PBPingback.click(" ins_nick_from_qq", "Passport", "profile_edit", getAvatarMcnt());
    }

    public void wxChangeNick() {
        // Imports only the nickname from the Wx profile.
        changeUserNickFromWechat(mActivity, mIEditInfoUI);
        PBPingback.click(" ins_nick_from_wechat", "Passport", "profile_edit", getAvatarMcnt());
    }

    private void changeUserNickFromWechat(final PBActivity activity, IEditInfoUI iEditInfoUI) {
        // The loading bar is dismissed by ImportNickCallback or by modifyUserNick's callbacks.
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromWx(new ImportNickCallback(activity, iEditInfoUI));
    }

    private void changeUserNickFromQq(final PBActivity activity, IEditInfoUI iEditInfoUI) {
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromQQ(new ImportNickCallback(activity, iEditInfoUI));
    }

    /**
     * 调用获取信息开放信息接口回调
     */
    private static class ImportNickCallback extends org.velreren.video.module.icommunication.Callback<String> {
        /**
         * Soft references only, since this callback may outlive the screen.
         */
        SoftReference<PBActivity> activityRef;
        SoftReference<IEditInfoUI> editInfoUIRef;

        public ImportNickCallback(PBActivity activity, IEditInfoUI editInfoUI) {
            this.activityRef = new SoftReference<>(activity);
            this.editInfoUIRef = new SoftReference<>(editInfoUI);
        }

        @Override
        public void onSuccess(String data) {
            // Only the "nickname" field of the returned JSON is used.
            try {
                JSONObject json = new JSONObject(data);
                String nickname = PsdkJsonUtils.readString(json, "nickname");
                // An empty name stops here with the save-failed toast; no server call is made.
                if (PBUtils.isEmpty(nickname)) {
                    PBLog.d(TAG, "get mick name is null");
                    if (activityRef.get() != null) {
                        activityRef.get().dismissLoadingBar();
                        PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
                    }
                    return;
                }
                // Passing an empty iconUrl makes modifyUserNick treat this as a nickname-only
                // import, so its conflicts and errors are shown to the user instead of being
                // forwarded silently.
                modifyUserNick(activityRef, editInfoUIRef, nickname, "");
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
                if (activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                // Passes the possibly null activity to the toast, unlike the branch above it.
                PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
            }
        }

        @Override
        public void onFail(Object data) {
            // Both branches require the activity; with it cleared, no toast is shown.
            if (data instanceof String && activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
                PToast.toast(activityRef.get(), (String) data);
            } else if (activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
                PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
            }

        }
    }

    /**
     * Saves only the nickname; iconUrl is not sent, and only chooses what happens on conflict or
     * failure: empty means a nickname-only import, non-empty means it follows a successful icon
     * import.
     */
    private static void modifyUserNick(final SoftReference<PBActivity> activityRef, final
    SoftReference<IEditInfoUI> editInfoRef, final String nickName, final String iconUrl) {

        // Every field except the nickname is sent as an empty string.
        PassportExtraApi.updatePersonalInfoNew(nickName, "",
                "", "", "", "", new ICallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Dismissed first, so every branch below leaves the loading bar closed.
                        if (activityRef.get() != null) {
                            activityRef.get().dismissLoadingBar();
                        }
                        // Only the exact reply "success" counts as saved.
                        if (!TextUtils.isEmpty(data) && "success".equals(data)) {
                            UserInfo info = PL.cloneUserInfo();
                            // Writes the new name into a cloned user and clears the stored
                            // need-nickname flag.
                            info.getLoginResponse().uname = nickName;
                            PL.setCurrentUser(info);
                            PBSpUtil.setNeedNickname(false);
                            PToast.toast(activityRef.get(), R.string.psdk_half_info_save_success);
                            //昵称 成功回调直接用昵称代表成功
                            if (editInfoRef != null && editInfoRef.get() != null) {
                                // The literal string "nickName" is passed in place of a URL to
                                // signal that the nickname was saved.
                                editInfoRef.get().onUploadSuccess("nickName");
                            }

                        } else if ("P00600".equals(data)) {
                            // On a P00600 reply, the recommended name from PBLoginFlow replaces
                            // the requested one when it is non-empty.
                            String nickNameToJump = nickName;
                            if (!PBUtils.isEmpty(PBLoginFlow.get().getRecommendNickName())) {
                                nickNameToJump = PBLoginFlow.get().getRecommendNickName();
                            }
                            // A nickname-only import hands the name to the host through nickRepeat
                            // when it implements IImportInfo, otherwise through onTextChanged.
                            if (PBUtils.isEmpty(iconUrl)) { //无头像导入，昵称冲突
                                if (editInfoRef != null && editInfoRef.get() != null && editInfoRef.get() instanceof IImportInfo) {
                                    ((IImportInfo) editInfoRef.get()).nickRepeat(nickNameToJump);
                                } else if (editInfoRef != null && editInfoRef.get() != null) {
                                    ((IEditInfoUI) editInfoRef.get()).onTextChanged(nickNameToJump);
                                }
                            } else {    //同时导入昵称和头像，不出现昵称冲突弹框，走下一步
                                // After an icon import, the same hand-off happens through
                                // jumpToLiteIconNickPage, with no conflict dialog.
                                jumpToLiteIconNickPage(iconUrl, nickNameToJump);
                            }
                        } else if (data.startsWith("P00181")) {
                            // A nickname-only import shows the text after '#' in a dialog, as the
                            // upload handler does for P00181; after an icon import, the name is
                            // passed on instead.
                            if (PBUtils.isEmpty(iconUrl)) {
                                // With no '#', the index is -1 and substring(0) shows the whole
                                // reply.
                                int index = data.indexOf('#');
                                ConfirmDialog.showWhenRemoteSwiterOff(activityRef.get(), data.substring(index + 1), null);
                            } else {
                                jumpToLiteIconNickPage(iconUrl, nickName);
                            }
                        } else {
                            // For any other reply, a nickname-only import toasts the reply itself,
                            // or save-failed when it is empty; otherwise the name is passed on.
                            if (PBUtils.isEmpty(iconUrl)) {
                                if (TextUtils.isEmpty(data)) {
                                    PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
                                } else {
                                    PToast.toast(activityRef.get(), data);
                                }
                            } else {
                                jumpToLiteIconNickPage(iconUrl, nickName);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object e) {
                        // Checks the reference object itself as well, since the toast below needs
                        // a fallback context.
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().dismissLoadingBar();
                        }

                        // A network failure is shown only for a nickname-only import; after an
                        // icon import, the requested name goes to the host instead.
                        if (PBUtils.isEmpty(iconUrl)) {
                            if (activityRef != null) {
                                PToast.toast(activityRef.get(), R.string.psdk_tips_network_fail_and_try);
                            } else {
                                PToast.toast(PB.app(), R.string.psdk_tips_network_fail_and_try);
                            }
                        } else {
                            jumpToLiteIconNickPage(iconUrl, nickName);
                        }

                    }

                    // Sends nick to the host, through nickRepeat on IImportInfo hosts and
                    // onTextChanged on the others.
                    private void jumpToLiteIconNickPage(String url, String nick) {
                        if (editInfoRef.get() != null && editInfoRef.get() instanceof IImportInfo) {
                            ((IImportInfo) editInfoRef.get()).nickRepeat(nick);
                        } else if (editInfoRef.get() != null) {
                            ((IEditInfoUI) editInfoRef.get()).onTextChanged(nick);
                        }
                    }
                }

        );

    }

    public void qqChangeNickAndIcon() {
        // Imports icon and nickname together from QQ: the icon is saved first, then the nickname.
        changeUserNickIconFromQq(mActivity, mIEditInfoUI);
        PBPingback.click(" ins_icon_nick_from_qq", "Passport", "profile_edit", getAvatarMcnt());
    }

    public void wxChangeNickAndIcon() {
        // Same combined import from the Wx profile.
        changeUserNickIconFromWechat(mActivity, mIEditInfoUI);
        PBPingback.click(" ins_icon_nick_from_wechat", "Passport", "profile_edit", getAvatarMcnt());
    }

    private void changeUserNickIconFromWechat(PBActivity activity, IEditInfoUI iEditInfoUI) {
        // The loading bar is dismissed by ImportNickIconCallback or by modify_icon's callbacks;
        // modifyUserNick dismisses it again later.
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromWx(new ImportNickIconCallback(activity, iEditInfoUI));
    }

    private void changeUserNickIconFromQq(PBActivity activity, IEditInfoUI iEditInfoUI) {
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromQQ(new ImportNickIconCallback(activity, iEditInfoUI));
    }

    /**
     * 调用获取信息开放信息接口回调
     */
    private static class ImportNickIconCallback extends org.velreren.video.module.icommunication.Callback<String> {
        /**
         * Soft references only, since this callback may outlive the screen.
         */
        SoftReference<PBActivity> activityRef;
        SoftReference<IEditInfoUI> editInfoUIRef;

        public ImportNickIconCallback(PBActivity activity, IEditInfoUI editInfoUI) {
            this.activityRef = new SoftReference<>(activity);
            this.editInfoUIRef = new SoftReference<>(editInfoUI);
        }

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject json = new JSONObject(data);
                String nickname = PsdkJsonUtils.readString(json, "nickname");
                String iconUrl = PsdkJsonUtils.readString(json, "icon");
                // Only the icon is required; an empty nickname still moves on to
                // modifyUserIconAndNick.
                if (PBUtils.isEmpty(iconUrl)) {
                    PBLog.d(TAG, "get icon url is null");

                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().dismissLoadingBar();
                        PToast.toast(activityRef.get(), R.string.psdk_tips_upload_avator_failure);
                    }
                    return;
                }

                // The nickname is saved only after modify_icon succeeds.
                modifyUserIconAndNick(activityRef, editInfoUIRef, iconUrl, nickname);
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
                if (activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                // A parse error toasts through the application context, so it shows even when the
                // activity is gone.
                PToast.toast(PB.app(), R.string.psdk_half_info_save_failed);
            }
        }

        @Override
        public void onFail(Object data) {
            // Same split as the other import callbacks: the given String message, or save-failed,
            // and only while the activity exists.
            if (data instanceof String && activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
                PToast.toast(activityRef.get(), (String) data);
            } else {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                    PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
                }
            }

        }
    }

    /**
     * Chains the two saves: modify_icon first, then on success modifyUserNick with the same URL,
     * so nickname failures are routed to the host rather than shown as errors; if the icon save
     * fails, the nickname is never sent.
     */
    private static void modifyUserIconAndNick(final SoftReference<PBActivity> activityRef, final SoftReference<IEditInfoUI> editInfoRef, final String iconUrl, final String nickName) {
        PassportExtraApi.modify_icon(iconUrl, new ICallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }

                // IImportInfo hosts get importIconSuccess; other hosts get onClipAvatarSuccess
                // with the remote URL.
                if (editInfoRef != null && editInfoRef.get() != null && editInfoRef.get() instanceof IImportInfo) {
                    ((IImportInfo) editInfoRef.get()).importIconSuccess(iconUrl);
                } else if (editInfoRef != null && editInfoRef.get() != null) {
                    ((IEditInfoUI) editInfoRef.get()).onClipAvatarSuccess(iconUrl);
                }

                // Same bookkeeping as a single icon import: the need-icon flag is cleared, the
                // static saved flag is set and the cloned user's icon is updated when it differs.
                PBSpUtil.setNeedIcon(false);
                setIconSaved(true);
                UserInfo userInfo = PB.cloneUserInfo();
                //同步用户信息中的头像
                if (!iconUrl.equals(PB.user().getLoginResponse().icon)) {
                    userInfo.getLoginResponse().icon = iconUrl;
                    PB.setCurrentUser(userInfo);
                }

                //头像修改成功后再修改昵称
                modifyUserNick(activityRef, editInfoRef, nickName, iconUrl);

            }

            @Override
            public void onFailed(Object o) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                // Shows only the avatar failure; the fetched nickname is dropped.
                PToast.toast(PB.app(), R.string.psdk_tips_upload_avator_failure);
            }
        });
    }

    //静态内部类，使用软引用避免泄漏
    private static class QQAuthCllback extends org.velreren.video.module.icommunication.Callback<String> {
        /**
         * All four targets are soft references, matching the other static callbacks.
         */
        SoftReference<PBActivity> activityRef;
        SoftReference<EditText> nickNameEtRef;
        SoftReference<ImageView> avatarIvRef;
        SoftReference<IEditInfoUI> editInfoRef;

        QQAuthCllback(PBActivity activity, EditText editText, ImageView imageView, IEditInfoUI editInfoUI) {
            activityRef = new SoftReference<>(activity);
            nickNameEtRef = new SoftReference<>(editText);
            avatarIvRef = new SoftReference<>(imageView);
            editInfoRef = new SoftReference<>(editInfoUI);
        }

        @Override
        public void onSuccess(String data) {
            // Empty data goes through onFail, which shows the auth error toast.
            if (PBUtils.isEmpty(data)) {
                onFail(null);
                return;
            }
            // Dismissed here because onChangeImportInfo shows its own loading bar for the next
            // request.
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
            }
            try {
                JSONObject json = new JSONObject(data);
                // Only uid and access_token are passed on; expires_in is read, but its value is
                // not kept.
                String uid = PsdkJsonUtils.readString(json, "uid");
                String token = PsdkJsonUtils.readString(json, "access_token");
                PsdkJsonUtils.readString(json, "expires_in");
                // Sends type 4 with uid and token and an empty code, the reverse of the Wx path's
                // arguments.
                onChangeImportInfo(activityRef, 4, uid, token, "", avatarIvRef, nickNameEtRef, editInfoRef);
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
                // A malformed reply is reported as an auth error, not a network error.
                onFail(null);
            }
        }

        @Override
        public void onFail(Object data) {
            // With a cleared activity the failure passes silently.
            PBActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_auth_err);
            }
        }
    }

}
