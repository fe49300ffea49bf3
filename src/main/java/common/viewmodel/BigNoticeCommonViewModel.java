/*
 * Fills the large notice dialog with one of three fixed message sets, chosen by a type code passed
 * to the constructor. Cancelling always closes the notice, and for type 2 it also closes the
 * device choice view.
 */
package common.viewmodel;

import android.view.View;

import common.manager.CommonDialogManager;
import common.utils.tool.StringUtil;

import tv.landerel.androidphone.R;

public class BigNoticeCommonViewModel extends BaseBigNoticeDialogViewModel{
    /**
     * Kept so that onCancelClick can branch on the same code the constructor used; codes other
     * than 0, 1 and 2 leave every text unset.
     */
    private int type;

    public BigNoticeCommonViewModel(final int type) {
        this.type = type;

        // 1: 设备无网络, 0: 未找到设备, 2: 退出无线投屏
        if (type == 1) {
            setTitle(StringUtil.getString(R.string.device_no_wifi));
            setSubTitle(StringUtil.getString(R.string.push_5s_to_reset));
        } else if (type == 0) {
            setTitle(StringUtil.getString(R.string.not_find_device));
            setSubTitle(StringUtil.getString(R.string.phone_device_same_wifi));
            setSubSubTitle(StringUtil.getString(R.string.wifi_display_reset_tip));
        } else if(type == 2){
            setTitle(StringUtil.getString(R.string.exit_wifi_display));
            setSubTitle(StringUtil.getString(R.string.exit_wifi_display_tip));
        }
    }

    @Override
    public void onCancelClick(View view) {
        super.onCancelClick(view);
        if (type == 2) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }
    }
}
