/*
 * Shows passport prompts from an Activity. onCreate and onNewIntent both pass the intent to
 * doAction, which reads the "which" and "msg" extras, calls showConcreteDialogOrToast and ties
 * dismissal of the held dialogs to finishing the activity. The loading dialog survives across
 * intents, so one intent with which 0 can show it and a later which 1 can close it without
 * finishing. onDestroy dismisses anything still showing and clears the fields.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import org.velreren.android.video.ui.account.dialog.LoadingProgressDialog;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 按intent中的which展示Toast、LoadingProgress或Dialog的Activity
 * (Dialog需要用到Activity作为参考，不可用Application)
 */
public class VerificationPhoneActivity extends Activity {
	/**
	 * Overwritten on every intent; when it is null, which 4 shows the network-error text instead.
	 */
	private String m_msg = null;

	/**
	 * 当前展示的确认dialog
	 */
	private Dialog dialog = null;
	/**
	 * Kept across intents so that a later which 1 can close loading shown by an earlier which 0;
	 * it is nulled once closed.
	 */
	private LoadingProgressDialog loadingProgressDialog = null;
	/**
	 * True only when dismissLoadingProgress closed the loading dialog, so the activity stays open;
	 * a user cancel leaves it false and finishes. It is reset to false each time loading is shown.
	 */
	private boolean isDismissNormal = false;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doAction(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		doAction(intent);
	}

	private void doAction(Intent intent) {
		int which = PsdkUtils.getIntExtra(intent, "which", -1);
		m_msg = PsdkUtils.getStringExtra(intent, "msg");
		// A which of -1 means nothing to show, so the activity closes at once.
		if ( which == -1 ) {
			finish();
			return;
		}
		showConcreteDialogOrToast(this, which);

		// Attached after showing, to whichever confirm dialog is held, which may include one left
		// from an earlier intent.
		if ( dialog != null ) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});
		}
		if ( loadingProgressDialog != null ) {
			loadingProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The loading dialog is cancelable, so a back press lands here with the flag
					// false and finishes the activity.
					if(!isDismissNormal)
						finish();
				}
			});
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations suppresses the exit transition.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
			loadingProgressDialog.dismiss();
		}
		dialog = null;
		loadingProgressDialog = null;
		m_msg = null;
	}

	/**
	 * 按which展示对应的dialog或toast
	 * <p>
	 * 	which的值的意义：
	 * 	0.展示LoadingProgress
	 * 	1.关闭LoadingProgress
	 * 	2.验证手机号的dialog，可跳转到“账户管理”页面-“验证手机页”
	 * 	3.操作频繁提示dialog
	 * 	4.Toast提示msg，没有msg时提示网络错误
	 * 	5.直接关闭
	 * 	6.打开LiteAccountActivity
	 */
	public void showConcreteDialogOrToast(final Activity activity, int which) {
		// An existing loading dialog is reused; a new one is built only after
		// dismissLoadingProgress has nulled the field.
		if ( 0 == which ) {
			String waitText = activity.getString(R.string.psdk_loading_wait);
			if (loadingProgressDialog == null) {
				loadingProgressDialog = new LoadingProgressDialog(activity);
			}
			if (loadingProgressDialog.getWindow() != null) {
				loadingProgressDialog.getWindow().setGravity(Gravity.CENTER);
			}
			loadingProgressDialog.setMessage(waitText);
			isDismissNormal = false;
			loadingProgressDialog.setCancelable(true);
			loadingProgressDialog.setCanceledOnTouchOutside(false);
			if(!PsdkUtils.isEmpty(waitText))
				loadingProgressDialog.setDisplayedText(waitText);
			loadingProgressDialog.show();
		} else if(1 == which) {
			dismissLoadingProgress();
		} else if ( 2 == which ){
			dialog = ConfirmDialog.showdialogWhenVerifyPhone(activity, activity.getString(R.string.psdk_verification_phone_entrance_title),
					activity.getString(R.string.psdk_verify_phone_by_law), activity.getString(R.string.psdk_phone_my_account_cancel),
					activity.getString(R.string.psdk_please_verify_phone), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LoginFlow.get().setFromPassport(false, 0);
							// Clears the from-passport flag before opening the account page with
							// 16, the same value that which 6 passes to LiteAccountActivity.
							PassportHelper.toAccountActivity(activity, 16, false, -1);
						}
					}, true);
		} else if ( 3 == which ){
			dialog = ConfirmDialog.showdialogWhenVerifyPhone(activity, activity.getString(R.string.psdk_frequent_operation_tip),
					activity.getString(R.string.psdk_frequent_operation_try_later), activity.getString(R.string.psdk_btn_OK),
					null, null, false);
		} else if ( 4 == which) {
			if ( m_msg != null ) {
				PToast.toast(activity, m_msg);
			} else {
				PToast.toast(activity, activity.getString(R.string.psdk_net_err));
			}
			// Toast-only cases finish straight away because there is no dialog whose dismissal
			// would do it.
			finish();
		} else if ( 5 == which ) {
			finish();
		} else if ( 6 == which ) {
			LiteAccountActivity.show(this, 16);
			finish();
		}
	}

	private void dismissLoadingProgress() {
		// Does nothing when no loading is showing, so a which 1 without an earlier 0 leaves the
		// flag and the field unchanged.
		if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
			isDismissNormal = true;
			loadingProgressDialog.dismiss();
			loadingProgressDialog = null;
		}
	}
}
