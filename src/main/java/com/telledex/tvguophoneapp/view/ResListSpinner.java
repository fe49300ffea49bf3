/*
 * A dropdown popup that lists resolution names and reports which row was tapped. The constructor
 * inflates the list and attaches a ResKindAdapter. refreshData or removeItems change its rows, and
 * a tap dismisses the popup before calling the listener set with setItemListener.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telledex.tvguophoneapp.adapter.ResKindAdapter;

import java.util.List;

import tv.landerel.androidphone.R;

public class ResListSpinner extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView lvLandeRelName;
    private Context mContext;
    private ResKindAdapter resAdapter;
    private ResKindAdapter.ResOnItemSelectListener mItemSelectListener;

    public ResListSpinner(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public void setItemListener(ResKindAdapter.ResOnItemSelectListener itemListener) {
        mItemSelectListener = itemListener;
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_view,
                null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key events such as back. The fully transparent
        // ColorDrawable gives it a background, so only the inflated layout is drawn.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        lvLandeRelName = (ListView) view.findViewById(R.id.lvLandeRelName);
        resAdapter = new ResKindAdapter(mContext);
        lvLandeRelName.setAdapter(resAdapter);
        lvLandeRelName.setOnItemClickListener(this);
    }

    public void refreshData(List<String> items, String curRes) {
        if (items != null) {
            // A null list is ignored, leaving the old rows. Otherwise the adapter gets the items
            // and the current resolution, then is reattached and notified so the list redraws.
            resAdapter.updateData(items, curRes);
            lvLandeRelName.setAdapter(resAdapter);
            resAdapter.notifyDataSetChanged();
        }
    }

    public void removeItems() {
        if (resAdapter != null) {
            resAdapter.removeItems();
            lvLandeRelName.setAdapter(resAdapter);
            resAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {
        // The popup closes first, then the listener gets the row position. Without a listener, a
        // tap only closes the popup.
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.resOnItemClick(position);
        }
    }
}
