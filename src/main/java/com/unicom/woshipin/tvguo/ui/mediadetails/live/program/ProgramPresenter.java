/*
 * Presenter for the week screen, adding nothing to BasePresenter.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program;

import com.unicom.woshipin.tvguo.base.BasePresenter;

public class ProgramPresenter extends BasePresenter<ProgramContract.View> implements ProgramContract.Presenter {

}
