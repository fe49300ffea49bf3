/*
 * Collects a phone number and requests a verification code for it. On success it opens
 * VipVerifyActivity, passing the device from the launch intent. A TextWatcher reformats the digits
 * as "xxx xxxx xxxx" while typing. The Next button is enabled only when the text reaches 13
 * characters and passes checkPhone. Next saves the click time and formatted number to preferences;
 * initData clears both on each open. When Utils.isMoreThanSeconds returns true, a "too frequent"
 * toast is shown and nothing is sent. Otherwise sendRequest strips the spaces, posts the number,
 * and maps the returned "code" to the next screen or to a toast. When the verify screen returns
 * RESULT_OK, this activity finishes.
 */
package module.config.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common.base.activity.BaseActivity;
import common.interfaces.DialogOnClickInterface;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.VipNoticeDialog;

import module.qimo.aidl.Device;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

public class VipActivity extends BaseActivity implements View.OnClickListener{
    private EditText edtPhoneNum;
    private Button btnNext;
    private ImageView ivDelete;
    private TextView tvTitle;
    private TextView tvNotice;
    private ImageView ivBack;
    /**
     * Device from the launching intent; it is never read here and is only passed on to
     * VipVerifyActivity.
     */
    private Device currentDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initView();
        initData();
        initAction();
    }

    /**
     * An Application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added for it; a
     * null context starts nothing.
     */
    public static void lanuchMe(Context ctx, Device device) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, VipActivity.class);
            intent.putExtra("currentDevice", device);
            if (ctx instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        }
    }

    private void initView() {
        edtPhoneNum = (EditText) findViewById(R.id.edtPhoneNum);
        btnNext = (Button) findViewById(R.id.btnNext);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.get_vip));
        updateNextButtonState(false);

        currentDevice = getIntent().getParcelableExtra("currentDevice");

        // Clears the stored click time and number, so a fresh open of this screen starts the
        // 30-second check from scratch.
        PreferenceUtil.getmInstance().saveLongData("click_vip_button_time", 0L);
        PreferenceUtil.getmInstance().saveStrData("vip_mobile", "");
    }

    private void initAction() {
        ivBack.setOnClickListener(VipActivity.this);
        btnNext.setOnClickListener(VipActivity.this);
        ivDelete.setOnClickListener(VipActivity.this);
        tvNotice.setOnClickListener(VipActivity.this);
        edtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Formats the input as "xxx xxxx xxxx" and keeps the cursor in place
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < s.length(); j++) {
                    // Indexes 3 and 8 are where the two separators belong, so a space there is
                    // kept; spaces anywhere else are dropped. Each kept character that lands at
                    // length 4 or 9 gets a space inserted before it.
                    if (j == 3 || j == 8 || s.charAt(j) != ' ') {
                        sb.append(s.charAt(j));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Re-formatting calls setText, which fires this method again; the formatted text
                // comes back unchanged, and that ends the loop. Example: typing "1381" gives sb
                // "138 1"; start 3, before 0 makes index 4, and sb[3] is a space, so the cursor
                // goes to 5.
                if (!sb.toString().equals(s.toString())) {
                    if (sb.length() <= start) {
                        return;
                    }
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        // A deletion that shifts digits left keeps the cursor at the deletion
                        // point. Deleting the 8 from "138 1234 5678" gives s "13 1234 5678" with
                        // start 2 and before 1. The result is sb "131 2345 678", and the index
                        // drops from 3 to 2.
                        if (before == 1) {
                            index--;

                        }
                    }
                    edtPhoneNum.setText(sb.toString());
                    edtPhoneNum.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneNum = edtPhoneNum.getText().toString();
                // 13 characters means 11 digits plus the two separators; only then is the number
                // validated, and a toast is shown if it fails.
                if (phoneNum.length() == 13) {
                    boolean isShowNext = checkPhone(editable.toString(), true);
                    updateNextButtonState(isShowNext);
                    // Moves the cursor to the end after a complete number is entered.
                    edtPhoneNum.setSelection(13);
                } else {
                    updateNextButtonState(false);
                }

                if (phoneNum.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNotice:
                showNoticView();
                break;
            case R.id.btnNext:
                String mobile = edtPhoneNum.getText().toString();
                // A true result blocks the request. The 30-second check uses the time and number
                // saved under these keys by the previous accepted tap.
                boolean result = Utils.isMoreThanSeconds(30, "click_vip_button_time", mobile, "vip_mobile");
                if (result) {
                    Utils.showDefineToast(getResources().getString(R.string.get_code_frequently), Toast.LENGTH_SHORT, Utils.getScreenHeight()/3);
                } else {
                    PreferenceUtil.getmInstance().saveLongData("click_vip_button_time", System.currentTimeMillis());
                    // The number is saved with its separators, as shown in the field, before the
                    // spaces are removed for the request.
                    PreferenceUtil.getmInstance().saveStrData("vip_mobile", mobile);
                    mobile = mobile.replace(" ", "");
                    sendRequest(mobile);
                }
                break;
            case R.id.ivDelete:
                edtPhoneNum.setText("");
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void sendRequest(final String mobile) {
        CommonDialogManager.getInstance().showLoadDialog(VipActivity.this,getString(R.string.online_wating_toast),true);
        ApiServiceManager.getmInstance().getVerificationCode(mobile, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null, unsuccessful or bodiless response goes to showRequestError, which closes
                // the loading dialog and shows the generic error toast.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    showRequestError();
                    return;
                }
                try {
                    if (response != null && response.body() != null) {
                        if (response.isSuccessful()) {
                            // string() can throw an IOException and getString throws if "code" is
                            // missing; both land in the catch block and show the generic error.
                            String data = response.body().string();

                            LogUtil.e(TAG, "data=====" + data);

                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(data);
                            String code = jsonObject.getString("code");
                            // When Constants.isVipTest is set, every parsed response is treated as
                            // success.
                            if (Constants.isVipTest) {
                                code = "A00000";
                            }
                            if ("A00000".equals(code)) {
                                Intent intent = new Intent(VipActivity.this, VipVerifyActivity.class);
                                intent.putExtra("currentDevice", currentDevice);
                                intent.putExtra("mobile", mobile);
                                // Uses request code 0; onActivityResult finishes on RESULT_OK
                                // without checking the request code.
                                startActivityForResult(intent, 0);
                            } else if ("Q00304".equals(code)) {

                                Utils.showDefineToast(getResources().getString(R.string.vip_hint_17), Toast.LENGTH_SHORT, Utils.getScreenHeight()/3);
                            }else if ("Q00305".equals(code)) {

                                Utils.showDefineToast(getResources().getString(R.string.vip_hint_18), Toast.LENGTH_SHORT, Utils.getScreenHeight()/3);
                            }else if ("Q00306".equals(code)) {

                                // Q00306 and any unlisted code show the same vip_hint_19 text as
                                // showRequestError.
                                Utils.showDefineToast(getResources().getString(R.string.vip_hint_19), Toast.LENGTH_SHORT, Utils.getScreenHeight()/3);
                            }else {
                                Utils.showDefineToast(getResources().getString(R.string.vip_hint_19), Toast.LENGTH_SHORT, Utils.getScreenHeight()/3);
                            }

                            // The loading dialog closes here after every parsed code; the error
                            // paths close it inside showRequestError.
                            CommonDialogManager.getInstance().dismissLoadDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("e1---------" + e.toString());
                    showRequestError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("t1---------" + t.toString());
                showRequestError();
            }
        });
    }

    private void showRequestError() {
        CommonDialogManager.getInstance().dismissLoadDialog();
        Utils.showDefineToast(getResources().getString(R.string.vip_hint_19), Toast.LENGTH_SHORT, Utils.getScreenHeight()/3);
    }

    private boolean checkPhone(String phoneStr, boolean isSendMsg) {
        // Spaces are removed so the number is validated as digits only. The toast appears only
        // when isSendMsg is true and the format check fails.
        String phone = phoneStr.replace(" ", "");
        boolean checkResult = false;
        if (Utils.checkPhoneForm(phone)) {
            if (!Utils.isEmptyOrNull(phone)) {
                checkResult = true;
            }
        } else {
            if (isSendMsg) {
                String msg = getResources().getString(R.string.login_phone_error_toast);
                Utils.showDefineToast(msg, Toast.LENGTH_SHORT, Utils.getScreenHeight()/3);
            }
        }
        return checkResult;
    }

    private void updateNextButtonState(boolean isEnable) {
        btnNext.setEnabled(isEnable);
        // The background changes with the enabled state so the button looks disabled whenever it
        // cannot be tapped.
        btnNext.setBackgroundResource(isEnable ? R.drawable.coffee_to_darkcoffee : R.drawable.coffee_shape_unable);
    }

    private void showNoticView(){
        final VipNoticeDialog vipNoticeDialog = CommonDialogManager.getInstance().showVipNoticeDialog(this, new DialogOnClickInterface() {
            @Override
            public void onClick(View v) {
                CommonDialogManager.getInstance().dismissVipDialog();
            }
        });
        if(vipNoticeDialog != null){
            // Html.fromHtml followed by toString turns the marked-up strings into plain text; the
            // null check skips this step if no dialog is returned.
            vipNoticeDialog.setNotice1(Html.fromHtml(getResources().getString(R.string.vip_hint_11)).toString()).setNotice2(Html.fromHtml(getResources().getString(R.string.vip_hint_12)).toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK from the verify screen closes this screen too, so going back does not
        // return to the phone entry.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
