/*
 * Shows the header card of a video detail page: the album title, the source site with its icon, a
 * star or update line, a film description panel, and a login panel for one site. The constructor
 * inflates the layout, looks up the views, and needs its context to be the detail activity.
 * updateData fills everything from an album record and then calls updateLoginView. onClick and
 * updateLoginView share the isLogining flag, so a login started from this card leads to one
 * history merge once the login is seen. getIqiyiInfoList turns the album's video entries into the
 * episode model used by other cards.
 */
package com.telledex.tvguophoneapp.netcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.model.UserInfo;
import com.telledex.tvguophoneapp.activity.AccountManagerActivity;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapCallback;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapUtil;
import com.telledex.tvguophoneapp.interfaces.IViewCard;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.NestedLinearLayout;
import com.telledex.tvguophoneapp.view.SLScrollView;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 视频信息View
 */
public class VideoDetailTitleCard<T> implements IViewCard<T>, View.OnClickListener {

    private View mView;
    private TextView mTitleTextView;
    private TextView mOneTextView;
    private TextView mTwoTextView;

    private Button mLoginImg;
    private RelativeLayout mLoginLayout;
    private SimpleDraweeView mPhoneImg;
    private ImageView smallImgId;
    private TextView mLoginTextShow;

    private SLScrollView mFilmDetailLayout;
    private LinearLayout mBottomLayout;
    private TextView mFilmDetail;
    private TextView mFilmTitle;

    /**
     * Set when this card starts the login activity and cleared by updateLoginView on the first
     * refresh that finds the user logged in, so the history merge runs once per login started
     * here.
     */
    private boolean isLogining = false;
    private AlbumInfo.AlbumDocInfo mData;
    private int mCurrentEp; //当前的集数

    private Context mContext;

    private UserInfo mUserInfo;
    private NestedLinearLayout mNestedLinearLayout;

    /**
     * initView must run before initAction because the click listener is attached to the button
     * that initView finds; the layout is inflated with no parent.
     */
    public VideoDetailTitleCard(Context context, int ep) {
        mCurrentEp = ep;
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_video_detail_title_card, null);
        initView();
        initAction();
    }

    private void initView() {
        mLoginImg = (Button) mView.findViewById(R.id.loginImgId);
        mLoginLayout = (RelativeLayout) mView.findViewById(R.id.loginLayoutId);
        mPhoneImg = (SimpleDraweeView) mView.findViewById(R.id.ivPhoneImgId);
        smallImgId = (ImageView) mView.findViewById(R.id.smallImgId);
        mLoginTextShow = (TextView) mView.findViewById(R.id.loginTextShowId);
        mFilmDetailLayout = (SLScrollView) mView.findViewById(R.id.filmDetailLayoutId);
        mBottomLayout = (LinearLayout) mView.findViewById(R.id.detailBottomLayoutId);
        mFilmDetail = (TextView) mView.findViewById(R.id.threeTextId);
        mFilmTitle = (TextView) mView.findViewById(R.id.filmDetailId);

        mTitleTextView = (TextView) mView.findViewById(R.id.tvTitle);
        mOneTextView = (TextView) mView.findViewById(R.id.oneTextId);
        mTwoTextView = (TextView) mView.findViewById(R.id.twoTextId);
        // Casts the context, so building this card with any context other than
        // VideoNativeDetailActivity throws ClassCastException.
        mNestedLinearLayout = ((VideoNativeDetailActivity)mContext).getmDetailRView();
    }

    private void initAction() {
        mLoginImg.setOnClickListener(this);
    }

    @Override
    public void updateData(T data) {
        // Null data or data of any other type leaves the card as it was; the instanceof check is
        // false for null by itself.
        if (data != null && data instanceof AlbumInfo.AlbumDocInfo) {
            mData = (AlbumInfo.AlbumDocInfo) data;
            mTitleTextView.setText(mData.albumTitle);

            // A missing site name still shows the source label followed by a space.
            String siteName = Utils.isEmptyOrNull(mData.siteName) ? "" : mData.siteName;
            mOneTextView.setText(Utils.getAppContext().getResources().getString(R.string.source) + " " + siteName);
            String siteId = null;
            if(mData.siteId!=null){
                // Maps the site ids "imgo" to "mgtv" and "qq" to "tencent" before looking up the
                // icon URL; other ids pass through unchanged.
                String id = mData.siteId.equals("imgo") ? "mgtv" : mData.siteId.equals("qq") ? "tencent" : mData.siteId;
                siteId = Utils.getSourceUrlFromSite(mContext, id);
            }
            // No icon request is made when the lookup gives an empty or null URL, so whatever
            // drawable the text view already had stays.
            if(!Utils.isEmptyOrNull(siteId)){
                FrescoBitmapUtil.getInstance().loadImageBitmap(siteId, new FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Uri uri, Bitmap bitmap) {
                        // setCompoundDrawables uses the bounds set here rather than the bitmap's
                        // own size, so the icon is drawn 13dp square to the right of the text, 5dp
                        // away.
                        Drawable drawable = new BitmapDrawable(bitmap);
                        drawable.setBounds(0, 0, Utils.dip2px(13), Utils.dip2px(13));
                        mOneTextView.setCompoundDrawablePadding(Utils.dip2px(5));
                        mOneTextView.setCompoundDrawables(null, null, drawable, null);
                    }

                    @Override
                    public void onFailure(Uri uri, Throwable throwable) {
                        // On failure, and on cancel below, any earlier icon is removed so a stale
                        // site icon is not left showing.
                        mOneTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    @Override
                    public void onCancel(Uri uri) {
                        mOneTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                });
            }

            String channel = mData.channel;
            if (channel != null) {
                // A value with exactly two comma parts uses the trimmed second part, e.g. "2, 1"
                // gives "1" and takes the film branch; "1,2,3" is kept whole, does not equal "1",
                // and is treated as a series.
                if(channel.contains(",")){
                    String[] splitId = channel.split(",");
                    if (splitId != null && splitId.length == 2) {
                        channel = splitId[1].trim();
                    }
                }
                // Film branch: the second line shows the stars, the description panel is visible
                // only when there is a description, and the bottom layout and description scroll
                // view are handed to the activity's nested layout.
                if (channel.equals("1")) { // 电影
                    mTwoTextView.setText(Utils.isEmptyOrNull(mData.star) ? ""
                            : Utils.getResources().getString(R.string.video_detail_star_text) + " " + mData.star);
                    isShowFilmLayout(!Utils.isEmptyOrNull(mData.description));
                    mFilmDetail.setText(mData.description);
                    mNestedLinearLayout.setmSubView(mBottomLayout);
                    mNestedLinearLayout.setmCanScrollView(mFilmDetailLayout);
                } else { // 电视剧等
                    // When video_lib_meta is null, the second line keeps the text it already had.
                    if(mData.video_lib_meta != null){
                        // Only a numeric update strategy is compared: when total_video_count
                        // equals it, e.g. 40 and "40", the line is blank; otherwise it shows the
                        // update label plus update_schedule, or blank if there is no schedule. A
                        // non-numeric strategy clears the line.
                        if (!Utils.isEmptyOrNull(mData.video_lib_meta.filmtv_update_strategy) && Utils.isNumeric(mData.video_lib_meta.filmtv_update_strategy)) {
                            String text = (!Utils.isEmptyOrNull(mData.video_lib_meta.filmtv_update_strategy) &&
                                    mData.video_lib_meta.total_video_count == Integer.parseInt(mData.video_lib_meta.filmtv_update_strategy)) ? ""
                                    : ((!Utils.isEmptyOrNull(mData.video_lib_meta.update_schedule)) ?
                                    Utils.getResources().getString(R.string.video_detail_update_text) + mData.video_lib_meta.update_schedule : "");
                            mTwoTextView.setText(text);
                        }else {
                            mTwoTextView.setText("");
                        }
                    }
                    isShowFilmLayout(false);
                }
                // Hides the second line whenever it ended up empty, for both branches; this is
                // skipped when channel is null.
                mTwoTextView
                        .setVisibility(Utils.isEmptyOrNull(mTwoTextView.getText().toString()) ? View.GONE : View.VISIBLE);
            }
            // The login panel is shown only when siteId is exactly "iqiyi", but the login views
            // are refreshed either way.
            isShowLoginView("iqiyi".equals(mData.siteId));
            updateLoginView();
        }
    }

    @Override
    public void nextEpisode() {
    }

    @Override
    public void locationEpisodeForTvid(String mTvId) {
    }

    @Override
    public List<IqiyiAlbumInfo.IqiyiVideoInfo> getIqiyiInfoList() {
        return getFilmVideoList();
    }

    /**
     * Returns null, not an empty list, when there is no album or no video entries. A null entry
     * still adds a blank IqiyiVideoInfo, so list positions match videoinfos. year and playedNumber
     * become strings by concatenation, and tvId fills both tv_id and qipu_id.
     */
    private List<IqiyiAlbumInfo.IqiyiVideoInfo> getFilmVideoList() {
        List<IqiyiAlbumInfo.IqiyiVideoInfo> videoList = null;
        if (mData != null) {
            List<AlbumInfo.VideoInfo> infoList = mData.videoinfos;
            if (infoList != null && infoList.size() != 0) {
                videoList = new ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>();
                for (int i = 0; i < infoList.size(); i++) {
                    IqiyiAlbumInfo.IqiyiVideoInfo elem = new IqiyiAlbumInfo.IqiyiVideoInfo();
                    AlbumInfo.VideoInfo info = infoList.get(i);
                    if (info != null) {
                        elem.title = info.itemTitle;
                        elem.year = info.year + "";
                        elem.album_id = info.albumId;
                        elem.image_url = info.itemHImage;
                        elem.sub_name = info.subTitle;
                        elem.play_url = info.itemLink;
                        elem.play_order = info.playedNumber + "";
                        elem.is_vip = info.is_vip;
                        elem.tv_id = info.tvId;
                        elem.qipu_id = info.tvId;
                        elem.album_id = info.albumId;
                    }
                    videoList.add(elem);
                }
            }
        }
        return videoList;
    }

    @Override
    public boolean isRequest() {
        // Always true for this card.
        return true;
    }

    /**
     * 更新登录图标 ，是否显示登录布局
     */
    @Override
    public void updateLoginView() {
        // mUserInfo is refreshed only while logged in; when logged out the earlier value stays but
        // is gated by isLogin below.
        boolean isLogin = QiyiLoginManager.getInstance().isLogin();
        if (isLogin) {
            // Merges the history only when the login was started from this card, then clears the
            // flag so later refreshes do not merge again.
            if (isLogining) {
                isLogining = false;
                // 合并历史记录
                HistoryUpdateManager.getmInstance().mergeIqiyiHistory();
            }
            mUserInfo = QiyiLoginManager.getInstance().getUserInfo();
        }
        // Logged in without user info shows a blank name; logged out shows the login prompt
        // string.
        mLoginTextShow.setText(isLogin ? (mUserInfo == null ? "" : mUserInfo.getLoginResponse().uname)
                : mContext.getResources().getString(R.string.video_detail_login_sys_info));
        smallImgId.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mPhoneImg.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mLoginImg.setBackgroundResource(
                isLogin ? R.drawable.bg_account_manager_logout_button : R.drawable.bg_account_manager_login_button);
        mLoginImg.setText(isLogin ? R.string.account_manager : R.string.login_account);
        mLoginImg.setTextColor(isLogin ? Utils.getResources().getColor(R.color.c_747474)
                : Utils.getResources().getColor(R.color.c_0bbE06));

        // When the button has no layout params yet, MATCH_PARENT params are created, but height
        // and width are then overwritten: 27dp high, 87dp wide when logged in and 65dp when logged
        // out.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLoginImg.getLayoutParams();
        if(params == null){
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        params.height = Utils.dip2px(27);
        params.width = isLogin ? Utils.dip2px(87) : Utils.dip2px(65);
        mLoginImg.setLayoutParams(params);

        // The avatar is loaded only with user info and is shown rounded; a failed or cancelled
        // load leaves the current image.
        if (isLogin && mUserInfo != null) {
            FrescoBitmapUtil.getInstance().loadImageBitmap(mUserInfo.getLoginResponse().icon, new FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Uri uri, Bitmap result) {
                    mPhoneImg.setImageBitmap(Utils.toRoundBitmap(result));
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

    /**
     * The film title and its scroll view are always shown or hidden together.
     */
    private void isShowFilmLayout(boolean isShow) {
        mFilmTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mFilmDetailLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void isShowLoginView(boolean isShow) {
        mLoginLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * @Description 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginImgId: {
                // The login state is read again at click time: a logged-in user opens account
                // management, otherwise isLogining is set before the login screen opens so the
                // next updateLoginView can merge the history. Each path sends its own behavior
                // pingback.
                if (QiyiLoginManager.getInstance().isLogin()) {
                    mContext.startActivity(new Intent(mContext, AccountManagerActivity.class));
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("accmange_click");
                } else {
                    isLogining = true;
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("login_click");
                    QiyiLoginManager.getInstance().startLoginActivity(mContext);
                }
            }
            break;
            default:
                break;

        }
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void selectEpisode(int ep,IqiyiAlbumInfo.IqiyiVideoInfo mVideoInfo) {
        if(mVideoInfo != null){
            mTitleTextView.setText(mVideoInfo.title);
        }
    }

    @Override
    public void releaseData() {

    }
}
