/*
 * Lets a signed-in user view and edit their avatar, nickname, gender, birthday and signature.
 * onViewCreated wires the views and asks the passport module for the profile, and refreshUI fills
 * the fields and snapshots their starting values. Text watchers, the gender popup and the date
 * picker compare each edit with those snapshots and set the isModify flags, which enable or
 * disable the activity's top-right save button. Saving goes through a phone-verification check,
 * posts every field through PassportApi and writes the result into the cached user. An avatar
 * change runs permission, camera or gallery, crop, downscale, upload, then a main-thread handler;
 * temporary images live in one folder that onDestroyView empties unless instance state was just
 * saved.
 */
package org.velreren.android.video.ui.account.editinfo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.LoginManager;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.RegisterSuccessDialog;
import psdk.view.PDV;
import org.velreren.android.video.ui.account.view.PViewConfig;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.BitmapUtils;
import org.velreren.basecore.utils.FileUtils;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * Serves as the click listener for both the layout rows and the buttons of its own popups. The
 * isBaseLine mode, read from the activity's transform data, hides the signature row, shows a
 * registration dialog, leaves gender and birthday blank, picks the pingback page name and changes
 * where the page goes after saving.
 */
public class PhoneEditPersonalInfoUI extends A_BaseUIPage implements View.OnClickListener {
	private static final String TAG = "PhoneEditPersonalInfoUI";
	/**
	 * Single-column projection used by getPathByNormal to read a content row's file path.
	 */
	private static final String[] DATA_PATH_PROJECTION = { MediaStore.Images.Media.DATA };
	/**
	 * True on API 19 and later; it picks the gallery intent in getAvatar and whether cropImageUri
	 * asks for a 200 by 200 output.
	 */
	private static final boolean ISKIKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; CALLERY_HIGH
	 * marks the API 19+ picker, whose result is copied and then cropped.
	 */
	public static final int CAMERA = 0;
	public static final int GALLERY = 1;
	public static final  int CROP_PIC = 2;
	public static final  int CALLERY_HIGH = 5;
	
	//layout
	private PDV iv_avatar;
	private EditText et_nickname;
	private TextView tv_sex,tv_birth, tv_uid;
	private EditText et_sign;
	private PopupWindow popWindow;
	private LinearLayout signLayout;
	/**
	 * Created lazily in modifySex and reused afterwards.
	 */
	private SexModifyPopupMenu sexPopupMenu;// 选择性别弹出框
	private InputMethodManager imm;
	/**
	 * Rebuilt by refreshBirthday whenever the birthday row is tapped or a date is set, so it
	 * always opens on the displayed date.
	 */
	private DatePickerPopWindow datePickerPopWindow;
	
	//data include flag
	private boolean isModifyNickname, isModifySex, isModifyBirthday, isModifySign;
	private Calendar calendar;
	
	/**
	 * Path of the current temporary image. getAvatar and cropImageUri both overwrite it, and it is
	 * saved in onSaveInstanceState so a result arriving after recreation can still find the file.
	 */
	private String mAvatarPath;
	/**
	 * Last signature text that passed the 30-character limit; PersonalSignChangeLister restores it
	 * when an edit goes over.
	 */
	private String sSign;
	/**
	 * Snapshots compared by the watchers and pickers; they stay null until the profile has loaded,
	 * which keeps every modify flag false until then.
	 */
	private String mNickname;
	private String mSex;
	private String mBirthday;
	private String mPersonalSign;
	private View includeView = null;

	
	/**
	 * Values sent in the last save request, copied into the cached user by updateVipInfo once the
	 * server accepts them.
	 */
	private String globalNickname;
	private String globalSex;
	private String globalBirth;
	private String globalSign;
	/**
	 * Latest profile from the passport module, null until requestPersonalInfo succeeds; it
	 * supplies the fields this page does not edit (real name, province, city, work, education,
	 * industry, email) when saving.
	 */
	private UserInfo.LoginResponse personalInfo;
	
	/**
	 * Cleared by onSaveInstanceState so onDestroyView keeps the temporary images while the page is
	 * recreated; set again in onViewCreated and onActivityResult.
	 */
	private boolean clearTempFile = true;
	
	/**
	 * Subfolder name used both for creating temporary images and for deleting them.
	 */
	private String tempRootFileName = "EditPersonalTemp";
	private boolean isBaseLine;
	
    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_edit_personal_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
	    super.onViewCreated(view, savedInstanceState);
        // 恢复onSaveInstanceState中保存的头像路径
		if (savedInstanceState != null) {
			mAvatarPath = savedInstanceState.getString("mAvatarPath");
		}
	    // Reset here because an earlier onSaveInstanceState may have cleared it.
	    clearTempFile = true;
        includeView = view;
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // isBaseLine must be read before findViews and initData, because both read it when setting
	    // up the button, the signature row and pingbacks.
	    Object transObj  = mActivity.getTransformData();
	    if(transObj != null && transObj instanceof Bundle) {
		    this.isBaseLine = ((Bundle)transObj).getBoolean("isBaseLine", false);
	    }
        // Order matters: views are found before listeners are attached, initData sets the calendar
        // that initDatePickerDialog reads, and the fetch runs last because its result writes into
        // those views.
        findViews();
        setOnClickListener();
        initData();
        requestPersonalInfo();
		// Lets the window resize when the keyboard opens instead of covering the lower fields.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
	    // Hides each row and its divider when Passport.uiconfig disables editing of that field.
	    configUI();

	    PViewConfig.apply(mActivity);
    }

    @SuppressWarnings("ResourceType")
    private void configUI() {
		if(!Passport.uiconfig().isShowEditAvatar()) {
			includeView.findViewById(R.id.avatar_layout).setVisibility(View.GONE);
			includeView.findViewById(R.id.line_avatar).setVisibility(View.GONE);
		}
		if(!Passport.uiconfig().isShowEditNickName()) {
			includeView.findViewById(R.id.nickname_layout).setVisibility(View.GONE);
			includeView.findViewById(R.id.line_nickname).setVisibility(View.GONE);
		}
		if(!Passport.uiconfig().isShowEditGender()) {
			includeView.findViewById(R.id.sex_layout).setVisibility(View.GONE);
			includeView.findViewById(R.id.line_gender).setVisibility(View.GONE);
		}
		if(!Passport.uiconfig().isShowEditBirthday()) {
			includeView.findViewById(R.id.birth_layout).setVisibility(View.GONE);
			includeView.findViewById(R.id.line_birthday).setVisibility(View.GONE);
		}
		if(!Passport.uiconfig().isShowEditSign()) {
			includeView.findViewById(R.id.sign_layout).setVisibility(View.GONE);
			includeView.findViewById(R.id.line_sign).setVisibility(View.GONE);
		}
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Later methods cast mActivity back to PhoneAccountActivity to reach the shared top-right
        // button, so it must be that type.
        mActivity = (PhoneAccountActivity) activity;
    }
    
    private void findViews() {
	    iv_avatar = (PDV) includeView.findViewById(R.id.iv_avatar);
		et_nickname = (EditText) includeView.findViewById(R.id.et_nickname);
		tv_sex = (TextView) includeView.findViewById(R.id.tv_sex);
		tv_birth = (TextView) includeView.findViewById(R.id.tv_birth);
		et_sign = (EditText) includeView.findViewById(R.id.et_sign);
		tv_uid = (TextView) includeView.findViewById(R.id.tv_uid);
		signLayout = (LinearLayout) includeView.findViewById(R.id.sign_layout);
		// Formats the current user id into the uid label's resource string.
		tv_uid.setText(String.format(getString(R.string.psdk_edit_info_uid), PassportUtil.getUserId()));
		initTopRightButton();

    }
    
    private void initTopRightButton() {
		final PhoneAccountActivity accountActivity = (PhoneAccountActivity) mActivity;
		accountActivity.getTopRightButton().setVisibility(View.VISIBLE);
		accountActivity.getTopRightButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// On first creation every flag is false, so the button starts disabled until a field
		// changes.
		if (!isModifyNickname && !isModifySex && !isModifyBirthday && !isModifySign) {
			accountActivity.getTopRightButton().setEnabled(false);
		} else {
			accountActivity.getTopRightButton().setEnabled(true);
		}
		accountActivity.getTopRightButton().setText("保存");
		// A nickname change first goes through the verification check in
		// requestModifyPersonalInfo; any other change is saved directly.
		accountActivity.getTopRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				if (isModifyNickname) {
					requestModifyPersonalInfo(true);
				} else {
					updatePersonalInfo();
				}
			}
		});
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The top-right button belongs to the activity, so its text, enabled state and listener
		// are applied again each time this page becomes visible.
		if (!hidden) {
			initTopRightButton();
		}
	}

    public boolean setOnClickListener() {
		editNickName();
		editSign();
		setOnClickListening(R.id.avatar_layout);
		setOnClickListening(R.id.sex_layout);
		setOnClickListening(R.id.birth_layout);
		setOnClickListening(R.id.phoneTitleBack);
		setOnClickListening(R.id.phoneEmptyLayout);
        return false;
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mAvatarPath", mAvatarPath);
		clearTempFile = false;
	}


    
    private void setOnClickListening(int resId){
    	// Skips ids that are not present in the inflated layout instead of failing.
    	if (includeView != null && includeView.findViewById(resId) != null) {
    		includeView.findViewById(resId).setOnClickListener(this);
		}
    }
    
    private void initData(){
	    calendar = Calendar.getInstance();
		// In baseline mode the signature row is hidden and a registration-success dialog is shown
		// on entry.
		if(isBaseLine) {
			signLayout.setVisibility(View.GONE);
			RegisterSuccessDialog registerSuccessDialog = new RegisterSuccessDialog(mActivity);
			registerSuccessDialog.show();
			PassportPingback.show(getRpage());
		} else {
			PassportPingback.show4Paopao(getRpage());
		}
    }
    
    @Override
    public void onClick(View v) {
    	int id = v.getId();
		if (id == R.id.avatar_layout) {
            hideSoftInput();
			if (isBaseLine) {
				PassportPingback.click("psprt_icon", getRpage());
			}
			// The avatar tap goes through the same verification check as a nickname save before
			// the avatar popup opens.
			requestModifyPersonalInfo(false);
		} else if (id == R.id.sex_layout) {
			if (isBaseLine) {
				PassportPingback.click("register_profile_xzxb", "register_profile");
			}
			hideSoftInput();
			modifySex();
		} else if (id == R.id.birth_layout) {
			if (isBaseLine) {
				PassportPingback.click("register_profile_xzsr", "register_profile");
			}
			hideSoftInput();
			refreshBirthday();
			// refreshBirthday runs first so the picker is rebuilt on the birthday currently shown.
			datePickerPopWindow.showAtLocation(includeView, Gravity.CENTER, 0, 0);
		} else if (id == R.id.avatar_popup_menu_choice_one) {//拍照

			if(popWindow != null && popWindow.isShowing()){
				popWindow.dismiss();
				popWindow = null;
			}

    		// Camera permission uses request code 1; only a granted result starts the camera
    		// capture.
    		mActivity.checkPermission(Manifest.permission.CAMERA, 1, new AccountBaseActivity.IPermissionCallBack() {
				@Override
				public void onRequestPermissionsResult(String permission, boolean hasPermission, boolean shouldShow) {
					Passport.client().listener().onRequestPermissionsResult_camera(mActivity, hasPermission, shouldShow);
    				if (hasPermission) {
    					getAvatar(CAMERA);
    				}
    			}

				@Override
				public void onNeverAskAgainChecked(boolean shouldShowBeforeRequest, boolean shouldShowAfterRequest) {
					PassportLog.d(TAG, "onNeverAskAgainChecked");
					Passport.client().listener().onNeverAskAgainChecked_camera(mActivity, shouldShowBeforeRequest, shouldShowAfterRequest);
				}
			});
		} else if (id == R.id.avatar_popup_menu_choice_two) {//相册
            
			if(popWindow != null && popWindow.isShowing()){
				popWindow.dismiss();
				popWindow = null;
			}
    		// Storage permission uses request code 3; only a granted result opens the gallery.
    		mActivity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3, new AccountBaseActivity.IPermissionCallBack() {
				@Override
				public void onRequestPermissionsResult(String permission, boolean hasPermission, boolean shouldShow) {
					Passport.client().listener().onRequestPermissionsResult_storage(mActivity, hasPermission, shouldShow);
    				if (hasPermission) {
    					getAvatar(GALLERY);
    				}
    			}

				@Override
				public void onNeverAskAgainChecked(boolean shouldShowBeforeRequest, boolean shouldShowAfterRequest) {
					Passport.client().listener().onNeverAskAgainChecked_storage(mActivity, shouldShowBeforeRequest, shouldShowAfterRequest);
				}
			});
		} else if (id == R.id.phoneTitleBack) {
            hideSoftInput();
			showSaveDialog();
		} else if (id == R.id.avatar_root_layout) {
    		if(popWindow != null){
    			popWindow.dismiss();
    		}
		} else if (id == R.id.tv_cancel) {// 取消性别的弹框
			if(sexPopupMenu != null){
				sexPopupMenu.dismiss();
				// In baseline mode cancelling resets the label to the prompt text and clears the
				// gender flag.
				if (isBaseLine) {
					tv_sex.setText(R.string.psdk_please_choice);
					isModifySex = false;
					freezeSaveButton();
				}
			}
		} else if (id == R.id.tv_sexy_ok) {
			int sexType;
			// The girl button maps to code 0, anything else to 1, matching the codes showSex
			// expects.
			sexType = sexPopupMenu.girlButton.isChecked() ? 0 : 1;
			showSex(sexType);
		} else if (id == R.id.phoneEmptyLayout) {
			// The error layout doubles as a retry button for the profile fetch.
			requestPersonalInfo();
		} else if (id == R.id.et_nickname) {
			if (isBaseLine) {
				PassportPingback.click("psprt_nkname", getRpage());
			}
		}
    }
    
    /**
     * Maps 0 to the female label and 1 to the male label; any other value shows the prompt. The
     * label is compared with mSex, which also holds a label, so if mSex is the male label and 0 is
     * chosen, the texts differ and the flag is set.
     */
    private void showSex(int sexType) {
		String sex = "";
		switch (sexType) {
		case 0:
			sex = "女";
			break;
		case 1:
			sex = "男";
			break;
			default:
				sex = getResources().getString(R.string.psdk_please_choice);
				break;
		}
		tv_sex.setText(sex);
		if (sexPopupMenu != null) {
			sexPopupMenu.dismiss();
		}
		if (mSex != null && !mSex.equals(sex)) {
			isModifySex = true;
			unfreezeSaveButton();
		} else {
			isModifySex = false;
			freezeSaveButton();
		}
	}
    
 // 添加昵称
    private void editNickName() {
    	// Nickname changes are tracked through NicknameWatcher against the mNickname snapshot.
    	et_nickname.addTextChangedListener(new NicknameWatcher());
		// Plain single-line text.
		et_nickname.setInputType(InputType.TYPE_CLASS_TEXT);
    	// The fetch is asynchronous, so the field is usually still empty here and the caret sits
    	// at position 0.
    	et_nickname.setSelection(et_nickname.getText().length());
    }
    
    private void editSign() {
    	et_sign.addTextChangedListener(new PersonalSignChangeLister());
    	et_sign.setSelection(et_sign.getText().length());
    }

	/**
	 * The parameter hides the field of the same name: true means save the profile, false means
	 * open the avatar menu. A cached state of 1 proceeds at once; otherwise the state is queried
	 * and read again, where 1 proceeds, 0 opens the phone-verification dialog and any other value
	 * does nothing.
	 */
	private void requestModifyPersonalInfo(final boolean isModifyNickname) {
		if (PassportUtil.getVerificationState() == 1) {
			if (isModifyNickname) {
				updatePersonalInfo();
			} else {
				modifyAvatar();
			}
		} else {
			mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
			LoginManager.getInstance().queryVerificationState(new RequestCallback() {
				@Override
				public void onSuccess() {
					// The callback can arrive after the page is detached, so UI work runs only
					// while the page is still added.
					if (isAdded()) {
						mActivity.dismissLoadingBar();
						int state = PassportUtil.getVerificationState();
						if (state == 1) {
							if (isModifyNickname) {
								updatePersonalInfo();
							} else {
								modifyAvatar();
							}
						} else if (state == 0) {
							ConfirmDialog.showdialogWhenVerifyPhone(mActivity, getString(R.string.psdk_verification_phone_entrance_title), getString(R.string.psdk_verify_phone_by_law), getString(R.string.psdk_phone_my_account_cancel), getString(R.string.psdk_please_verify_phone), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The LoginFlow flags are set before the verification entrance
									// page opens, so that page starts with them.
									LoginFlow.get().setFromPassport(true, 2);
									LoginFlow.get().setThirdpartyLogin(false);
									LoginFlow.get().setPwdLogin(false);
									mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
								}
							}, true);
						}
					}
				}

				@Override
				public void onFailed(String code, String msg) {
					if (isAdded()) {
						mActivity.dismissLoadingBar();
						PassportPingback.append(getRpage(), code);
						// This one error code shows a try-later dialog; every other code shows the
						// server message as a toast.
						if ("A00101".equals(code)) {
							ConfirmDialog.showdialogWhenVerifyPhone(mActivity, getString(R.string.psdk_frequent_operation_tip), getString(R.string.psdk_frequent_operation_try_later), getString(R.string.psdk_btn_OK), null, null, false);
						} else {
							Passport.basecore().toast(mActivity, msg);
						}
					}
				}

				@Override
				public void onNetworkError() {
					if (isAdded()) {
						mActivity.dismissLoadingBar();
						PassportPingback.click("psprt_timeout", getRpage());
						Passport.basecore().toast(mActivity, getString(R.string.psdk_net_err));
					}
				}
			});
		}
	}
    
	// 保存个人信息
	private void updatePersonalInfo() {
		// The save stops silently when the module has no login response.
		ICommunication<PassportExBean> module = ModuleManager.getInstance().getPassportModule();
		PassportExBean exBean =  PassportExBean.obtain(101);
		UserInfo userInfo = (UserInfo)module.getDataFromModule(exBean);
		if (userInfo.getLoginResponse() == null) {
			return;
		}
		// Validation covers the nickname and signature even when only gender or birthday changed.
		boolean isValid = checkInfoValid();
		if (isValid) {
			if (isModifyNickname && isBaseLine) {
				PassportPingback.click("psprt_nkname_ok", getRpage());
			}
			mActivity.showLoadingBar(getString(R.string.psdk_tips_saving), false);
			// An unchanged nickname is sent as an empty string, while globalNickname still records
			// the field's current text.
			String uname = (isModifyNickname) ? et_nickname.getText().toString() : "";
			globalNickname = et_nickname.getText().toString();
			String name = personalInfo.real_name;
			// The gender label is turned back into a code; an empty label or the prompt text
			// becomes "1".
			String gender = getSexCode(tv_sex.getText().toString());
			globalSex = gender;
			String bThday = tv_birth.getText().toString();
			// A new birthday is sent as Unix seconds parsed in the device time zone; an unchanged
			// one is sent as the value the server returned, so globalBirth holds either form.
			long timestamp = convertDateToTimestamp(bThday);
			String birth = isModifyBirthday ? String.valueOf(timestamp) : personalInfo.birthday;
			globalBirth = birth;
			String province = personalInfo.province;
			String city = personalInfo.city;
			String work = personalInfo.work;
			String edu = personalInfo.edu;
			String industry = personalInfo.industry;
			String self_desc = et_sign.getText().toString();
			globalSign = self_desc;
			String email = personalInfo.email;
			// An empty signature is sent as a single space, while globalSign keeps the empty text.
			if (self_desc == null || self_desc.equals("")) {
				self_desc = " ";
			}
			PassportApi.updatePersonalInfo(uname, name, gender, birth,
					province, city, work,
					edu, industry, self_desc,
					email, new ICallback<String>() {
						@Override
						public void onSuccess(String data) {
							if (mActivity != null) {
								// Only the exact reply "success" counts as saved; any other reply
								// is shown as the failure message.
								if (!TextUtils.isEmpty(data) && data.equals("success")) {
									mActivity.dismissLoadingBar(true, "保存成功", new ProgressLoadingDrawable.LoadListener() {
										@Override
										public void onLoad(int i, int i1, boolean loadOver) {
											// Navigation waits until the loading bar reports
											// loadOver with its second argument equal to 2.
											if (loadOver && i1 == 2) {
												if (isBaseLine) {
													jumpToUnderLoginUI();
												} else {
													jumpToPreviousUI(1);
												}
											}
										}
									});
									// The cached user is updated right away, before the navigation
									// triggered by the loading animation.
									updateVipInfo();
								} else {
									mActivity.dismissLoadingBar(false, data, null);
								}
							}
						}

						@Override
						public void onFailed(Object data) {

							if (mActivity != null) {
								PassportPingback.click("psprt_timeout", getRpage());
								mActivity.dismissLoadingBar(false, getString(R.string.psdk_tips_network_fail_and_try), null);
							}
						}
					});
		}
	}

	/**
	 * Reads the cached user, overwrites its name, intro, birthday, gender and icon with the values
	 * just saved, then sends the whole object back to the module.
	 */
	private void updateVipInfo() {
		ICommunication<PassportExBean> module = ModuleManager.getInstance().getPassportModule();

		PassportExBean exBean3 = PassportExBean.obtain(302);
		UserInfo userInfo = (UserInfo) module.getDataFromModule(exBean3);
		if (userInfo.getLoginResponse() != null) {
			userInfo.getLoginResponse().uname = globalNickname;
			userInfo.getLoginResponse().self_intro = globalSign;
			userInfo.getLoginResponse().birthday = globalBirth;
			userInfo.getLoginResponse().gender = globalSex;
			userInfo.getLoginResponse().icon = personalInfo.icon;
			PassportExBean exBean1 = PassportExBean.obtain(300);
			exBean1.userInfo = userInfo;
			module.sendDataToModule(exBean1);
		}
	}

	/**
	 * type 0 ends the activity as cancelled and 1 as OK; when the login action is 0 the
	 * under-login page opens instead of the activity finishing.
	 */
	private void jumpToPreviousUI(int type) {
		if (mActivity != null) {
			if (isBaseLine) {
				jumpToUnderLoginUI();
			} else {
				if (LoginFlow.get().getLoginAction() == 0) {
					mActivity.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
				} else {
					if (type == 0) {
						mActivity.setResult(Activity.RESULT_CANCELED);
					} else if (type == 1) {
						mActivity.setResult(Activity.RESULT_OK);
					}
					mActivity.finish();
				}
			}
		}
	}

    /**
     * Used in baseline mode; it replaces this page rather than stacking the under-login page on
     * top of it.
     */
    private void jumpToUnderLoginUI() {
	    if(mActivity != null) {
		    if (LoginFlow.get().getLoginAction() == 0) {
			    mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
		    } else {
			    mActivity.finish();
		    }
	    }
    }
    
    /**
     * Shows a loading bar; a non-null profile is stored and passed to refreshUI, which hides the
     * bar, and a failure shows the retry layout.
     */
    private void requestPersonalInfo() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_phone_loading_data_waiting));
        ICommunication<PassportExBean> module = ModuleManager.getInstance().getPassportModule();
		PassportExBean exBean = PassportExBean.obtain(204);
        module.sendDataToModule(exBean, new Callback<UserInfo.LoginResponse>() {
            @Override
            public void onSuccess(UserInfo.LoginResponse personalInfo) {
	            PhoneEditPersonalInfoUI.this.personalInfo = personalInfo;
                if (PhoneEditPersonalInfoUI.this.personalInfo != null) {
                    refreshUI(PhoneEditPersonalInfoUI.this.personalInfo);
                }
            }
            
            @Override
            public void onFail(Object data) {
                if (mActivity != null) {
                	mActivity.dismissLoadingBar();
                    showOrHideNetWorkFailView(true);
                }
            }
        });
    }

    /**
     * Shows either the error layout or the edit form, never both.
     */
    private void showOrHideNetWorkFailView(boolean isShow) {
    	if (isShow) {
        	includeView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.VISIBLE);
        	includeView.findViewById(R.id.sv_edit_info).setVisibility(View.GONE);
		} else {
        	includeView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.GONE);
        	includeView.findViewById(R.id.sv_edit_info).setVisibility(View.VISIBLE);
		}
    
    }
    
    @SuppressWarnings("all")
	// 刷新页面的值和数据库的值(个人资料)
    private void refreshUI(UserInfo.LoginResponse info) {
    	try {
            showOrHideNetWorkFailView(false);
            mActivity.dismissLoadingBar();
            if (info != null) {
                setLoginBitmap(info.icon);
                et_nickname.setText(info.uname);
				// In baseline mode gender and birthday stay blank, so the user has to choose them.
				if (!isBaseLine) {
					tv_sex.setText(getSex(info.gender));
					tv_birth.setText(formatBirthday(info.birthday));
				}
				String introduce = info.self_intro;
                // Truncated to 30 characters, the same limit PersonalSignChangeLister enforces, so
                // the form never opens in an invalid state.
                if(introduce.length() > 30) {
                	introduce = introduce.substring(0, 30);
                }
				et_sign.setText(introduce);
                sSign = introduce;
                
				mNickname = info.uname;
            	mSex = tv_sex.getText().toString();
            	mBirthday = tv_birth.getText().toString();
            	mPersonalSign = et_sign.getText().toString();
            	
            	ICommunication<PassportExBean> module = ModuleManager.getInstance().getPassportModule();
            	// The user read here and userInfo below are the same object, so the field writes
            	// land on one instance before it becomes the current user.
            	UserInfo ui = (UserInfo) module.getDataFromModule(PassportExBean.obtain(302));
		    	ui.getLoginResponse().icon = info.icon;
		    	ui.getLoginResponse().uname = info.uname;
		    	ui.getLoginResponse().phone = info.phone;
		    	UserInfo userInfo = ui;
            	UserInfo.LoginResponse response = userInfo.getLoginResponse();
            	response.uname = info.uname;
            	response.icon = info.icon;
            	response.phone = info.phone;
            	userInfo.setLoginResponse(response);
				Passport.setCurrentUser(userInfo);

				refreshBirthday();

			}
		} catch (Exception e) {
            PassportLog.d(TAG, e.toString());
		}
    }
    
	/**
	 * 将生日时间更新到popwindow
	 */
    private void refreshBirthday() {
		// Expects "yyyy-MM-dd"; for example "1995-07-14" opens the picker at year 1995, month
		// index 6, day 14. Empty text, a different shape or a number that fails to parse falls
		// back to the date the page was created.
		String birthStr = tv_birth.getText().toString();
		if (!TextUtils.isEmpty(birthStr)) {
			try {
				String[] split = birthStr.split("-");
				if (split != null && split.length == 3) {
					int year = Integer.parseInt(split[0]);
					int month = Integer.parseInt(split[1]);
					int day = Integer.parseInt(split[2]);
					datePickerPopWindow = new DatePickerPopWindow(mActivity, dateListener, year, month - 1, day);
				} else {
					initDatePickerDialog();
				}
			} catch (Exception e) {
				initDatePickerDialog();
			}
		} else {
			initDatePickerDialog();
		}
    }

	private void initDatePickerDialog() {
		// Uses the calendar captured in initData, which is the date the page was created.
		datePickerPopWindow = new DatePickerPopWindow(mActivity, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

	/**
	 * The server birthday is in seconds, so three zeros turn it into milliseconds; for example
	 * "631152000" becomes "631152000000". Empty input returns null, and a number that fails to
	 * parse gives an empty string.
	 */
	private String formatBirthday(String birthday) {
		String result = null;
		if(!TextUtils.isEmpty(birthday)) {
			birthday += "000";
			result = convertTimestampStrToString(birthday);
		}
		return result;
	}
	
	/**
	 * 将yyyy-MM-dd格式转换为以秒为单位的Unix Time
	 */
public static long convertDateToTimestamp(String dayStr) {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	Date date = new Date();
	try {
		date = sdf.parse(dayStr);
	} catch (ParseException e) {
		e.printStackTrace();
	}
	return date.getTime() / 1000;
}

	/**
	 * Any parse or format error is logged and an empty string is returned.
	 */
	private String convertTimestampStrToString(String timestampStr) {
		String birth = "";
		try {
			long time = Long.parseLong(timestampStr);
			birth = convertTimestampToString(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return birth;
	}

	/**
	 * 将以毫秒为单位的时间戳转换为yyyy-MM-dd格式
	 */
	public String convertTimestampToString(long timestamp) {
		Date d = new Date(timestamp);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(d);
	}

	/**
	 * 根据性别值返回中文描述
	 */
	private String getSex(String sex) {
		String userSex = "";
		if (!TextUtils.isEmpty(sex)) {
			if (sex.equals("0")) {
				userSex = "女";

			} else if (sex.equals("1")) {
				userSex = "男";
			}
		}
		return userSex;
	}

	/**
	 * 返回修改资料要提交的性别
	 */
	private String getSexCode(String sex) {
		String userSex = "1";// 默认为男
		if (!TextUtils.isEmpty(sex)) {
			if (sex.equals("男")) {
				userSex = "1";
			} else if (sex.equals("女")) {
				userSex = "0";

			}
		}
		return userSex;
	}

	/**
	 * Rejects future dates field by field against the current date: a later year, a later month in
	 * the current year, or a later day in the current month. The month is 0-based on both sides,
	 * so comparing it with Calendar.MONTH needs no adjustment.
	 */
	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			if (year > calendar.get(Calendar.YEAR)) {
				Passport.basecore().toast(mActivity, "年份不可以设置为未来时间!");
			} else if (year == calendar.get(Calendar.YEAR) && (month > calendar.get(Calendar.MONTH))) {
				Passport.basecore().toast(mActivity, "月份不可以设置为未来时间!");
			} else if (year == calendar.get(Calendar.YEAR)&&
					month == calendar.get(Calendar.MONTH) && dayOfMonth > calendar.get(Calendar.DATE)) {
				Passport.basecore().toast(mActivity, "日期不可以设置为未来时间!");
			} else {
				String monthStr = "";
				if (month < 9) {
					monthStr = "0" + (month+1);
				} else {
					monthStr = "" + (month+1);
				}
				// The picker month is 0-based. Month and day are both zero-padded to match the
				// yyyy-MM-dd baseline, so month 2 with day 5 gives "-03-05".
				String time = year + "-" + monthStr + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth));
				tv_birth.setText(time);
				// Rebuilds the picker so the next opening starts on the date just chosen.
				refreshBirthday();
				// The new text is compared with the birthday snapshot, so choosing the original
				// date again clears the flag.
				if (mBirthday != null && !mBirthday.equals(time)) {
					isModifyBirthday = true;
					unfreezeSaveButton();
				} else {
					isModifyBirthday = false;
					freezeSaveButton();
				}
			}
		}
	};


    
    /**
     * Creates the popup once and routes all four of its buttons to this page's onClick. The male
     * label preselects the boy button, and any other non-empty text, the prompt included,
     * preselects the girl button.
     */
    private void modifySex(){
		if (sexPopupMenu == null) {
			sexPopupMenu = new SexModifyPopupMenu(mActivity);
			sexPopupMenu.boyButton.setOnClickListener(this);
			sexPopupMenu.girlButton.setOnClickListener(this);
			sexPopupMenu.tv_cancel.setOnClickListener(this);
			sexPopupMenu.tv_sexy_ok.setOnClickListener(this);
		}
        String sexStr = tv_sex.getText().toString();
        if (!TextUtils.isEmpty(sexStr)) {
            if (sexStr.equals("男")) {
                sexPopupMenu.boyButton.setChecked(true);
            } else {
                sexPopupMenu.girlButton.setChecked(true);
            }
        }
		sexPopupMenu.showAtLocation(includeView, Gravity.CENTER, 0, 0);
	}
    
    /**
     * The full-screen popup is inflated once; its two choices and its background all come back to
     * onClick.
     */
    private  void modifyAvatar(){
    	if(popWindow == null){
    		View avatarPop = LayoutInflater.from(mActivity).inflate(R.layout.psdk_avatar_modify_popup_menu_layout, null);
			popWindow = new PopupWindow(avatarPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			avatarPop.findViewById(R.id.avatar_popup_menu_choice_one).setOnClickListener(this);
			avatarPop.findViewById(R.id.avatar_popup_menu_choice_two).setOnClickListener(this);
			avatarPop.findViewById(R.id.avatar_root_layout).setOnClickListener(this);
    	}
		popWindow.showAtLocation(includeView, Gravity.CENTER, 0, 0);
    }
    
    @NonNull
	private String obtainImageSavePath(Context context) {
		Date dt = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String fileName = format.format(dt) + ".jpg";
		File tempRootFile = null;
		if (hasSdcard()) {
			tempRootFile = new File(StorageCheckor.getInternalStorageFilesDir(mActivity, Environment.DIRECTORY_PICTURES),
					tempRootFileName);
		} else {
			tempRootFile = new File(context.getCacheDir(), tempRootFileName);
		}
		if (!tempRootFile.exists() && !tempRootFile.mkdirs()) {
			PassportLog.d(TAG, "create tempRootFile fail");
			tempRootFile = context.getCacheDir();
		}
		return new File(tempRootFile, fileName).getPath();
	}

	/** 图片压缩 */
	public static Bitmap getImage(Context con, String filePath) {
		// image process
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// read bounds
		newOpts.inJustDecodeBounds = true;
		// Only the bounds are decoded here; the returned bitmap is not used and is replaced by the
		// second decode.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// parameters
		float hh = 200f;// target height
		float ww = 120f;// target width
		// scale
		int be = 1;
		// The sample size is based on the longer side. A 1200x900 image gives 1200/120 = 10 and a
		// 900x1600 image gives 1600/200 = 8, while a square image matches neither branch and keeps
		// 1.
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(filePath, newOpts);
		return bitmap;
	}

	   /**
     * 获取头像
     * 
     * @param from 头像来源：拍照或相册
     */
	private  void getAvatar(int from) {
		// Each call picks a new temporary path, and onActivityResult relies on this field to find
		// the output.
		mAvatarPath = obtainImageSavePath(mActivity);
		final Uri avatarUri = FileUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        switch (from) {
            case CAMERA:
            	// Any non-empty file already at the target is removed so a leftover file cannot
            	// pass the capture check in onActivityResult.
            	if(avatarUri != null && checkFileExist(avatarUri)) {
            		File file = new File(avatarUri.getPath());
            		file.delete();
            	}
                //调用系统的拍照功能
                Intent intentTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
				intentTakePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intentTakePhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				try {
					mActivity.startActivityForResult(intentTakePhoto, CAMERA);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The URI grant is applied after the launch attempt, even when the launch threw.
				FileUtils.applyUriPermission(mActivity, intentTakePhoto, avatarUri);
                break;
            case GALLERY:
            	// Before API 19 the picker is asked to crop to 1:1 at 300x300 and write to
            	// avatarUri, and its result arrives as GALLERY.
            	if (!ISKIKAT) {//4.4以下用这个
            		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
					intent.setType("image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 300);
					intent.putExtra("outputY", 300);
					intent.putExtra("scale", false);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", false); // face detection
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					try {
						mActivity.startActivityForResult(intent, GALLERY);
					} catch (Exception e) {
						PassportLog.d(TAG, e.toString());
					}
            	} else {
					// On API 19 and later a plain image picker is used, and its result arrives as
					// CALLERY_HIGH to be copied and then cropped.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					// filter mime type
					try {
						mActivity.startActivityForResult(intent, CALLERY_HIGH);
					} catch (Exception e) {
						PassportLog.d(TAG, e.toString());
					}
				}
			default:
				break;
        }
    }
    
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the keyboard before the page's view goes away.
		imm.hideSoftInputFromWindow(includeView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Deletes only the files directly inside the temporary folder; the folder itself stays.
		if(clearTempFile) {
			File tempRootFile = null;
			if (hasSdcard()) {
				tempRootFile = new File(StorageCheckor.getInternalStorageFilesDir(mActivity, Environment.DIRECTORY_PICTURES),
						tempRootFileName);
			} else {
				tempRootFile = new File(mActivity.getCacheDir(), tempRootFileName);
			}
			File[] listfiles = tempRootFile.listFiles();
			if (listfiles != null && listfiles.length > 0) {
				for (File tempFile : listfiles) {
					tempFile.delete();
					PassportLog.d(TAG, "delete file %s", tempFile.getName());
				}
			}
		}
	}

	/**
	 * A file counts as present only when it exists and its size is non-zero.
	 */
	private boolean checkFileExist(Uri fileUri) {
		File file = new File(fileUri.getPath());
		if (file.exists() && FileUtils.getFileSize(fileUri.getPath()) != 0) {
			return true;
		}
		return false;
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// A result has arrived, so temporary files may be cleared again when the view is
		// destroyed.
		clearTempFile = true;
		// mAvatarPath may come from saved state, so the URI is rebuilt from it here.
		final Uri avatarUri = FileUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
    	if(requestCode == CAMERA && checkFileExist(avatarUri)){// 拍照文件已写入时直接裁剪，不依赖resultCode
    		cropImageUri(avatarUri);
    	}else
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA://拍照得到照片
                	// Reached only when the camera reported OK but the output file was missing or
                	// empty.
                	checkPicture(mAvatarPath);
                    cropImageUri(avatarUri);
                    break;
                case GALLERY:
                    //从相册获取
					if (avatarUri != null) {
						if (mActivity != null) {
							mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_upload_avator_going));
						}
						// Decoding, recompressing and uploading run on AsyncTask's serial
						// executor, off the main thread; the upload result returns through
						// uploadAvatarBackHandler.
						AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
							@Override
							public void run() {
								try {
									if (mActivity != null) {
										Bitmap photo = getImage(mActivity, mAvatarPath);
										if (photo != null) {
											BitmapUtils.compressImage(photo);
											// The downscaled bitmap overwrites the source file, so
											// the upload sends the smaller image.
											BitmapUtils.saveBitmap(mAvatarPath, photo);
											photo.recycle();
										}
										upLoadPic();
									}
								} catch (Throwable e) {
									PassportLog.d(TAG, e.toString());
								}
							}
						});
                    }
                    break;
                case CROP_PIC://剪切完成得到照片
					if (avatarUri != null) {
						if (mActivity != null) {
							mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_upload_avator_going));
						}
						AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
							@Override
							public void run() {
							try {
								if (mActivity != null) {
									Bitmap photo = getImage(mActivity, mAvatarPath);
									if (photo != null) {
										BitmapUtils.compressImage(photo);
										BitmapUtils.saveBitmap(mAvatarPath, photo);
										photo.recycle();
									}
									upLoadPic();
								}
								} catch(Exception e) {
									PassportLog.d(TAG, e.toString());
								}
							}
						});
					}
                    break;
				case CALLERY_HIGH:
					if (data != null ) {
						// The document-id lookup is tried first, with a direct file or content
						// lookup as the fallback.
						String path = getPathByDocUri(mActivity.getContentResolver(), data.getData());
						if (PsdkUtils.isEmpty(path)) {
							path = getPathByNormal(mActivity.getContentResolver(), data.getData());
						}
						if (!PsdkUtils.isEmpty(path)) {
							File file = new File(path);
							if (!file.exists()) {
								break;
							}
							FileInputStream fis = null;
							try {
								fis = new FileInputStream(file);
								// The copy goes to a "_src.jpg" name, for example IMG_x.jpg
								// becomes IMG_x_src.jpg, so it cannot collide with the crop output
								// path that cropImageUri creates in the same second.
								String cropPath = obtainImageSavePath(mActivity).replaceAll("\\.jpg$", "_src.jpg");
								writeFile(cropPath, fis);
								cropImageUri(FileUtils.getFileProviderUriFormPathName(mActivity, cropPath));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} finally {
								if (fis != null) {
									try {
										fis.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
					break;
			}
		}else {
        	// Any result code other than OK is treated as a cancel; in baseline mode it is only
        	// recorded as a pingback.
        	if(isBaseLine) {
        		PassportPingback.click("psprt_icon_cncl", getRpage());
			}
		}
    }

    /**
     * A file URI gives its path directly. A content URI gives the first row's path column, an
     * empty string if there is no row, or null if the query throws. Any other scheme gives null.
     */
    private String getPathByNormal(ContentResolver contentResolver, Uri uri) {
    	Cursor cursor = null;
    	String imgPath = null;
		if (uri.getScheme().equals("file")) {
			imgPath = uri.getPath();
		} else if (uri.getScheme().equals("content")) {
			try {
				imgPath = "";
				cursor = contentResolver.query(uri, DATA_PATH_PROJECTION, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					imgPath = cursor.getString(0);
				}
			} catch (Exception e) {
				return null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
    	return imgPath;
	}

    /**
     * Copies in 1 KB chunks and closes both streams, the input included. An IOException is logged
     * and leaves whatever was already written.
     */
    public void writeFile(String newPath, FileInputStream inputStream) {
    	FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(newPath));
			byte[] buffer = new byte[1024];
			int byteCount=0;
			while((byteCount=inputStream.read(buffer))!=-1) {//循环从输入流读取 buffer字节
				fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Get a file path from a Storage Access Framework document Uri by
	 * looking up its _data field in the MediaStore images table.
	 *
	 * @param contentResolver The content resolver
	 * @param uri The Uri to query.
	 */
	@TargetApi(19)
	public static String getPathByDocUri(final ContentResolver contentResolver, final Uri uri) {
		String path = "";
		try {
			// DocumentsContract.getDocumentId is static and is called through reflection; any
			// failure is logged and leaves the path empty, which returns null below.
			Class<?> clazz = Class.forName("android.provider.DocumentsContract");
			Method method = clazz.getDeclaredMethod("getDocumentId", Uri.class);
			path = (String) method.invoke(clazz, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (PsdkUtils.isEmpty(path) || !path.contains(":")) {
			return null;
		}
		String wholeId = path;

		// A document id such as "image:42" gives the row id "42", which is then looked up by _ID
		// in the external MediaStore images table.
		String id = wholeId.split(":")[1];

		String[] column = { MediaStore.Images.Media.DATA };
		String sel = MediaStore.Images.Media._ID + "=?";
		// query the uri
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id},
					null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(column[0]);
				return cursor.getString(columnIndex);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
     * 上传头像到服务器
     */
    private void upLoadPic() {
		// Runs on the executor thread. It reads the login cookie from the cached user and hands
		// both the path and the cookie to AvatarUploadThread, whose result comes back through the
		// handler.
		if (mAvatarPath != null && !PsdkUtils.isEmpty(mAvatarPath)) {
			AvatarUploadThread avatarThread = new AvatarUploadThread();
			avatarThread.myHandler = uploadAvatarBackHandler;
			if (!PsdkUtils.isEmpty(mAvatarPath)) {
				ICommunication<PassportExBean> module = ModuleManager.getInstance().getPassportModule();
				PassportExBean exBean = PassportExBean.obtain(101);
				UserInfo userInfo = (UserInfo) module.getDataFromModule(exBean);
				avatarThread.send(mAvatarPath, userInfo.getLoginResponse().cookie_qencry);
			}
		}
    }
    
    /**
	 * 处理头像上传结果
	 */
 private Handler uploadAvatarBackHandler = new Handler(Looper.getMainLooper()) {
 	@Override
      public void handleMessage(Message msg) {
 		if (mActivity != null) {
			switch (msg.what) {
				// Success carries the new icon URL in obj.
				case AvatarUploadThread.UPLOADPIC_SUCCESS:
					mActivity.dismissLoadingBar();
					Passport.basecore().toast(mActivity, R.string.psdk_tips_upload_avator_success);
					if (isBaseLine) {
						PassportPingback.click("psprt_icon_ok", getRpage());
					}
					String result = (String) msg.obj;
					ICommunication<PassportExBean> module = ModuleManager.getInstance().getPassportModule();
					PassportExBean exBean1 = PassportExBean.obtain(100);
					Boolean loginValid = (Boolean) module.getDataFromModule(exBean1);
					// unfreezeSaveButton enables the button only when a text field is already
					// flagged as modified; the new icon itself sets no flag.
					if (loginValid && !PsdkUtils.isEmpty(result)) {
						unfreezeSaveButton();
					}
					setLoginBitmap(result);
					break;
				case AvatarUploadThread.UPLOADPIC_FAIL:
					mActivity.dismissLoadingBar();
					Passport.basecore().toast(mActivity, R.string.psdk_tips_upload_avator_failure);
					break;
			}
		}
    }
 	
};
    /**
     * Asks the crop activity for a 1:1 image, 200x200 on API 19 and later. mAvatarPath is replaced
     * with a new output path, so the CROP_PIC result decodes and uploads the cropped file rather
     * than the source.
     */
    private void cropImageUri(Uri avatarUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(avatarUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		if(ISKIKAT) {
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
		}
		intent.putExtra("scale", true);
		
		mAvatarPath = obtainImageSavePath(mActivity);
		Uri uri = FileUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
		// A null URI means no output location could be made, so the user gets a toast and no crop
		// starts.
		if (uri == null) {
			Passport.basecore().toast(mActivity, "请插入内存卡后重试");
		} else {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // face detection
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			try {
				mActivity.startActivityForResult(intent, CROP_PIC);
			} catch (Exception e) {
				PassportLog.d(TAG, e.toString());
			}
			FileUtils.applyUriPermission(mActivity, intent, uri);
		}
		
    }
    
    /**
     * 更新当前用户的头像并显示新头像
     * @param icon icon地址
     */
    private void setLoginBitmap(String icon) {
	    ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
	    PassportExBean exBean = PassportExBean.obtain(302);
	    UserInfo currentUser = (UserInfo) passportModule.getDataFromModule(exBean);
        if (currentUser.getLoginResponse() != null) {
	        UserInfo.LoginResponse loginResponse = currentUser.getLoginResponse();
	        loginResponse.icon = icon;
        }
        if (personalInfo != null) {
			personalInfo.icon = icon;
        }
        currentUser.setLastIcon(icon);
        Passport.setCurrentUser(currentUser);
	    iv_avatar.setImageURI(Uri.parse(icon));
    }
    
    private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the top open popup in the order avatar menu, gender, date picker; with none
		// open it goes through the save prompt. Back is always consumed.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popWindow != null && popWindow.isShowing()) {
				popWindow.dismiss();
				flag = true;
			} else if (sexPopupMenu != null && sexPopupMenu.isShowing()) {
				sexPopupMenu.dismiss();
				flag = true;
			} else if (datePickerPopWindow != null&&datePickerPopWindow.isShowing()) {
				datePickerPopWindow.dismiss();
				flag = true;
			} else {
				showSaveDialog();
				flag = true;
			}
		}
		return flag;
    }

	private void hideSoftInput() {
		// Posted through the main-looper handler so the keyboard is hidden after the current click
		// has been processed.
		uploadAvatarBackHandler.post(new Runnable() {
			@Override
			public void run() {
				if (imm != null && imm.isActive()) {
					imm.hideSoftInputFromWindow(includeView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
	}

	/**
	 * Enables only when some flag is set, and freezeSaveButton disables only when none is, so
	 * neither call can contradict the combined state.
	 */
	private void unfreezeSaveButton() {
		PhoneAccountActivity accountActivity = (PhoneAccountActivity) mActivity;
		if (isModifyNickname || isModifySex || isModifyBirthday || isModifySign) {
			accountActivity.getTopRightButton().setEnabled(true);
		}
	}

	private void freezeSaveButton() {
		PhoneAccountActivity accountActivity = (PhoneAccountActivity) mActivity;
		if (!isModifyNickname && !isModifySex && !isModifyBirthday && !isModifySign) {
			accountActivity.getTopRightButton().setEnabled(false);
		}
	}

	private void showSaveDialog() {
		if (mActivity != null) {
			PhoneAccountActivity accountActivity = (PhoneAccountActivity) mActivity;
			// The save button's enabled state stands for unsaved changes. With changes, a dialog
			// offers leaving as cancelled or saving through the same path as the button; without
			// them, the page leaves at once.
			if (accountActivity.getTopRightButton() != null && accountActivity.getTopRightButton().isEnabled()) {
				ConfirmDialog.show(mActivity, getString(R.string.psdk_phone_my_account_is_save),
						getString(R.string.psdk_phone_my_account_not_save),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (isModifyNickname && isBaseLine) {
									PassportPingback.click("psprt_nkname_cncl", getRpage());
								}
								jumpToPreviousUI(0);
							}
						},
						getString(R.string.psdk_phone_my_account_save),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (isModifyNickname) {
									requestModifyPersonalInfo(true);
								} else {
									updatePersonalInfo();
								}
							}
						});
			} else {
				jumpToPreviousUI(0);
			}
		}
	}

	/**
	 * 检查输入的资料是否合法
	 */
	private boolean checkInfoValid() {
		boolean isValid = true;
		String nicknameStr = et_nickname.getText().toString();
		int length = nicknameStr.length();
		// Counts UTF-16 characters, so "abc" fails and a 4-character name passes; a failure
		// returns before the signature is checked.
		if (!(length >= 4 && length <= 30)) {
			isValid = false;
			PassportPingback.click("psprt_nichengbixushisidaosanshiweizifu", getRpage());
			Passport.basecore().toast(mActivity, "昵称不合法，昵称必须是4~30位字符");
			return isValid;
		}
		String signStr = et_sign.getText().toString();
		// CRLF, LF and tab are rejected with the same message; the last check looks for the
		// literal two characters backslash and s.
		if (signStr.contains("\r\n")) {
			isValid = false;
			PassportLog.d(TAG, "contains r");
			Passport.basecore().toast(mActivity, "个性签名不合法，不能含有回车符");
			PassportPingback.click("psprt_gexingqianmingbunenghanyouhuichefu", getRpage());
		} else if (signStr.contains("\n")) {
			isValid = false;
			PassportLog.d(TAG, "contains n");
			Passport.basecore().toast(mActivity, "个性签名不合法，不能含有回车符");
			PassportPingback.click("psprt_gexingqianmingbunenghanyouhuichefu", getRpage());
		} else if (signStr.contains("\t")) {
			isValid = false;
			PassportLog.d(TAG, "contains t");
			Passport.basecore().toast(mActivity, "个性签名不合法，不能含有回车符");
			PassportPingback.click("psprt_gexingqianmingbunenghanyouhuichefu", getRpage());
		} else if (signStr.contains("\\s")) {
			isValid = false;
			PassportLog.d(TAG, "contains s");
			Passport.basecore().toast(mActivity, "个性签名不合法，不能含有回车符");
			PassportPingback.click("psprt_gexingqianmingbunenghanyouhuichefu", getRpage());
		} else {
			PassportLog.d(TAG, "contains null");
		}
		return isValid;
	}

	private void checkPicture(String photoPath) {
		try {
			// Reads the captured photo's EXIF orientation and, when it is not normal, sets the tag
			// to normal on this ExifInterface object; an IOException is only logged.
			ExifInterface exifInterface = new ExifInterface(photoPath);
			int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (rotation != ExifInterface.ORIENTATION_NORMAL) {
				exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
				PassportLog.d(TAG, "reset orientation normal");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	class NicknameWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String newNickname = et_nickname.getText().toString();
			// Counts bytes in the default charset, not characters: eleven Chinese characters in
			// UTF-8 are 33 bytes and only trigger the toast, leaving the flags unchanged.
			if (newNickname.getBytes().length > 30) {
				Passport.basecore().toast(mActivity, "昵称必须是4~30位字符串");
			} else {
				// The flag is set only when the text differs from the snapshot and is not blank.
				if (mNickname != null && !mNickname.equals(newNickname) && validName(newNickname)) {
					isModifyNickname = true;
					unfreezeSaveButton();
				} else {
					isModifyNickname = false;
					freezeSaveButton();
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {}

	}

	private boolean validName(String name) {
		// A name made only of whitespace trims to length 0 and is rejected.
		int validNameLength = name.trim().length();
		if (validNameLength > 0) {
			return true;
		} else {
			return false;
		}
	}

	class PersonalSignChangeLister implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String signStr = et_sign.getText().toString();
			// At 30 characters or fewer the text is compared with the snapshot and remembered in
			// sSign; longer text is replaced by sSign, which calls this method again with valid
			// text.
			if (signStr.length() <= 30) {
				if (mPersonalSign != null && !mPersonalSign.equals(signStr)) {
					isModifySign = true;
					unfreezeSaveButton();
				} else {
					isModifySign = false;
					freezeSaveButton();
				}
				sSign = signStr;
			} else {
				Passport.basecore().toast(mActivity, "个性签名字符不能超过30");
				et_sign.setText(sSign);
				et_sign.setSelection(sSign.length());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Page name sent with pingbacks, which depends on baseline mode.
	 */
	private String getRpage() {
		if (isBaseLine) {
			return "set_pwd";
		} else {
			return "personaldata_modify";
		}
	}
}
