/*
 * Handles dismissal of the screen-rotate guide on a ControllerViewManager. onShown does nothing,
 * while onDismiss clears isShowingScreenRotateGuide, stores the "screen_rotate_guide" preference
 * as true and, if a function controller exists, refreshes its items.
 */
package module.controller;

import common.utils.tool.PreferenceUtil;

import support.guideview.GuideBuilder;

class ScreenRotateGuideVisibilityListener implements GuideBuilder.OnVisibilityChangedListener {
    final ControllerViewManager viewManager;

    ScreenRotateGuideVisibilityListener(ControllerViewManager controllerViewManager) {
        this.viewManager = controllerViewManager;
    }

    @Override // support.guideview.GuideBuilder.OnVisibilityChangedListener
    public void onShown() {
    }

    @Override // support.guideview.GuideBuilder.OnVisibilityChangedListener
    public void onDismiss() {
        // Cleared before the refresh, so updateItemsForDeviceStatus already sees the guide as not
        // showing.
        this.viewManager.isShowingScreenRotateGuide = false;
        PreferenceUtil.getmInstance().saveBooleanData("screen_rotate_guide", true);
        if (this.viewManager.mFuncController != null) {
            this.viewManager.mFuncController.updateItemsForDeviceStatus();
        }
    }
}
