package com.unicom.woshipin.tvguo.base;

/**
 * A page's presenter: it reaches its page through mView while the page is attached.
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
