package common.utils.tool;

import android.os.Handler;
import android.text.TextUtils;

import common.interfaces.IClosable;
import common.interfaces.IConsumeTicketListener;
import common.interfaces.IContentBuyListener;
import common.interfaces.IUserInfoListener;
import common.interfaces.IVideoInfoListener;
import common.manager.ApiServiceManager;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.generic.Tuple2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.web.control.VodVideoRequest;
import module.web.model.VideoListInfo;

import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.IfaceGetContentBuyTask;
import org.velreren.android.corejar.model.BuyInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ticket requests of the native player for one album: the user's unused film tickets, the
 * video's pay type, the album's buy info and the use of a ticket. Coupons go through
 * VodVideoRequest, buy info through the player's content buy request. Every answer is posted to
 * the handler given here, so listeners run on its thread.
 */
public class VideoInfoRequest implements IClosable {
    private static final String TAG = "VideoInfoRequest";

    private Handler mHandler;
    private String mConsumeFailedTip;
    private String mAid;
    private IContentBuyListener mContentBuyListener;
    private VodVideoRequest mVodVideoRequest = new VodVideoRequest();

    public VideoInfoRequest(Handler handler, String consumeFailedTip, String aid, IContentBuyListener contentBuyListener) {
        this.mHandler = handler;
        this.mConsumeFailedTip = consumeFailedTip;
        this.mAid = aid;
        this.mContentBuyListener = contentBuyListener;
    }

    public void setAid(String aid) {
        this.mAid = aid;
    }

    /**
     * Reports how many unused film tickets the user holds. A failed query reports nothing, and a
     * logged-out user gets no answer at all.
     */
    public void requestUserInfo(final IUserInfoListener listener) {
        mVodVideoRequest.checkVodInfo("1", VodVideoRequest.VOP_NOT_USE_STATUS, VodVideoRequest.VOP_TYPE_FILM, mAid, null,
                new Action2<Boolean, Tuple2<Integer, String>>() {
                    @Override
                    public void invoke(Boolean isSuccess, final Tuple2<Integer, String> ticketInfo) {
                        if (!isSuccess || listener == null) return;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // No fitting ticket gives 0.
                                listener.userInfoCallback(ticketInfo != null && ticketInfo.v1 != null ? ticketInfo.v1 : 0);
                            }
                        });
                    }
                });
    }

    /**
     * Reports the pay type of tvid in the album: "1" for a VIP pay mark, else "0". The album's buy
     * info follows through the content buy listener, which may raise the type.
     */
    public void requestVideoInfo(final IVideoInfoListener listener, final String tvid, final String aid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", aid);
        params.put("lang", "zh");
        Call<VideoListInfo> call = ApiServiceManager.getmInstance().requestVideoListInfo(params, "iqiyi");
        if (call != null) {
            call.enqueue(new Callback<VideoListInfo>() {
                @Override
                public void onResponse(Call<VideoListInfo> call, Response<VideoListInfo> response) {
                    VideoListInfo body = response != null && response.isSuccessful() ? response.body() : null;
                    List<VideoListInfo.TvInfo> tvs = body != null && body.getData() != null ? body.getData().getTvs() : null;
                    if (tvs == null || listener == null) return;
                    for (final VideoListInfo.TvInfo tv : tvs) {
                        if (tv != null && TextUtils.equals(tvid, tv.getId())) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.videoInfoCallback(ToolEx.INSTANCE.isVipPayMark(ToolEx.INSTANCE.changePayMark(tv.getPayMark())) ? "1" : "0");
                                }
                            });
                            break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoListInfo> call, Throwable t) {
                    LogUtil.e(TAG, "requestVideoInfo fail: " + t);
                }
            });
        }
        requestContentBuyInfo(aid);
    }

    private void requestContentBuyInfo(String aid) {
        if (mContentBuyListener == null || Utils.isEmptyOrNull(aid)) return;
        final IfaceGetContentBuyTask contentBuyTask = new IfaceGetContentBuyTask();
        PlayerRequestManager.getInstance().sendRequest(Utils.getAppContext(), contentBuyTask, new IPlayerRequestCallBack<Object>() {
            @Override
            public void onSuccess(int requestCode, Object entityData) {
                if (entityData == null || TextUtils.isEmpty(entityData.toString())) return;
                final BuyInfo buyInfo = contentBuyTask.updateBuyInfo(entityData);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContentBuyListener != null) {
                            mContentBuyListener.contentBuyInfoCallback(buyInfo.leftCoupon, buyInfo.vodCouponCount, buyInfo.contentCategory);
                        }
                    }
                });
            }

            @Override
            public void onFail(int requestCode, Object o) {
                LogUtil.e(TAG, "requestContentBuyInfo fail: " + o);
            }
        }, aid);
    }

    /**
     * Uses one ticket on aid. Success goes to the listener; a failure, or no sign-in cookie, shows
     * the failure tip given to the constructor.
     */
    public void consumeTicket(String aid, String authCookie, final IConsumeTicketListener listener) {
        if (Utils.isEmptyOrNull(authCookie)) {
            showConsumeFailed();
            return;
        }
        mVodVideoRequest.useVodInfo(aid, new Action1<Boolean>() {
            @Override
            public void invoke(Boolean isSuccess) {
                if (isSuccess) {
                    if (listener != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.consumeSuccess();
                            }
                        });
                    }
                } else {
                    showConsumeFailed();
                }
            }
        });
    }

    private void showConsumeFailed() {
        post(new Runnable() {
            @Override
            public void run() {
                Utils.showLongToast(mConsumeFailedTip);
            }
        });
    }

    private void post(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    @Override
    public void releaseData() {
        mHandler = null;
        mContentBuyListener = null;
    }
}
