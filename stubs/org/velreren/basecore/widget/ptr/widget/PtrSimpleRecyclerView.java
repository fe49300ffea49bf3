// Replacement for the base library's org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView
// (the library is not available): a pull-to-refresh RecyclerView, with the plain refresh header.
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import org.velreren.basecore.widget.ptr.header.HeaderView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class PtrSimpleRecyclerView extends PtrAbstractLayout<RecyclerView> {

    public PtrSimpleRecyclerView(Context context) {
        this(context, null);
    }

    public PtrSimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrSimpleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRefreshView(new HeaderView(context));
    }

    @Override
    protected RecyclerView initContentView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mContentView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mContentView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mContentView.getAdapter();
    }
}
