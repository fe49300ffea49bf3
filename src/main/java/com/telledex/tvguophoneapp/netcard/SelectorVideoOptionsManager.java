/*
 * Builds a filter panel of three horizontal option lists (minutes, days, resolution), each filled
 * from a string array resource and shown through its own SelectorListAdapter. The constructor
 * inflates the panel and wires adapters and click listeners, so callers only need getSelectorView
 * and setmListener. A click on any item other than position 0 moves that list's selection. It then
 * maps the current selected index of all three lists through the lookup tables into tags and
 * reports them together to the listener. Position 0 is never selected by a click or highlighted,
 * and every list starts with index 1 selected.
 */
package com.telledex.tvguophoneapp.netcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.HorizontalListView;

import tv.landerel.androidphone.R;

public class SelectorVideoOptionsManager {
    private Context mContext;
    private IVideoOptListener mListener;
    private View mSelectorView;
    private HorizontalListView mMinuteOptList, mDayOptList, mResOptList;

    private String[] mMinuteDatas, mDayDatas, mResDatas;

    private SelectorListAdapter mMinuteAdapter, mDayAdapter, mResAdapter;

    // 根据分钟、天数、分辨率 筛选时候，用到 int值的对照表
    private int[] timesTag = new int[]{-1, 0, 2, 3, 4, 5};
    /**
     * Each table is indexed by a list's selected position. Index 1, the default, maps to 0 in all
     * three, so an untouched panel reports (0, 0, 0). Index 0 maps to -1 but cannot be reached by
     * a click.
     */
    private int[] daysTg = new int[]{-1, 0, 1, 2, 3};
    private int[] resTag = new int[]{-1, 0, 3, 6, 4, 7};

    /**
     * Last tags sent to the listener. They stay at the int default 0 until a click happens while a
     * listener is set.
     */
    private int mTimesTag;
    private int mDaysTag;
    private int mResTag;

    public SelectorVideoOptionsManager(Context context) {
        mContext = context;
        bindView();


        // Must run after bindView, because it attaches adapters to the lists that bindView looked
        // up.
        initData();
    }

    public void setmListener(IVideoOptListener mListener) {
        this.mListener = mListener;
    }

    private void bindView() {
        // Inflated without a parent, so the caller must add getSelectorView() to its own
        // container.
        mSelectorView = LayoutInflater.from(mContext).inflate(R.layout.selector_video_options_layout, null);

        mMinuteOptList = (HorizontalListView) mSelectorView.findViewById(R.id.selectorTimeId);
        mDayOptList = (HorizontalListView) mSelectorView.findViewById(R.id.selectorDayId);
        mResOptList = (HorizontalListView) mSelectorView.findViewById(R.id.selectorResId);

    }

    private void initData() {

        mMinuteDatas = Utils.getResources().getStringArray(R.array.selector_video_tabs_minute);
        mDayDatas = Utils.getResources().getStringArray(R.array.selector_video_tabs_day);
        mResDatas = Utils.getResources().getStringArray(R.array.selector_video_tabs_res);

        mMinuteOptList.setAdapter(mMinuteAdapter = new SelectorListAdapter(mMinuteDatas));
        mDayOptList.setAdapter(mDayAdapter = new SelectorListAdapter(mDayDatas));
        mResOptList.setAdapter(mResAdapter = new SelectorListAdapter(mResDatas));

        // Each listener holds its own adapter, so a click only moves the selection in the list
        // that was tapped.
        mMinuteOptList.setOnItemClickListener(new SelectorOnItemClickListener(mMinuteAdapter, mMinuteDatas));
        mDayOptList.setOnItemClickListener(new SelectorOnItemClickListener(mDayAdapter, mDayDatas));
        mResOptList.setOnItemClickListener(new SelectorOnItemClickListener(mResAdapter, mResDatas));
    }

    public View getSelectorView() {
        return mSelectorView;
    }

    public int getmDaysTag() {
        return mDaysTag;
    }

    public int getmResTag() {
        return mResTag;
    }

    public int getmTimesTag() {
        return mTimesTag;
    }

    // 将控件复原为初始值
    public void resetView(){
        // Only the highlighted index is restored. The cached tags keep their last values and the
        // listener is not called.
        if(mMinuteAdapter!=null&&mDayAdapter!=null&&mResAdapter!=null){
            mMinuteAdapter.setmSelectIndex(1);
            mDayAdapter.setmSelectIndex(1);
            mResAdapter.setmSelectIndex(1);
        }
    }

    public static interface IVideoOptListener {
        public void callbackOption(int timesTag, int daysTag, int resTag);
    }

    class SelectorOnItemClickListener implements AdapterView.OnItemClickListener {
        private SelectorListAdapter mAdapter;
        private String[] mItemData;

        public SelectorOnItemClickListener(SelectorListAdapter adapter, String[] itemData) {
            super();
            mAdapter = adapter;
            mItemData = itemData;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // A tap on position 0 is ignored entirely, so neither the selection nor the callback
            // changes.
            if(position!=0){
                mAdapter.setmSelectIndex(position);
                // 获得选择值后，回调参数
                if(mListener!=null){

                    // All three tags are recomputed from the adapters' current indexes, not just
                    // the tapped one. For example, resolution index 3 with the other lists at
                    // default gives (0, 0, 6).
                    mTimesTag = timesTag[mMinuteAdapter.getmSelectIndex()];
                    mDaysTag = daysTg[mDayAdapter.getmSelectIndex()];
                    mResTag = resTag[mResAdapter.getmSelectIndex()];

                    mListener.callbackOption(mTimesTag, mDaysTag, mResTag);
                }
            }


        }
    }


    class SelectorListAdapter extends BaseAdapter {
        private String[] mData;
        /**
         * Starts at 1 so the first real option is highlighted, matching what resetView restores.
         */
        private int mSelectIndex = 1;

        public SelectorListAdapter(String[] data) {
            super();
            mData = data;
            notifyDataSetChanged();
        }


        public void setmSelectIndex(int mSelectIndex) {
            this.mSelectIndex = mSelectIndex;
            // Redraws the rows so the highlight moves at once.
            notifyDataSetChanged();
        }

        public int getmSelectIndex() {
            return mSelectIndex;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.length;
        }

        @Override
        public Object getItem(int position) {
            return mData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            if (convertView == null) {
                // The row's TextView is cached in the view tag so recycled rows skip findViewById.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.selector_video_options_list_item_layout, null);
                textView = (TextView) convertView.findViewById(R.id.selectorItemText);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            fillItem(textView, position);
            return convertView;
        }

        private void fillItem(TextView textView, int position) {
            // The selected row gets the highlight colour. Position 0 always keeps the default
            // colour, even if it is the selected index.
            if (mSelectIndex == position && position!=0) {
                textView.setTextColor(0xFF46BD61);
            } else {
                textView.setTextColor(0xFF333333);
            }

            textView.setText(mData[position]);
        }
    }
}
