/*
 * A test screen that sends control commands to a cast device through the ControlPointManager
 * singleton, always addressing the device UUID returned by DeviceUtil.getUUID(). Device discovery
 * reaches the list view only through the Handler: onDeviceAdded and the back button post message
 * 1001 carrying the manager's current device list, and handleMessage rebuilds the adapter of
 * friendly names on the thread that created the Handler. Tapping a row resolves the Device on a
 * worker thread and stores it through PreferenceUtil. Touch input goes through a GestureDetector
 * to onScroll and onFling, which sort a drag into left, right, up or down by its slope and a
 * minimum distance.
 */
package com.telledex.testapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import common.interfaces.IControlResultListener;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import module.qimo.aidl.Device;
import org.cybergarage.util.Debug;

import tv.landerel.androidphone.R;

@SuppressLint("NewApi")
public class TestActivity extends Activity implements GestureDetector.OnGestureListener, IControlResultListener {

    /**
     * Log tag shared by the Log.w calls in onCreate and in the gesture cases of handleMessage.
     */
    private static final String debugTag = "iqiyidlna";

    private ListView TextViewDeviceList;

    private Button BtnStart, BtnGoBack, BtnSearchDevice, BtnStop, BtnSub, BtnUnsub, BtnSendJson, BtnAdjustPlus,
            BtnAdjustMinus, BtnIgnore, BtnGetPlayStatus, BtnGetPlayHistory, BtnRename, BtnGetSkipInfo, BtnGetPosition,
            BtnSeek, BtnPlayList;

    private ControlPointManager mControlPointManager;
    private Device mCurrentDevice;
    /**
     * Created lazily by message 1001 and replaced on every later refresh, so it always holds the
     * names from the most recent list.
     */
    private ArrayAdapter adapter = null;

    /**
     * Assigned in onCreate after the click listeners are registered; the listeners only read it
     * when clicked, after onCreate has returned.
     */
    private Handler hander;

    private final int RENAME = 1, GETSKIPINFO = 2, GETPOSITION = 3, SEEK = 4, PLAYLIST = 5, VIDEO = 6;
    private String json_send, json_default =
            "{\"type\":\"control\",\"control\":\"pushvideo\",\"value\":{\"timestamp\":\"1430727411102\",\"history\":\"-1\",\"platform\":\"Gphone\",\"tvid\":\"0\",\"aid\":\"202576001\",\"res\":\"4\",\"auth\":\"YOUR_AUTH_TOKEN\",\"key\":\"YOUR_KEY\"}}";
    /**
     * json_aid_0, json_aid_1 and json_res_1 are pieces joined around two values: json_aid_0 +
     * "202576001" + json_aid_1 + "4" + json_res_1 yields the same text as json_default.
     */
    private String json_aid_0 =
            "{\"type\":\"control\",\"control\":\"pushvideo\",\"value\":{\"timestamp\":\"1430727411102\",\"history\":\"-1\",\"platform\":\"Gphone\",\"tvid\":\"0\",\"aid\":\"";
    private String json_aid_1 = "\",\"res\":\"";
    private String json_res_1 =
            "\",\"auth\":\"YOUR_AUTH_TOKEN\",\"key\":\"YOUR_KEY\"}}";
    private boolean isStart = true;
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.w(debugTag, "tester====onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_main);

        // The thread policy only logs disk and network access on the main thread, while the VM
        // policy also kills the process on a leaked SQLite or closable object.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());

        TextViewDeviceList = (ListView) findViewById(R.id.textViewDeviceList);
        BtnSearchDevice = (Button) findViewById(R.id.buttonSearchDevice);
        BtnStart = (Button) findViewById(R.id.BtnStart);
        BtnStop = (Button) findViewById(R.id.BtnStop);
        BtnGoBack = (Button) findViewById(R.id.back);
        BtnSub = (Button) findViewById(R.id.subscribe);
        BtnUnsub = (Button) findViewById(R.id.unsubscribe);
        BtnAdjustMinus = (Button) findViewById(R.id.adjustminus);
        BtnIgnore = (Button) findViewById(R.id.ignore);
        BtnSendJson = (Button) findViewById(R.id.sendjson);
        BtnAdjustPlus = (Button) findViewById(R.id.adjustplus);
        BtnGetPlayStatus = (Button) findViewById(R.id.getPlayStatus);
        BtnGetPlayHistory = (Button) findViewById(R.id.getPlayHistory);
        BtnRename = (Button) findViewById(R.id.rename);
        BtnGetSkipInfo = (Button) findViewById(R.id.getskipinfo);
        BtnGetPosition = (Button) findViewById(R.id.getposition);
        BtnSeek = (Button) findViewById(R.id.seek);
        BtnPlayList = (Button) findViewById(R.id.playlist);

        BtnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        BtnSub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        BtnUnsub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Button handlers call the manager directly on the UI thread, so any network work
                // inside these calls is reported by the StrictMode thread policy.
                ControlPointManager.getmInstance().unsubscribePrivateService(DeviceUtil.getUUID());

            }
        });

        BtnStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ControlPointManager.getmInstance().ignoreWifi(DeviceUtil.getUUID());

            }
        });

        BtnSendJson.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        BtnRename.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The rename is sent on the UI thread, then a position request is made on a
                // separate new thread; the two calls are not ordered against each other.
                ControlPointManager.getmInstance().sendMsgRename(DeviceUtil.getUUID(), "qa", 9);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        ControlPointManager.getmInstance().getPosition(DeviceUtil.getUUID(), 1);

                    }
                }).start();


            }
        });

        BtnGetSkipInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Two manager calls back to back: a query for skip info followed by a skip info
                // message with the value "true".
                ControlPointManager.getmInstance().getSkipInfo(DeviceUtil.getUUID(), 30);
                ControlPointManager.getmInstance().sendMsgSkipInfo(DeviceUtil.getUUID(), "true", 33);

            }
        });

        BtnGetPosition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ControlPointManager.getmInstance().getPosition(DeviceUtil.getUUID(), 10);
            }
        });

        BtnSeek.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        BtnPlayList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        BtnAdjustMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ControlPointManager.getmInstance().screenAdjustMinus(DeviceUtil.getUUID(), 10000);
            }
        });

        BtnIgnore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        BtnGetPlayStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        BtnGetPlayHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        BtnAdjustPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ControlPointManager.getmInstance().screenAdjustPlus(DeviceUtil.getUUID(), 10000);
            }
        });

        BtnGoBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Posts the same refresh message as onDeviceAdded, so this button forces the list
                // view to reload from the manager's current device list.
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = ControlPointManager.getmInstance().getDeviceList();
                hander.sendMessage(msg);
            }
        });

        TextViewDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // index is written on the UI thread; mCurrentDevice is written later on the worker
                // thread, so the two may briefly disagree.
                index = arg2;
                final int position = arg2;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        ArrayList<Device> myList = ControlPointManager.getmInstance().getDeviceList();
                        // position holds the clicked row for this worker thread.
                        // The list is fetched again here. Row positions match it only while it
                        // keeps the order used to build the adapter in case 1001.
                        if (myList == null || position >= myList.size()) {
                            return;
                        }
                        // The chosen device is also handed to PreferenceUtil as the casted device.
                        mCurrentDevice = myList.get(position);
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(mCurrentDevice);
                    }
                }).start();

            }
        });

        // Created without a Looper argument, so the Handler binds to the thread running onCreate
        // and every handleMessage runs there, whatever thread sent the message.
        hander = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // refresh the device list
                    case 1001:
                        // A null list clears the current adapter and breaks before setAdapter,
                        // leaving the view attached to the now empty adapter; if no adapter exists
                        // yet, nothing changes.
                        ArrayList<Device> mylist = (ArrayList<Device>) msg.obj;
                        List<String> data = new ArrayList<String>();
                        if (mylist == null) {
                            if (adapter != null) {
                                adapter.clear();
                            }
                            break;
                        }

                        // Names are added in list order, so row N in the view is device N of this
                        // list.
                        for (int i = 0; i < mylist.size(); i++) {

                            data.add(mylist.get(i).getFriendlyName());

                        }
                        if (adapter == null) {
                            adapter = new ArrayAdapter<String>(TestActivity.this,
                                    android.R.layout.simple_expandable_list_item_1, data);
                        } else {
                            // The old adapter is emptied and reattached before being replaced,
                            // then the new adapter built from data is attached below.
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            TextViewDeviceList.setAdapter(adapter);
                            adapter = new ArrayAdapter<String>(TestActivity.this,
                                    android.R.layout.simple_expandable_list_item_1, data);
                        }
                        // Always true here because both branches above assign adapter.
                        if (adapter != null) {
                            TextViewDeviceList.setAdapter(adapter);
                        }
                        break;
                    case 1002:
                        String message = (String) msg.obj;
                        // Message 1002 carries a String payload that is only written to the
                        // cybergarage debug output.
                        Debug.message("tester==receive msg: " + message);
                        break;
                    case 1003:
                        // From 1003 on, cases carry no payload: 1003 shows a toast and the rest
                        // write the current time in milliseconds plus a fixed label to the title
                        // bar.
                        Toast.makeText(TestActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 1004:
                        Log.w(debugTag, "tester==left");
                        setTitle(System.currentTimeMillis() + " 左边");
                        break;
                    case 1005:
                        Log.w(debugTag, "tester==right");
                        setTitle(System.currentTimeMillis() + " 右边");
                        break;
                    case 1006:
                        Log.w(debugTag, "tester==up");
                        setTitle(System.currentTimeMillis() + " 上边");
                        break;
                    case 1007:
                        Log.w(debugTag, "tester==down");
                        setTitle(System.currentTimeMillis() + " 下边");
                        break;
                    case 1008:
                        setTitle(System.currentTimeMillis() + " 更新失败");
                        break;
                    case 1010:
                        Log.w(debugTag, "tester==json");
                        setTitle(System.currentTimeMillis() + " 发送JSON失败");
                        break;
                    case 1011:
                        setTitle(System.currentTimeMillis() + " 忽略更新失败");
                        break;
                    case 1012:
                        setTitle(System.currentTimeMillis() + " 取消更新失败");
                        break;
                    case 1009:
                        setTitle(System.currentTimeMillis() + " 切换失败");
                        break;
                    case 1014:
                        setTitle(System.currentTimeMillis() + " 关闭影棒失败");
                        break;
                    case 1015:
                        setTitle(System.currentTimeMillis() + " 获取播放状态失败");
                        break;
                    case 1016:
                        setTitle(System.currentTimeMillis() + " 获取播放记录失败");
                        break;
                    case 1017:
                        setTitle(System.currentTimeMillis() + " 返回命令失败");
                        break;
                    case 1018:
                        setTitle(System.currentTimeMillis() + " sub failed");
                        break;
                    case 1019:
                        setTitle(System.currentTimeMillis() + " unsub failed");
                        break;

                    case 1020:
                        setTitle(System.currentTimeMillis() + " SNIFF failed");
                        break;
                    case 1021:
                        setTitle(System.currentTimeMillis() + " RENAME failed");
                        break;
                    case 1022:
                        setTitle(System.currentTimeMillis() + " GETSKIPINFO failed");
                        break;
                    case 1023:
                        setTitle(System.currentTimeMillis() + " GETPOSITION failed");
                        break;
                    case 1024:
                        setTitle(System.currentTimeMillis() + " SEEK failed");
                        break;
                    case 1025:
                        setTitle(System.currentTimeMillis() + " GETPLAYLIST failed");
                        break;

                }
            }
        };

        BtnSearchDevice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ControlPointManager.getmInstance().searchQimo();
            }
        });

        // The activity itself is the gesture listener, so onDown, onScroll, onFling and the others
        // below receive the detected gestures.
        gestureScanner = new GestureDetector(this);
        gestureScanner.setIsLongpressEnabled(true);

        // Turns on the cybergarage debug output used by case 1002.
        Debug.on();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true displays the options menu, though nothing is added to it.
        return true;
    }

    /**
     * Without a call to super, the back key does not finish this activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Every touch that reaches the activity goes to the detector; its return value, usually
        // from onDown or the callbacks below, becomes the result of this method.
        return gestureScanner.onTouchEvent(me);
    }

    public void HowToSendMessage(float xx1, float yy1, float xx2, float yy2) {
        // The slope k divides by xx2 - xx1, so a purely vertical drag is skipped here rather than
        // giving an infinite slope.
        if (xx2 - xx1 != 0) // 斜率存在才判斷direction
        {
            Message msg = new Message();
            float k = (yy2 - yy1) / (xx2 - xx1);
            if ((xx1 - xx2 > verticalMinDistance) && (Math.abs(k) < 1))   // 辨識為向左
            {
            } else if ((xx2 - xx1 > verticalMinDistance) && (Math.abs(k) < 1))  // 辨識為向右
            {
            } else if ((yy1 - yy2 > verticalMinDistance) && (Math.abs(k) > 1))  // 辨識為向上
            {
            } else if ((yy2 - yy1 > verticalMinDistance) && (Math.abs(k) > 1))  // 辨識為向下
            {
            }
        }
    }

    /**
     * Minimum travel in pixels along the main axis before a drag counts as a direction; 35 means a
     * 30 pixel swipe is ignored.
     */
    private int verticalMinDistance = 35;
    private int minVelocity = 0;
    private GestureDetector gestureScanner;
    /**
     * Starts at -1, meaning no direction yet; onScroll sets 0 for up, 1 for down, 2 for left and 3
     * for right, and keeps the last value when no case matches.
     */
    private byte direction = -1;

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true marks the down event as handled so the detector can go on to report
        // scrolls and flings.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Start and end points of the fling are passed on; the velocities and minVelocity play no
        // part in the classification.
        float xx1, yy1, xx2, yy2;
        xx1 = e1.getX();
        yy1 = e1.getY();
        xx2 = e2.getX();
        yy2 = e2.getY();
        HowToSendMessage(xx1, yy1, xx2, yy2);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        float xx1, yy1, xx2, yy2, k;
        xx1 = e1.getX();
        yy1 = e1.getY();
        xx2 = e2.getX();
        yy2 = e2.getY();
        // Unlike HowToSendMessage there is no guard: if xx2 equals xx1, float division gives an
        // infinite slope, which still passes the vertical tests, or NaN when both points coincide,
        // which fails every test.
        k = (yy2 - yy1) / (xx2 - xx1);
        // Example: a drag from (100,100) to (40,110) moves 60 pixels left, over 35, with k = 10 /
        // -60, about -0.17, so |k| < 1 and direction becomes 2. A drag at exactly 45 degrees has
        // |k| == 1 and matches no case.
        if ((xx1 - xx2 > verticalMinDistance) && (Math.abs(k) < 1))    // 辨識為向左
        {
            direction = 2;
        } else if ((xx2 - xx1 > verticalMinDistance) && (Math.abs(k) < 1))  // 辨識為向右
        {
            direction = 3;
        } else if ((yy1 - yy2 > verticalMinDistance) && (Math.abs(k) > 1))  // 辨識為向上
        {
            direction = 0;
        } else if ((yy2 - yy1 > verticalMinDistance) && (Math.abs(k) > 1))  // 辨識為向下
        {
            direction = 1;
        }
        // Returning false leaves the scroll reported as not consumed.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * The parameter hides the isStart field, so only the callback's value decides whether the
     * toast appears.
     */
    public void onStartResult(boolean isStart) {
        if (isStart) {
            Toast.makeText(TestActivity.this, "啟動陳宮", Toast.LENGTH_LONG).show();
        }
    }

    public void onStopResult(boolean isStop) {
    }

    @Override
    public void onReceiveResultInfo(Device device) {

    }

    @Override
    public void onDeviceAdded(Device paramDevice) {
        // Each added device triggers a full list refresh through the Handler rather than an update
        // of only the new row.
        LogUtil.e("qa7777", paramDevice.getFriendlyName());
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = ControlPointManager.getmInstance().getDeviceList();
        hander.sendMessage(msg);

    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {
        // Removal and update callbacks only log; the list view keeps showing removed devices until
        // the next 1001 refresh.
        LogUtil.e("qa777447", "removed" + paramDevice.getFriendlyName());
    }

    @Override
    public void onDeviceUpdated(Device paramDevice) {
        LogUtil.e("qa7777", "updated" + paramDevice.getFriendlyName());

    }

    public void onSubscribePrivateService(boolean isSubscribe) {
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        // Command results from the manager are only logged with their tag; the title and toast
        // messages in handleMessage come from other senders.
        LogUtil.e("qa", "返回信息" + tag + "-----" + msg);

    }

    private void jumpToAppDetailSetting() {
        // Opens the system app details page for a fixed package name, which is passed as a literal
        // rather than taken from getPackageName().
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri rui = Uri.fromParts("package", "com.telledex.tvguophoneapp", null);
        intent.setData(rui);
        startActivity(intent);
    }

    private void checkoutPermission() {
        // Asks the package manager whether the overlay permission is granted to that same fixed
        // package; the answer is only logged.
        boolean permission = PackageManager.PERMISSION_GRANTED == getPackageManager()
                .checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, "com.telledex.tvguophoneapp");
        if (permission) {
            LogUtil.e("qa", "已授权");
        } else {
            LogUtil.e("qa", "没授权");
        }
    }

    private String getUpdateFilePath() {
        File dir = null;
        // getExternalFilesDir can return null even when storage is mounted, so the check below
        // falls back to internal storage in both cases.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            dir = getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = getFilesDir();
        }
        // File.toString() gives the directory path, so the result is that path followed by
        // /update.apk.
        return dir + "/update.apk";
    }
}
