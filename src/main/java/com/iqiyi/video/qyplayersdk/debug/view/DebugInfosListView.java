/*
 * Builds the SDK debug details panel from an inflated layout and attaches it to the parent at
 * construction. The presenter fills it through show, which sets the text and makes the panel
 * visible; the close button only hides it, so the same panel is reused on the next show. A
 * checkbox writes the shared static DebugSetting.sIsUseringSystemCore flag, the only state this
 * panel changes outside itself.
 */
package com.iqiyi.video.qyplayersdk.debug.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.video.qyplayersdk.debug.DebugSetting;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoContracts;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.basecore.uiutils.UIUtils;

/**
 * SDK Debug Info详情View。
 */
public class DebugInfosListView implements IDebugInfoContracts.IView<String>, View.OnClickListener
        , CompoundButton.OnCheckedChangeListener {
    private ViewGroup mParent;
    private IDebugInfoContracts.IPresenter mPresenter;

    private RelativeLayout mInfosLayout;
    private TextView mInfosText;
    private ImageView mCloseImg;
    private CheckBox mUseSystemCoreChk;

    public DebugInfosListView(@NonNull ViewGroup parent) {
        mParent = parent;

        initView();
    }

    private void initView() {
        if (mInfosLayout == null) {
            Context context = mParent.getContext();

            int layoutId = PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_debug_info_list");
            // Inflated with a null root, so the layout's own root params are not used; the params
            // built below are applied when the panel is added.
            mInfosLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);

            // Child views are found by id name in the inflated layout, so the layout must define
            // debug_infos, close and slect_system_core.
            mInfosText = (TextView) mInfosLayout.findViewById(PlayerResourcesTool.getResourceIdForID("debug_infos"));

            mCloseImg = (ImageView) mInfosLayout.findViewById(PlayerResourcesTool.getResourceIdForID("close"));
            mCloseImg.setOnClickListener(this);

            mUseSystemCoreChk = (CheckBox) mInfosLayout.findViewById(PlayerResourcesTool.getResourceIdForID("slect_system_core"));
            mUseSystemCoreChk.setOnCheckedChangeListener(this);
            // Initialised from the static flag so the box reflects the current setting each time a
            // panel is built.
            mUseSystemCoreChk.setChecked(DebugSetting.sIsUseringSystemCore);

            RelativeLayout.LayoutParams lp = null;
            if (mParent instanceof RelativeLayout) {
                // Size is 40% of the parent's width and 70% of its height, e.g. a 1000x600 parent
                // gives 400x420; before layout the parent reports 0, and the fallback of 100dp by
                // 112dp is used.
                int width = UIUtils.dip2px(100);
                if (mParent.getWidth() > 0) {
                    width = mParent.getWidth() * 4 / 10;
                }
                int height = UIUtils.dip2px(112);
                if (mParent.getHeight() > 0) {
                    height = mParent.getHeight() * 7 / 10;
                }
                lp = new RelativeLayout.LayoutParams(width, height);
                int marginRight = UIUtils.dip2px(5);
                lp.rightMargin = marginRight;

                // Sits on the right edge, 5dp in, centred vertically.
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            if (lp != null) {
                mParent.addView(mInfosLayout, lp);
            } else {
                mParent.addView(mInfosLayout);
            }
        }
    }

    @Override
    public void setPresenter(IDebugInfoContracts.IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseImg) {
            hide();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only updates the flag and tells the user by toast; the toasts say the choice takes
        // effect from the next playback, not the current one.
        if (isChecked) {
            DebugSetting.sIsUseringSystemCore = true;
            Toast.makeText(buttonView.getContext(), "下次播放将强制使用系统内核", Toast.LENGTH_SHORT).show();
        } else {
            DebugSetting.sIsUseringSystemCore = false;
            Toast.makeText(buttonView.getContext(), "下次播放将不再强制使用系统内核", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void show(String info) {
        if (mInfosLayout != null) {
            mInfosText.setText(info);

            mInfosLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mInfosLayout != null) {
            mInfosLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // Removes the panel from the parent and drops the presenter, so this instance cannot be
        // shown again.
        if (mParent != null && mInfosLayout != null) {
            mParent.removeView(mInfosLayout);
        }
        mParent = null;
        mInfosLayout = null;
        mPresenter = null;
    }
}
