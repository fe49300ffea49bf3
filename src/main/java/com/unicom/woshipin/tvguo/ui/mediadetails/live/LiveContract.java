/*
 * Empty presenter and view interfaces for the live details page.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live;

import com.unicom.woshipin.tvguo.base.BaseView;

public class LiveContract {

    interface Presenter {

    }

    interface View extends BaseView {
    }
}
