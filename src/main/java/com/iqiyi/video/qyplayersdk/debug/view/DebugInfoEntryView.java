/*
 * Puts a clickable icon over the player and forwards taps to the presenter, which opens the SDK
 * details panel. The icon is created and added to the parent in the constructor, and taps do
 * nothing until setPresenter has been called.
 */
package com.iqiyi.video.qyplayersdk.debug.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.debug.IDebugInfoContracts;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.basecore.uiutils.UIUtils;

/**
 * 入口View -- 主要展示一个入口图标，点击可进入SDK Debug调试界面。
 */
public class DebugInfoEntryView implements IDebugInfoContracts.IView, View.OnClickListener {
    private ViewGroup mParent;

    private IDebugInfoContracts.IPresenter mPresenter;

    private ImageView mEntryImg;

    public DebugInfoEntryView(ViewGroup parent) {
        mParent = parent;

        initView();
    }

    private void initView() {
        if (mEntryImg == null) {
            Context context = mParent.getContext();

            mEntryImg = new ImageView(context);
            // The drawable is looked up by resource name at runtime rather than through a
            // generated R id.
            mEntryImg.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_debug_info_entry"));
            mEntryImg.setOnClickListener(this);

            RelativeLayout.LayoutParams lp = null;
            // Inside a RelativeLayout the icon sits at the bottom-right corner with 10dp right and
            // bottom margins.
            if (mParent instanceof RelativeLayout) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int margin = UIUtils.dip2px(10);
                lp.rightMargin = margin;
                lp.bottomMargin = margin;

                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            if (lp != null) {
                mParent.addView(mEntryImg, lp);
            } else {
                mParent.addView(mEntryImg);
            }
        }
    }

    @Override
    public void setPresenter(IDebugInfoContracts.IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the icon itself are handled, and none are handled once release() has
        // cleared the presenter.
        if (v == mEntryImg && mPresenter != null) {
            mPresenter.showSdkDebugInfos();
        }
    }

    @Override
    public void show(Object info) {
        if (mEntryImg != null) {
            mEntryImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mEntryImg != null) {
            mEntryImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // Unlike hide, this detaches the icon from the parent, so only a new instance can show it
        // again.
        if (mParent != null && mEntryImg != null) {
            mParent.removeView(mEntryImg);
        }
        mParent = null;
        mEntryImg = null;
        mPresenter = null;
    }
}
