/*
 * Splits the lite login row into swipeable pages. Each SparseArray value is one page's list of
 * channel names. Each page is a fresh horizontal RecyclerView built on demand and removed when the
 * pager destroys it. Taps travel from LiteOwvAdapter through an inner listener to the one given
 * here, so with a null listener taps do nothing.
 */
package com.iqiyi.pui.lite.viewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.iqiyi.pui.adapter.LiteOwvAdapter;

import java.util.List;

import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * Pages of the lite "other login ways" row: each page is a row of login channel icons
 * (LiteOwvAdapter), and a tap on one goes to the listener with the channel's name.
 */
public class LiteOwvPageAdapter extends PagerAdapter {

    public interface onClickItemListener {
        void onClickItem(String identify);
    }

    private final PBActivity mActivity;
    private final SparseArray<List<String>> mPages;
    private final onClickItemListener mListener;

    public LiteOwvPageAdapter(PBActivity activity, SparseArray<List<String>> pages, onClickItemListener listener) {
        mActivity = activity;
        mPages = pages;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null page map counts as no pages, so the pager shows nothing instead of failing.
        return mPages == null ? 0 : mPages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the RecyclerView itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // valueAt takes the entry at that index in ascending key order, whatever the keys are;
        // keys {0, 2} still give positions 0 and 1.
        recyclerView.setAdapter(new LiteOwvAdapter(mActivity, mPages.valueAt(position), new LiteOwvAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(String name) {
                if (mListener != null) {
                    mListener.onClickItem(name);
                }
            }
        }));
        container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt when the channel list changes.
        return POSITION_NONE;
    }
}
