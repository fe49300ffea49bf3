/*
 * Declares empty view and presenter interfaces that tie ProgramFragment to ProgramPresenter.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program;

import com.unicom.woshipin.tvguo.base.BaseView;

public class ProgramContract {

    interface View extends BaseView {
    }

    interface Presenter {

    }

}
