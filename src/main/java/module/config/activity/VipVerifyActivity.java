/*
 * Collects the SMS verify code for a VIP claim. It shows the mobile passed in the Intent, runs a
 * 60-second resend countdown on a Handler, and enables Next only while the input is non-empty.
 * Next first sends an encrypted reset request for the device, then opens VipResultActivity with
 * the device, pcba, mobile and code, and stops the countdown. The result page's isSuccess extra
 * becomes RESULT_OK or RESULT_CANCELED for this screen's own caller before it finishes. Tapping
 * the timer text clears the input, restarts the countdown and asks the server for a new code.
 */
package module.config.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.RSAUtils;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

public class VipVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The "what" value of every countdown message; handleMessage acts only on this value.
     */
    private final int TAG_TIME = 1001;

    // View
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText edtVerifyCode;
    private Button btnNext;
    private ImageView ivDelete;
    private TextView tvPhoneNum;
    private TextView tvTime;

    // Object
    private Device currentDevice;

    private String mobile;

    // Int
    private int currentTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_verify);

        initView();
        initData();
        initAction();
    }

    /**
     * init view
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtVerifyCode = (EditText) findViewById(R.id.edtVerifyCode);
        btnNext = (Button) findViewById(R.id.btnNext);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    /**
     * init data
     */
    private void initData() {
        // Reset to 60 and then sent without delay, so the first tick shows 59 at once.
        currentTime = 60;
        btnNext.setEnabled(false);
        tvTitle.setText(getResources().getString(R.string.get_vip));

        currentDevice = getIntent().getParcelableExtra("currentDevice");
        mobile = getIntent().getStringExtra("mobile");
        // Same 3-4-4 split as the result page, so mobile must have at least 11 characters.
        String showMobile = mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7, 11);
        tvPhoneNum.setText(showMobile);
        countTime(false);
    }

    /**
     * init listener
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        edtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables Next and shows the clear icon; clearing the field,
                // including through ivDelete, disables Next again.
                String phoneCode = edtVerifyCode.getText().toString();
                if (phoneCode.length() > 0) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.coffee_to_darkcoffee);
                    ivDelete.setVisibility(View.VISIBLE);
                }
                else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.coffee_shape_unable);
                    ivDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * count time
     * @param isDelay delay => true; no delay => false;
     */
    private void countTime(boolean isDelay) {
        // The first tick is posted at once and each later tick one second after the previous one,
        // which gives a per-second countdown.
        if (isDelay) {
            handler.sendEmptyMessageDelayed(TAG_TIME, 1000);
        }
        else {
            handler.sendEmptyMessage(TAG_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;

            case R.id.btnNext:
                String verifyCode = edtVerifyCode.getText().toString();
                // pcba comes from the device object, not the Intent, and is passed on to the
                // result page.
                String pcba = currentDevice.getPcba();
                LogUtil.e("pcba==" + pcba);
                resetVip(pcba, verifyCode);
                break;

            case R.id.ivDelete:
                edtVerifyCode.setText("");
                break;

            // tvTime is disabled while the countdown runs; once enabled, a tap restarts the count
            // at 60 and requests a fresh code for the same mobile.
            case R.id.tvTime:
                edtVerifyCode.setText("");
                currentTime = 60;
                countTime(false);
                sendRequest(mobile);
                break;

            default:
                break;
        }
    }

    private void resetVip(final String pcba, final String verifyCode) {
        // Encrypts the device serial and pcba joined directly, followed by "|1".
        String param = RSAUtils.encryptToStr(currentDevice.getmDeviceSN() + pcba + "|1");
        ApiServiceManager.getmInstance().resetVip(param, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // && binds tighter than ||, so isVipTest alone also counts as success; either
                    // way only the log line differs.
                    if (response != null && response.body() != null && response.isSuccessful() || Constants.isVipTest) {
                        LogUtil.e("---------reset success---------");
                    } else {
                        LogUtil.e("---------reset fail---------");
                    }
                    // The result page opens whatever the reset outcome, and its answer comes back
                    // in onActivityResult; a network failure in onFailure only logs, so the user
                    // stays here.
                    Intent intent = new Intent(VipVerifyActivity.this, VipResultActivity.class);
                    intent.putExtra("currentDevice", currentDevice);
                    intent.putExtra("pcba", pcba);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("verifyCode", verifyCode);
                    startActivityForResult(intent, 0);

                    // Drops the pending countdown tick and re-enables resend at once, so a new
                    // code can be requested on return from the result page.
                    handler.removeCallbacksAndMessages(null);
                    tvTime.setText(R.string.verify_restart_get_code_text);
                    tvTime.setEnabled(true);
                    tvTime.setTextColor(getResources().getColor(R.color.c_dab176));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("e1---------" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("t1---------" + t.toString());
            }
        });
    }

    private void sendRequest(String mobile) {
        ApiServiceManager.getmInstance().getVerificationCode(mobile, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        String data = response.body().string();
                        JSONObject result = new JSONObject(data);
                        String code = result.getString("code");
                        // A00000 counts as sent and shows nothing; any other code shows a toast
                        // offset by a third of the screen height, and Q00306 and unknown codes
                        // share vip_hint_19.
                        if (!"A00000".equals(code)) {
                            if ("Q00304".equals(code)) {
                                Utils.showDefineToast(getResources().getString(R.string.vip_hint_17), 0, Utils.getScreenHeight() / 3);
                            }
                            else if ("Q00305".equals(code)) {
                                Utils.showDefineToast(getResources().getString(R.string.vip_hint_18), 0, Utils.getScreenHeight() / 3);
                            }
                            else if ("Q00306".equals(code)) {
                                Utils.showDefineToast(getResources().getString(R.string.vip_hint_19), 0, Utils.getScreenHeight() / 3);
                            }
                            else {
                                Utils.showDefineToast(getResources().getString(R.string.vip_hint_19), 0, Utils.getScreenHeight() / 3);
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("e2---------" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("t2---------" + t.toString());
            }
        });
    }

    /**
     * The handler reaches the activity through ref and touches views only while it is present and
     * not finishing.
     */
    private Handler handler = new UIMyHandler(this);

    private class UIMyHandler extends UIHandler<VipVerifyActivity> {
        public UIMyHandler(VipVerifyActivity cls) {
            super(cls);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VipVerifyActivity home = ref.get();
            if (home != null && !home.isFinishing()) {
                switch (msg.what) {
                    case TAG_TIME:
                        // Example: starting from 60, the first tick shows 59; the sixtieth tick
                        // brings currentTime to 0, restores the resend text and schedules nothing
                        // more.
                        currentTime--;
                        if (currentTime > 0) {
                            tvTime.setText(String.format(getString(R.string.verify_count_time), currentTime));
                            tvTime.setEnabled(false);
                            tvTime.setTextColor(getResources().getColor(R.color.color_7f7f88));
                            countTime(true);
                        }
                        else if (currentTime == 0) {
                            tvTime.setText(R.string.verify_restart_get_code_text);
                            tvTime.setEnabled(true);
                            tvTime.setTextColor(getResources().getColor(R.color.c_dab176));
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so that no countdown message reaches the views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled; a plain back from the result page without C000
        // returns no data, so this screen stays open for another try.
        if (resultCode == RESULT_OK && data != null) {
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if (isSuccess) {
                setResult(Activity.RESULT_OK);
            }
            else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }
}
