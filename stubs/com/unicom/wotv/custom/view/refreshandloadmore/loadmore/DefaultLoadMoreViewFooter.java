// Part of the replacement for the pull-to-refresh layout the carrier video channel ships: the
// footer row under the list, telling whether more is loading or nothing more comes.
package com.unicom.wotv.custom.view.refreshandloadmore.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.wotv.custom.view.refreshandloadmore.recyclerview.RecyclerAdapterWithHF;

public class DefaultLoadMoreViewFooter {

    private TextView footerView;
    private RecyclerAdapterWithHF adapter;

    public void attach(RecyclerAdapterWithHF adapter, Context context) {
        if (footerView == null) {
            footerView = new TextView(context);
            footerView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            footerView.setPadding(0, padding, 0, padding);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.adapter = adapter;
        adapter.addFooter(footerView);
        showNormal();
    }

    public void detach() {
        if (adapter != null && footerView != null) {
            adapter.removeFooter(footerView);
        }
        adapter = null;
    }

    public void setVisible(boolean visible) {
        if (footerView != null) {
            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showNormal() {
        setText("点击加载更多");
    }

    public void showLoading() {
        setText("正在加载中...");
    }

    public void showNoMore() {
        setText("已经加载完毕");
    }

    private void setText(String text) {
        if (footerView != null) {
            footerView.setText(text);
        }
    }
}
