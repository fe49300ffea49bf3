/*
 * Email-entry text field that, after each edit, fills its drop-down with the typed text followed
 * by completions built from a fixed list of domain suffixes. A TextWatcher passes every change to
 * onAfterTextChange, which rewrites the adapter's list in place and shows the drop-down unless the
 * forminit flag is set. setText or setFrominit sets that flag, and it is cleared after one change.
 * The adapter's filter hands back the list untouched, so the drop-down shows exactly what
 * onAfterTextChange built. Colours come from the shared UI bean.
 */
package psdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.R;

/**
 * 类描述：邮箱编辑框
 */
public class EAC extends AutoCompleteTextView {
    /**
     * Chosen in init from the region mode flag; the array order is the order suggestions appear.
     */
    private String[] emailSuffix;
    private static final int INDEX = 3000;
    /*是否在onAfterTextChange中初始化数据*/
    private boolean forminit = false;

    /**
     * Init failures are caught and logged here so inflating from XML does not throw; the code-only
     * constructor lets them propagate.
     */
    public EAC(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            init(context, true);
        } catch (Exception e) {
            PBExceptionUtils.printStackTrace(e);
        }
    }

    public EAC(Context context) {
        super(context);
        init(context, true);
    }

    /**
     * The flag seeds forminit; both constructors pass true, so the first text change after
     * construction does not open the drop-down.
     */
    private void init(Context context, boolean flag) {

        if (PL.client().isTaiwanMode()) {
            emailSuffix= new String[]{
                    "@yahoo.com.tw", "@hotmail.com", "@gmail.com", "@qq.com", "@126.com",
                    "@163.com", "@vip.163.com", "@sina.com", "@sina.cn", "@foxmail.com",
                    "@139.com", "@tom.com", "@188.com"
            };
        } else {
            emailSuffix = new String[]{
                    "@qq.com", "@126.com", "@163.com", "@vip.163.com", "@sina.com",
                    "@sina.cn", "@hotmail.com", "@gmail.com", "@foxmail.com", "@yahoo.com",
                    "@yahoo.com.cn", "@yahoo.cn", "@139.com", "@tom.com", "@188.com"
            };
        }

        forminit = flag;
        // Replaced a few lines below by the ColorDrawable built from the UI bean, which is the
        // background that takes effect.
        this.setDropDownBackgroundResource(R.drawable.psdk_phone_autocomplete_input_bg);
        final MyAdatper mAdatper = new MyAdatper(context);
        setAdapter(mAdatper);
        this.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                onAfterTextChange(context, s.toString(), mAdatper);
            }
        });
        // A threshold of 1 lets the widget filter and show suggestions from the first character.
        setThreshold(1);

        //set psdk ui color
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        ColorDrawable mColorDrawable = new ColorDrawable();
        mColorDrawable.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        setDropDownBackgroundDrawable(mColorDrawable);
        setTextColor(PBUtils.parseColor(uiBean.textColorLevel1));
        setHintTextColor(PBUtils.parseColor(uiBean.textColorLevel3));
    }

    private void onAfterTextChange(Context context, String text, MyAdatper mAdatper) {
        // The list is reused in place and always starts with the raw text, followed by the
        // completions.
        if (mAdatper.mList != null) {
            mAdatper.mList.clear();
            mAdatper.mList.add(text);
        }
        if (text.length() > 0) {
            for (String emailSuffix : emailSuffix) {
                if (text.contains("@")) {
                    if (emailSuffix.contains(text.substring(text.indexOf("@") + 1, text.length()))) {
                        String select_txt = text.substring(0, text.indexOf("@"));
                        String select = select_txt + emailSuffix;
                        mAdatper.mList.add(select);
                    }
                } else {
                    String select = text + emailSuffix;
                    mAdatper.mList.add(select);
                }
            }
            if (mAdatper.mList != null && mAdatper.mList.size() == 2) {
                if (mAdatper.mList.get(0).equals(mAdatper.mList.get(1))) {
                    mAdatper.mList.clear();
                }
            }
        }
        // Skipped while forminit is set, so the flagged change opens no drop-down; the flag is
        // then reset, so only that one change is held back.
        if (context != null && !forminit) {
            mAdatper.notifyDataSetChanged();
            this.showDropDown();
        }
        forminit = false;
    }

    @Override
    public void setText(CharSequence email, BufferType type) {
        super.setText(email, type);
        // Non-empty text sets forminit, so the drop-down stays closed for the next change that
        // reaches the watcher.
        if (email != null && !PsdkUtils.isEmpty(email.toString())) {
            forminit = true;
        }
    }

    /**
     * 为 true 时，下一次文本变化不弹出下拉框
     *
     * @param flag
     */
    public void setFrominit(boolean flag) {
        forminit = flag;
    }

    @Override
    public void setSelection(int index) {
        super.setSelection(index);

        // Any positive index dismisses the drop-down; index 0 leaves it as it is.
        if (index > 0) {
            dismissDropDown();
        }
    }

    /**
     * Holds the suggestion list that onAfterTextChange mutates directly through mList.
     */
    class MyAdatper extends BaseAdapter implements Filterable {
        private Context mContext;
        List<String> mList;
        private MyFilter mFilter;

        public MyAdatper(Context context) {
            this.mContext = context;
            mList = new ArrayList<String>();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews created in code and reused through convertView.
            TextView tv = null;
            if (convertView == null) {
                tv = new TextView(mContext);
                tv.setTextColor(mContext.getResources().getColor(R.color.psdk_a3_text));
                tv.setTextSize(14);
                tv.setPadding(3, 20, 0, 20);
                convertView = tv;
            } else {
                tv = (TextView) convertView;
            }
            tv.setText(mList.get(position));
            return tv;
        }

        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new MyFilter();
            }
            return mFilter;
        }

        /**
         * Ignores the constraint and returns the current list, so filtering never removes
         * suggestions.
         */
        private class MyFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (mList == null) {
                    mList = new ArrayList();
                }
                results.values = mList;
                results.count = mList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty result reports the data as invalidated instead of changed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }
        }

    }
}
