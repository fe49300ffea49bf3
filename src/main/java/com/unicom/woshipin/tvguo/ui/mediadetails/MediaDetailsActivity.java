package com.unicom.woshipin.tvguo.ui.mediadetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.unicom.common.base.inter.OnReLoginListener;
import com.unicom.common.model.VideoDetailsParams;
import com.unicom.woshipin.landerel.common.NotDataView;
import com.unicom.woshipin.tvguo.R;
import com.unicom.woshipin.tvguo.base.BaseMvpActivity;
import com.unicom.woshipin.tvguo.model.VideoInfoData;
import com.unicom.woshipin.tvguo.ui.mediadetails.live.LiveFragment;
import com.unicom.wotv.custom.view.alertview.AlertView;
import com.unicom.wotv.custom.view.alertview.OnItemClickListener;

/**
 * A channel's details page, opened by the implicit action android.intent.woshipin.action_sdk_media_details
 * with its "params" (VideoDetailsParams): it loads the details by content id and video type and
 * shows them on the live page (LiveFragment, with its programme and more tabs) under the
 * channel's name. Details that don't come show the empty view, an offline channel the server's
 * notice, and a failed request the no-data dialog, which closes the page.
 */
public class MediaDetailsActivity extends BaseMvpActivity<MediaDetailsContract.View, MediaDetailsPresenter>
        implements MediaDetailsContract.View {

    private VideoDetailsParams params;
    private LiveFragment liveFragment;
    private TextView titleView;
    private View contentLayout;
    private NotDataView notDataView;
    private AlertView notDataDialog;

    @Override
    protected int getLayout() {
        return R.layout.unicom_activity_media_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = getIntent().getParcelableExtra("params");
        if (params == null) {
            params = new VideoDetailsParams();
        }
        titleView = (TextView) findViewById(R.id.media_details_title_tv);
        contentLayout = findViewById(R.id.media_details_content_layout);
        notDataView = (NotDataView) findViewById(R.id.video_not_data_view);
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        notDataView.setOnEmptyDataListenner(new NotDataView.OnTryAgainListener() {
            @Override
            public void onTryAgain() {
                checkNetworkStatus();
                notDataView.hide();
                loadVideoInfo();
            }
        });
        setOnReLoginListener(new OnReLoginListener() {
            @Override
            public void onSuccess() {
                loadVideoInfo();
            }
        });
        liveFragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", params);
        liveFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.media_details_content_layout, liveFragment).commit();
        // Loads once the page is laid out: the live page's tabs exist only then, and its more tab
        // takes the details from the event that the live page posts on getting them.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                loadVideoInfo();
            }
        });
    }

    private void loadVideoInfo() {
        mPresenter.loadVideoInfo(params.getContentId(), params.getVideoType());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissDialog();
    }

    @Override
    public void bindVideoInfoView(VideoInfoData data) {
        notDataView.hide();
        contentLayout.setVisibility(View.VISIBLE);
        titleView.setText(data.getVideoInfo().getVideoName());
        liveFragment.setVideoIntro(data.getVideoInfo());
    }

    @Override
    public void bindEmptyVideoView() {
        contentLayout.setVisibility(View.GONE);
        notDataView.show();
    }

    @Override
    public void videoOffLine(String message) {
        contentLayout.setVisibility(View.GONE);
        notDataView.showWithTip(message);
    }

    @Override
    public void showNotDataDialog() {
        if (notDataDialog == null) {
            notDataDialog = new AlertView("暂无数据，请稍后再试", "知道啦", this);
            notDataDialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    finish();
                }
            });
        }
        if (!notDataDialog.isShowing()) {
            notDataDialog.show();
        }
    }

    @Override
    public void reLogin(String msg) {
        dismissDialog();
        showLogoutDialog(msg);
    }
}
