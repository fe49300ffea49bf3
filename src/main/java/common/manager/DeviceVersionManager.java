/*
 * Decides whether a cache action may go ahead on the current control device. Checks run in a fixed
 * order, and the first one that fails shows a dialog or toast and returns false. The pending
 * notice comes first, then the cases with no control device, then the device-version checks. Only
 * when all checks pass does it return true. When a device is picked from the chooser, the caller's
 * action runs so it can try again.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import common.base.activity.BaseActivity;
import common.utils.generic.Action0;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import java.util.ArrayList;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class DeviceVersionManager {
    /**
     * The chooser branch still returns false at once, and selectItemAction runs later, from the
     * item click.
     */
    public static boolean isCacheAvailable(final Context context, final Action0 selectItemAction) {
        // The list is read once here and used by both branches that have no control device.
        final ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (Utils.needPopNoticeDialog()) {
            CommonDialogManager.getInstance().showSituationView(context);
            return false;
        } else if (Utils.getControlDevice() == null && CollectionUtils.isNullOrEmpty(deviceList)) {
            CommonDialogManager.getInstance().showHasTitleDialog(context, getString(R.string.need_bind_title),
                    getString(R.string.need_bind_content), 1, "", getString(R.string.i_know),
                    new BaseDialog.DialogCallback() {
                        @Override
                        public void onSingleClick(View view) {
                            CommonDialogManager.getInstance().dismissHasTitleDialog();
                        }
                    });
            return false;
        } else if (Utils.getControlDevice() == null && !CollectionUtils.isNullOrEmpty(deviceList)) {
            CommonDialogManager.getInstance().showMirrorDialog(context, deviceList, "",
                    new BaseDialog.DialogCallback<Device>() {
                        @Override
                        public void onSingleClick(View view) {
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                        }

                        @Override
                        public void onItemClick(Device currentDevice) {
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                            // The pick goes to the activity only if the device is non-null,
                            // isOfflineIm is false for it, and the context is a BaseActivity.
                            // Otherwise the dialog only closes.
                            if (currentDevice != null && !(currentDevice != null && DeviceUtil.isOfflineIm(currentDevice)) && context instanceof BaseActivity) {
                                ((BaseActivity) context).onDeviceItemClick(currentDevice);
                            }
                            // Runs after any item click, even when the pick was not forwarded.
                            if (selectItemAction != null) {
                                selectItemAction.invoke();
                            }
                        }

                        @Override
                        public boolean onKeyDown(int keyCode, KeyEvent event) {
                            // Any key press closes the chooser.
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                            return false;
                        }
                    });
            return false;
        } else if (DeviceUtil.getDeviceVer() == 1
                || DeviceUtil.getDeviceVer() == 2
                || DeviceUtil.getDeviceVer() == 0
                || !DeviceUtil.isSupportCache()) {
            // Device versions 0, 1 and 2, or a device without cache support, get this toast.
            Utils.showDefaultToast(R.string.toast_03);
            return false;
        } else if (Utils.getIntVer(DeviceUtil.getDongleVer()) < 517000 && (context instanceof Activity)) {
            DeviceUtil.showUpdateLanderel(context, getString(R.string.app_now_upgrade_text), "",
                    getString(R.string.not_support_push_need_upgrade));
            return false;
        } else {
            return true;
        }
    }

    private static String getString(int resId) {
        // Strings come from the application's resources, so the Context passed in is not needed
        // here.
        return MyApplicationLike.getInstance().getResources().getString(resId);
    }
}
