/*
 * Reacts to the function-list guide showing and hiding on a ControllerViewManager. While the guide
 * shows, the dialog's status bar color is switched. On dismiss the color is set back, the
 * manager's isShowingFunListGuide flag is cleared, the "func_list_guide" preference is stored as
 * true, and the function controller, if present, refreshes its items.
 */
package module.controller;

import com.beizi.fusion.R;

import common.utils.tool.PreferenceUtil;
import common.view.ControllerDialog;

import support.guideview.GuideBuilder;

class FuncListGuideVisibilityListener implements GuideBuilder.OnVisibilityChangedListener {
    final ControllerViewManager viewManager;
    final ControllerDialog controllerDialog;

    FuncListGuideVisibilityListener(ControllerViewManager controllerViewManager, ControllerDialog controllerDialog) {
        this.viewManager = controllerViewManager;
        this.controllerDialog = controllerDialog;
    }

    @Override // support.guideview.GuideBuilder.OnVisibilityChangedListener
    public void onShown() {
        if (controllerDialog != null) {
            // This black is taken from the imported R class of another package, while the dismiss
            // color comes from the app's own R.
            controllerDialog.setStatusBar(R.color.black);
        }
    }

    @Override // support.guideview.GuideBuilder.OnVisibilityChangedListener
    public void onDismiss() {
        if (controllerDialog != null) {
            controllerDialog.setStatusBar(tv.landerel.androidphone.R.color.c_151617);
        }
        // The flag is cleared before the refresh below, so updateItemsForDeviceStatus already sees
        // the guide as not showing.
        this.viewManager.isShowingFunListGuide = false;
        PreferenceUtil.getmInstance().saveBooleanData("func_list_guide", true);
        if (this.viewManager.mFuncController != null) {
            this.viewManager.mFuncController.updateItemsForDeviceStatus();
        }
    }
}
