package com.iqiyi.pui.account.change.mvp;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.bean.PsdkLoginInfoBean;

import java.util.List;

/**
 * The account switch page (IView) and what switches, records and forgets the accounts signed in
 * on this device (IPresenter).
 */
public interface PsdkSwitchContract {

    interface IView {
        void showToast(int msgId);

        void showLoading();

        void dismissLoading();

        void openLoginPageForAdd();

        void onEnterEditState(boolean isEnter);

        /**
         * @param num      accounts checked for deleting
         * @param totalNum accounts listed
         */
        void onNumChange(int num, int totalNum);

        void updateLoginInfo(List<PsdkLoginInfoBean> dataList);
    }

    interface IPresenter {
        /**
         * Signs in with the switch token (optKey) kept for an account.
         */
        void switchLogin(String optKey);

        List<PsdkLoginInfoBean> loadCacheUserInfo();

        void onEnterEditState(boolean isEnter);

        void onNumChange(int num, int totalNum);

        void attachView(IView view);

        void detachView();

        boolean isAttach();

        /**
         * Signs the given user out, keeping a switch token for him, and lists the accounts again.
         */
        void requestOldUserOptKeyAndUpdate(UserInfo oldUserInfo);

        void updateCacheLoginInfo(List<PsdkLoginInfoBean> dataList);

        void deleteOldOptKey(String optKey);

        void openLoginPageForAdd();
    }
}
