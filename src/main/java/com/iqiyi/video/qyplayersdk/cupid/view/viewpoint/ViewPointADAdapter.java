/*
 * Binds a list of view-point product ads into rows, each showing a poster, prices, a description,
 * a buy button and a favourite toggle. getView reuses rows through a ViewHolder kept in the row's
 * tag and fills them from each ad's creative object. The buy button sends a click event, then
 * either jumps to a plugin registration page or opens the ad's detail activity. The favourite
 * toggle sends an add or remove request at once when the user is logged in. Otherwise it asks the
 * user to log in first, parking the ad and a callback in the LoginNotificationForPlayer singleton
 * so the request runs after login. The first successful favourite shows a guide popup, which
 * changeVideoSize closes when leaving landscape.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.viewpoint;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ViewPointAD;
import com.iqiyi.video.qyplayersdk.cupid.data.params.CupidRegistrationParams;
import com.iqiyi.video.qyplayersdk.cupid.deliver.CupidDeliver;
import com.iqiyi.video.qyplayersdk.cupid.statistics.GPhoneStatisticsTool;
import com.iqiyi.video.qyplayersdk.cupid.statistics.IPlayerStatisticsTool;
import com.iqiyi.video.qyplayersdk.cupid.util.AdsUtilsHelper;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.image.PlayerDrawView;
import com.iqiyi.video.qyplayersdk.image.listener.ImageResultListener;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.norvabex.cupid.constant.AdEvent;

import java.util.List;

import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.tools.QYUILogicTools;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.teldetix.video.utils.QYPromptTools;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.player.PlayerCallback;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.widget.ToastUtils;

public class ViewPointADAdapter extends BaseAdapter {

    private static final String TAG = "ViewPointADAdapter";
    /**
     * Held as a Context but cast to Activity for the login dialog, so it must be an Activity
     * whenever a logged-out user taps favourite.
     */
    private Context mActivity;
    /**
     * Rows come straight from this list as given by setViewPointAdsData; a null list yields zero
     * rows.
     */
    private List<CupidAD<ViewPointAD>> mList;
    private ViewPointAdsUtils mViewPointAdsUtils;
    private IAdInvoker mAdInvoker;
    private IPlayerStatisticsTool mPlayerStatisticsTool;
    /**
     * True after the first-favourite guide popup was shown; changeVideoSize uses it to close the
     * popup and then resets it.
     */
    private boolean mIsShowGuideWindow;
    private final IPassportAdapter mPassportAdapter;
    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups; it is stored
     * as the row view's tag.
     */
    public class ViewHolder {
        PlayerDrawView mViewPointTipsImageView;
        ImageView mAdText;
        TextView mViewPointTipsDiscountPrice;
        TextView mViewPointTipsPrice;
        TextView mViewPointTipsDescription;
        TextView mShopingCartFont;
        ImageView mFavourImageView;
    }

    /**
     * Font loaded once from a system font file; it stays null if loading fails, and the price
     * views then keep their default typeface.
     */
    private Typeface typeFace;

    /**
     * One popup is shared by all rows; showing a new guide replaces the reference.
     */
    private PopupWindow mPopupWindow = null;

    /**
     * With a null context only the passport adapter is stored; the helpers, the invoker, the
     * statistics tool and the font stay unset.
     */
    public ViewPointADAdapter(Context activity, IAdInvoker adInvoker, IPassportAdapter passportAdapter) {
        mPassportAdapter = passportAdapter;

        if (activity != null) {
            mActivity = activity;
            mViewPointAdsUtils = new ViewPointAdsUtils();
            mAdInvoker = adInvoker;
            mPlayerStatisticsTool = new GPhoneStatisticsTool();
            initTypeFace();
        }
    }

    public void setViewPointAdsData(List<CupidAD<ViewPointAD>> list) {
        mList = list;
    }

    private void initTypeFace() {
        if (typeFace == null) {
            try {
                // Any exception here, such as a missing file, is caught and logged, leaving
                // typeFace null.
                typeFace = Typeface.createFromFile("/system/fonts/DroidSansFallback.ttf");

            } catch (Exception e) {
                DebugLog.d("PLAY_SDK", "ViewPointADAdapter Failed to create from file "
                						+ e.getMessage());
            }
        }
    }

    @Override
    public int getCount() {
        return mList ==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the upper bound is checked: a position at or past the list size gives null, as does
        // a null list.
        return mList!=null && mList.size() > position ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A missing item leaves the given convertView unchanged, which may be null.
        if (getItem(position) == null)
            return convertView;
        final CupidAD<ViewPointAD> mViewPointAD = (CupidAD<ViewPointAD>) getItem(position);
        
        if (mViewPointAD == null)
            return convertView;

        ViewHolder viewHolder = null;
        final ViewPointAD vpAD = mViewPointAD.getCreativeObject();
        // A fresh row inflates the layout and caches its views in a new holder; a recycled row
        // takes its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(ResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_pause_view_point_tips"), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mViewPointTipsImageView = (PlayerDrawView) convertView.findViewById(ResourcesTool.getResourceIdForID("ad_pause_view_point_poster"));
            viewHolder.mViewPointTipsDiscountPrice = (TextView) convertView.findViewById(ResourcesTool.getResourceIdForID("ad_pause_view_point_discounted_price"));
            viewHolder.mViewPointTipsPrice = (TextView) convertView.findViewById(ResourcesTool.getResourceIdForID("ad_pause_view_point_price"));
            viewHolder.mAdText = (ImageView) convertView.findViewById(ResourcesTool.getResourceIdForID("ad_view_point_text"));
            viewHolder.mViewPointTipsDescription = (TextView) convertView.findViewById(ResourcesTool.getResourceIdForID("ad_pause_view_point_description"));
            viewHolder.mShopingCartFont = (TextView) convertView.findViewById(ResourcesTool.getResourceIdForID("shopingCartFont"));
            viewHolder.mFavourImageView = (ImageView) convertView.findViewById(ResourcesTool.getResourceIdForID("player_piecemeal_layer_favour"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The loaded font is applied only to the two price views.
        if (typeFace != null) {
            viewHolder.mViewPointTipsDiscountPrice.setTypeface(typeFace);
            viewHolder.mViewPointTipsPrice.setTypeface(typeFace);
        }
        if (vpAD != null) {
            
            // The badge flag is a string, and only the exact value "false" hides both prices and
            // labels the button with the ad's own title. Any other value, null included, shows the
            // prices and the standard shopping-cart label.
            if ("false".equals(vpAD.getNeedShoppingBadge())) {
                viewHolder.mViewPointTipsDiscountPrice.setVisibility(View.GONE);
                viewHolder.mViewPointTipsPrice.setVisibility(View.GONE);
                viewHolder.mShopingCartFont.setText(vpAD.getButtonTitle());
            } else {
                viewHolder.mViewPointTipsDiscountPrice.setVisibility(View.VISIBLE);
                viewHolder.mViewPointTipsPrice.setVisibility(View.VISIBLE);
                viewHolder.mShopingCartFont.setText(PlayerResourcesTool.getResourceIdForString("view_point_ad_shopping_cart_font"));
            }
            
            final ViewHolder finalViewHolder = viewHolder;
            // When the poster loads, the placeholder background is cleared; on failure the
            // placeholder stays.
            viewHolder.mViewPointTipsImageView.setImageURI(vpAD.getPosterUrl(), new ImageResultListener(){

                @SuppressWarnings("deprecation")
                @Override
                public void success(Bitmap bitmap, int width, int height, String url) {
                    finalViewHolder.mViewPointTipsImageView.setBackgroundDrawable(null);
                   
                }

                @Override
                public void fail(int errcode, String url) {
                
                }
            }, false, 10, false);
            // The ad badge is shown only when the creative asks for it.
            viewHolder.mAdText.setVisibility(vpAD.isNeedAdBadge() ? View.VISIBLE : View.GONE);
            viewHolder.mViewPointTipsDescription.setText(vpAD.getDescription());
            
            // The main price prefers the discount. For example, discount "59" with price "99"
            // shows "￥59" here and a struck-through "￥99" below. Price "99" alone shows "￥99" here
            // and leaves the struck line empty. With neither value, both lines are empty.
            if (!StringUtils.isEmpty(vpAD.getDiscountedPrice()))
                viewHolder.mViewPointTipsDiscountPrice.setText("￥" + vpAD.getDiscountedPrice());
            else if (!StringUtils.isEmpty(vpAD.getPrice()))
                viewHolder.mViewPointTipsDiscountPrice.setText("￥" + vpAD.getPrice());
            else
                viewHolder.mViewPointTipsDiscountPrice.setText(""); 
            
            if (!StringUtils.isEmpty(vpAD.getPrice()) && !StringUtils.isEmpty(vpAD.getDiscountedPrice()))
                viewHolder.mViewPointTipsPrice.setText("￥" + vpAD.getPrice());
            else
                viewHolder.mViewPointTipsPrice.setText("");
            
            // Set on every bind; the strike flag is added to the paint's existing flags.
            viewHolder.mViewPointTipsPrice.getPaint().setFlags(
                    viewHolder.mViewPointTipsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            
            // Selection is set on every bind because recycled rows would otherwise keep the
            // previous ad's favourite state.
            if (vpAD.isHasFavor())
                viewHolder.mFavourImageView.setSelected(true);
            else
                viewHolder.mFavourImageView.setSelected(false);
            
        }

        final ViewHolder finalViewHolder = viewHolder;
        
        // Handed to the login flow; notifyLogin runs it after a successful login so the favour
        // request is sent for this row's holder and ad.
        final PlayerCallback playerCallback = new PlayerCallback() {

            @Override
            public void callback(Object object) {
                addOrRemoveFavour(finalViewHolder, mViewPointAD);
            }
        };
        // 关注 增加、取消
        viewHolder.mFavourImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-in user toggles at once. Otherwise the ad is parked in the singleton
                // and a confirm dialog offers to log in or keep watching.
                if (mPassportAdapter.isLogin())
                    addOrRemoveFavour(finalViewHolder, mViewPointAD);
                else {
                    LoginNotificationForPlayer.getInstance().setViewPointAd(mViewPointAD);
                    QYPromptTools.alertDialog((Activity) mActivity,
                            ResourcesTool.getResourceIdForString("player_lands_view_point_login_message"),
                            ResourcesTool.getResourceIdForString("player_lands_view_point_login"),
                            ResourcesTool.getResourceIdForString("player_lands_view_point_watch"),
                            
                            new DialogInterface.OnClickListener() {
                                
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The flag must be set before login starts, because
                                    // notifyLogin runs the stored callback only while it is true.
                                    LoginNotificationForPlayer.getInstance().setPauseForViewPointFavour(true);
                                    
                                    PlayerInfo playerInfo = mAdInvoker.getPlayerInfo();
                                    
                                    // content type 3 is live
                                    boolean isLive = false;
                                    // A content type of 3 opens the login screen in its live
                                    // variant; any other value opens it as non-live.
                                    if(PlayerInfoUtils.getCtype(playerInfo) == 3) {
                                        isLive = true;
                                    } else {
                                        isLive = false;
                                    }
                                    
                                    LoginNotificationForPlayer.getInstance().login(isLive, playerCallback);
                                }
                            }, 
                            
                            new DialogInterface.OnClickListener() {
                                
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();// 取消
                                }
                            });
                }
            }
        });

        // The ad is kept in the button's tag and read back on click, so a recycled row's button
        // acts on the ad it was last bound to.
        viewHolder.mShopingCartFont.setTag(mViewPointAD);
        viewHolder.mShopingCartFont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null tag makes the click do nothing, with no event and no statistics.
                CupidAD<ViewPointAD> adItemData = (CupidAD<ViewPointAD>) v.getTag();
                // 发送购买请求
                if (adItemData != null) {
                    // get FV
                    CupidAdUtils.getAndSaveFV(adItemData.getClickThroughUrl());

                    // cupid deliver click event
                    CupidDeliver.deliverAd(adItemData.getAdId(), AdEvent.AD_EVENT_CLICK);

                    // This follows the same badge rule as the display. With "false", a
                    // registration request of type 4106 is built, carrying the URL and tunnel only
                    // when they are non-null, and handed to the plugin jump. Otherwise the ad
                    // activity opens with the detail URL, or an empty string when there is no
                    // creative.
                    if (adItemData.getCreativeObject() != null
                            && "false".equals(adItemData.getCreativeObject().getNeedShoppingBadge())) {
                        CupidRegistrationParams params = new CupidRegistrationParams();
                        if (adItemData.getClickThroughUrl() != null) {
                            params.setRegistrationUrl(adItemData.getClickThroughUrl());
                        }
                        params.setType(4106);
                        if (adItemData.getTunnel() != null) {
                            params.setTunnel(adItemData.getTunnel());
                        }
                        AdsUtilsHelper.onJumpToPlugin(params);
                    } else {
                        QYUILogicTools.lauchADActivity(mActivity, adItemData.getCreativeObject() != null ? adItemData
                                .getCreativeObject().getDetailUrl() : "", adItemData.getAdId(), "");

                    }

                    // The buy statistic is recorded on both branches.
                    mPlayerStatisticsTool.onStatisticViewPointAdBuyClick();
                }

            }

        });

        return convertView;
    }

    /**
     * The request URL is built from the current hasFavor value; an empty URL means no request is
     * sent and nothing changes. The URL is built once for the check and again for the request.
     */
    private void addOrRemoveFavour(final ViewHolder viewHolder, @SuppressWarnings("rawtypes") final CupidAD cupidAD) {

        if (cupidAD == null || cupidAD.getCreativeObject() == null) {
            return;
        }
        final ViewPointAD viewPointAD = (ViewPointAD) cupidAD.getCreativeObject();
        if (!StringUtils.isEmpty(mViewPointAdsUtils.buildAddOrRemoveFavorURL(cupidAD,
                viewPointAD.isHasFavor(), mPassportAdapter))) {
            PlayerRequestImpl request = new PlayerRequestImpl();
            request.setRequestUrl(mViewPointAdsUtils.buildAddOrRemoveFavorURL(cupidAD,
                    viewPointAD.isHasFavor(), mPassportAdapter));
            // Connection timeout of 10000 ms, which is 10 seconds.
            request.setConnectionTimeout(10000);
            PlayerRequestManager.getInstance().sendRequest(null, request,
                    new IPlayerRequestCallBack<ViewPointFavourQueryResults>() {

                        @Override
                        public void onSuccess(int type, ViewPointFavourQueryResults obj) {
                        
                            if (obj != null) {
                                // On the success code "A00000" the local state flips. An ad that
                                // was a favourite is deselected with a "removed" toast; one that
                                // was not is selected with a "saved" toast.
                                if (obj.getCode().equals("A00000")) {
                                    if (viewPointAD.isHasFavor()) {
                                        viewHolder.mFavourImageView.setSelected(false);
                                        viewPointAD.setHasFavor(false);
                                        ToastUtils.defaultToast(
                                                mActivity,
                                                mActivity.getString(ResourcesTool
                                                        .getResourceIdForString("view_point_ad_remove_success")));
                                        
                                        
                                    } else {
                                        viewHolder.mFavourImageView.setSelected(true);
                                        viewPointAD.setHasFavor(true);
                                        ToastUtils.defaultToast(
                                                mActivity,
                                                mActivity.getString(ResourcesTool
                                                        .getResourceIdForString("view_point_ad_save_success")));
                                        
                                        //add show notification only when first add
                                        boolean isNotFirstTimeFavour = SharedPreferencesFactory.get(mActivity, "view_point_ad_favour", false,"first_time_favour");
                                        if(!isNotFirstTimeFavour) {
                                            mIsShowGuideWindow = showPopupWindow(mActivity, true, viewHolder.mFavourImageView);
                                            SharedPreferencesFactory.set(mActivity, "view_point_ad_favour", true, "first_time_favour", true);
                                        }
                                        
                                    }

                                } else if (!viewPointAD.isHasFavor()) {
                                    viewHolder.mFavourImageView.setSelected(false);
                                    ToastUtils.defaultToast(
                                            mActivity,
                                            mActivity.getString(ResourcesTool
                                                    .getResourceIdForString("view_point_ad_save_fail")));
                                    
                                }
                            } else {
                                // A null result is routed to onFail, which does nothing, so the
                                // row stays as it was.
                                this.onFail(0, null);
                            }

                        }

                        @Override
                        public void onFail(int type, Object obj) {
                           
                        }
                    }, new ViewPointFavorQueryParser(), new Object[0]);
        }
          

    }
    
    //Callback when video size changed
    public void changeVideoSize(boolean is3DVideo, boolean isToLandscape) {
        // The guide is closed only on a switch away from landscape while it is marked shown; the
        // first argument plays no part.
        if (!isToLandscape && mIsShowGuideWindow) {
            showPopupWindow(mActivity, false, null);
            mIsShowGuideWindow = false;
        }

    }
    

    /**
     * With isShow true, a new window is always built, shown centred and reported with true. With
     * isShow false and an existing window, that window is dismissed and false is returned. With
     * isShow false and no window yet, it takes the build-and-show path.
     */
    private boolean showPopupWindow(Context view, boolean isShow, View anchor) {

        if (isShow || mPopupWindow == null) {
            
            View popupWindowView = LayoutInflater.from(view).inflate(
                    PlayerResourcesTool.getResourceIdForLayout("player_landscaple_view_point_notification"), null,
                    false);

            mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            ImageView mImageView = (ImageView) popupWindowView.findViewById(PlayerResourcesTool
                    .getResourceIdForID("player_landscape_view_point_favour_notification_close_btn"));

            // This final copy lets both buttons dismiss the very window they were built with, even
            // after mPopupWindow points to a newer one.
            final PopupWindow popupWindow = mPopupWindow;
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });

            Button button = (Button) popupWindowView.findViewById(PlayerResourcesTool
                    .getResourceIdForID("player_landscape_view_point_favour_notification_button"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });

            mPopupWindow.setAnimationStyle(PlayerResourcesTool.getResourceIdForStyle("qiyiSDKPlayerPopuPanelAnim"));
            // A focusable popup takes input focus while it is open.
            mPopupWindow.setFocusable(true);
            // Centered with zero offset, in the window of the tapped favourite button (the context
            // may be the application's).
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            return true;
        } else {
            mPopupWindow.dismiss();
            return false;
        }
    }

}
