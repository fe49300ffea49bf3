/*
 * Defines the channel screen's MVP pair: the presenter loads sub-column data for a scene id, and
 * the view receives it as a list of SetContent.
 */
package com.unicom.woshipin.tvguo.ui.channel;

import com.unicom.common.model.db.SetContent;
import com.unicom.woshipin.tvguo.base.BaseView;

import java.util.List;

public class ChannelContract {
    public interface Presenter {
        /**
         * 加载频道视频内容数据
         */
        void loadSubColumnData(String scenceId);
    }

    public interface View extends BaseView {
        /**
         * 绑定子栏目数据
         */
        void bindSubColumnData(List<SetContent> columnDatas);
    }
}
