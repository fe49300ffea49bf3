/*
 * Lets the user read and change the HDMI output resolution of the device passed in the
 * currentDevice extra. Requests go out through ControlPointManager with a tag: 122 reads the
 * current resolution and 121 sets one. Replies come back in onMsgResult, which uses the tag to
 * update ResHDMIAdapter. The adapter puts a spinner on the selected row while a request is pending
 * and a check icon once it is confirmed. Wi-Fi state switches between the list and a no-Wi-Fi
 * view, and removal of the current device closes the screen after three seconds.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyListView;

import java.util.Map;

import tv.landerel.androidphone.R;

public class SetResHDMIActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MyListView mResList;
    private ImageView mBackImg;
    private TextView mTitleText;
    private String[] mResData;
    /**
     * Values sent to and matched against the device, in the same order as the display strings in
     * mResData. Row n sends mResStr[n], so the list_res_hdmi_item array must keep this order and
     * have no more than five entries.
     */
    private String[] mResStr = {"AUTO", "1080P60HZ", "1080P50HZ", "720P60HZ", "720P50HZ"};
    /**
     * Null when the extra is missing; then no read is sent and taps are ignored.
     */
    private Device mCurrentDevice;
    private ResHDMIAdapter mAdapter;
    private LinearLayout mNoWifiView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_hdmi_layout);
        mCurrentDevice = (Device) getIntent().getParcelableExtra("currentDevice");
        bindView();
    }

    private void bindView(){
        mResList = (MyListView) findViewById(R.id.setHdmiListId);
        mBackImg = (ImageView) findViewById(R.id.ivBack);
        mTitleText = (TextView) findViewById(R.id.tvTitle);
        mNoWifiView = (LinearLayout)findViewById(R.id.llNoWifiView);

        mBackImg.setOnClickListener(this);
        mTitleText.setText(getResources().getText(R.string.resolution_set));

        mResData = getResources().getStringArray(R.array.list_res_hdmi_item);
        mAdapter = new ResHDMIAdapter();
        mResList.setAdapter(mAdapter);
        ColorDrawable divider = new ColorDrawable(0xffeff2f9);
        mResList.setDivider(divider);
        mResList.setDividerHeight(1);
        mAdapter.notifyDataSetChanged();
        mResList.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mCurrentDevice != null) {
            // Re-queried on every resume. The answer arrives in onMsgResult with tag 122 and moves
            // the mark to the reported row.
            ControlPointManager.getmInstance().getHDMIRes(mCurrentDevice.getUUID(), 122);
        }
        boolean isConnectWifi = Utils.isConnectWifi();
        mResList.setVisibility(isConnectWifi?View.VISIBLE:View.GONE);
        mNoWifiView.setVisibility(isConnectWifi?View.GONE:View.VISIBLE);
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    @Override
    public void onNetChange(final NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        // Posted so the view changes run on the UI thread. FAILED leaves both views as they are.
        // CONNECTED shows only the list and DISCONNECTED only the no-Wi-Fi view. Any other state,
        // such as CONNECTING, hides both.
        mResList.post(new Runnable() {
            @Override
            public void run() {
                if(state != NetworkInfo.DetailedState.FAILED){
                    mResList.setVisibility(state == NetworkInfo.DetailedState.CONNECTED?View.VISIBLE:View.GONE);
                    mNoWifiView.setVisibility(state == NetworkInfo.DetailedState.DISCONNECTED?View.VISIBLE:View.GONE);
                }
            }
        });
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if(device !=null){
            if(mCurrentDevice !=null){
                if(mCurrentDevice.getUUID().equals(device.getUUID())){
                    mResList.post(new Runnable() {
                        @Override
                        public void run() {
                            // After 3000 ms the screen finishes with RESULT_OK and shouldClose set
                            // to true, so the caller learns the device is gone.
                            mResList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent();
                                    i.putExtra("shouldClose",true);
                                    setResult(RESULT_OK,i);
                                    finishPage();
                                }
                            }, 3000L);
                        }
                    });
                }
            }
        }
    }



    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        super.onMsgResult(device, msg, isSucceed, tag);
        // A reply counts as failed when isSucceed is false or when Utils.isOperateSuccess rejects
        // msg.
        if(!Utils.isOperateSuccess(msg) || !isSucceed)
        {
            // Setting the resolution failed: query the current one again
            if(tag ==121){
                ControlPointManager.getmInstance().getHDMIRes(mCurrentDevice.getUUID(), 122);
            }
            // After a failed read the adapter is not touched, so a pending spinner and the tap
            // block remain until a later successful reply.
            return;
        }
        if(Utils.isOperateSuccess(msg)){
            if(tag == 122){
                // Read reply: the reported value is mapped to its row, and updateListView shows
                // that row as confirmed.
                String res = getResultHDMIRes(msg);
                int position = getPositionForRes(res);
                updateListView(position);

            } else if(tag == 121){
                // Set reply: the row was already selected on tap, so only loading is cleared,
                // which swaps the spinner for the check icon.
                mResList.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(false);
                    }
                });
            }

        }

    }

    /**
     * Case-insensitive match against mResStr: "1080p50hz" gives 2, while null or an unknown value
     * falls back to 0, the AUTO row.
     */
    private int getPositionForRes(String res) {
        int position = 0;
        for(int index = 0; index < mResStr.length; index++){
            String tmpStr = mResStr[index];
            if(tmpStr.equalsIgnoreCase(res)){
                position = index;
                break;
            }
        }
        return position;
    }

    /**
     * Expects a reply whose value object holds an hdmi_res key, and returns it as a string. It
     * returns null when either level is missing. The + "" concatenation turns a stored null into
     * the text "null", which then matches no row.
     */
    private String getResultHDMIRes(String msg){
        Map<String, Object> dataMap = Utils.jsonStrToMap(msg);
        if(dataMap != null && dataMap.containsKey("value")){
            Map<String, Object> subdata = (Map) dataMap.get("value");
            if(subdata != null && subdata.containsKey("hdmi_res")){
                String res =  subdata.get("hdmi_res") + "";
                if(!Utils.isEmptyOrNull(res)){
                    return res;
                }
            }
        }
        return null;
    }

    private void updateListView(final int position) {
        if(mAdapter != null){
            // setLoading(false) must run after setCurrentIndex, because setCurrentIndex turns
            // loading back on.
            mResList.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setCurrentIndex(position);
                    mAdapter.setLoading(false);

                }
            });
        }
    }


    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps to one set request at a time, and does nothing when no device was passed in.
        if(mCurrentDevice == null || mAdapter.isLoading){
            return;
        }
        String text = mResStr[position];
        // Moves the mark to the tapped row and starts its spinner before the set request is sent.
        // The spinner clears when the tag-121 reply succeeds.
        mAdapter.setCurrentIndex(position);
        ControlPointManager.getmInstance().setHDMIRes(mCurrentDevice.getUUID(), text, 121);
    }


    class ResHDMIAdapter extends BaseAdapter{

        /**
         * -1 means the current resolution is not known yet; getView then shows a spinner on row 0
         * until the first read reply arrives.
         */
        private int currentIndex = -1;
        /**
         * True from setCurrentIndex until a reply calls setLoading(false). While it is true, taps
         * are ignored and the selected row shows a spinner.
         */
        private boolean isLoading;

        public ResHDMIAdapter(){
            isLoading = false;
        }

        public void setCurrentIndex(int index){
            currentIndex = index;
            isLoading = true;
            notifyDataSetChanged();
        }

        public void setLoading(boolean loading){
            isLoading = loading;
            notifyDataSetChanged();
        }

        public boolean isLoading(){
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
                // Rows are recycled, so every branch below sets the icon's visibility and
                // animation itself instead of relying on the freshly inflated state.
                convertView = LayoutInflater.from(SetResHDMIActivity.this).inflate(R.layout.view_set_hdmi_item_layout, null);
            }
            TextView resText = (TextView) convertView.findViewById(R.id.tvResId);
            ImageView selectIcon = (ImageView) convertView.findViewById(R.id.ivSelectId);
            resText.setText(mResData[position]);
            if(currentIndex == -1 && position == 0){
                selectIcon.setVisibility(View.VISIBLE);
                selectIcon.setImageResource(R.drawable.ic_small_loading);
                Utils.startAnim(selectIcon);
            } else if(position == currentIndex) {
                if(isLoading){
                    selectIcon.setImageResource(R.drawable.ic_small_loading);
                    Utils.startAnim(selectIcon);
                } else {
                    selectIcon.clearAnimation();
                    selectIcon.setImageResource(R.drawable.hdmi_check_icon);
                }
                selectIcon.setVisibility(View.VISIBLE);
            }else if(position == 0 && currentIndex != -1){
                selectIcon.clearAnimation();
                selectIcon.setVisibility(View.INVISIBLE);
            }else{
                selectIcon.clearAnimation();
                selectIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
