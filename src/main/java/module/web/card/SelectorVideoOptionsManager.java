/*
 * Drives three horizontal filter lists, which share one adapter class and one click-listener
 * class. Each adapter tracks its own selected index, starting at 1. Tapping any non-zero item
 * moves that list's selection. If a listener is set, the current selections of all three lists are
 * then mapped through the tag arrays and reported together. The getters return the last reported
 * codes, and resetView moves every selection back to 1 without reporting.
 */
package module.web.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.utils.tool.Utils;
import common.view.HorizontalListView;

import tv.landerel.androidphone.R;

/**
 * 视频筛选条件(时长、日期、分辨率)的view管理类
 */

public class SelectorVideoOptionsManager {
    private Context mContext;

    private View mSelectorView;

    /**
     * Codes from the last reported tap. They stay 0 until a tap happens with a listener set, and
     * resetView does not change them.
     */
    private int mTimesTag;
    private int mDaysTag;
    private int mResTag;

    private IVideoOptListener mListener;

    /**
     * Index i of a list maps to code tag[i]. Index 0 maps to -1 but can never be selected by a
     * tap. Each string array must have no more entries than its tag array (minute 6, day 5,
     * resolution 6), or a tap throws an index error. Example: resolution position 3 gives code 6.
     */
    private int[] timesTag = {-1, 0, 2, 3, 4, 5};
    private int[] daysTg = {-1, 0, 1, 2, 3};
    private int[] resTag = {-1, 0, 3, 6, 4, 7};

    private HorizontalListView mMinuteOptList;
    private HorizontalListView mDayOptList;
    private HorizontalListView mResOptList;

    private String[] mMinuteDatas;
    private String[] mDayDatas;
    private String[] mResDatas;

    private SelectorListAdapter mMinuteAdapter;
    private SelectorListAdapter mDayAdapter;
    private SelectorListAdapter mResAdapter;

    public SelectorVideoOptionsManager(Context context) {
        this.mContext = context;
        // bindView must run first, because initData sets adapters on the list views it finds.
        bindView();
        initData();
    }

    public void setmListener(IVideoOptListener mListener) {
        this.mListener = mListener;
    }

    private void bindView() {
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

    public void resetView() {
        // Only acts once all three adapters exist. It sets each selection to 1 and repaints, but
        // leaves the stored tags and the listener alone. The getters keep returning the previous
        // codes until the next tap.
        if (mMinuteAdapter != null && mDayAdapter != null && mResAdapter != null) {
            mMinuteAdapter.setmSelectIndex(1);
            mDayAdapter.setmSelectIndex(1);
            mResAdapter.setmSelectIndex(1);
        }
    }


    public interface IVideoOptListener {
        void callbackOption(int time, int day, int res);
    }

    class SelectorListAdapter extends BaseAdapter {
        private String[] mData;
        /**
         * Defaults to 1, the first entry after index 0. A tap can never set it to 0.
         */
        private int mSelectIndex = 1;

        public SelectorListAdapter(String[] data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        public void setmSelectIndex(int selectIndex) {
            this.mSelectIndex = selectIndex;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).
                        inflate(R.layout.selector_video_options_list_item_layout, null);
                textView = (TextView) convertView.findViewById(R.id.selectorItemText);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            fillItem(textView, position);
            return convertView;
        }

        private void fillItem(final TextView textView, int index) {
            // Only the selected row gets the highlight colour, and index 0 never does; every other
            // row gets the plain colour.
            if (mSelectIndex == index && index != 0) {
                textView.setTextColor(0xff46bd61);
            } else {
                textView.setTextColor(0xff333333);
            }
            textView.setText(mData[index]);
        }
    }

    class SelectorOnItemClickListener implements AdapterView.OnItemClickListener {
        private SelectorListAdapter mAdapter;
        private String[] mItemData;

        public SelectorOnItemClickListener(SelectorListAdapter adapter, String[] itemData) {
            mAdapter = adapter;
            mItemData = itemData;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on position 0 is ignored completely: the selection does not change and no
            // callback is made.
            if (position != 0) {
                mAdapter.setmSelectIndex(position);
                // Without a listener, the tapped list's selection still moves, but the stored tags
                // are not updated.
                if (mListener != null) {
                    // All three codes are recomputed from each adapter's current selection, not
                    // just the tapped list. Example: tapping day position 2 with the other lists
                    // at their defaults reports (0, 1, 0).
                    mTimesTag = timesTag[mMinuteAdapter.getmSelectIndex()];
                    mDaysTag = daysTg[mDayAdapter.getmSelectIndex()];
                    mResTag = resTag[mResAdapter.getmSelectIndex()];

                    mListener.callbackOption(mTimesTag, mDaysTag, mResTag);
                }
            }
        }
    }
}
