/*
 * Declares the calls between the more page and its presenter: the presenter loads the card list
 * and then windows of a card's contents, and the view receives the first page with its card id,
 * appended pages, and the end of loading with an error flag.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.more;

import com.unicom.common.model.db.Video;
import com.unicom.woshipin.tvguo.base.BaseView;

import java.util.List;

public class MoreContract {

    /**
     * loadCardData is answered through bindRefreshData; loadCartContentData is answered through
     * bindCardContentData.
     */
    interface Presenter {
        /**
         * 加载内容Id
         * @param scene
         */
        void loadCardData(String scene,String currentContentId);

        /**
         * 加载内容数据
         * @param cardId
         * @param start
         * @param end
         */
        void loadCartContentData(String cardId, int start, int end,String currentContentId);
    }

    /**
     * dismissLoadingDialog(true) is how request failures reach the page.
     */
    interface View extends BaseView {

        /**
         * 刷新并且绑定资源ID
         * @param videoList
         */
        void bindRefreshData(List<? extends Video> videoList, String cardId);

        /**
         * 加载对应资源数据
         * @param videoList
         */
        void bindCardContentData(List<Video> videoList);

        /**
         * 加载完毕
         */
        void dismissLoadingDialog(boolean isError);
    }

}
