/*
 * Requests one video's details by cid and video type and routes the outcome to the view. Loading
 * is shown before the request and hidden after it, and a network failure shows the no-data dialog.
 * On a response, the status chooses between the details, re-login, off-line and empty views.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails;

import com.unicom.common.network.HttpUtils;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.woshipin.tvguo.callback.VideoInfoCallback;
import com.unicom.woshipin.tvguo.base.BasePresenter;
import com.unicom.woshipin.tvguo.model.VideoInfoData;

import okhttp3.Call;
import okhttp3.Request;

public class MediaDetailsPresenter extends BasePresenter<MediaDetailsContract.View> implements MediaDetailsContract.Presenter {
    private final String tag = MediaDetailsPresenter.class.getSimpleName();

    public HttpUtils httpUtils;

    public MediaDetailsPresenter() {
        httpUtils = new HttpUtils(tag);
    }

    @Override
    public void loadVideoInfo(String cid, String videoType) {
        String[] keys = {"cid", "videoType"};
        String[] values = {cid, videoType};
        try {
            // Exceptions thrown while starting the request are only logged, and the view is sent
            // no result for them.
            httpUtils.postV2(common.utils.URLEnviroment.webServicesOr("http://videos.example:8090") + "/video/video/1/queryVideo", keys, values, new VideoInfoCallback() {

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (mView != null)
                        mView.showLoading();
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    if (mView != null)
                        mView.dismissLoading();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The no-data dialog is the only result this callback gives the view for a
                    // network failure.
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                    if (mView != null)
                        mView.showNotDataDialog();
                }

                @Override
                public void onResponse(VideoInfoData response, int id) {
                    // Status checks run in order. "0" binds the details, an identity error asks
                    // the user to log in again, and "4" reports the video as off line with the
                    // server's message. Anything else, including a null response, shows the empty
                    // view.
                    if (response != null && "0".equals(response.getStatus())) {
                        if (mView != null)
                            mView.bindVideoInfoView(response);
                    } else if (response != null && Constants.isIdentityError(response.getStatus())) {
                        if (mView != null)
                            mView.reLogin(response.getMessage());
                    } else if (response != null && "4".equals(response.getStatus())) {
                        if (mView != null)
                            mView.videoOffLine(response.getMessage());
                    } else {
                        if (mView != null)
                            mView.bindEmptyVideoView();
                    }

                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }

    }
}
