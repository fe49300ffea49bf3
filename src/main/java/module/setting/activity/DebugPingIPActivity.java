/*
 * Pings an address typed by the user on a background PingIpThread and appends each result line to
 * a scrolling text view. The thread gets the handler and posts results as messages with what 20
 * whose bundle holds the line under "msg", so the view is only updated on the main thread.
 * Pressing the button again while the thread is alive only changes its target address.
 */
package module.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.PingIpThread;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class DebugPingIPActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivBack;
    private EditText edtPingIp;
    private Button btnPingDevice;
    private TextView tvPingInfo;
    private ScrollView svPingInfo;

    /**
     * Public and static so code outside the activity can see it; set when a valid address starts
     * pinging and cleared in onStop, and this class never reads it back.
     */
    public static boolean isPingNow = false;
    private PingIpThread pingThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtPingIp = (EditText) findViewById(R.id.edtPingIp);
        btnPingDevice = (Button) findViewById(R.id.btnPingDevice);
        svPingInfo = (ScrollView) findViewById(R.id.svPingInfo);
        tvPingInfo = (TextView) findViewById(R.id.tvPingInfo);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.ping_device));
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnPingDevice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.btnPingDevice:
                String ip = edtPingIp.getText().toString();
                // Empty text or text that Utils.isIp rejects only shows the hint toast; the flag
                // and any running thread stay as they were.
                if (Utils.isEmpty(ip) || !Utils.isIp(ip)) {
                    Utils.showDefaultToast(getResources().getString(R.string.please_input_ip_hint));
                    return;
                }
                isPingNow = true;
                goPingDevice();
                Utils.showDefaultToast(getResources().getString(R.string.start_ping));
                break;
        }
    }

    /**
     * A thread still running pings the new address from its next round, so only one thread posts
     * into the view.
     */
    private void goPingDevice() {
        if (pingThread != null && pingThread.isAlive()) {
            pingThread.updateIp(edtPingIp.getText().toString());
            return;
        }
        pingThread = new PingIpThread(edtPingIp.getText().toString(), handler);
        pingThread.start();
    }

    // Colours each ping result line by its response time class
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what == 20) {
                Bundle bundle = msg.getData();
                // Utils.checkTime grades the line: 1 and 2 each get their own colour and any other
                // value gets a third.
                int flag = Utils.checkTime(bundle.getString("msg"));
                LogUtil.e(TAG, "flag==============" + flag);
                if (flag == 1) {
                    tvPingInfo.append(Html.fromHtml("<font color='" + "#049D00'>" + bundle.getString("msg") + "</font>"));
                } else if (flag == 2) {
                    tvPingInfo.append(Html.fromHtml("<font color='" + "#FFD306'>" + bundle.getString("msg") + "</font>"));
                } else {
                    tvPingInfo.append(Html.fromHtml("<font color='" + "#FF4E00'>" + bundle.getString("msg") + "</font>"));
                }
                // Each result ends with a plain newline so the next one starts on its own line;
                // scrolling to the text's height keeps the newest line in view.
                tvPingInfo.append("\n");
                svPingInfo.scrollTo(0, tvPingInfo.getHeight());
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Only the flag changes when the screen stops; pingThread is not touched here.
        isPingNow = false;
    }
}
