/*
 * Builds the header card of a video detail screen: title with pay badge, source and update line, a
 * login strip, a coupon button and an episode-info block. For non-film types it adds a horizontal
 * episode strip and a pop-up list or grid of episodes that slides in and out. The constructor
 * inflates and binds two layouts and initView attaches the strip and the animations. The host then
 * passes the dialog container and scroll view through setNeedView, fills data through initData and
 * builds the pop-up card through setEpAndType. Login and coupon clicks share flags across silent,
 * loginCB, updateLoginView and vodAction, and the coupon flow needs updateVodView to have run
 * first.
 */
package module.web.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;

import common.base.card.BaseVideoCard;
import common.interfaces.DialogOnClickInterface;
import common.interfaces.IViewCard;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.manager.NativeVideoDataManager;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.generic.Tuple2;
import common.utils.generic.Tuple3;
import common.utils.tool.AnimUtil;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.SLScrollView;

import java.util.ArrayList;
import java.util.List;

import module.login.activity.AccountManagerActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.web.activity.VideoNativeDetailActivity;
import module.web.control.VodVideoRequest;
import module.web.model.AlbumInfo;

import support.fresco.FrescoBitmapCallback;
import support.fresco.FrescoBitmapUtil;
import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

public class VideoDetailView {
    /**
     * Type codes given to the constructor. They decide whether the episode strip and dialog
     * animations exist, which builder type the strip gets and the second argument of its first
     * data request.
     */
    public static final int TYPE_FILM = 1;//电影
    public static final int TYPE_EPISODE = 2;//电视剧
    public static final int TYPE_VARIETY = 3;//综艺
    /**
     * Both stay null until setNeedView runs. The animation callbacks check for null, but
     * setEpAndType uses flDialogEp directly, so setNeedView must come first whenever that method
     * builds a card.
     */
    FrameLayout flDialogEp;
    SLScrollView scrollView;
    private Context ctx;
    @BindView(R.id.flEpisodeLayoutId)
    FrameLayout flEpisodeLayoutId;
    @BindView(R.id.flButtomLayoutId)
    FrameLayout flButtomLayout;
    @BindView(R.id.imgPhotoLayoutId)
    FrameLayout imgPhotoLayoutId;
    @BindView(R.id.sourceId)
    TextView sourceId;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCouponsId)
    TextView tvCoupons;
    @BindView(R.id.smallImgId)
    ImageView smallImgId;
    @BindView(R.id.loginSubShowId)
    TextView loginSubShowId;
    @BindView(R.id.loginImgId)
    Button loginImgId;
    @BindView(R.id.loginTextShowId)
    TextView loginTextShowId;
    @BindView(R.id.loginLayoutId)
    RelativeLayout loginLayoutId;
    @BindView(R.id.detailLoginLayoutId)
    LinearLayout detailLoginLayoutId;
    @BindView(R.id.ivPhoneImgId)
    SimpleDraweeView ivPhoneImgId;
    @BindView(R.id.pbLoadId)
    View pbLoadId;
    @BindView(R.id.titleLineId)
    View titleLine;
    /**
     * Resource strings injected by the constructor's bind call. valVideo is the suffix for the
     * source name, and valCategory and valStar are row headers whose first two characters
     * fillItemState colors.
     */
    @BindString(R.string.more_text)
    String valMoreText;
    @BindString(R.string.pack_up)
    String valPackUp;
    @BindString(R.string.video_text)
    String valVideo;
    @BindString(R.string.category_space)
    String valCategory;
    @BindString(R.string.leading_role_space)
    String valStar;
    private int type;
    /**
     * Starting episode handed to the strip and the dialog cards. The live value is read back
     * through getCurEp.
     */
    private int curEp;
    private View epView;
    private View rootView;
    /**
     * Created lazily by updateVodView. While it is null, vodAction does nothing after its network
     * check.
     */
    private VodVideoRequest mVodVideoRequest;
    private HorListVideoCard horListVideoCard;
    private IViewCard<AlbumInfo.AlbumDocInfo> mListCard;//dialog中的列表布局
    private IViewCard<AlbumInfo.AlbumDocInfo> mGridCard;//dialog中的网格布局
    private Animation mVodAnimation;
    private UserInfo mUserInfo;
    private final String TAG = VideoDetailView.class.getSimpleName();
    /**
     * Set by silent so that updateLoginView merges history only on the first logged-in refresh
     * after a silent login.
     */
    private boolean isLogining = false;
    /**
     * Starts true and is only ever set to false, in checkContestsIsNull. After any info text has
     * been seen, the episode title stays visible on later checks.
     */
    private boolean isHideEpTitle = true;
    private Animation showAnim, hideAnim;
    /**
     * Collapsed and expanded profile texts built by controlProfileLine. They are reused when the
     * profile tag already names that state.
     */
    private SpannableStringBuilder mTwoSpannable;
    private SpannableStringBuilder mAllSpannable;
    private final WidgesEp widgesEp = new WidgesEp();

    public VideoDetailView(Context ctx, int type, int curEp) {
        this.ctx = ctx;
        this.curEp = curEp;
        this.type = type;
        rootView = LayoutInflater.from(ctx).inflate(R.layout.view_video_detail_title_card, null);
        epView = LayoutInflater.from(ctx).inflate(R.layout.video_detail_episode_info_layout, null);
        // Binding has to come before initView, which uses the bound containers. rootView fills
        // this object's fields and epView fills the WidgesEp holder.
        ButterKnife.bind(this, rootView);
        ButterKnife.bind(widgesEp, epView);
        // Tag -1 marks the profile text as neither collapsed (1) nor expanded (2), the two states
        // that controlProfileLine and its click span switch between.
        widgesEp.tvProfileId.setTag(-1);
        initView();
    }

    public View getRootView() {
        return rootView;
    }

    private void initView() {
        // Both containers are emptied first so a repeat call cannot stack duplicate children.
        flEpisodeLayoutId.removeAllViews();
        flButtomLayout.removeAllViews();
        // Films get neither the strip nor the animations. showAnim and hideAnim then stay null, so
        // updateVideosDialog does nothing for films.
        if (type != TYPE_FILM) {
            AnimUtil animUtil = AnimUtil.create();
            showAnim = animUtil.loadAnim(ctx, R.anim.dialog_bottom_show_anim, new Action2<Animation, Integer>() {
                @Override
                public void a(Animation animation, Integer integer) {

                    // The Integer is the phase that AnimUtil reports for this animation. In phase
                    // 1 the dialog becomes visible and both cards redraw themselves. In phase 2
                    // the page behind the dialog stops scrolling.
                    if (integer == 1) {
                        if (flDialogEp != null) {
                            flDialogEp.setVisibility(View.VISIBLE);
                            if (mListCard != null)
                                mListCard.showSelf();

                            if (mGridCard != null)
                                mGridCard.showSelf();
                        }
                    } else if (integer == 2) {
                        if (scrollView != null) {
                            scrollView.setScrollEnable(false);
                        }
                    }
                }
            });
            hideAnim = animUtil.loadAnim(ctx, R.anim.dialog_bottom_hide_anim, new Action2<Animation, Integer>() {
                @Override
                public void a(Animation animation, Integer integer) {
                    // Hiding runs in the opposite order: scrolling comes back in phase 1 and the
                    // container is removed from layout in phase 2.
                    if (integer == 1) {
                        if (scrollView != null) {
                            scrollView.setScrollEnable(true);
                        }
                    } else if (integer == 2) {
                        if (flDialogEp != null) {
                            flDialogEp.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Varieties use builder type 2 and every other non-film type uses 1. The strip's
            // action opens the episode dialog.
            horListVideoCard = new HorListVideoCard(new BaseVideoCard.Builder().setCtx(ctx)
                    .setType(type == TYPE_VARIETY ? 2 : 1).setCurEpisode(curEp).setAction(
                            new Action1<View>() {
                                @Override
                                public void a(View view) {
                                    updateVideosDialog(true);
                                }
                            }
                    ).builder());

            // The dialog cards built in setEpAndType are registered with the same manager.
            NativeVideoDataManager.getmInstance().registerCard(horListVideoCard);

            flEpisodeLayoutId.addView(horListVideoCard.getView());
        }

        flButtomLayout.addView(epView);
    }

    public int getCurEp() {
        // Returns -1 for films, which have no strip, so callers can tell that case apart from a
        // real episode number.
        return horListVideoCard != null ? horListVideoCard.getCurEpisode() : -1;
    }

    public int getTotalEp() {
        // Like getCurEp, this returns -1 when there is no strip.
        return horListVideoCard != null ? horListVideoCard.getRPVideoNum() : -1;
    }

    public void setNeedView(FrameLayout dialogEp, SLScrollView scrollView, RelativeLayout mVideoView) {
        this.flDialogEp = dialogEp;
        this.scrollView = scrollView;
    }

    private AlbumInfo.AlbumDocInfo mData;

    /**
     * The album is stored before the strip and fillView read it, and any dialog card built later
     * in setEpAndType takes the album stored here at that moment.
     */
    public void initData(AlbumInfo.AlbumDocInfo data) {
        this.mData = data;
        if (horListVideoCard != null)
            horListVideoCard.initData(data);
        fillView();
    }

    /**
     * Reads a channel number. For a comma pair, the second part is used if it is numeric, and a
     * lone value is used if it is numeric. Anything else gives 2. Example: "x,6" gives 6, "1"
     * gives 1, "a,b,1" has three parts and gives 2, and null or empty gives 2.
     */
    private int getType(String channel) {
        int defType = 2;
        if (!Utils.isEmptyOrNull(channel)) {
            if (channel.contains(",")) {
                String[] channelStr = channel.split(",");
                if (channelStr != null && channelStr.length == 2 && Utils.isNumeric(channelStr[1])) {
                    defType = Integer.parseInt(channelStr[1]);
                }
            } else {
                if (Utils.isNumeric(channel)) {
                    defType = Integer.parseInt(channel);
                }
            }
        }

        return defType;
    }

    /**
     * Channel 6 gets a list dialog, channel 1 gets none and every other channel gets a grid. Each
     * card is built only once and replaces whatever the dialog container held. The strip, if
     * present, then requests its first page.
     */
    public void setEpAndType(int currentChannel, int episode) {
        if (currentChannel == 6) {
            if (mListCard == null) {
                mListCard = new ListVideoCard(new BaseVideoCard.Builder().setCtx(ctx).setCurEpisode(episode).setShowTitle(true).setShowClose(true)
                        .setShowHorView(true).setHorDefaultColor(0xff999999).setItemDefaultColor(0xff626262)
                        .setItemSelectDrawable(R.drawable.white_gray_selector).setCloseAction(new Action0() {
                            @Override
                            public void a() {
                                updateVideosDialog(false);
                            }
                        }).builder());
                mListCard.initData(mData);
                flDialogEp.removeAllViews();
                flDialogEp.addView(mListCard.getView());

                NativeVideoDataManager.getmInstance().registerCard(mListCard);
            }
        } else if (currentChannel != 1) {
            if (mGridCard == null) {
                mGridCard = new GridVideoCard(new BaseVideoCard.Builder().setCtx(ctx).setShowTitle(true).setShowClose(true)
                        .setItemDefaultColor(0xff333333).setHorDefaultColor(0xff999999).setCurEpisode(episode).setShowHorView(true)
                        .setCloseAction(new Action0() {
                            @Override
                            public void a() {
                                updateVideosDialog(false);
                            }
                        }).setItemSelectDrawable(R.drawable.video_item_conner_background).builder());

                mGridCard.initData(mData);

                flDialogEp.removeAllViews();
                flDialogEp.addView(mGridCard.getView());

                NativeVideoDataManager.getmInstance().registerCard(mGridCard);
            }
        }

        if (horListVideoCard != null) {
            // The second argument is -1 for varieties and 1 for episodes and for any other type.
            horListVideoCard.requestDatas(0, type == TYPE_EPISODE ? 1 : (type == TYPE_VARIETY ? -1 : 1));
        }
    }

    public void updateVideosDialog(boolean isShow) {
        if (flDialogEp != null && showAnim != null && hideAnim != null) {
            // Stopping a running show or hide before starting the new one keeps quick toggles from
            // overlapping.
            flDialogEp.clearAnimation();
            flDialogEp.startAnimation(isShow ? showAnim : hideAnim);
        }
    }

    private void isShowLoginView(boolean isShow) {

        detailLoginLayoutId.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.loginImgId, R.id.tvCouponsId})
    void onClick(View view) {

        // Both buttons route through the silent login when the user is logged out. The coupon
        // button also leaves a pending-request flag for loginCB.
        switch (view.getId()) {
            case R.id.loginImgId:
                // Set before branching, so it applies to both the account-manager path and the
                // silent-login path.
                Constants.LOGIN_PAGE = "2";
                if (QiyiLoginManager.getInstance().isLogin()) {
                    ctx.startActivity(new Intent(ctx, AccountManagerActivity.class));
                    BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                    info.setLogin_page("2");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("accmange_click", info);
                } else {
                    silent();
                }
                break;
            case R.id.tvCouponsId:
                // The flag is raised before the login check. If the user is logged out, a later
                // successful result reported to loginCB resumes the coupon flow. If already logged
                // in, the flag is cleared and the flow runs at once.
                isOnclickVod = true;
                if (QiyiLoginManager.getInstance().isLogin()) {
                    isOnclickVod = false;
                    vodAction();
                } else {
                    Utils.showDefaultToast(getStr(R.string.use_vod_need_login_tip));
                    silent();
                }
                break;
        }
    }

    private volatile boolean isOnclickVod;

    /**
     * Runs vodAction at most once per coupon click. The flag is cleared whatever the result, so a
     * failed login drops the pending request. volatile plus synchronized keep the flag consistent
     * if the login result arrives on another thread.
     */
    public synchronized void loginCB(boolean loginRet) {
        if (isOnclickVod) {
            isOnclickVod = false;
            if (loginRet) {
                vodAction();
            }
        }
    }

    /**
     * Marks a login in progress and hands the button and progress view to the silent login. If the
     * activity has finished, the callback only shows a failure toast. Otherwise a failure opens
     * the full login screen and a success refreshes the strip.
     */
    private void silent() {
        isLogining = true;
        QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
            @Override
            public void a(Boolean aBoolean) {
                if (Utils.isActivityFinished(ctx)) {
                    if (!aBoolean) {
                        Utils.showDefaultToast(Utils.getResources().getString(R.string.iqiyi_login_fail_tip));
                    }
                    return;
                }

                if (!aBoolean) {
                    QiyiLoginManager.getInstance().startLoginActivity(ctx, 2);
                    return;
                }

                updateLoginView();
            }
        }, new Tuple2<Button, View>(loginImgId, pbLoadId));


    }

    /**
     * Needs network and the request object from updateVodView. It first checks whether this
     * album's coupon was already used, then checks the coupon balance and offers to spend one, or
     * sends the user to buy coupons when none are left.
     */
    private void vodAction() {
        if (!Utils.isConnectNetWork()) {
            Utils.showDefaultToast(Utils.getResources().getString(R.string.not_net_tip));
        } else {
            if (mVodVideoRequest != null) {
                Device device = Utils.getControlDevice();
                if (device != null) {
                    // Asks the current control device for its play state before the coupon check.
                    // This step is skipped when no device is selected.
                    ControlPointManager.getmInstance().getPlayStateMsg(device.getUUID(), 35);
                }

                // Channel "1" is sent as "1" and every other channel as "2". When the first
                // callback reports true, it shows the already-watched dialog built from v2 with a
                // manual push button. The second callback carries the coupon count in v1 and the
                // viewing deadline in v2.
                mVodVideoRequest.checkVodInfo(VodVideoRequest.VOP_USED_STATUS, "1".equals(mData.channel) ? "1" : "2", mData.qipu_id, new Action2<Boolean, Tuple2<Integer, String>>() {
                    @Override
                    public void a(Boolean aBoolean, Tuple2<Integer, String> stringStringTuple2) {
                        if (aBoolean) {//该用户已经点播过一次
                            CommonDialogManager.getInstance().showHasTitleDialog(ctx, String.format(getStr(R.string.vod_have_to_buy), mData.albumTitle),
                                    String.format(getStr(R.string.has_vod_watch), stringStringTuple2.v2), 2, getStr(R.string.know_it), getStr(R.string.push_watch), new DialogOnClickInterface() {
                                        @Override
                                        public void onClick(View view) {
                                            if (view.getId() == R.id.tvOk) {//手动推送
                                                if (ctx instanceof VideoNativeDetailActivity) {
                                                    ((VideoNativeDetailActivity) ctx).manualOnclickForPush();
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                }, new Action2<Boolean, Tuple2<Integer, String>>() {
                    @Override
                    public void a(Boolean aBoolean, Tuple2<Integer, String> stringStringTuple2) {
                        if (aBoolean) {
                            // A null tuple or a count of zero goes to the no-coupon dialog.
                            if (stringStringTuple2 != null && stringStringTuple2.v1 > 0) {//看看有没有点播券
                                String message = "账户剩余%s张点播券，本次使用1张\n观影有效期至：%s";
                                message = String.format(message, stringStringTuple2.v1,
                                        stringStringTuple2.v2);
                                // Offsets index into message. With v1 = 3 the first range is 4..5,
                                // covering "3" right after the four-character prefix. The second
                                // range then covers the "1" of "使用1张", shifted by the length of
                                // the count.
                                int countLen = stringStringTuple2.v1.toString().length();
                                SpannableStringBuilder ccs = StringUtil.createColorSpannable(message, new Tuple3<>(0xff46bd61, 4, 4 + countLen), new Tuple3<>(0xffe2b16e, 13 + countLen, 14 + countLen));

                                CommonDialogManager.getInstance().showHasTitleDialog(ctx, String.format(getStr(R.string.use_ticket_notice_dialog_title), mData.albumTitle),
                                        ccs, 2, getStr(com.unicom.common.R.string.cancel), getStr(R.string.ok_use), new DialogOnClickInterface() {
                                            @Override
                                            public void onClick(View view) {
                                                if (view.getId() == R.id.tvOk) {//点击确定
                                                    // A coupon is spent only after OK. On success the
                                                    // toast wording depends on whether a control device
                                                    // is selected. The push also needs a non-empty
                                                    // device list and an activity context.
                                                    mVodVideoRequest.useVodInfo(mData.albumId, new Action1<Boolean>() {
                                                        @Override
                                                        public void a(Boolean aBoolean) {
                                                            if (aBoolean) {
                                                                String toast = getStr(R.string.use_vod_go_push);
                                                                boolean hasCurrentDevice = Utils.getControlDevice() != null;
                                                                if (hasCurrentDevice) {
                                                                    toast = getStr(R.string.use_vod_go_pushing);
                                                                }
                                                                Utils.showDefaultToast(toast);
                                                                ArrayList<Device> listDevice = ControlPointManager.getmInstance().getDeviceList();
                                                                if (listDevice != null && !listDevice.isEmpty()) {

                                                                    if (ctx instanceof VideoNativeDetailActivity) {
                                                                        if (hasCurrentDevice)
                                                                            ((VideoNativeDetailActivity) ctx).manualOnclickForPush();
                                                                    }
                                                                }
                                                            } else {
                                                                Utils.showDefaultToast(getStr(R.string.use_ticket_failed));
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                            } else {//显示没有点播券的弹框
                                CommonDialogManager.getInstance().showHasTitleDialog(ctx, String.format(getStr(R.string.use_ticket_notice_dialog_title), mData.albumTitle),
                                        getStr(R.string.no_vod_need_buy), 2, getStr(R.string.know_it), getStr(R.string.jump_iqiyi_buy_vod), new DialogOnClickInterface() {
                                            @Override
                                            public void onClick(View view) {
                                                if (view.getId() == R.id.tvOk) {
                                                    // The buy button works only if this package is
                                                    // installed and has a launch intent. Otherwise the
                                                    // user gets a toast or nothing.
                                                    String iqiyiPkg = "com.velreren.video";
                                                    boolean isInstalled = Utils.isAppInstalled(iqiyiPkg);
                                                    if (!isInstalled) {
                                                        Utils.showDefaultToast(getStr(R.string.need_install_iqiyi));
                                                    } else {
                                                        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(iqiyiPkg);
                                                        if (intent != null) {
                                                            // NEW_TASK lets startActivity work even when ctx is
                                                            // not an Activity.
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            ctx.startActivity(intent);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
            }
        }
    }

    private String getStr(int id) {
        return Utils.getResources().getString(id);
    }


    public void updateLoginView() {
        boolean isLogin = QiyiLoginManager.getInstance().isLogin();
        if (isLogin) {
            // History is merged only on the first logged-in refresh after silent set isLogining,
            // not on every refresh.
            if (isLogining) {
                isLogining = false;
                HistoryUpdateManager.getInstance().mergeIqiyiHistory();
            }
            // mUserInfo is refreshed only while logged in. After a logout it keeps its old value,
            // but the logged-out texts below do not read it.
            mUserInfo = QiyiLoginManager.getInstance().getUserInfo();
        }
        loginTextShowId.setText(isLogin ? (mUserInfo == null ? "" : mUserInfo.getLoginResponse().uname) :
                ctx.getText(R.string.iqiyi_login_text));
        loginSubShowId.setText(isLogin ? (mUserInfo == null ? "" :
                Utils.phoneNumHideMiddle(mUserInfo.getLoginResponse().phone)) : ctx.getString(R.string.video_detail_login_sys_info));

        // The VIP badge sits right of the name only for a logged-in user whose VIP is valid.
        // Otherwise the drawable is cleared.
        loginTextShowId.setCompoundDrawablesWithIntrinsicBounds(null, null, isLogin && PassportUtil.isVipValid() ? ctx.getResources().getDrawable(R.drawable.account_vip_icon) : null, null);
        smallImgId.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        ivPhoneImgId.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        loginImgId.setBackgroundResource(isLogin ? R.drawable.bg_account_manager_logout_button : R.drawable.bg_account_manager_login_button);

        loginImgId.setText(isLogin ? R.string.account_manager : R.string.login_account);
        pbLoadId.setVisibility(View.GONE);

        loginImgId.setTextColor(isLogin ? Utils.getResources().getColor(R.color.c_747474) : Utils.getResources().getColor(R.color.c_0bbE06));

        // The existing params are cast to FrameLayout params, and a wrap-content set is created
        // only if none exist. The height is 27dp. The width is 87dp for the account-manager label
        // and 65dp for the login label.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loginImgId.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        params.height = Utils.dip2px(27);
        params.width = isLogin ? Utils.dip2px(87) : Utils.dip2px(65);
        loginImgId.setLayoutParams(params);

        // The avatar loads only when user info exists, and it is cropped round. Failure and cancel
        // leave the image unchanged.
        if (isLogin && mUserInfo != null) {
            FrescoBitmapUtil.getInstance().loadImageBitmap(mUserInfo.getLoginResponse().icon, new FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Uri uri, Bitmap bitmap) {
                    ivPhoneImgId.setImageBitmap(Utils.toRoundBitmap(bitmap));
                }

                @Override
                public void onFailure(Uri uri, Throwable throwable) {

                }

                @Override
                public void onCancel(Uri uri) {

                }
            });
        }

    }

    public void updateVodView(boolean isShow) {
        LogUtil.i("Vod view isShow:" + isShow);
        if (mVodAnimation == null) {
            mVodAnimation = AnimationUtils.loadAnimation(ctx, R.anim.vod_fade_in);
        }

        // The fade-in plays only on a change from GONE to shown, so repeated show calls do not
        // replay it. Hiding cancels it.
        if (isShow && (tvCoupons.getVisibility() == View.GONE)) {
            tvCoupons.clearAnimation();
            tvCoupons.startAnimation(mVodAnimation);
        }

        if (!isShow) tvCoupons.clearAnimation();

        tvCoupons.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvCoupons.setEnabled(isShow);

        // The request object is created on the first call whether showing or hiding, which is what
        // lets vodAction go on.
        if (mVodVideoRequest == null) mVodVideoRequest = new VodVideoRequest();

    }

    private void fillView() {
        // With a null album nothing is changed.
        if (mData != null) {
            // Falls back to the alias when the title is empty.
            String titleVideo = Utils.isEmptyOrNull(mData.albumTitle) ? mData.albumAlias : mData.albumTitle;
            tvTitle.setText(titleVideo);

            String paymark = mData.paymark;
            Drawable drawable = null;
            // For sites other than iqiyi, the pay mark comes from isPurchase: 2 becomes "1" and
            // any other value removes the badge.
            if (!"iqiyi".equals(mData.siteId)) {
                paymark = mData.isPurchase == 2 ? "1" : null;
            }
            if (Utils.isNumeric(paymark)) {
                int paymarInt = Integer.parseInt(paymark);
                // An id of 0 means no badge. The badge gets explicit 30x15 dp bounds because
                // setCompoundDrawables draws only with bounds set.
                int id = PictureUtils.getVideoTagId(paymarInt, 2);
                if (id != 0) {
                    drawable = ctx.getResources().getDrawable(id);
                    drawable.setBounds(0, 0, Utils.dip2px(30), Utils.dip2px(15));
                }
            }

            tvTitle.setCompoundDrawablePadding(Utils.dip2px(8));
            tvTitle.setCompoundDrawables(null, null, drawable, null);
            // Example: a channel of "a,2" and a tmpChannel of "4" give 2 and 4, so the album is
            // handled as channel 4. A tmpChannel of "15" forces 4 whatever the channel is.
            int defalutChannel = getType(mData.channel);

            int tmpChannel = getType(mData.tmpChannel);
            if ((defalutChannel == 2 && tmpChannel == 4)
                    || tmpChannel == 15) {
                defalutChannel = 4;
            }

            // The login strip shows only for iqiyi albums, but updateLoginView refreshes its
            // content either way.
            isShowLoginView("iqiyi".equals(mData.siteId));
            updateLoginView();

            // Two site ids are renamed before the icon lookup, "imgo" to "mgtv" and "qq" to
            // "tencent". A null siteId gives no icon.
            final String sourceIconUrl = mData.siteId != null ? Utils.getSourceUrlFromSite(ctx, mData.siteId.equals("imgo") ? "mgtv" : (mData.siteId.equals("qq") ? "tencent" : mData.siteId)) : null;

            sourceId.setVisibility(View.VISIBLE);

            // The video suffix is appended only when the name does not already end with it.
            final String sourceName = Utils.isEmptyOrNull(mData.siteName) ? null :
                    (mData.siteName.endsWith(valVideo) ? mData.siteName : mData.siteName + valVideo);

            StringBuilder sourceBuilder = new StringBuilder();
            final float score = mData.score;
            // A score shows only when above 1, and only in the film branch. The %.1f format
            // rounds, so 7.46 shows as 7.5.
            final boolean isShowScore = score > 1;
            // The score row is hidden at the start of every fill so a later non-film album does
            // not keep an old score.
            if (widgesEp.tvSTextShowLayout != null)
                widgesEp.tvSTextShowLayout.setVisibility(View.GONE);

            String startStr = Utils.isEmptyOrNull(mData.star) ? null : mData.star;
            // Semicolon-separated cast lists are shown comma-separated.
            if (startStr != null) startStr = startStr.replace(";", ",");

            String description = Utils.replaceBlank(Utils.isEmptyOrNull(mData.description) ? (mData.video_lib_meta != null ?
                    mData.video_lib_meta.description : "") : mData.description);

            // Uses the numbers-free threeCategory first. Only when that is empty does it fall back
            // to the library categories joined by single spaces.
            String categoryStr = cullNumFromStr(mData.threeCategory);
            if (Utils.isEmptyOrNull(categoryStr) && (mData.video_lib_meta != null && mData.video_lib_meta.category != null)) {
                StringBuilder tmpBuilder = new StringBuilder();
                for (String item : mData.video_lib_meta.category) {
                    tmpBuilder.append(item).append(" ");
                }

                categoryStr = tmpBuilder.toString().trim();
            }

            // A channel-1 album with videoDocType 2 or 3 is not treated as a real film. It loses
            // the release-date line and does not fall back to the library schedule below.
            boolean isRealyFilm = !(defalutChannel == 1 && (mData.videoDocType == 2 ||
                    mData.videoDocType == 3));

            String updateTime = null;
            switch (defalutChannel) {
                case 1://电影
                    // Only channel 1 uses the release date. The other branches take stragyTime.
                    updateTime = Utils.isEmptyOrNull(mData.releaseDate) ? null : getShowTime(mData.releaseDate);

                    if (isShowScore && widgesEp.tvSTextShowLayout != null) {
                        widgesEp.tvSTextShowLayout.setVisibility(View.VISIBLE);
                        widgesEp.tvScoreNumId.setText(String.format("%.1f", score));
                    }

                    fillItemState(null, widgesEp.tvTypeId, valCategory, categoryStr);
                    fillItemState(null, widgesEp.tvStarringId, valStar, startStr);
                    fillItemState(widgesEp.llProfileLayoutId, widgesEp.tvProfileId, "", description);
                    updateTime = isRealyFilm ? updateTime : "";
                    break;
                case 2:
                case 6:
                case 7:
                    updateTime = mData.stragyTime;
                    fillItemState(null, widgesEp.tvStarringId, valStar, startStr);
                    fillItemState(widgesEp.llProfileLayoutId, widgesEp.tvProfileId, "", description);
                    // Hiding the category row explicitly keeps it from showing text left over from
                    // an earlier fill.
                    if (widgesEp.tvTypeId != null)
                        widgesEp.tvTypeId.setVisibility(View.GONE);//不显示分类

                    break;
                case 4:
                case 15:
                    updateTime = mData.stragyTime;
                    fillItemState(null, widgesEp.tvTypeId, valCategory, categoryStr);
                    fillItemState(widgesEp.llProfileLayoutId, widgesEp.tvProfileId, "", description);
                    if (widgesEp.tvStarringId != null)
                        widgesEp.tvStarringId.setVisibility(View.GONE);//不显示出演
                    break;
                // Unknown channels show all three rows, each only if it has text.
                default:
                    updateTime = mData.stragyTime;
                    fillItemState(null, widgesEp.tvStarringId, valStar, startStr);
                    fillItemState(widgesEp.llProfileLayoutId, widgesEp.tvProfileId, "", description);
                    fillItemState(null, widgesEp.tvTypeId, valCategory, categoryStr);

            }

            // When no update text was found, the library schedule is used, except for channel-1
            // albums that are not real films.
            if (Utils.isEmptyOrNull(updateTime) && isRealyFilm) {
                updateTime = mData.video_lib_meta != null ? mData.video_lib_meta.update_schedule : "";
            }

            // Non-film lines get the update suffix unless they already contain it. A schedule "X"
            // becomes "X" followed by update_text.
            if (defalutChannel != 1 && !Utils.isEmptyOrNull(updateTime)) {
                final String updateStr = ctx.getString(R.string.update_text);
                if (!updateTime.contains(updateStr)) {
                    updateTime += updateStr;
                }
            }

            if (!Utils.isEmptyOrNull(sourceName)) {
                sourceBuilder.append(sourceName);
            }

            // Name and time are joined by "  |  " only when both exist. Either one alone stands by
            // itself, and with neither the line is empty.
            if (!Utils.isEmptyOrNull(updateTime)) {
                if (!Utils.isEmptyOrNull(sourceName)) {
                    sourceBuilder.append("  |  ");
                }

                sourceBuilder.append(updateTime);
            }

            sourceId.setText(sourceBuilder.toString());

            fillIcon(sourceIconUrl);

            // Posting defers the title check to the view's message queue, after this fill has set
            // every row.
            widgesEp.tvProfileId.post(new Runnable() {
                @Override
                public void run() {
                    checkContestsIsNull();
                }
            });
        }
    }

    /**
     * Shows the episode title only when one of the score, category, cast or profile views holds
     * non-blank text.
     */
    private void checkContestsIsNull() {
        List<TextView> views = new ArrayList<>();
        if (widgesEp.tvScoreNumId != null)
            views.add(widgesEp.tvScoreNumId);

        if (widgesEp.tvTypeId != null)
            views.add(widgesEp.tvTypeId);

        if (widgesEp.tvStarringId != null)
            views.add(widgesEp.tvStarringId);

        if (widgesEp.tvProfileId != null)
            views.add(widgesEp.tvProfileId);

        // The action runs on each collected view. Any non-blank text clears isHideEpTitle,
        // including text in a row that is hidden but still holds an earlier value.
        ButterKnife.apply(views, new ButterKnife.Action<TextView>() {
            @Override
            public void apply(@NonNull TextView textView, int index) {
                String content;
                if (textView != null) {
                    content = textView.getText().toString().trim();
                    if (!Utils.isEmptyOrNull(content)) isHideEpTitle = false;
                }
            }
        });

        widgesEp.epTitleText.setVisibility(isHideEpTitle ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the layout and view when text is non-empty and hides both otherwise. A non-empty
     * header is put in front of the text.
     */
    private void fillItemState(View layout, TextView readTv, String heard, String text) {
        if (!Utils.isEmptyOrNull(text)) {
            if (layout != null)
                layout.setVisibility(View.VISIBLE);
            if (readTv != null) {
                readTv.setVisibility(View.VISIBLE);
                if (!Utils.isEmptyOrNull(heard)) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(heard + text);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#333333"));
                    // The span covers characters 0 to 2, so it darkens the first two characters of
                    // the header.
                    ssb.setSpan(fcs, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    readTv.setText(ssb);
                } else {
                    readTv.setText(heard + text);
                }
            }
        } else {
            if (layout != null)
                layout.setVisibility(View.GONE);
            if (readTv != null)
                readTv.setVisibility(View.GONE);
        }
    }

    /**
     * Turns an eight-character "YYYYMMDD" string into "YYYY-MM-DD" followed by 上映. Any other
     * length or null gives an empty string.
     */
    private String getShowTime(String releaseDate) {
        StringBuilder builder = new StringBuilder();
        String timeDate = releaseDate != null && releaseDate.length() == 8 ? builder.append(releaseDate.substring(0, 4)).append("-").append(releaseDate.substring(4, 6)).append("-").append(releaseDate.substring(6, 8)).append("上映").toString() : "";
        return timeDate;
    }

    /**
     * Fits the profile into lineNum lines, with a "more" link to expand and a "pack up" link to
     * collapse. The view's tag holds the state, and the work is posted so the view has its width.
     */
    private void controlProfileLine(final TextView tvProfile, final String content, final int lineNum) {

        tvProfile.post(new Runnable() {
            @Override
            public void run() {
                if (Utils.isEmptyOrNull(content)) {
                    return;
                }
                tvProfile.setHighlightColor(ctx.getResources().getColor(android.R.color.transparent));
                tvProfile.setMovementMethod(LinkMovementMethod.getInstance());

                // Tag 1 means collapsed and tag 2 means expanded. A cached spannable is reused
                // when one already exists for the current state.
                int tagTmp = (int) tvProfile.getTag();
                if (tagTmp == 1 && mTwoSpannable != null) {
                    tvProfile.setText(mTwoSpannable);
                } else if (tagTmp == 2 && mAllSpannable != null) {
                    tvProfile.setText(mAllSpannable);
                } else {
                    TextPaint paint = tvProfile.getPaint();
                    float textWidth = paint.measureText(content);
                    int viewWidth = tvProfile.getWidth();
                    // scale is the estimated line count: the full text width over the view width,
                    // rounded up. A text 1000 px wide in a 300 px view gives 4, which is more than
                    // a lineNum of 2 and triggers the shortened text.
                    int scale = (int) Math.ceil(textWidth / viewWidth);
                    StringBuilder builder = new StringBuilder();
                    int length = content.length();


                    if (scale > lineNum) {
                        if (tagTmp == 2) {
                            mAllSpannable = new SpannableStringBuilder(content + valPackUp);
                            //设置点击事件
                            getSpannable(tvProfile, mAllSpannable, content, lineNum, content + valPackUp);
                            tvProfile.setText(mAllSpannable);
                            return;
                        } else {
                            tvProfile.setTag(1);
                            // Grows a prefix from 10 characters until its estimated lines first
                            // exceed lineNum. It then cuts hideWordNum characters so that "..."
                            // and the more text fit. If no prefix exceeds lineNum, the text stays
                            // as it was.
                            for (int i = 10; i < length; i++) {
                                builder.delete(0, builder.toString().length());

                                builder.append(content.substring(0, i));
                                float scaleTmp = (float) Math.ceil(paint.measureText(builder.toString()) / viewWidth);

                                if (scaleTmp > 0 && scaleTmp > lineNum) {
                                    String tmp = builder.toString().substring(0, builder.toString().length() - hideWordNum(paint, builder.toString())) + "..." + valMoreText;
                                    mTwoSpannable = new SpannableStringBuilder(tmp);
                                    //设置点击事件
                                    getSpannable(tvProfile, mTwoSpannable, content, lineNum, tmp);
                                    tvProfile.setText(mTwoSpannable);
                                    break;
                                }
                            }
                        }

                    } else {
                        tvProfile.setText(content);
                    }
                    LogUtil.d(TAG, "content: widht:" + textWidth + "  view widht:" + viewWidth + "  scale：" + Math.ceil(textWidth / viewWidth));
                }
            }
        });
    }

    /**
     * Counts trailing characters until they are wider than "..." plus the more text, then adds 5.
     * If the last 6 characters are the first to be wider, 11 are removed. Returns 8 when no suffix
     * is wider or when measuring throws.
     */
    private int hideWordNum(TextPaint paint, String str) {
        int num = 8;
        try {
            float maxWidth = paint.measureText("..." + valMoreText);

            int length = str.length();
            for (int i = 1; i < length; i++) {
                String tmp = str.substring(length - i, length);
                float curtWidth = paint.measureText(tmp);
                if (curtWidth > maxWidth) {
                    return i + 5;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

    /**
     * Makes the last two characters of tmp, the end of the more or pack-up text, clickable and
     * green. A click flips the tag between 1 and 2 and rebuilds the text through
     * controlProfileLine. Returns the builder it was given.
     */
    private SpannableStringBuilder getSpannable(final TextView tvProfile, SpannableStringBuilder builder, final String content, final int lineNum, String tmp) {
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                int tag = (int) tvProfile.getTag();
                if (tag == 1) {
                    tvProfile.setTag(2);
                    controlProfileLine(tvProfile, content, lineNum);
                } else if (tag == 2) {
                    tvProfile.setTag(1);
                    controlProfileLine(tvProfile, content, lineNum);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link color but drops the underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);    /** 设置文字的是否有下划线*/
            }
        };
        //开始设置字符串的关键字的点击事件
        builder.setSpan(clickableSpan, tmp.length() - 2, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#65da61"));
        builder.setSpan(fcs, tmp.length() - 2, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * 过滤数字
     */
    private String cullNumFromStr(String str) {
        // Keeps the non-numeric words of a comma list, joined by spaces, and returns null for
        // empty input. The three-word limit is checked only before each comma part, so one part
        // holding several words can go past three. For example, "Drama,12,War" yields "Drama War".
        if (Utils.isEmptyOrNull(str)) {
            return null;
        }

        String[] strArry = str.split(",");
        StringBuilder builder = new StringBuilder();
        int num = 0;
        if (strArry != null) {
            for (int i = 0; i < strArry.length; i++) {
                if (num >= 3) {
                    break;
                }
                if (!Utils.isNumeric(strArry[i])) {
                    String s1 = strArry[i];
                    String[] items = strArry[i].split(" ");
                    if (items != null && items.length > 0) {
                        for (String item : items) {
                            if (!Utils.isNumeric(item)) {
                                num++;
                                builder.append(item).append(" ");
                            }
                        }
                    } else {
                        num++;
                        builder.append(strArry[i]).append(" ");
                    }
                }
            }
        }

        return builder.toString().trim();
    }

    /**
     * On success the icon is drawn 15dp square, left of the source text, with 8dp padding. Failure
     * or cancel removes every compound drawable. An empty URL leaves the previous icon in place.
     */
    private void fillIcon(String sourceIconUrl) {
        if (!Utils.isEmptyOrNull(sourceIconUrl)) {
            FrescoBitmapUtil.getInstance().loadImageBitmap(sourceIconUrl, new FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Uri uri, Bitmap bitmap) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, Utils.dip2px(15), Utils.dip2px(15));
                    sourceId.setCompoundDrawablePadding(Utils.dip2px(8));
                    sourceId.setCompoundDrawables(drawable, null, null, null);
                }

                @Override
                public void onFailure(Uri uri, Throwable throwable) {
                    sourceId.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                @Override
                public void onCancel(Uri uri) {
                    sourceId.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            });
        }
    }

    /**
     * Holder for the episode-info widgets, bound from epView in the constructor. Its fields are
     * null after the generated binding's unbind.
     */
    class WidgesEp {
        @BindView(R.id.tvScoreNumId)
        TextView tvScoreNumId;
        @BindView(R.id.tvSTextShowLayout)
        LinearLayout tvSTextShowLayout;

        @BindView(R.id.tvTypeId)
        TextView tvTypeId;
        @BindView(R.id.tvStarringId)
        TextView tvStarringId;
        @BindView(R.id.tvProfileTitleId)
        TextView tvProfileTitleId;
        @BindView(R.id.tvProfileId)
        TextView tvProfileId;
        @BindView(R.id.llProfileLayoutId)
        LinearLayout llProfileLayoutId;
        @BindView(R.id.epTitleId)
        TextView epTitleText;
    }

}
