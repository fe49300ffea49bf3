/*
 * Shows the outcome of a VIP claim for a device and a mobile number. initData reads the device,
 * pcba, verify code and mobile from the launching Intent, then chargeVip sends an RSA-encrypted
 * request and moves the screen from the loading state to the success or failure state. The
 * server's code is kept in resultCode, which the button handler, the failure layout and backPage
 * all read to choose what to show and what result to return. On success the device UUID is saved
 * under "vip_landerel_uuid" and the device is notified. onMsgResult clears that saved value once
 * the device answers.
 */
package module.config.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.interfaces.DialogOnClickInterface;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.RSAUtils;
import common.utils.tool.Utils;
import common.view.VipNoticeDialog;

import module.home.activity.MainActivity;
import module.qimo.aidl.Device;
import module.web.activity.ForumActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

public class VipResultActivity extends BaseActivity implements View.OnClickListener {
    // View
    private ImageView ivBack;
    private ImageView ivArrow;
    private ImageView ivState;
    private TextView tvTitle;
    private TextView tvState;
    private TextView tvFailNotice;
    private RelativeLayout reNoticeOne;
    private LinearLayout llNoticeTwo;
    private TextView tvVipContent;
    private TextView tvMobile;
    private Button btnNext;
    private TextView tvHint;

    // Object
    private Device currentDevice;

    // String
    private String pcba;
    private String verifyCode;
    private String mobile;
    /**
     * Mobile split 3-4-4 for display, e.g. 12345678901 becomes 123 4567 8901.
     */
    private String showMobile;
    /**
     * Null until a charge response is parsed, and still null after a network failure or an
     * unparseable body, so every code comparison then takes its default branch: generic failure
     * text, the customer-service button, and no result on back.
     */
    private String resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_result);

        initView();
        initData();
        initAction();
    }

    /**
     * init view
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivState = (ImageView) findViewById(R.id.ivState);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvState = (TextView) findViewById(R.id.tvState);
        tvFailNotice = (TextView) findViewById(R.id.tvFailNotice);
        reNoticeOne = (RelativeLayout) findViewById(R.id.reNoticeOne);
        llNoticeTwo = (LinearLayout) findViewById(R.id.llNoticeTwo);
        tvVipContent = (TextView) findViewById(R.id.tvVipContent);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        btnNext = (Button) findViewById(R.id.btnNext);
        tvHint = (TextView) findViewById(R.id.tvHint);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
    }

    /**
     * init data
     */
    private void initData() {
        Intent intent = getIntent();
        currentDevice = intent.getParcelableExtra("currentDevice");
        pcba = intent.getStringExtra("pcba");
        verifyCode = intent.getStringExtra("verifyCode");
        mobile = intent.getStringExtra("mobile");
        // Assumes mobile has at least 11 characters; a shorter or null value throws here, during
        // onCreate.
        showMobile = mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7, 11);

        tvTitle.setText(getResources().getString(R.string.get_vip));

        // The request starts at once, so the views must already be bound, because chargeVip
        // updates them straight away.
        chargeVip(pcba, verifyCode);
    }

    /**
     * init listener
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvHint.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                backPage();
                break;

            case R.id.btnNext:
                // After success the button opens the notice dialog, which leads on to
                // MainActivity.
                if ("C000".equals(resultCode)) {
                    showNoticView();
                }
                else if ("Q00349".equals(resultCode) || "Q00307".equals(resultCode)) {
                    Intent intent = new Intent();
                    intent.putExtra("isSuccess", false);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                else {
                    // Any other code, including null, sends the user to customer service.
                    Utils.JumpAskService(this);
                }
                break;

            // The hint text and its arrow open the same forum page; the hint is enabled and the
            // arrow shown only in the success state.
            case R.id.tvHint:
            case R.id.ivArrow:
                Intent intent = new Intent(this, ForumActivity.class);
                intent.putExtra("forumUrl", "http://static.iqiyi.com/vipban/vipban.html");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * show enable get vip succes notice view
     */
    private void showNoticView() {
        // Confirming the dialog starts MainActivity and then finishes this page; the extra notice
        // line is set only when a dialog instance was returned.
        VipNoticeDialog vipNoticeDialog = CommonDialogManager.getInstance().showVipNoticeDialog(this, new DialogOnClickInterface() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VipResultActivity.this, MainActivity.class));
                finish();
            }
        });

        if (vipNoticeDialog != null) {
            vipNoticeDialog.setNotice3(getResources().getString(R.string.vip_hint_21));
        }
    }

    /**
     * get vip
     * @param pcba
     * @param verifyCode
     */
    private void chargeVip(String pcba, String verifyCode) {
        vipLoading();

        // Plaintext is the device serial and pcba joined with no separator, then mobile and verify
        // code after "|" signs, e.g. serial S and pcba P give "SP|mobile|code" before encryption.
        String param = RSAUtils.encryptToStr(currentDevice.getmDeviceSN() + pcba + "|" + mobile + "|" + verifyCode);
        ApiServiceManager.getmInstance().chargeVip(param, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A failed or empty response shows the failure state and returns here.
                    if (!(response != null && response.body() != null && response.isSuccessful())) {
                        vipFail();
                        return;
                    }

                    // string() consumes the body; a JSON parse error or a missing "code" field
                    // throws into the catch below, which shows the failure state.
                    String data = response.body().string();
                    JSONObject result = new JSONObject(data);
                    resultCode = result.getString("code");
                    // When Constants.isVipTest is set, the server's code is replaced with C000, so
                    // the success path runs whatever the server answered.
                    if (Constants.isVipTest)
                        resultCode = "C000";
                    if ("C000".equals(resultCode)) {
                        vipSuccess();
                    }
                    else {
                        vipFail();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("e1---------" + e.toString());
                    vipFail();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vipFail();
                LogUtil.e("t1---------" + t.toString());
            }
        });
    }

    /**
     * get vip loading
     */
    private void vipLoading() {
        // Loading state: the spinner animates, the mobile is shown, the hint is disabled and
        // greyed, and the button is hidden so nothing can be pressed until the request completes.
        ivState.setImageResource(R.drawable.ic_vip_loading);
        Utils.startAnim(ivState);

        tvState.setText(getResources().getString(R.string.vip_hint_15));
        tvVipContent.setText(getResources().getString(R.string.vip_hint_08));
        tvMobile.setText(showMobile);
        tvHint.setEnabled(false);
        ivArrow.setVisibility(View.GONE);
        tvHint.setTextColor(getResources().getColor(R.color.light_gray));
        reNoticeOne.setVisibility(View.VISIBLE);
        llNoticeTwo.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.GONE);
    }

    /**
     * get vip success
     */
    private void vipSuccess() {
        // The loading animation is stopped before the icon is swapped, so the success icon does
        // not keep spinning.
        ivState.clearAnimation();
        ivState.setImageResource(R.drawable.ic_vip_success);

        tvState.setText(getResources().getString(R.string.vip_hint_05));
        tvVipContent.setText(getResources().getString(R.string.vip_hint_08));
        tvMobile.setText(showMobile);
        btnNext.setText(getResources().getString(R.string.verify_complete_text));

        tvHint.setEnabled(true);
        tvHint.setTextColor(getResources().getColor(R.color.c_dab176));
        ivArrow.setVisibility(View.VISIBLE);
        reNoticeOne.setVisibility(View.VISIBLE);
        llNoticeTwo.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);

        // The UUID is recorded before the notification is sent; onMsgResult clears it when the
        // device acknowledges tag 0xa4.
        PreferenceUtil.getmInstance().saveStrData("vip_landerel_uuid", currentDevice.getUUID());
        // The notification goes out only if controlPointManager still has device info for this
        // UUID.
        if (controlPointManager.getDeviceInfoForUUID(currentDevice.getUUID()) != null) {
            controlPointManager.notifyVipResult(currentDevice.getUUID(), 0xa4);
        }
    }

    /**
     * get vip error
     */
    private void vipFail() {
        ivState.clearAnimation();
        ivState.setImageResource(R.drawable.ic_vip_mark);
        // resultCode is read here, so it must be assigned before vipFail runs; network failures
        // leave it null and show vip_hint_10.
        if ("C002".equals(resultCode) || "Q00351".equals(resultCode) || "Q00307".equals(resultCode)) {
            tvState.setText(getResources().getString(R.string.vip_hint_04));
        }
        else {
            tvState.setText(getResources().getString(R.string.vip_hint_10));
        }
        // Only Q00349 shows the msg_code_fail notice and the retry label; the button handler then
        // returns to the verify screen for it.
        if ("Q00349".equals(resultCode)) {
            tvFailNotice.setText(getResources().getString(R.string.msg_code_fail));
            tvFailNotice.setVisibility(View.VISIBLE);
        }
        else {
            tvFailNotice.setVisibility(View.GONE);
        }
        if ("Q00349".equals(resultCode)) {
            btnNext.setText(getResources().getString(R.string.get_vip_again));
        }
        else {
            btnNext.setText(getResources().getString(R.string.vip_hint_09));
        }

        // Failure hides both notice blocks that the loading and success states show.
        reNoticeOne.setVisibility(View.GONE);
        llNoticeTwo.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean succ, int tag) {
        super.onMsgResult(device, msg, succ, tag);

        // All four checks must pass: the same device UUID, tag 0xa4, msg accepted by
        // Utils.isOperateSuccess, and succ true.
        if (currentDevice.getUUID().equals(device.getUUID()) && tag == 0xa4 && Utils.isOperateSuccess(msg) && succ) {
            PreferenceUtil.getmInstance().saveStrData("vip_landerel_uuid", null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through backPage so that a C000 result is still reported to the
        // caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * quit page
     */
    private void backPage() {
        // Only C000 sets RESULT_OK with isSuccess true; otherwise finish leaves the default
        // cancelled result with no data, which VipVerifyActivity's onActivityResult ignores.
        if ("C000".equals(resultCode)) {
            Intent intent = new Intent();
            intent.putExtra("isSuccess", true);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
