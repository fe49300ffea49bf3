package module.controller;

import common.utils.tool.PreferenceUtil;

import support.guideview.GuideBuilder;

class ScreenRotateGuideVisibilityListener implements GuideBuilder.OnVisibilityChangedListener {
    final ControllerViewManager this$0;

    ScreenRotateGuideVisibilityListener(ControllerViewManager controllerViewManager) {
        this.this$0 = controllerViewManager;
    }

    @Override // support.guideview.GuideBuilder.OnVisibilityChangedListener
    public void onShown() {
    }

    @Override // support.guideview.GuideBuilder.OnVisibilityChangedListener
    public void onDismiss() {
        // Clears the showing flag and stores "screen_rotate_guide" as true before refreshing
        // items; the refresh is skipped when mFuncController is null.
        this.this$0.isShowingScreenRotateGuide = false;
        PreferenceUtil.getmInstance().saveBooleanData("screen_rotate_guide", true);
        if (this.this$0.mFuncController != null) {
            this.this$0.mFuncController.updateItemsForDeviceStatus();
        }
    }
}
