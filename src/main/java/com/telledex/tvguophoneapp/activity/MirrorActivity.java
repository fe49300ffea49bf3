/*
 * Discovers AirPlay receivers, shows them in a single-choice list and starts or stops screen
 * mirroring to the chosen one. Discovery is started on a background thread when the class is
 * initialized. Results come back through onAirplayServiceResolved, which posts the new list to the
 * UI handler so that the static adapter redraws. Tapping a row hands its ServiceInfo to the shared
 * client service, and the start button calls RequestMirror off the UI thread. The activity starts
 * CaptureService, with the density and the consent result stored by onActivityResult, only when
 * onAirplayMirrorConnected fires. The stop button clears the connected flag and stops that
 * service.
 */
package com.telledex.tvguophoneapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.androidmirror.AirPlayClientCallback;
import com.iqiyi.androidmirror.AirplayClientService;
import com.iqiyi.androidmirror.CaptureService;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.Map;

import javax.jmdns.ServiceInfo;

import tv.landerel.androidphone.R;

/**
 * Lists the AirPlay services found by discovery and lets the user pick one. Screen-capture consent
 * is asked once per process, and again after a refusal. When the mirror connection is reported, this activity starts
 * CaptureService with the stored projection result.
 */
public class MirrorActivity extends BaseActivity implements AirPlayClientCallback{
    private TextView tvTitle;
    private ImageView ivBack;
    private Button mButton;
    private TextView mTexTView;
    private ListView mList;
    /**
     * The fields below are static, so the list, the chosen service and the connection state
     * outlive one activity instance. The list is replaced whole on the UI thread, and
     * volatile makes the new list visible to other threads.
     */
    private static volatile ArrayList<ServiceInfo> mListDataSet=null;
    /**
     * Set in each onCreate and read by the resolve callback. onDestroy clears it only when this
     * instance's list still uses it.
     */
    private static BaseAdapter mListAdapter=null;
    private static ServiceInfo mServiceInfo=null;

    /**
     * Matched in onActivityResult so that results from other requests are ignored.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1;
    private MediaProjectionManager mMediaProjectionManager;


    /**
     * Filled from a granted consent result and sent to CaptureService as extras. They are static
     * so that a later instance that skips the dialog can still pass them on.
     */
    private static Intent mResultData;
    private static int mResultCode;

    /**
     * Set true in the connection callback and false by the stop tap. onCreate reads it to label
     * the button for a new instance.
     */
    private static boolean isMirrorConnected = false;


    /**
     * Taken from the default display in onCreate and sent to CaptureService as the "ScreenDensity"
     * extra.
     */
    private int mScreenDensity;
    private static final String TAG = "xxxx ScreenCaptureActivity";
    /**
     * The singleton is fetched once at class initialization, so every instance and the discovery
     * thread share it.
     */
    private static AirplayClientService mAirplayClientService=AirplayClientService.getInstance();
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes the class. The
     * callbacks below post to it so that views and the adapter are touched there.
     */
    private static Handler mUIHandler=new Handler();

    private MediaProjection mMediaProjection;

    /**
     * It is set before the dialog is shown, so another instance created while the dialog is open
     * does not request consent again.
     */
    static boolean first = false; // 为了防止每次都需要用户同意 meidia projection 接口，故设定一个临时的静态变量。

    static Thread thread = new Thread(){
        public void run(){
            mAirplayClientService.getAirplyDiscover().startDiscovery();
        }
    };

    static {
        // Runs once per class initialization, before the first onCreate, and keeps discovery off
        // the thread that loads the class.
        Thread thread = new Thread(){
            public void run(){
                mAirplayClientService.getAirplyDiscover().startDiscovery();
            }
        };
        thread.start();
    }

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        mButton=(Button)findViewById(R.id.mirror_button);
        mTexTView=(TextView)findViewById(R.id.mirror_textView);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setText(getResources().getString(R.string.push_screen));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.finsihPage(MirrorActivity.this);
            }
        });



        // The label comes from static state because this instance may be new while a mirror is
        // already running.
        if(isMirrorConnected) {
            mButton.setText(R.string.ClickToStop);
        }else{
            mButton.setText(R.string.ClickToStart);
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap while not connected starts a new thread. The label changes only when
                // onAirplayMirrorConnected posts back.
                if(!isMirrorConnected) {
                    Thread thread = new Thread(){
                        public void run(){
                            mAirplayClientService.RequestMirror();
                        }
                    };
                    thread.start();
                } else {
                    // Stopping clears the flag, resets both labels and stops CaptureService. The
                    // client service is not called here.
                    isMirrorConnected = false;
                    //disconnect and stop
                    mButton.setText(R.string.ClickToStart);
                    mTexTView.setText(R.string.welcome_push_screen);

                    intent = new Intent(MirrorActivity.this ,CaptureService.class);
                    stopService(intent);
                }
            }
        });

        // Registers this instance for discovery and connection callbacks, replacing the callback
        // set by any earlier instance.
        mAirplayClientService.setCallback(this);

        // Every method reads the static mListDataSet at call time, so swapping that reference and
        // calling notifyDataSetChanged is enough to refresh.
        mListAdapter=new BaseAdapter() {
            @Override
            public int getCount() {
                int l=0;
                if(mListDataSet!=null) {
                    l = mListDataSet.size();
                }
                Log.i(TAG,"getCount, "+l);
                return l;
            }

            @Override
            public ServiceInfo getItem(int i) {
                ServiceInfo serviceInfo=null;
                // With no list yet, getCount returns 0, so this branch is reached only if
                // positions and the list fall out of step.
                if(mListDataSet == null)return null;
                serviceInfo=mListDataSet.get(i);
                Log.i(TAG,"getItem, "+serviceInfo.getName());
                return serviceInfo;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                Log.i(TAG,"getView");
                if (view == null) {
                    view = getLayoutInflater().inflate(
                            android.R.layout.simple_list_item_single_choice, viewGroup, false);
                }
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                // Rows are recycled, so the text and tag are reset first. A row with no item shows
                // "null" and has no tag.
                tv.setText("null");
                tv.setTag(null);
                ServiceInfo serviceInfo = getItem(i);
                if (serviceInfo!=null) {
                    tv.setText(serviceInfo.getName());
                    // The tag carries the ServiceInfo that the item click listener reads back.
                    tv.setTag(serviceInfo);
                    tv.setTextColor(getResources().getColor(R.color.dark_gray));
                }
                return view;
            }
        };

        mList = (ListView) findViewById(R.id.mirror_listView);
        mList.setAdapter(mListAdapter);
        mList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The choice is read from the row's tag, not by position. It is stored statically
                // and passed to the client service for the next RequestMirror.
                mServiceInfo=( ServiceInfo)view.getTag();
                Log.i(TAG, "select airplay service: " + mServiceInfo.getName());
                mAirplayClientService.setServiceInfo(mServiceInfo);
            }
        });

        if(mServiceInfo!=null&&mListDataSet!=null){
            //search exist list
            for(int i=0;i<mListDataSet.size();i++){
                // Compares by identity, so the earlier choice is re-checked only if that same
                // object is still in the current list.
                if(mServiceInfo==mListDataSet.get(i)) {
                    mList.setItemChecked(i,true);
                }
            }
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;

        mMediaProjectionManager = (MediaProjectionManager) getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);

        // Only the first creation in the process, or the first after a refusal, shows the consent
        // dialog. Later ones rely on the
        // static mResultCode and mResultData.
        if(!first) {
            first = true;

            // The result arrives in onActivityResult, which either stores it or closes the
            // activity.
            startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(),
                    REQUEST_MEDIA_PROJECTION);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode != REQUEST_MEDIA_PROJECTION) {
            return;
        }

        // On refusal, first is cleared so that the next onCreate asks again, and the activity
        // finishes.
        if(resultCode != Activity.RESULT_OK){
            Log.i(TAG, "User cancelled");
            Toast.makeText(this, R.string.user_cancelled, Toast.LENGTH_SHORT).show();
            first = false;
            finish();
            return;
        }
        Log.i(TAG, "Starting screen capture");

        // Only a granted result reaches here. A refused one leaves the earlier stored values
        // unchanged.
        mResultCode = resultCode;
        mResultData = data;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have created its own adapter and callback. The identity
        // check keeps this older instance from clearing them.
        if (mList != null && mList.getAdapter() == mListAdapter) {
            mAirplayClientService.setCallback(null);
            mListAdapter = null;
        }
        super.onDestroy();
    }

    //implement for AirPlayClientCallback
    @Override
    public void onAirplayServiceResolved(Map<String, ServiceInfo> mDiscoveryServiceMap) {
        Log.i(TAG,"onAirplayServiceResolved");
        // A fresh list is built from the map values. It is assigned and the adapter is
        // notified on the handler thread, not the caller's.
        final ArrayList<ServiceInfo> list=new ArrayList<ServiceInfo>(mDiscoveryServiceMap.values());
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Swapping the reference only on the handler thread keeps it in step with the
                // adapter's reads in getCount and getView.
                mListDataSet=list;
                // The adapter is null after onDestroy. The list is still kept, so the next
                // onCreate shows it at once.
                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onAirplayMirrorConnected() {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {

                mButton.setText(R.string.ClickToStop);
                // mServiceInfo is the row last tapped, kept static across instances.
                mTexTView.setText("starting mirror to " + mServiceInfo.getName());

                isMirrorConnected = true;

                // The result code and data are whatever the last granted consent stored in the
                // static fields.
                Intent intent = new Intent(MirrorActivity.this ,CaptureService.class);
                intent.putExtra("ScreenDensity",mScreenDensity);
                intent.putExtra("ResultCode",mResultCode);
                intent.putExtra("ResultData",mResultData);
                startService(intent);

                Toast.makeText(getApplicationContext(), "Mirror to " + mServiceInfo.getName(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
