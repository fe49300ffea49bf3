/*
 * Defines the channel list contract: the presenter loads one column page by offset or the play
 * history, and the view receives a replacement list, an appended page, or a signal that loading
 * has ended.
 */
package com.unicom.woshipin.tvguo.ui.channel.channelitem;

import com.unicom.common.model.db.Video;
import com.unicom.woshipin.tvguo.base.BaseView;

import java.util.List;

public class ChannelitemContract {

    interface Presenter {
        void loadColumnData(int start, String columnId, boolean isLoadMore);

        void loadHistroyData();
    }

    interface View extends BaseView {
        void bindRefreshData(List<Video> videoList);

        void bindLoadMoreData(List<com.unicom.common.model.db.Video> videoLoadMores);

        //刷新数据结束，有可能时失败
        void dismissLoadingDialog(boolean isSuccess);
    }
}
