/*
 * Shows the HDMI output resolutions a device supports and lets the user pick one. The device comes
 * from the launching intent. onResume asks it for its current resolution with command 122, and
 * onMsgResult turns replies into list state: a 122 reply moves the check mark, and a 121 reply
 * (setting done) triggers a fresh 122 query. A click stores the chosen value in clickRes, puts a
 * spinner on that row and sends command 121; while the adapter is loading, further clicks are
 * ignored. Wi‑Fi changes swap the list for a no‑Wi‑Fi view, and removal of the device closes the
 * page after three seconds.
 */
package module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.ControlPointManager;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.MyListView;

import java.util.Map;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

/**
 * 分辨率设置界面
 */
public class SetResHDMIActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageView mBackImg;
    private TextView mTitleText;
    private MyListView mResList;
    private Device mCurrentDevice;
    private ResHDMIAdapter mAdapter;
    /**
     * Display labels loaded from resources; list positions double as indices into mResStr or
     * mResStr4K, so the two must stay in the same order.
     */
    private String[] mResData;
    private LinearLayout mNoWifiView;
    private ScrollView mScrollView;

    /**
     * Values sent to and compared against the device for versions below 4; index 0 is the
     * automatic setting.
     */
    private String[] mResStr = {"AUTO", "1080P60HZ", "1080P50HZ", "720P60HZ", "720P50HZ"};
    /**
     * Values used when the device version is 4 or higher; index 0 is again the automatic setting,
     * and getPositionForRes falls back to it.
     */
    private String[] mResStr4K = {"AUTO", "4K2160P60HZ", "4K2160P50HZ", "4K2160P30HZ", "4K2160P25HZ", "4K2160P24HZ",
            "2160P60HZ", "2160P50HZ", "2160P30HZ", "2160P25HZ", "2160P24HZ", "1080P60HZ", "1080P50HZ", "720P60HZ", "720P50HZ"};

    /**
     * Value the user last asked for; compared with the next reported resolution to detect that the
     * device did not apply it.
     */
    private String clickRes;
    private String currentRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_hdmi_layout);
        mCurrentDevice = this.getIntent().getParcelableExtra("currentDevice");
        // Without a device there is nothing to query, so the page closes before any views are
        // bound.
        if (mCurrentDevice == null) {
            finishPage();
            return;
        }
        bindView();
    }

    private void bindView() {
        mScrollView = findViewById(R.id.scrollView);
        mResList = (MyListView) findViewById(R.id.setHdmiListId);
        mBackImg = (ImageView) findViewById(R.id.ivBack);
        mTitleText = (TextView) findViewById(R.id.tvTitle);
        mNoWifiView = (LinearLayout) findViewById(R.id.llNoWifiView);
        mBackImg.setOnClickListener(this);
        mTitleText.setText(getResources().getText(R.string.resolution_set));
        // The 4K label set is chosen with the same version test as getPositionForRes and
        // onItemClick, keeping labels and values aligned.
        if (mCurrentDevice.getQiyiDeviceVersion() >= 4) {//4k
            mResData = getResources().getStringArray(R.array.list_res_hdmi_item_4k);
        } else {
            mResData = getResources().getStringArray(R.array.list_res_hdmi_item);
        }
        mAdapter = new ResHDMIAdapter();
        mResList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mResList.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCurrentDevice != null) {
            // Re-queried on every resume so the check mark reflects changes made elsewhere; the
            // reply arrives in onMsgResult as cmd 122.
            ControlPointManager.getmInstance().getHDMIRes(mCurrentDevice.getUUID(), 122);
        }
        boolean isConnectWifi = Utils.isConnectWifiOrHotSpot();
        mScrollView.setVisibility(isConnectWifi ? View.VISIBLE : View.GONE);
        mNoWifiView.setVisibility(isConnectWifi ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState state) {
        // Only Wi‑Fi events change this page; other network types are ignored before the base
        // class sees them.
        if (netType != ConnectivityManager.TYPE_WIFI) {
            return;
        }
        super.onNetChange(netType, state);
        this.mResList.post(new Runnable() {
            public void run() {
                // A FAILED state leaves the current views as they are; any state other than
                // CONNECTED or DISCONNECTED, such as connecting, hides both views.
                if (state == NetworkInfo.DetailedState.FAILED) {
                    return;
                } else {
                    mScrollView.setVisibility(state == NetworkInfo.DetailedState.CONNECTED ? View.VISIBLE : View.GONE);
                    mNoWifiView.setVisibility(state == NetworkInfo.DetailedState.DISCONNECTED ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onDeviceRemoved(final Device device) {
        super.onDeviceRemoved(device);
        // Reacts only when the removed device matches the one shown here, comparing by UUID.
        if (device != null && mCurrentDevice != null && mCurrentDevice.getUUID().equals(device.getUUID())) {
            mResList.post(new Runnable() {

                @Override
                public void run() {
                    // After a three second delay the page returns RESULT_OK with shouldClose set,
                    // so the caller can close as well.
                    mResList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("shouldClose", true);
                            setResult(Activity.RESULT_OK, intent);
                            finishPage();
                        }
                    }, 3000);
                }
            });
        }
    }


    @Override
    public void onMsgResult(Device device, String msg, boolean success, int cmd) {
        super.onMsgResult(device, msg, success, cmd);
        // Success needs both the transport flag and a success status inside the message; anything
        // else falls to the failure branch below.
        if (success && Utils.isOperateSuccess(msg)) {//操作成功
            if (Utils.isOperateSuccess(msg)) {
                if (cmd == 122) {// 获取分辨率
                    currentRes = getResultHDMIRes(msg);
                    // The device reported something other than what was requested, for example
                    // 4K2160P60HZ asked for and 1080P60HZ reported, so the user is told the choice
                    // was not applied.
                    if (clickRes != null && currentRes != null && !currentRes.equals(clickRes)) {
                        this.mResList.post(new Runnable() {
                            public void run() {
                                Utils.showDefaultToast(String.format(StringUtil.getString(R.string.resolution_hint), clickRes), Gravity.CENTER);
                            }
                        });
                    }
                    // An unknown or missing resolution maps to position 0, the automatic row.
                    updateListView(getPositionForRes(currentRes));
                } else if (cmd == 121) {//设置成功
                    // After a successful set, waits one second and queries again; the check mark
                    // only moves once that 122 reply arrives.
                    this.mResList.post(new Runnable() {
                        public void run() {
                            mResList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ControlPointManager.getmInstance().getHDMIRes(
                                            mCurrentDevice.getUUID(), 122);
                                }
                            }, 1000);

                        }
                    });
                }
            }
        } else {
            // A failed set still queries the device, so the list returns to the resolution really
            // in use and the spinner is cleared.
            if (cmd == 121) {
                ControlPointManager.getmInstance().getHDMIRes(mCurrentDevice.getUUID(), 122);
            } else if (cmd == 122 && mAdapter != null) {
                this.mResList.post(new Runnable() {
                    public void run() {
                        mAdapter.setLoading(false);
                    }
                });
            }
        }
    }

    /**
     * Maps a reported value to its list row, ignoring case; for example 720P50HZ gives 4 on an
     * older device and 14 on a 4K one. A null or unmatched value returns 0.
     */
    private int getPositionForRes(String res) {
        String[] str = mCurrentDevice.getQiyiDeviceVersion() >= 4
                ? mResStr4K
                : mResStr;
        for (int i = 0; i < str.length; i++) {
            if (str[i].equalsIgnoreCase(res)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reads value.hdmi_res from the JSON reply; a missing field, a missing value object or an
     * empty string all give null.
     */
    private String getResultHDMIRes(String message) {
        Map<String, Object> map = Utils.jsonStrToMap(message);
        if (map != null && map.containsKey("value")) {
            Map<String, Object> valueMap = (Map<String, Object>) map.get("value");
            if (valueMap != null && valueMap.containsKey("hdmi_res")) {
                // Concatenation turns the stored object into text, so a non-string value is still
                // accepted.
                String res = valueMap.get("hdmi_res") + "";
                if (Utils.isEmptyOrNull(res)) {
                    return null;
                } else {
                    return res;
                }
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread through post; it marks the row and then clears loading, so the check
     * icon replaces any spinner.
     */
    private void updateListView(final int position) {
        if (mAdapter == null)
            return;
        this.mResList.post(new Runnable() {
            public void run() {
                mAdapter.setCurrentIndex(position);
                mAdapter.setLoading(false);
            }
        });
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
    }

    class ResHDMIAdapter extends BaseAdapter {

        /**
         * -1 means no resolution known yet; getView then shows a spinner on the first row.
         */
        private int currentIndex = -1;
        /**
         * True while a set or query is pending; onItemClick refuses clicks while it holds.
         */
        private boolean isLoading = false;

        /**
         * Selecting a row always starts loading; updateListView clears it right after, while
         * onItemClick leaves it set until a reply comes.
         */
        public void setCurrentIndex(int position) {
            this.currentIndex = position;
            this.isLoading = true;
            notifyDataSetChanged();
        }

        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
            notifyDataSetChanged();
        }

        public boolean isLoading() {
            return isLoading;
        }

        @Override
        public int getCount() {
            return mResData == null ? 0 : mResData.length;
        }

        @Override
        public Object getItem(int position) {
            return mResData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SetResHDMIActivity.this).inflate(R.layout.view_item_choose, null);
            }
            TextView tvRes = (TextView) convertView.findViewById(R.id.tvResId);
            ImageView ivSelect = (ImageView) convertView.findViewById(R.id.ivSelectId);

            tvRes.setText(mResData[position]);
            // Before the first reply, row 0 carries the spinner as a waiting indicator.
            if (currentIndex == -1 && position == 0) {
                ivSelect.setVisibility(View.VISIBLE);
                ivSelect.setImageResource(R.drawable.ic_small_loading);
                Utils.startAnim(ivSelect);
            } else if (position == currentIndex) {
                if (isLoading) {
                    ivSelect.setImageResource(R.drawable.ic_small_loading);
                    Utils.startAnim(ivSelect);
                } else {
                    ivSelect.clearAnimation();
                    ivSelect.setImageResource(R.drawable.hdmi_check_icon);
                }
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                if (position == 0 && currentIndex != -1) {
                    ivSelect.clearAnimation();
                    ivSelect.setVisibility(View.INVISIBLE);
                } else {
                    ivSelect.clearAnimation();
                    ivSelect.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            this.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Blocks clicks while a request is pending, so only one set command is in flight. The
        // chosen value comes from the array matching the device version, using the clicked
        // position.
        if (mCurrentDevice == null || mAdapter.isLoading) {
            return;
        }
        //选择的分辨率
        clickRes = mCurrentDevice.getQiyiDeviceVersion() >= 4 ? mResStr4K[position] : mResStr[position];
        mAdapter.setCurrentIndex(position);
        // The reply comes back through onMsgResult as cmd 121.
        ControlPointManager.getmInstance().setHDMIRes(mCurrentDevice.getUUID(),
                clickRes, 121);

    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }
}
