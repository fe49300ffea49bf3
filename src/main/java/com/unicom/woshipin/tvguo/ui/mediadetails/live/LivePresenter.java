package com.unicom.woshipin.tvguo.ui.mediadetails.live;

import com.unicom.woshipin.tvguo.base.BasePresenter;

/**
 * Empty presenter for the live page; all of its behavior comes from BasePresenter, and
 * LiveContract.Presenter declares no methods.
 */
public class LivePresenter extends BasePresenter<LiveContract.View> implements LiveContract.Presenter{
}
