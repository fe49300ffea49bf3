/*
 * Shows the controlled device's mobile traffic entries as a vertical list. Each time the screen
 * resumes, it asks the device for traffic data under method 173. Successful replies for that
 * device and method are posted to a handler, which parses the JSON with Gson into QimoInfo. The
 * handler then passes value.mobile_list to DrainAdapter. If no device is being controlled, the
 * screen closes during setup.
 */
package module.config.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import common.base.activity.BaseActivity;
import common.manager.MyLinearLayoutManager;
import common.utils.tool.LogUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;

import module.home.control.DrainAdapter;
import module.qimo.aidl.Device;
import module.qimo.model.QimoInfo;

import tv.landerel.androidphone.R;

public class TrafficDrainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Device currentDevice;
    private DrainAdapter drainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_drain);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        currentDevice = Utils.getControlDevice();

        // Without a device there is nothing to query, so the list and the back button are never
        // set up.
        if (currentDevice == null) {
            finish();
            return;
        }
        ButterKnife.bind(this);

        ivBack.setOnClickListener(this);

        tvTitle.setText(getResources().getString(R.string.traffic_06));

        drainAdapter = new DrainAdapter(this);
        // The list runs vertically and is not reversed, so entries appear in the order the adapter
        // holds them.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(drainAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asks for data on every resume, not only on first creation, so returning to this screen
        // refreshes the list.
        controlPointManager.getLteTraffic(currentDevice.getUUID(), 173);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean result, int methodType) {
        super.onMsgResult(device, msg, result, methodType);
        // Forwards only successful replies from the current device for method 173. Everything else
        // is dropped here.
        if (currentDevice.getUUID().equals(device.getUUID())) {
            if (result) {
                if (methodType == 173) {
                    handler.sendMessage(handler.obtainMessage(methodType, msg));
                }
            }
        }
    }


    /**
     * Created along with the activity object, so it exists before onCreate and before any reply
     * can arrive.
     */
    private UIMyHandler handler = new UIMyHandler(this);

    private class UIMyHandler extends UIHandler<TrafficDrainActivity> {
        public UIMyHandler(TrafficDrainActivity trafficActivity) {
            super(trafficActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrafficDrainActivity activity = ref.get();
            if (null != activity) {
                // Ignores replies that arrive while the activity is closing.
                if (activity.isFinishing()) {
                    return;
                }

                switch (msg.what) {
                    case 173:
                        doAnalysis((String) msg.obj);
                        break;
                }
            }
        }
    }

    private void doAnalysis(String msg) {
        // An empty reply leaves the list as it was.
        if (Utils.isEmptyOrNull(msg)) {
            return;
        }
        // Each level of the parsed reply is checked for null. A reply without value or mobile_list
        // therefore leaves the current list in place rather than clearing it.
        QimoInfo info = new Gson().fromJson(msg, QimoInfo.class);
        if (null != info) {
            if (info.value != null) {
                LogUtil.e(info.toString());
                if (info.value.mobile_list != null) {
                    if (null != drainAdapter) {
                        drainAdapter.updateData(info.value.mobile_list);
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getStatusBarColor() {
        return R.color.green_one;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
