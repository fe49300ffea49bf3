package com.telledex.tvguophoneapp.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.iqiyi.passportsdk.PassportUtil;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.interfaces.IConsumeTicketListener;
import com.telledex.tvguophoneapp.interfaces.IContentBuyListener;
import com.telledex.tvguophoneapp.interfaces.IResolutionChooseListener;
import com.telledex.tvguophoneapp.interfaces.IUserInfoListener;
import com.telledex.tvguophoneapp.interfaces.IVideoInfoListener;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.tool.VideoInfoRequest;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;

import tv.landerel.androidphone.R;

public class NativePlayerVideoView implements View.OnClickListener{

    private TextView tvFullscreenChangeCode, tvChangeResolutionCast, tvCastFSChangeResolution, tvCastFSResolutionRight;
    private QYVideoPlayerSimple qyVideoPlayer;
    private Activity mActivity;
    private boolean isSwitchingRes = false;
    private SwitchResListInfo localRes = new SwitchResListInfo();
    private SwitchResListInfo localResForPingback = new SwitchResListInfo();
    /**
     * This is static, so every instance shares the cast state.
     */
    public static boolean isCasted = false;
    private Device currentDevice;
    private String videoType = "0";
    private VideoInfoRequest videoInfoRequest;

    private String leftTicket, vodTicketCount, aid;
    private RelativeLayout popTotalResolution;

    private class CodeRateChangeImp implements IResolutionChooseListener {
        @Override
        public void rateChanged(final SwitchResListInfo switchResListInfo) {
            // The callback may come off the main thread, and everything below touches views, so it
            // is posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Copy the old id and name before localRes is replaced, so the pingback sent
                    // below can still report the resolution being left. The fields are copied
                    // because localRes now points at the new object.
                    localResForPingback.mResId = localRes.mResId;
                    localResForPingback.mResName = localRes.mResName;
                    localRes = switchResListInfo;
                    PreferenceUtil.getmInstance().setBitRate(localRes.mResId);
                    sendActionPingBack(9, 0);
                    popTotalResolution.setVisibility(View.GONE);

                    // While casting, only the device is asked to switch and the local player is
                    // left alone. With no current device, just the labels change.
                    if (isCasted) { // if casted
                        if (currentDevice != null) {
                            ControlPointManager.getmInstance().changeRes(currentDevice.getUUID(), 41, switchResListInfo.mResId + "", "");
                        }
                        tvChangeResolutionCast.setText(switchResListInfo.mResName);
                        tvCastFSChangeResolution.setText(switchResListInfo.mResName);
                        tvCastFSResolutionRight.setText(switchResListInfo.mResName);
                    } else {
                        // The flag is set before shouldShowRes runs and before the player starts
                        // the rate change.
                        isSwitchingRes = true;
                        shouldShowRes();
                        qyVideoPlayer.doChangeCodeRate(switchResListInfo.mResId);
                        tvFullscreenChangeCode.setText(switchResListInfo.mResName);
                    }
                }
            });
        }
    }

    private class IUserInfoListenerImpl implements IUserInfoListener {
        @Override
        public void userInfoCallback(int left_ticket_num) {
            LogUtil.e("MyVersion50", "user info callback<<-------------" + left_ticket_num);
            // Both this callback and contentBuyInfoCallback write leftTicket, so whichever runs
            // last wins.
            leftTicket = Integer.toString(left_ticket_num);
        }
    }

    private class IVideoInfoListenerImpl implements IVideoInfoListener {
        @Override
        public void videoInfoCallback(String videoType) {
            NativePlayerVideoView.this.videoType = videoType;
        }
    }

    private class IContentBuyListenerImpl implements IContentBuyListener {

        @Override
        public void contentBuyInfoCallback(String leftCoupon, String vodCouponCount, int channelId) {
            leftTicket = leftCoupon;
            vodTicketCount = vodCouponCount;
            // Channel 1 sets type "3" only while the type is still the default "0". Other channel
            // ids leave videoType unchanged.
            if (channelId == 1 && "0".equals(videoType)) {
                videoType = "3";
            } else if (channelId == 2) {
                videoType = "1";
            } else if (channelId == 3) {
                videoType = "3";
            }
        }
    }

    private class DialogListener implements DialogOnClickInterface {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvOk:
                    LogUtil.e("MyVersion50", "use ticket.");
                    // With no request object, tapping OK does nothing beyond the log line.
                    if (videoInfoRequest != null) {
                        LogUtil.d("MyVersion50", "in use ticket request. cookies: " + PassportUtil.getAuthcookie());
                        videoInfoRequest.consumeTicket(aid, PassportUtil.getAuthcookie(), new IConsumeTicketListener() {
                            @Override
                            public void consumeSuccess() {
                                // Success is reported off the UI thread, so the toast, the hidden
                                // tips and the reload are posted back to it.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showLongToast(mActivity.getString(R.string.use_ticket_success));
                                        hideLeftTip();
                                        hideRightTip();
                                        refreshVideo();
                                    }
                                });
                            }
                        });
                    }
                    break;
            }
        }

    }
}
