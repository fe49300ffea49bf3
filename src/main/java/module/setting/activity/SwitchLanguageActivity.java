/*
 * Lets the user pick one of three regions, sent as country codes CN, TW and US, either for the app
 * itself or, when the isSwitchTvg extra is set, for the controlled box. In app mode the saved
 * "locale_flag" sets the check mark, and picking another region saves it and restarts the app. In
 * box mode, onResume asks the box for its locale, and the reply (230) sets the mark through the
 * handler. A pick is confirmed in a dialog, then setLocale and the phone's default time zone are
 * sent. The mark moves only when the 231 reply reports success.
 */
package module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.util.TimeZone;

import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import tv.landerel.androidphone.R;

public class SwitchLanguageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivSelectML)
    ImageView ivSelectML;
    @BindView(R.id.llSelectML)
    LinearLayout llSelectML;

    @BindView(R.id.ivSelectTW)
    ImageView ivSelectTW;
    @BindView(R.id.llSelectTW)
    LinearLayout llSelectTW;

    @BindView(R.id.ivSelectEN)
    ImageView ivSelectEN;
    @BindView(R.id.llSelectEN)
    LinearLayout llSelectEN;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * locale holds the country code that is shown or being set. uuid is "" when no control device
     * is found.
     */
    private String locale,uuid;
    private boolean isSwitchTvg;//是否切换盒子语言
    private Device device;
    /**
     * Results are passed through this handler, which reads the activity through a reference and
     * drops messages once the activity is gone or finishing.
     */
    private Handler handler = new UIMyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_language);
        ButterKnife.bind(this);
        initData();
        initAction();
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.switch_area));
        Intent intent = getIntent();
        if (intent != null) {
            isSwitchTvg = intent.getBooleanExtra("isSwitchTvg", false);
        }
        if (isSwitchTvg) {
            device = Utils.getControlDevice();
            uuid=device==null?"":device.getUUID();
        } else {
            // Any saved value other than TW or US, including null, shows the CN mark.
            locale = PreferenceUtil.getmInstance().getStrData("locale_flag");
            initView(locale);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked once the page takes the box's answers (BaseActivity sets its result listener in
        // onResume): an answer that came before would be lost.
        if (isSwitchTvg) {
            CmdMapWrap.INSTANCE.getLocale(uuid);
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        llSelectML.setOnClickListener(this);
        llSelectTW.setOnClickListener(this);
        llSelectEN.setOnClickListener(this);
    }

    @Override
    public void onMsgResult(Device device, String msgResult, boolean success, int cmdType) {
        super.onMsgResult(device, msgResult, success, cmdType);
        // Only successful replies from the selected box are forwarded, with cmdType as msg.what
        // and the reply string as msg.obj.
        if(success && device.getUUID().equals(uuid)) {
            handler.sendMessage(handler.obtainMessage(cmdType,msgResult));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llSelectML:
                switchLanguageConfig(ivSelectML, "CN", "zh", StringUtil.getString(R.string.cn_mainland));
                break;
            case R.id.llSelectTW:
                switchLanguageConfig(ivSelectTW, "TW", "zh", StringUtil.getString(R.string.cn_taiwan));
                break;
            case R.id.llSelectEN:
                switchLanguageConfig(ivSelectEN, "US", "en", StringUtil.getString(R.string.en_abroad));
                break;
        }
    }

    /**
     * Hides all three marks, then shows one. "TW" and "US" select their own rows, and every other
     * value falls back to the CN row.
     */
    private void initView(String language) {
        LogUtil.e("locale====" + language);
        ivSelectML.setVisibility(View.INVISIBLE);
        ivSelectTW.setVisibility(View.INVISIBLE);
        ivSelectEN.setVisibility(View.INVISIBLE);
        if ("TW".equals(language))
            ivSelectTW.setVisibility(View.VISIBLE);
        else if ("US".equals(language))
            ivSelectEN.setVisibility(View.VISIBLE);
        else
            ivSelectML.setVisibility(View.VISIBLE);
    }

    private void switchLanguageConfig(final ImageView ivSelect, final String country, final String language, String showInfo) {
        // Picking the region that is already marked does nothing, so there is no dialog, save or
        // restart.
        if (ivSelect.getVisibility() == View.VISIBLE) return;
        if (isSwitchTvg) {
            String message = String.format(StringUtil.getString(R.string.switch_tvg_locale), showInfo);
            CommonDialogManager.getInstance().showNoTitleDialog(SwitchLanguageActivity.this, message, StringUtil.getString(R.string.cancel), StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                @Override
                public void onRightClick(View view) {
                    super.onRightClick(view);
                    // locale is set before the reply, so the 231 handler knows which mark to show.
                    // If that reply fails, the old mark stays.
                    locale = country;
                    CmdMapWrap.INSTANCE.setLocale(uuid,country,language);
                    CmdMapWrap.INSTANCE.setTimezone(uuid, TimeZone.getDefault().getID());
                }
            }, 2);
        } else {
            // App mode works only on this phone: it marks the choice, stores the country code and
            // restarts the app.
            initView(country);
            PreferenceUtil.getmInstance().saveStrData("locale_flag", country);
            Utils.restartApp(this);
        }
    }

    private class UIMyHandler extends UIHandler<SwitchLanguageActivity> {

        public UIMyHandler(SwitchLanguageActivity t) {
            super(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SwitchLanguageActivity activity = ref.get();
            if (activity == null) return;
            if (activity.isFinishing()) return;
            switch (msg.what) {
                // 获取盒子地区结果
                case 230: {
                    String msgResult = (String) msg.obj;
                    // A "-1" reply leaves the marks as they were. Any other value that is not TW
                    // or US shows the CN mark.
                    locale=Utils.getResultValue(msgResult,"country");
                    if (!"-1".equals(locale))
                        initView(locale);
                    break;
                }

                // 设置盒子地区结果
                case 231: {
                    String msgResult = (String) msg.obj;
                    // The mark moves to the region stored in locale only when the box confirms the
                    // change.
                    if(Utils.isOperateSuccess(msgResult)){
                        initView(locale);
                    }
                    break;
                }
            }
        }
    }
}
