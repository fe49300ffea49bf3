/*
 * Guide screen that offers either adding a device or skipping to the main screen. With no known
 * devices it shows a phone image and one add button; otherwise it shows the device list and a
 * second add button. Device added or removed events and Wi-Fi disconnects post a message to a
 * handler that re-reads the list from controlPointManager. A successful tag-168 result for the
 * last casted device opens the 4G configuration screen. The back key goes to DoubleExitApp, and
 * the activity registers itself in the app's activity list until onDestroy.
 */
package module.home.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.MyLinearLayoutManager;
import common.utils.tool.DoubleExitApp;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.ScreenUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.List;

import module.config.activity.AddDeviceActivity;
import module.config.activity.Config4gThirdActivity;
import module.home.control.LanderelItemAdapter;
import module.pingback.PingBackManager;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

/**
 * app引导页
 */

public class VideoGuideActivity extends BaseActivity implements View.OnClickListener {


    private DoubleExitApp doubleExitApp;
    private TextView tvJump;
    private ImageView ivPhone,ivAddOne,ivAddTwo;
    private RecyclerView recyclerView;
    private LanderelItemAdapter landerelAdapter;

    private List<Device> deviceList;
    /**
     * Each handler message checks that the activity is still live before refreshing.
     */
    private Handler handler = new UIMyHandler(this);

    /**
     * All three message codes lead to the same list refresh.
     */
    private static final int ADD_DEVICE = 16;
    private static final int DELETE_DEVICE = 17;
    private static final int SET_CALLVOLUME_TIMEOUT = 0x0385;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive mode and the status bar color are set before the layout is inflated.
        ScreenUtil.setImmersiveView(getWindow());
        initStatusBarColor();
        setContentView(R.layout.activity_video_guide);
        initView();
        initData();
        initAction();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    private void initView(){
        tvJump = (TextView) findViewById(R.id.tvJump);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivPhone = (ImageView) findViewById(R.id.ivPhone);
        ivAddOne = (ImageView) findViewById(R.id.ivAddOne);
        ivAddTwo = (ImageView) findViewById(R.id.ivAddTwo);
    }

    private void initData(){
        doubleExitApp=new DoubleExitApp();
        MyApplicationLike.getmInstance().appInfo.addActivity(this);

        PreferenceUtil.getmInstance().setGoAppCount(2);// 加载过videoguide界面, 标记App运行了2次

        landerelAdapter = new LanderelItemAdapter(this);
        // The list is vertical and not reversed.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(VideoGuideActivity.this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(landerelAdapter);

        // This needs the views from initView and the adapter created above, so initView must run
        // before initData.
        updateDeviceList();
    }

    private void initAction(){
        tvJump.setOnClickListener(this);
        ivAddOne.setOnClickListener(this);
        ivAddTwo.setOnClickListener(this);
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onDeviceAdded(Device paramDevice) {

        // The callback only posts a message; the handler performs the refresh instead of it
        // touching views directly.
        handler.sendEmptyMessage(ADD_DEVICE);

    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {

        handler.sendEmptyMessage(DELETE_DEVICE);
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        super.onMsgResult(device, msg, isSucceed, tag);
        // Only successful results for the device whose UUID was last saved as casted are acted on.
        String uuid = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        if (isSucceed && uuid.equals(device.getUUID())) {
            // 事件响应
            switch (tag) {
                case 168://通知云端添加设备
                    // The 4G screen opens only when the message text passes
                    // Utils.isOperateSuccess.
                    if (Utils.isOperateSuccess(msg)) {
                        startActivity(new Intent(VideoGuideActivity.this,Config4gThirdActivity.class));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNetChange(int wifiStatus, NetworkInfo.DetailedState detailedState) {
        // Events for network types other than Wi-Fi are dropped before reaching the base class.
        if(wifiStatus == ConnectivityManager.TYPE_WIFI)
        {
            super.onNetChange(wifiStatus, detailedState);
            if(detailedState == NetworkInfo.DetailedState.DISCONNECTED)
            {
                // A Wi-Fi disconnect triggers a refresh through the SET_CALLVOLUME_TIMEOUT code.
                handler.sendEmptyMessage(SET_CALLVOLUME_TIMEOUT);
            }
        }
    }

    private class UIMyHandler extends UIHandler<VideoGuideActivity> {

        public UIMyHandler(VideoGuideActivity cls) {
            super(cls);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoGuideActivity act = ref.get();
            // Messages that arrive after the activity is gone or finishing are ignored, so no
            // views are touched.
            if (act == null || act.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case SET_CALLVOLUME_TIMEOUT:
                case ADD_DEVICE:
                case DELETE_DEVICE:
                    updateDeviceList();
                    break;
            }
        }
    }

    private void updateDeviceList(){
        deviceList = controlPointManager.getDeviceList();
        // A null or empty list shows the empty-state image and first add button. The adapter
        // receives the list either way, even when it is null.
        if(deviceList!=null && deviceList.size()!=0){

            ivPhone.setVisibility(View.GONE);
            ivAddOne.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ivAddTwo.setVisibility(View.VISIBLE);

        }else {
            ivPhone.setVisibility(View.VISIBLE);
            ivAddOne.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ivAddTwo.setVisibility(View.GONE);
        }
        landerelAdapter.updateDeviceList(deviceList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvJump:
                startActivity(new Intent(VideoGuideActivity.this,MainActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("device_show_skip");
                // Finishing after starting MainActivity removes the guide from the back stack.
                finish();
                break;
            case R.id.ivAddOne:
            case R.id.ivAddTwo:
                // Both add buttons open the same screen and leave the guide open underneath.
                startActivity(new Intent(VideoGuideActivity.this,AddDeviceActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("device_show_addmore");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode==KeyEvent.KEYCODE_BACK){
            // The back key's result comes only from DoubleExitApp; the base class never sees it.
            return doubleExitApp.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doubleExitApp=null;
        // The activity is removed from the app's list using the class's hashCode as the key.
        MyApplicationLike.getmInstance().appInfo.finishActivity(VideoGuideActivity.class.hashCode());
    }
}
