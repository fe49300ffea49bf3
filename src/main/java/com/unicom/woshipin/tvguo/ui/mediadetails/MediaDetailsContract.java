/*
 * Pairs the media details view with its presenter: the presenter looks up a video by cid and type,
 * and the view shows loading, the details, an empty state, an off-line message or a no-data
 * dialog.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails;

import com.unicom.woshipin.tvguo.base.BaseView;
import com.unicom.woshipin.tvguo.model.VideoInfoData;

public class MediaDetailsContract {

    public interface View extends BaseView {
        void showLoading();

        void dismissLoading();

        void bindVideoInfoView(VideoInfoData data);

        void bindEmptyVideoView();

        void videoOffLine(String message);

        void showNotDataDialog();
    }

    public interface Presenter {
        /**
         * 获取直播详情
         *
         * @param cid
         * @param videoType
         */
        void loadVideoInfo(String cid, String videoType);
    }
}
