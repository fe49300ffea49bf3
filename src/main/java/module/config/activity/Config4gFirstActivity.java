/*
 * First screen of the Config4g flow: it shows instructions, a help link opening a web page in
 * ForumActivity, and a next button to Config4gSecondActivity. Each resume starts a device search
 * and a device-list check. Device-added and result-info callbacks post message 16 to a handler,
 * which shows DeviceUtil's check dialog for that device. A successful result for request 168 from
 * the casted device opens Config4gThirdActivity and closes this screen.
 */
package module.config.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;
import module.web.activity.ForumActivity;

import tv.landerel.androidphone.R;

public class Config4gFirstActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;


    /**
     * Built when the activity is created, so posting to it moves dialog display onto that thread,
     * whichever thread delivers the device callbacks.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 16 is the code both device callbacks use; any other code is ignored.
            if(msg.what == 16){
                Device tvg4g = (Device) msg.obj;
                DeviceUtil.showCheckDialog(Config4gFirstActivity.this, tvg4g);
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_4g_first);
        init();

    }

    private void init(){
        // Binding must run first, because the annotated view fields stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.landerel));

        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvHint.setOnClickListener(this);
        tvHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces all paint flags, which clears anti-aliasing, so it is switched back on
        // here.
        tvHint.getPaint().setAntiAlias(true);
        // A tvgVersion of 11 swaps in the SIM notice; any other value keeps the layout's default
        // message.
        if(AppGlobalManager.tvgVersion == 11){
            tvMessage.setText(R.string.config_notice_mifi_sim);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
		controlPointManager.searchQimo();
		DeviceUtil.checkDeviceList(this);
    }


    @Override
    public void onDeviceAdded(Device Device) {
        super.onDeviceAdded(Device);
        Message msg = new Message();
        // The device itself travels in msg.obj and is cast back to Device in handleMessage.
        msg.obj = Device;
        msg.what = 16;
        handler.sendMessage(msg);
    }

    @Override
    public void onReceiveResultInfo(Device Device) {
        super.onReceiveResultInfo(Device);
        Message msg = new Message();
        msg.obj = Device;
        msg.what = 16;
        handler.sendMessage(msg);
    }

    @Override
    public void onMsgResult(Device currentDevice, String msgType, boolean result, int requestId) {
        super.onMsgResult(currentDevice, msgType, result, requestId);
        final String castedDevice = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        // Failed results and results from any device other than the stored casted-device UUID are
        // ignored.
        if (!result || !castedDevice.equals(currentDevice.getUUID())) {
            return;
        }
        // Only request id 168 with a msgType that Utils.isOperateSuccess accepts advances the
        // flow.
        if (requestId == 168 && Utils.isOperateSuccess(msgType)) {
            startActivity(new Intent(Config4gFirstActivity.this, Config4gThirdActivity.class));
            // Finishing removes this screen, so back from the third step does not return here.
            finish();
        }

    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvHint:{
                Intent intent = new Intent(Config4gFirstActivity.this, ForumActivity.class);
                intent.putExtra("forumUrl", "https://static.iqiyi.com/landerel_4g/landerel_4g.html");
                startActivity(intent);
                break;
            }
            case R.id.btnNext:
                // Unlike the success path, this does not finish, so this screen stays on the back
                // stack behind the second step.
                startActivity(new Intent(Config4gFirstActivity.this,Config4gSecondActivity.class));
                break;
            case R.id.ivBack:
                finish();
                break;

        }
    }
}
