/*
 * Lists nearby access points found by the scan service that APManager manages, and hands the one
 * the user taps to ConfigAPAnimActivity. It passes along the "connected_ap" it received at launch.
 * One Handler drives the timing: it shows a loading spinner at once and starts the scan service
 * 100 ms later. The spinner then cycles on and off until onDestroy clears the queue. The scan
 * listener is registered in onResume, and each onScanFinish copies the results into accessPoints.
 * That list feeds the adapter and is also what onItemClick reads by position. onDestroy
 * unregisters the listener and disconnects from the service.
 */
package module.config.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.APManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.config.control.ConfigureApAdapter;
import module.config.model.AccessPoint;

import tv.landerel.androidphone.R;

public class ConfigScanActivity  extends BaseActivity implements View.OnClickListener
   ,AdapterView.OnItemClickListener{
    private final String TAG=ConfigScanActivity.class.getSimpleName();
    /**
     * Message codes for the handler: 1001 starts the scan service, while 1002 and 1003 show and
     * hide the spinner in a loop.
     */
    private final int TAG_START_SCAN=1001;
    private final int TAG_ANIMATION_SHOW=1002;
    private final int TAG_ANIMATION_HIDE=1003;
    private ImageView ivBack;
    private TextView tvTitle;
    private ListView lvScanApList;
    private ImageView ivLoading;
    private ConfigureApAdapter scanApAdapter;
    protected APManager mAPManager;
    private AccessPoint mConfigTargetAP;
    private View vLine;
    /**
     * Holds the last non-empty scan result; it backs the adapter rows and the lookup in
     * onItemClick, so both must change together.
     */
    private List<AccessPoint>accessPoints;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_three_landerel);
        initView();
        initData();
        initAction();
    }
    private void initView(){
        ivBack=(ImageView) findViewById(R.id.ivBack);
        tvTitle=(TextView)findViewById(R.id.tvTitle) ;
        lvScanApList=(ListView)findViewById(R.id.lvScanApList);
        ivLoading=(ImageView) findViewById(R.id.ivLoading);
        vLine=findViewById(R.id.vLine);
    }
    private void initData(){
        accessPoints=new ArrayList<AccessPoint>();
        mAPManager=APManager.getInstance();
        Intent intent=getIntent();
        // Wi-Fi network carried in from the previous screen; it stays null when the extra is
        // absent and is forwarded unchanged on item click.
        if(intent.hasExtra("connected_ap")){
            mConfigTargetAP=(AccessPoint)intent.getParcelableExtra("connected_ap");
        }
        tvTitle.setText(getString(R.string.add_landerel));
        scanApAdapter=new ConfigureApAdapter(ConfigScanActivity.this);
        lvScanApList.setAdapter(scanApAdapter);
        lvScanApList.setFocusable(false);
        lvScanApList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        lvScanApList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The spinner starts immediately and the scan starts 100 ms later; both go through the
        // same main-thread handler, so they run in that order.
        handler.sendEmptyMessage(TAG_ANIMATION_SHOW);
        handler.sendEmptyMessageDelayed(TAG_START_SCAN,100);

    }
    private void initAction(){
        ivBack.setOnClickListener(this);
        lvScanApList.setOnItemClickListener(this);
    }
    private Handler handler=new Handler(){
       public void handleMessage(Message msg) {
           switch (msg.what)
           {
               case TAG_START_SCAN:
                   LogUtil.e(TAG,"启动扫描WIFI的服务-----------------------------------");
                   mAPManager.startScanDeviceService(ConfigScanActivity.this);
                   break;
               case TAG_ANIMATION_SHOW:
                   startAnimation();
                   break;
               case TAG_ANIMATION_HIDE:
                   hideAnimation();
                   break;
           }
       }
    };
    private void startAnimation(){
        Utils.startAnim(ivLoading);
        // The spinner stays up 5 s; hideAnimation then hides it and schedules it again 30 s later,
        // giving a 5 s on, 30 s off cycle.
        handler.sendEmptyMessageDelayed(TAG_ANIMATION_HIDE,5000);
    }
    private void hideAnimation(){
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        handler.sendEmptyMessageDelayed(TAG_ANIMATION_SHOW,30*1000);
    }
    @Override
    public void onResume(){
        super.onResume();
        mAPManager.registerScanListener(ConfigScanActivity.this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finishPage();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps into accessPoints, which onScanFinish filled alongside the adapter, so
        // row indexes match list indexes.
        AccessPoint mConfigDeviceAP = accessPoints.get(position);
        Intent intent = new Intent(this, ConfigAPAnimActivity.class);
        intent.putExtra("device_ap", mConfigDeviceAP);
        intent.putExtra("connected_ap", mConfigTargetAP);
        startActivity(intent);
        // Closing this screen means that going back from the next screen skips the scan list.
        finish();
    }
    @Override
    public void onNetChange(int type,NetworkInfo.DetailedState state){
        // Non-Wi-Fi changes never reach super; for Wi-Fi, only CONNECTED, DISCONNECTED and FAILED
        // post a message (900, 901, 902).
        if(type== ConnectivityManager.TYPE_WIFI){
            super.onNetChange(type,state);
            if (state == NetworkInfo.DetailedState.CONNECTED) {
                handler.sendEmptyMessage(900);
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                handler.sendEmptyMessage(901);
            } else if (state == NetworkInfo.DetailedState.FAILED) {
                handler.sendEmptyMessage(902);
            }
        }
    }
    @Override
    public void onScanFinish(){
        LogUtil.e(TAG,"配置页扫描设备数================"+mAPManager.getNearbyApList().size());
        // Only a non-empty result replaces the list, so an empty scan keeps the previous entries
        // on screen; the divider appears once there is at least one entry.
        if(mAPManager.getNearbyApList()!=null&&mAPManager.getNearbyApList().size()>0){
            accessPoints.clear();
            accessPoints.addAll(mAPManager.getNearbyApList());
            scanApAdapter.updateInstallAppInfos(accessPoints);
            vLine.setVisibility(View.VISIBLE);
            scanApAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Clears every pending scan and spinner message so none runs after destruction, then
        // detaches this activity from the scan service.
        handler.removeCallbacksAndMessages(null);
        mAPManager.unregisterScanListener(ConfigScanActivity.this);
        mAPManager.disconnectFromScanService(this);
    }

}
