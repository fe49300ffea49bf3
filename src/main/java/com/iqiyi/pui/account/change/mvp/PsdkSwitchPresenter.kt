/*
 * Presenter for switching between recorded login accounts, tied to a view through attachView and
 * detachView. switchLogin checks the network, shows loading, trades an opt key for an auth string,
 * then changeCurrentUser logs in with that string. Both async steps reach the view only through
 * weak references taken when the call starts, so a view that has been cleared gets no update. The
 * other methods pass cached-list reads and writes to the model, or relay edit-state and count
 * changes to the view.
 */
package com.iqiyi.pui.account.change.mvp

import com.iqiyi.passportsdk.PassportApi
import com.iqiyi.passportsdk.external.http.ICallback
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.register.INetReqCallback
import com.iqiyi.passportsdk.register.RequestCallback
import com.iqiyi.passportsdk.utils.PassportPingback
import com.iqiyi.psdk.base.PB
import com.iqiyi.psdk.base.bean.PsdkLoginInfoBean
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils
import com.iqiyi.pui.account.change.mvp.PsdkSwitchContract.IPresenter
import com.iqiyi.pui.account.change.mvp.PsdkSwitchContract.IView
import java.lang.ref.WeakReference
import org.velreren.android.video.ui.account.R

class PsdkSwitchPresenter : IPresenter {
    private var view: IView? = null
    private val model = PsdkSwitchModel()
    override fun switchLogin(optKey: String) {
        PassportPingback.click("switchclick", "switchclick", "switchlg")
        // No available network info ends the call before any request, with only a toast and no
        // loading shown.
        if (PBUtils.getAvailableNetWorkInfo(PB.app()) == null) {
            view?.showToast(R.string.psdk_net_err)
            return
        }
        view?.showLoading()
        // A weak reference keeps the pending request from holding the view, so callbacks skip it
        // once it is gone.
        val viewRef: WeakReference<IView?> = WeakReference<IView?>(view)
        PassportApi.loginBySwitchToken(optKey, object : INetReqCallback<String?> {
            override fun onSuccess(s: String?) {
                val info: UserInfo = PB.cloneUserInfo()

                // The success payload is treated as the new auth cookie for the second login step.
                changeCurrentUser(s, info)
            }

            override fun onFailed(code: String?, failMsg: String?) {
                viewRef.get()?.dismissLoading()
                // Failure here sends the user to add an account rather than showing an error.
                viewRef.get()?.openLoginPageForAdd()
            }

            override fun onNetworkError(error: Throwable?) {
                viewRef.get()?.dismissLoading()
                viewRef.get()?.showToast(R.string.psdk_net_err)
            }

        })

    }

    private fun changeCurrentUser(newAuthcookie: String?, lastUserInfo: UserInfo) {
        // An empty cookie stops the switch quietly: loading is dismissed, and no login or message
        // follows.
        if (PBUtils.isEmpty(newAuthcookie)) {
            view?.dismissLoading()
            return
        }
        // This shared flag is set before the auth login starts, and nothing in this class resets
        // it.
        PsdkSwitchLoginHelper.isFromSwitchStuff = true
        val reference: WeakReference<IView?> = WeakReference<IView?>(view)
        PB.changLoginByAuth(newAuthcookie, object : RequestCallback {
            override fun onSuccess() {
                PassportPingback.show("switchlgsc")
                reference.get()?.dismissLoading()
                reference.get()?.showToast(R.string.psdk_change_account_success)
            }

            override fun onFailed(code: String?, failMsg: String?) {
                reference.get()?.dismissLoading()
                reference.get()?.openLoginPageForAdd()
            }

            override fun onNetworkError() {
                reference.get()?.dismissLoading()
                reference.get()?.showToast(R.string.psdk_net_err)
            }
        })
    }

    override fun loadCacheUserInfo(): MutableList<PsdkLoginInfoBean?> {
        return model.loadCacheUserInfo()
    }


    override fun onEnterEditState(isEnter: Boolean) {
        view?.onEnterEditState(isEnter)
    }

    override fun onNumChange(num: Int, totalNum: Int) {
        view?.onNumChange(num, totalNum)
    }

    override fun attachView(view: IView) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    override fun isAttach(): Boolean {
        return view != null
    }

    override fun requestOldUserOptKeyAndUpdate(oldUserInfo: UserInfo) {
        // On success and on failure alike, the full recorded user list is read again and pushed to
        // the view.
        model.requestOldUserOptKeyAndUpdate(oldUserInfo, object : ICallback<String?> {
            override fun onSuccess(t: String?) {
                val allRecordUserInfo = PsdkSwitchLoginHelper.getAllRecordUserInfo()
                view?.updateLoginInfo(allRecordUserInfo)
            }

            // a failed request still refreshes the list with what is recorded
            override fun onFailed(o: Any?) {
                onSuccess(null)
            }
        })
    }

    override fun updateCacheLoginInfo(dataList: MutableList<PsdkLoginInfoBean?>) {
        model.updateCacheLocalUserInfo(dataList)
    }

    override fun deleteOldOptKey(optKey: String) {
        // Deletion runs through asyncPost and reports no result to the caller.
        PbAsyncUtils.asyncPost {
            PassportApi.deleteSwitchToken(optKey)
        }
    }

    override fun openLoginPageForAdd() {
        view?.openLoginPageForAdd()
    }
}
