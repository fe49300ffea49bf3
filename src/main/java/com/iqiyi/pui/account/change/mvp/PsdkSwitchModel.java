/*
 * Hands every call straight to PsdkSwitchLoginHelper's companion, so the switch presenter's
 * account list lives in that helper and this model keeps no state of its own.
 */
package com.iqiyi.pui.account.change.mvp;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.bean.PsdkLoginInfoBean;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;

import java.util.List;

/**
 * The accounts signed in on this device, as PsdkSwitchLoginHelper keeps them.
 */
public class PsdkSwitchModel {

    public List<PsdkLoginInfoBean> loadCacheUserInfo() {
        return PsdkSwitchLoginHelper.Companion.getAllRecordUserInfo();
    }

    /**
     * The callback is passed through unchanged, so when and with what it is called is up to the
     * helper.
     */
    public void requestOldUserOptKeyAndUpdate(UserInfo oldUserInfo, ICallback<String> callback) {
        PsdkSwitchLoginHelper.Companion.quitOldUserAndSaveOptKey(oldUserInfo, callback);
    }

    public void updateCacheLocalUserInfo(List<PsdkLoginInfoBean> dataList) {
        PsdkSwitchLoginHelper.Companion.recordAllUserInfoToSp(dataList);
    }
}
