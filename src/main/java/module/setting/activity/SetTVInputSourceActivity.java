/*
 * Shows the input sources a device reports and lets the user switch between them. onCreate takes
 * the device from the intent and sets up the list. onResume sends the query command 235, and
 * onMsgResult fills mSourceStr and currentInputSource from the reply, then maps the current source
 * to a row. Tapping a row sends the set command 234 with that entry's first "|" field and shows a
 * spinner on the row until the next result of any type arrives. Each entry is "value|label": field
 * 0 is sent to and compared with the device, and field 1 is the text shown.
 */
package module.setting.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import common.utils.tool.Utils;
import common.view.MyListView;

import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import tv.landerel.androidphone.R;

/**
 * 设置-信号源
 */
public class SetTVInputSourceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * When the intent carries no device, onCreate finishes the page before any view is looked up.
     */
    private Device mCurrentDevice;

    private ScrollView mScrollView;
    private MyListView mResList;
    private LinearLayout mNoWifiView;
    private ImageView mBackImg;
    private TextView mTitleText;

    /**
     * Field 0 of the entry the device reports as active. getPositionForRes compares it without
     * regard to case.
     */
    private String currentInputSource;//当前信号源
    /**
     * Field 0 of the last tapped entry. It becomes currentInputSource only when the 234 reply
     * succeeds.
     */
    private String clickSource;//点击的信号源
    /**
     * Starts empty so that getCount and getPositionForRes work before the first reply. A 235 reply
     * replaces it whole, and only with a non-null array.
     */
    private String[] mSourceStr = new String[]{};
    private TVSourceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_hdmi_layout);
        mCurrentDevice = getIntent().getParcelableExtra("currentDevice");
        if (mCurrentDevice == null) {
            finishPage();
            return;
        }
          // bindView is reached only when a device is present, so a page that is closing never
          // touches its views.
          bindView();
    }

    /**
     * 初始化View
     */
    private void bindView() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mResList = (MyListView) findViewById(R.id.setHdmiListId);
        mBackImg = (ImageView) findViewById(R.id.ivBack);
        mTitleText=findViewById(R.id.tvTitle);

        mNoWifiView = findViewById(R.id.llNoWifiView);
        mBackImg.setOnClickListener(this);
        mTitleText.setText(getResources().getText(R.string.signal_15));
        mAdapter = new TVSourceAdapter();
        mResList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mResList.setOnItemClickListener(this);
    }
   @Override
   protected void onResume() {
       super.onResume();
       // The query is sent again on every resume, so each return to the page reloads the list from
       // the device.
       if(mCurrentDevice!=null) {
           // 235: 查询信号源
           CmdMapWrap.INSTANCE.getTVInputSource(mCurrentDevice.getUUID(), 235);
       }
       // Exactly one of the list and the no-Wi-Fi view is visible after a resume.
       boolean connectWifiOrHotSpot = Utils.isConnectWifiOrHotSpot();
       mScrollView.setVisibility(connectWifiOrHotSpot ? View.VISIBLE : View.GONE);
       mNoWifiView.setVisibility(connectWifiOrHotSpot ? View.GONE : View.VISIBLE);
   }

    @Override
    public void onNetChange(int netStatus, final NetworkInfo.DetailedState state) {
        // 只处理 wifi 变化
        if (netStatus != 1) {
            return;
        }
        super.onNetChange(netStatus, state);
        // Posting to the list runs the visibility change on the main thread.
        mResList.post(new Runnable() {
            @Override
            public void run() {
                // FAILED leaves both views as they are. Any other state except CONNECTED and
                // DISCONNECTED (CONNECTING, for example) hides both views.
                if (state != NetworkInfo.DetailedState.FAILED) {
                    mScrollView.setVisibility(state == NetworkInfo.DetailedState.CONNECTED ? View.VISIBLE : View.GONE);
                    mNoWifiView.setVisibility(state == NetworkInfo.DetailedState.DISCONNECTED ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        // Only the removal of this page's own device, matched by UUID, closes the page. Other
        // devices are ignored.
        if (device != null && mCurrentDevice != null && mCurrentDevice.getUUID().equals(device.getUUID())) {
            mResList.post(new Runnable() {
                @Override
                public void run() {
                    // After a 3000 ms delay, the page returns RESULT_OK with shouldClose=true to
                    // the activity that started it.
                    mResList.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("shouldClose", true);
                           setResult(RESULT_OK, intent);
                            finishPage();
                        }
                    }, 3000);
                }
            });
        }
    }



    /**
     * 返回操作结果信息
     *
     * @param device 操作设备
     * @param msgResult   结果内容
     * @param success 成功/失败
     * @param cmdType       操作类型
     */
    @Override
    public void onMsgResult(Device device, String msgResult, boolean success, int cmdType) {
        super.onMsgResult(device, msgResult, success, cmdType);
        // A 235 reply replaces the list only when the array is non-null, so the old list is kept
        // otherwise. For a successful 234, the clicked source becomes the current one.
        if (cmdType == 235) {
            if (success) {
                if (Utils.isOperateSuccess(msgResult)) {
                    String[] sources = Utils.getResultArrayValue(msgResult,"input_source_list");
                    if(sources!=null) {
                        mSourceStr=sources;
                    }
                    currentInputSource = Utils.getResultValue(msgResult,"current_input_source");
                }
            }

        } else if (cmdType == 234) {
            if (success && Utils.isOperateSuccess(msgResult)) {
                // A failed 234 leaves currentInputSource unchanged, so the update below moves the
                // check mark back from the tapped row to the previous one.
                currentInputSource=clickSource;
            }

        }
        // This runs for every result, whether or not it succeeded, so any result ends the spinner.
        // Example: with list ["HDMI1|HDMI 1","AV|AV"] and current "av", the position is 1. If
        // nothing matches, or the current value is null, the position is 0.
        updateListView(getPositionForRes(currentInputSource));

    }

    // 取 "|" 分隔后的第 index 段
    private String getSubString(String rate,int index){
        // Returns the input unchanged when it is null, has no "|", or has no field at index.
        // Example: "HDMI1|HDMI 1" at index 1 gives "HDMI 1", while "AV" gives "AV" at any index.
        if(rate !=null ){
            if(rate.contains("|")) {
                String[] values = rate.split("\\|");
                // An entry made only of "|" splits to an empty array, so it comes back as is.
                if(values.length>0){
                    if(values.length>index){
                        rate=values[index];
                    }
                }
            }
        }
        return rate;
    }


    /**
     * 获取信号源对应的position
     *
     * @return
     */
    private int getPositionForRes(String rate) {
        // Scans the entries in order, and the first entry whose field 0 matches wins. No match and
        // an empty list both give 0, not -1, so the first row gets the check mark.
        int n = 0;
        for (int i =0; i< mSourceStr.length; i++) {
            String rs =getSubString(mSourceStr[i],0);
            if (rs != null && rs.equalsIgnoreCase(rate)) {
                n = i;
                break;
            }
        }
        return n;
    }

    /**
     * 更新图标
     *
     * @param position
     */
    private void updateListView(final int position) {
        if (mAdapter != null) {
            // setCurrentIndex switches loading on, so setLoading(false) must run after it for the
            // row to show the check mark rather than the spinner.
            mResList.post(new Runnable() {

                @Override
                public void run() {
                    mAdapter.setCurrentIndex(position);
                    mAdapter.setLoading(false);
                    mAdapter.notifyDataSetChanged();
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
        if (v.getId() == R.id.ivBack) {
           finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the adapter is loading, which lasts from a tap until the next
        // result. Taps made before the first reply are accepted, because loading starts false.
        if (mCurrentDevice!=null&&!mAdapter.isLoading()) {
            // Guards the array access with the current length of mSourceStr.
            if (position <mSourceStr.length) {
                clickSource = getSubString(mSourceStr[position],0);
                // The tapped row shows the spinner, and further taps stay locked until onMsgResult
                // clears loading.
                mAdapter.setCurrentIndex(position);
                // 234: 设置信号源
                CmdMapWrap.INSTANCE.setTVInputSource(mCurrentDevice.getUUID(),clickSource , 234);
            }
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    /**
     * Adapter over mSourceStr. currentIndex is the row that carries the icon, and isLoading
     * chooses between the spinner and the check mark for that row. Each setter refreshes the list
     * itself.
     */
    class TVSourceAdapter extends BaseAdapter {

        /**
         * -1 means no row has been chosen yet, and getView then shows the spinner on row 0.
         */
        private int currentIndex = -1;
        private boolean isLoading = false;


        public void setCurrentIndex(int position) {
            currentIndex = position;
            // Every change of row starts in the loading state. Only setLoading(false) turns it
            // into the check mark.
            isLoading = true;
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
            // mSourceStr starts empty and receives only non-null arrays, so the count equals its
            // length.
            return mSourceStr == null ? 0 : mSourceStr.length;
        }

        @Override
        public Object getItem(int position) {
            return mSourceStr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SetTVInputSourceActivity.this).inflate(R.layout.view_item_choose,
                        null);
            }
            TextView resTextView = (TextView) convertView.findViewById(R.id.tvResId);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.ivSelectId);
            // Shows field 1, or the whole entry when it has no "|".
            resTextView.setText(getSubString(mSourceStr[position],1));
            if (currentIndex == -1 && position == 0) {
                // 尚未拿到当前信号源时,首项显示加载中
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_small_loading);
                Utils.startAnim(imageView);
            } else if (position == currentIndex) {
                if (isLoading) {
                    imageView.setImageResource(R.drawable.ic_small_loading);
                    Utils.startAnim(imageView);
                } else {
                    // A recycled view may still be spinning from another row, so its animation is
                    // stopped before the static check mark is set.
                    imageView.clearAnimation();
                    imageView.setImageResource(R.drawable.hdmi_check_icon);
                }
                imageView.setVisibility(View.VISIBLE);
            }else if(position==0 && currentIndex!=-1){
                imageView.clearAnimation();
                imageView.setVisibility(View.INVISIBLE);
            } else{
                imageView.clearAnimation();
                imageView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }
}
