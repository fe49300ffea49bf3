/*
 * Logs each event of the ad SDK's dislike dialog, an option chosen, a cancel, or the dialog being
 * shown, under one debug tag, and does nothing else.
 */
package module.home.control;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import common.utils.tool.LogUtil;

/**
 * 穿山甲广告 原生广告dialog不喜欢回调
 */
public class TTDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Only the chosen value is logged; position and enforce are ignored.
        LogUtil.d("COMMON_AD_DISLIKE:", "点击"+value);
    }

    @Override
    public void onCancel() {
        LogUtil.d("COMMON_AD_DISLIKE:", "点击取消");
    }

    @Override
    public void onShow() {
        LogUtil.d("COMMON_AD_DISLIKE:", "弹窗展示");
    }
}
