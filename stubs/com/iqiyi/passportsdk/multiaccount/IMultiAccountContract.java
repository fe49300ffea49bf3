package com.iqiyi.passportsdk.multiaccount;

/**
 * Sign-in SDK stand-in: after a login, other accounts of the same user may be offered to switch
 * to: the screen that offers them (IView) and what finds them (IPresenter).
 */
public interface IMultiAccountContract {

    interface IView {

        void popSelectBox(MultiAccountResult result);

        void onSwitchLogin(String account, String token, String areaCode);
    }

    interface IPresenter {

        /**
         * Asks the service for the signed-in user's other accounts; the view's popSelectBox gets
         * the answer (null when there is none).
         */
        void isMultiAccount();
    }
}
