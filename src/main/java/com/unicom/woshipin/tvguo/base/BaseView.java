package com.unicom.woshipin.tvguo.base;

/**
 * What every page of the channel does for its presenter.
 */
public interface BaseView {

    /**
     * The login is no longer valid: tell the user (msg) and let them log in again.
     */
    void reLogin(String msg);
}
