/*
 * Builds and drives the pay-wall panel shown when playback needs a purchase. initUi inflates the
 * layout, caches its views and wires the click listeners, and it must run before show, because
 * show uses those views straight away. show takes a BuyInfo as its first argument and resets every
 * control through hiddenAllBuyLayout. It then picks one layout: an area-mismatch tip, a fixed
 * movie-channel layout, the V74 matrix of coupon state and VIP type, or the older bitmask-driven
 * showBuyInfo. The init* helpers toggle buttons and texts, reading the current BuyInfo and album
 * from PlayerDataCenter keyed by hashCode rather than from show's argument. Clicks go to the do*
 * actions, which open VIP or single purchase, login, a ticket-use request that restarts playback
 * on success, or a package-purchase intent, and they report statistics.
 */
package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import java.text.DecimalFormat;

import org.teldetix.video.constants.LongyuanPingbackConstants;
import org.teldetix.video.data.DlanPlayDataCenter;
import org.teldetix.video.data.VideoPlayerExtraInfo;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.CurrentVideoUIStats;
import org.teldetix.video.player.PlayerDataCenter;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.IfacePlayerUseTickTask;
import org.teldetix.video.statistic.StatisticsAnchorTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.ContentArea;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.android.coreplayer.utils.PlayerPayUtils;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.mode.ModeContext;

public class PanelMsgLayerVipBuyInfo
{
    private static final String TAG = "PanelMsgLayerImplBuyInfo";

    private final Context mContext;

    /**
     * Key of the player instance. Every PlayerDataCenter, DlanPlayDataCenter and
     * CurrentVideoUIStats lookup and every cast statistic uses it, so it must match the player
     * this panel belongs to.
     */
    private final int hashCode;

    /**
     * May be null. In that case show keeps the previous ctype and continuePlay does nothing.
     */
    private final QYVideoView mQYVideoView;

    /**
     * Root of the inflated layout, null until initUi runs. getView returns it and hidden hides it.
     */
    private View mViewContainer;

    /**
     * Read only by setPromotionTextPosition, together with mPayButtonSuperParent, to find the
     * horizontal centre of the pay buttons.
     */
    private RelativeLayout mPayButtonParent;

    private LinearLayout mPayButtonSuperParent;

    private TextView mBuyInfoTx;

    private TextView mBuyPromotionText;

    private TextView mBuyTicketMsgText;

    private TextView mBuySubLink;

    /**
     * Captured in initUi before anything changes the link. hiddenAllBuyLayout uses it to undo the
     * grey 0xFF999999 that initBuy sets when it shows a struck original price.
     */
    private ColorStateList mBuySubLinkDefaultColors;

    /**
     * Only hidden by hiddenAllBuyLayout; no branch in this class makes it visible.
     */
    private TextView mBuyEduSubLink;

    private ImageView mBuySubLinkIcon;

    /**
     * The login tip icon and text are shown together by initLoginVipTip when not casting and the
     * user is logged out. Clicking the text opens login.
     */
    private ImageView mBuyLoginTipIcon;

    private TextView mBuyLoginTipText;

    private Button mVipBtn;

    private Button mBuyBtn;

    private Button mTicketBtn;

    private Button mEducationBtn;

    /**
     * Shown by show only in cast (DLNA) mode. Its click listener only sends a statistic.
     */
    private Button mExitCastButton;

    /**
     * Decides what the sub link click does: 0 buys the video, 1 opens VIP purchase, 2 opens login.
     * show resets it to 0 first; then the V74 ticket branches and initLoginVipTip may assign it.
     */
    private int subLinkBuyType = 0;

    private static final int SUB_LINK_CLICK_TYPE_BUY_VIDEO = 0;

    private static final int SUB_LINK_CLICK_TYPE_BUY_VIP = 1;

    private static final int SUB_LINK_CLICK_TYPE_LOGIN = 2;

    /**
     * Content type of the current PlayerInfo, refreshed by show when a video view exists. It is
     * passed to the panel's click and show statistics and to doBack.
     */
    private int ctype;

    /**
     * Bit flags that getSupportType ORs together; the resulting sum selects a case in showBuyInfo.
     * Example: VIP 1 | PAY 2 = 3 offers both VIP and single purchase.
     */
    private enum SupportPlayType
    {
        VIP(1 << 0),
        PAY(1 << 1),
        TICKET(1 << 2),
        PACKAGE(1 << 3);

        private final int id;

        SupportPlayType(int id) {
            this.id = id;
        }

        public int getID() {
            return id;
        }
    }

    /**
     * Only stores references. No view exists until initUi is called.
     */
    public PanelMsgLayerVipBuyInfo(Context context, int hashCode, QYVideoView qyVideoView)
    {
        mContext = context;
        this.hashCode = hashCode;
        mQYVideoView = qyVideoView;
    }

    /**
     * Sets the promotion text's left margin to the button area's left, plus the button layout's
     * left, plus half that layout's width. Example: area left 40, layout left 20 and width 200
     * give a margin of 160. It reads laid-out positions, so show posts it to run after layout. If
     * the params are not RelativeLayout params, the text stays hidden, because show has already
     * set it GONE.
     */
    private void setPromotionTextPosition(){
        if (null==mBuyPromotionText || null == mPayButtonSuperParent
                || null == mPayButtonParent) {
            return;
        }
        ViewGroup.LayoutParams params = mBuyPromotionText.getLayoutParams();
        if (null != params && params instanceof  RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).leftMargin
                    = mPayButtonSuperParent.getLeft() + mPayButtonParent.getLeft() + mPayButtonParent.getWidth()/2;
            mBuyPromotionText.setLayoutParams(params);
            mBuyPromotionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run once before show or any click. It inflates with the global player context, not
     * mContext, and uses several of the found views at once, e.g. reading the sub link colors and
     * hiding the back button.
     */
    public void initUi(){
        mViewContainer = View.inflate(PlayerGlobalStatus.playerGlobalContext, ResourcesTool.getResourceIdForLayout("qiyi_sdk_player_video_buyinfo"), null);

        mPayButtonParent = (RelativeLayout) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("play_buy_button_layout"));
        mPayButtonSuperParent = (LinearLayout)mViewContainer.findViewById(ResourcesTool.getResourceIdForID("play_buy_button_area"));
        ImageView mBackBtn = (ImageView) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("player_msg_layer_buy_info_back"));
        mBuyInfoTx = (TextView) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("player_msg_layer_buy_info_tip"));
        mBuyPromotionText = (TextView) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("promotion_tip"));
        mBuyTicketMsgText = (TextView) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("play_buy_ticket_info"));
        mBuySubLink = (TextView) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("sub_link"));
        // Taken now, while the link still has its layout-defined colors.
        mBuySubLinkDefaultColors = mBuySubLink.getTextColors();
        mBuyEduSubLink = (TextView) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("buy_edu_sub_link"));
        mBuySubLinkIcon = (ImageView) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("sub_link_icon"));
        mVipBtn = (Button) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("play_buy_vip_button"));
        mBuyBtn = (Button) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("play_buy_video_button"));
        mTicketBtn = (Button) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("play_buy_ticiket_button"));
        mEducationBtn = (Button) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("play_buy_package_button"));
        mExitCastButton = (Button) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("player_video_buy_exit_cast_btn"));
        mBuyLoginTipText = (TextView) mViewContainer.findViewById(ResourcesTool.getResourceIdForID("vip_login_tip"));
        mBuyLoginTipIcon = (ImageView)mViewContainer.findViewById(ResourcesTool.getResourceIdForID("login_vip_tip_icon"));

        // The back button starts hidden and nothing here shows it. Its listener only reports a
        // statistic.
        mBackBtn.setVisibility(View.GONE);
        mBackBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doBack();
            }
        });

        mVipBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doBuyVip();
                // The click statistic is sent after the purchase call. In cast mode an extra cast
                // statistic labels the action.
                StatisticsAnchorTool.onStatisticBuyinfoPanelBuyVipClick(CurrentVideoUIStats.getInstance(hashCode).isScreenLandscape(), ctype);
                if (DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
                    StatisticsAnchorTool.onStatisticsCastClickVipMember(hashCode, "cast_buy", null, "cast_vip");
                }
            }

        });
        mBuyBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The page is the full-play page in landscape and the half-play page otherwise. It
                // is passed with block and rseat so that doBuyVideo can forward them to login when
                // the user is logged out.
                String rpage = CurrentVideoUIStats.getInstance(hashCode).isScreenLandscape() ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY: LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
                doBuyVideo(rpage, "ply_screen", "BFQ-5ygmbp");
                StatisticsAnchorTool.onStatisticBuyinfoPanelBuyVideoClick(CurrentVideoUIStats.getInstance(hashCode).isScreenLandscape(), ctype);
                if (DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
                    StatisticsAnchorTool.onStatisticsCastClickVipMember(hashCode, "cast_buy", null, "cast_ticket");
                }
            }
        });
        mTicketBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // doUseTicket sends no click statistic of its own here; it reports one itself
                // before requesting.
                doUseTicket();
                if (DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
                    StatisticsAnchorTool.onStatisticsCastClickVipMember(hashCode, "cast_buy", null, "cast_voucher");
                }
            }
        });

        mEducationBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doBuyEducation();
                StatisticsAnchorTool.onStatisticBuyinfoPanelBuyPackageClick(CurrentVideoUIStats.getInstance(hashCode).isScreenLandscape(), ctype);

            }
        });

        mBuySubLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dispatches on the subLinkBuyType left by the last show. The final else handles
                // type 0 and any other value.
                if(subLinkBuyType == SUB_LINK_CLICK_TYPE_BUY_VIP)
                {
                    doBuyVip();
                    StatisticsAnchorTool.onStatisticBuyinfoPanelSubLinkBuyVipClick(CurrentVideoUIStats.getInstance(hashCode).isScreenLandscape(), ctype);

                }
                else if(subLinkBuyType == SUB_LINK_CLICK_TYPE_LOGIN)
                {
                    String rpage = CurrentVideoUIStats.getInstance(hashCode).isScreenLandscape() ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
                    doLogin(rpage, "ply_screen", "bfq-ysvipdl");
                }
                else
                {
                    String rpage = CurrentVideoUIStats.getInstance(hashCode).isScreenLandscape() ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
                    doBuyVideo(rpage, "ply_screen", "BFQ-5ygmbp");
                    StatisticsAnchorTool.onStatisticBuyinfoPanelSubLinkBuyVideoClick(CurrentVideoUIStats.getInstance(hashCode).isScreenLandscape(), ctype);
                }
            }
        });

        mExitCastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsAnchorTool.onStatisticsCastClickVipExitBtn(hashCode, "cast_buy", null, "cast_quit");
            }
        });

        mBuyLoginTipText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same page choice as the buy button; the login page receives the rseat of the VIP
                // login tip.
                String rpage = CurrentVideoUIStats.getInstance(hashCode).isScreenLandscape() ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
                doLogin(rpage, "ply_screen", "bfq-ysvipdl");
                DebugLog.d(TAG, "Click login tip to login!");
            }
        });

    }

    /**
     * Does nothing; all content is set in show.
     */
    public void update(Object... objs)
    {

    }

    public View getView()
    {
        return mViewContainer;
    }

    /**
     * objs must hold at least one element, and objs[0] must be a BuyInfo or null; an empty call
     * throws ArrayIndexOutOfBoundsException. hiddenAllBuyLayout and the reset of subLinkBuyType
     * run first, so no button, link state or click mode from an earlier show leaks into this one.
     */
    public void show(Object... objs)
    {
        hiddenAllBuyLayout();
        subLinkBuyType = SUB_LINK_CLICK_TYPE_BUY_VIDEO;

        BuyInfo buyInfo = (BuyInfo) objs[0];

        // Without a video view, ctype keeps the value from the previous show, or 0 the first time.
        if (mQYVideoView != null) {
            ctype = PlayerInfoUtils.getCtype(mQYVideoView.getNullablePlayerInfo());
        }

        {
            DebugLog.d(TAG, "buyInfo:", buyInfo);


            // Only a response with code "A00000" and a non-null data list is rendered as a
            // purchase layout. A null BuyInfo, another code or a missing list falls to the error
            // text.
            if (buyInfo != null && "A00000".equals(buyInfo.code) && buyInfo.mBuyDataList != null)
            {
                // On an area mismatch only the tip text is set, so every button stays hidden from
                // hiddenAllBuyLayout.
                if (!checkAreaMode(buyInfo))
                {
                    //地域模式不匹配
                    initAreaTip(buyInfo);
                }
                else
                {
                    // Outside Taiwan mode, channel 1 takes the movie-channel path. Category 1
                    // shows a single buy button with fixed text and no sub link; other categories
                    // go to the V74 matrix. Everything else uses showBuyInfo.
                    if(!ModeContext.isTaiwanMode() && buyInfo.contentChannel == 1){
                        DebugLog.d(TAG, "buyInfo 电影频道");
                        if(buyInfo.contentCategory == 1){
                            DebugLog.d(TAG, "全员点播片库");
                            //contentChannel=1 电影频道；contentCategory=1 全员点播片库

                            mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_infotx_contentchannel1_contentcategory1"));
                            // initBuy(false) may show the struck original price on the sub link;
                            // the next lines replace the button text and hide the sub link and
                            // icon again. Without a type 0 BuyData, initBuy does nothing and the
                            // button stays hidden even though its text is set.
                            initBuy(false);
                            mBuyBtn.setText(ResourcesTool.getResourceIdForString("player_buyinfo_buybtn_contentchannel1_contentcategory1"));
                            mBuySubLink.setVisibility(View.GONE);
                            mBuySubLinkIcon.setVisibility(View.GONE);
                        }else{
                            showBuyInfoV74(buyInfo);
                        }
                    }else{
                        //buyinfo支付阻断显示逻辑，原来老的逻辑
                        showBuyInfo(buyInfo);
                    }

                    //投屏退出投屏
                    if (DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
                        // The exit-cast button and its show statistic appear only while casting,
                        // after either layout path has run.
                        mExitCastButton.setText("退出投屏");
                        mExitCastButton.setVisibility(View.VISIBLE);
                        StatisticsAnchorTool.onStatisticsCastVipExitShow(hashCode, null, "cast_n_quit", null);
                    }
                    //让promotionText居中按钮的下方
                    if(null != mBuyPromotionText && mBuyPromotionText.getVisibility() == View.VISIBLE){
                        mBuyPromotionText.setVisibility(View.GONE);
                        mBuyPromotionText.post(new Runnable() {
                            @Override
                            public void run() {
                                setPromotionTextPosition();
                            }
                        });
                    }
                }
            }
            else
            {
                DebugLog.d(TAG, "buyInfo 信息不正确!!!!!!!!");
                // A server message is shown as-is with " :(" appended; otherwise a generic error
                // string is used.
                if(buyInfo != null && !StringUtils.isEmpty(buyInfo.msg)){
                	mBuyInfoTx.setText( buyInfo.msg + " :(");
                }else{
                    mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_error_tip"));
                }
            }

        }

    }

    /**
     * 新的支付阻断显示逻辑 V74
     * @param buyInfo
     */
    private void showBuyInfoV74(BuyInfo buyInfo) {
        // Branches on coupon presence, contentCategory 2, 3 or 4, and vipType. Most rows accept
        // only vipType 0 or 3; no-coupon category 3 also has a row for 1 or 4, and coupon category
        // 3 accepts any vipType. Any other mix, e.g. coupon with category 4 and vipType 1, falls
        // back to showBuyInfo.
        int viptype = buyInfo.vipType;
        int contentcategory = buyInfo.contentCategory;
        boolean hasValidCoupon = buyInfo.hasValidCoupon;
        // A String, substituted directly into the format strings below.
        String vodCouponCount = buyInfo.vodCouponCount;
        //有卡、普通用户（非/白银会员），会员专享，用卡跳转观看
        if(hasValidCoupon && contentcategory == 2
                && (viptype == 0 || viptype == 3)){
            DebugLog.d(TAG, "有券 非会员/白银 会员片库");
            // The coupon rows show the ticket button and set the sub link to open VIP purchase
            // (type 1) instead of buying the video.
            initUseTicket();
            mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_tip_contentcategory2_viptype0"));
            mBuySubLink.setVisibility(View.VISIBLE);
            mBuySubLink.setText(ResourcesTool.getResourceIdForString("player_buyinfo_sublink_contentcategory2_vip0"));
            mBuySubLinkIcon.setVisibility(View.VISIBLE);
            mBuyPromotionText.setVisibility(View.VISIBLE);
            mBuyPromotionText.setText(ResourcesTool.getResourceIdForString("player_buyinfo_promotion_after_use_ticket"));
            subLinkBuyType = SUB_LINK_CLICK_TYPE_BUY_VIP;

        }
        //有卡、所有用户，卡片库，用卡跳转观看
        else if(hasValidCoupon && contentcategory == 3){
            DebugLog.d(TAG, "有券 所有用户 点播券片库");
            initUseTicket();
            mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_tip_contentcategory3_viptype0"));
            mBuySubLink.setVisibility(View.VISIBLE);
            // The coupon count fills the placeholder of the sub-link format string.
            mBuySubLink.setText(mContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_sublink_contentcategory3_viptype0"), vodCouponCount));
            mBuyPromotionText.setVisibility(View.VISIBLE);
            mBuyPromotionText.setText(ResourcesTool.getResourceIdForString("player_buyinfo_promotion_after_use_ticket"));
            mBuySubLinkIcon.setVisibility(View.VISIBLE);
            subLinkBuyType = SUB_LINK_CLICK_TYPE_BUY_VIP;

        }
        //有卡、非/白银，点播片库，用卡跳转
        else if(hasValidCoupon && contentcategory == 4
            && (viptype == 0 || viptype == 3)){
            DebugLog.d(TAG, "有券非会员/白银 点播片库");
            initUseTicket();
            mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_tip_contentcategory4_viptype0"));
            mBuySubLink.setVisibility(View.VISIBLE);
            mBuyPromotionText.setVisibility(View.VISIBLE);
            mBuyPromotionText.setText(ResourcesTool.getResourceIdForString("player_buyinfo_promotion_after_use_ticket"));

            mBuySubLink.setText(ResourcesTool.getResourceIdForString("player_buyinfo_sublink_contentcategory4_viptype0"));
            mBuySubLinkIcon.setVisibility(View.VISIBLE);
            subLinkBuyType = SUB_LINK_CLICK_TYPE_BUY_VIP;

        }
        //无卡、非/白银会员，会员专享，开通会员跳转
        else if(!hasValidCoupon && contentcategory == 2 && (viptype == 0 || viptype == 3)){
            DebugLog.d(TAG, "无券 非会员/白银 会员片库");
            // initOpenVip(false) hides the ticket message, so it is shown again below after that
            // call. initLoginVipTip(true) may turn the sub link into a login link when casting
            // while logged out.
            initOpenVip(false);
            initLoginVipTip(true);
            mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_tip_contentcategory2_viptype0_noticket"));

            mBuyTicketMsgText.setVisibility(View.VISIBLE);
            mBuyTicketMsgText.setText(mContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_ticketmsg_contentcategory2_viptype0"), vodCouponCount));
        }
        //无卡，普通用户（非/白银会员），点播卡片库，开通会员、单集购买
        else if(!hasValidCoupon && contentcategory == 3 && (viptype == 0 || viptype == 3)){
            DebugLog.d(TAG, "无券 非会员/白银 点播券片库");
            initOpenVip(false);
            // initBuy(true) puts the price on the sub link. initLoginVipTip(false) only toggles
            // the login tip, so the sub link keeps the default buy-video action.
            initBuy(true);
            initLoginVipTip(false);

            mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_tip_contentcategory3_viptype1"));
            mBuyTicketMsgText.setVisibility(View.VISIBLE);
            mBuyTicketMsgText.setText(mContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_ticketmsg_contentcategory2_viptype0"), vodCouponCount));
        }
        //无卡，点播卡片库，黄金、白金会员
        else if(!hasValidCoupon && contentcategory == 3 && (viptype == 1 || viptype == 4)){
            DebugLog.d(TAG, "无券 黄金/白金会员 点播券片库");
            initOpenVip(false);
            initBuy(true);
            initLoginVipTip(false);
            mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_infotx_contentcategory3_viptype1"));
            mBuyTicketMsgText.setVisibility(View.VISIBLE);
            mBuyTicketMsgText.setText(mContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_ticketmsg_contentcategory2_viptype0"), vodCouponCount));
            // Overrides the default VIP text that initOpenVip has just set, so it must come after
            // that call.
            mVipBtn.setText(ResourcesTool.getResourceIdForString("player_buyinfo_vipbtn_contentcategory3_viptype1"));

        }
        //无卡，点播片库，非/白银会员，单集购买、开通会员
        else if(!hasValidCoupon && contentcategory == 4 && (viptype == 0 || viptype == 3)){
            DebugLog.d(TAG, "无券 非会员/白银 点播片库");
            initOpenVip(false);
            initBuy(true);
            initLoginVipTip(false);
            mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_tip_contentcategory4_viptype0_noticket"));
            mBuyTicketMsgText.setVisibility(View.VISIBLE);
            mBuyTicketMsgText.setText(mContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_ticketmsg_contentcategory2_viptype0"), vodCouponCount));
        }
        //其他
        else{
            DebugLog.d(TAG, "其他，线上旧逻辑");
            // Combinations outside the matrix use the older layout unchanged.
            showBuyInfo(buyInfo);
        }

    }

    /**
     * 旧逻辑
     * @param buyInfo
     */
    private void showBuyInfo(BuyInfo buyInfo) {

        // A personal tip from the server wins over the default VIP tip text.
        if (!StringUtils.isEmpty(buyInfo.personalTip))
        {
            mBuyInfoTx.setText(buyInfo.personalTip);
        }
        else
        {
            mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buy_vip_tip"));
        }

        // Sums from getSupportType: 6 = PAY 2 | TICKET 4, 7 adds VIP 1, 8 = PACKAGE, 10 = PACKAGE
        // | PAY. TICKET is set only together with PAY, and 0, 9 and any other sum reach the
        // default case.
        int currentSupportType = getSupportType(buyInfo);

        switch (currentSupportType)
        {
            case 1://会员
                initOpenVip(false);
                initLoginVipTip(true);
                break;

            case 2://单集购买
                initBuy(false);
                break;

            case 3://单集购买、开通会员
                initOpenVip(false);
                initBuy(true);
                initLoginVipTip(false);
                break;

            case 6://单集购买、用券
                // couponType "2" shows only the ticket button, "1" shows the buy button with a
                // ticket count of 0, and "0" shows VIP with a coupon message plus a buy sub link.
                // Any other value adds nothing beyond the tip text.
                if("2".equals(buyInfo.couponType))
                {
                    initUseTicket();
                    break;
                }

                if("1".equals(buyInfo.couponType))
                {
                    initBuy(false);
                    initLeftTicketNum();
                    break;
                }

                if("0".equals(buyInfo.couponType))
                {
                    initOpenVip(true);
                    initBuy(true);
                    initLoginVipTip(false);
                    break;
                }
                break;

            // Handled exactly like case 6; the VIP flag changes nothing in this layout.
            case 7://会员、单集购买、用券
                if("2".equals(buyInfo.couponType))
                {
                    initUseTicket();
                    break;
                }

                if("1".equals(buyInfo.couponType))
                {
                    initBuy(false);
                    initLeftTicketNum();
                    break;
                }

                if("0".equals(buyInfo.couponType))
                {
                    initOpenVip(true);
                    initBuy(true);
                    initLoginVipTip(false);
                    break;
                }
                break;

            case 8://课程套餐
                initEducationBuy();
                break;

            case 10://课程套餐、单集购买
                initEducationBuy();
                initBuy(true);
                break;

            default:
                // Replaces the tip text set at the top of this method.
                mBuyInfoTx.setText(ResourcesTool.getResourceIdForString("player_buyinfo_no_tip"));
                break;
        }
    }

    /**
     * Returns true when there is no area list, or when the app's area string equals any entry,
     * ignoring case. An empty list returns false, so show renders the area tip.
     */
    private boolean checkAreaMode(BuyInfo buyInfo)
    {
        if (buyInfo.contentAreaList != null)
        {
            String appArea = ModeContext.getAreaModeString4CN();
            for (ContentArea contentArea : buyInfo.contentAreaList)
            {
                if (appArea.equalsIgnoreCase(contentArea.area))
                {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Reads the BuyInfo stored in PlayerDataCenter, not show's argument, and returns the first
     * item of the requested type. Callers use 0 for single purchase and 1 for VIP. Returns null
     * when there is no current album, no stored BuyInfo or no match.
     */
    private BuyData getBuyDataByType(int type)
    {
        if (PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAObj() == null)
        {
            return null;
        }

        BuyInfo buyInfo = PlayerDataCenter.getInstance(hashCode).getBuyinfo();
        if (buyInfo != null)
        {
            for (BuyData item : buyInfo.mBuyDataList)
            {
                if (type == item.type)
                {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Converts a price in hundredths to text. Whole amounts drop the decimals; others keep two
     * places. Examples: 1200 gives "12", 1250 gives "12.50", 5 gives "0.05".
     */
    private String fromatPreice(int price)
    {
        String strPrice;

        if (price % 100 == 0)
        {
            strPrice = String.valueOf(price / 100);
        }
        else
        {
            double value = (double) (price * 1.0) / 100;
            DecimalFormat df = new DecimalFormat("0.00");
            strPrice = df.format(value);
        }

        return strPrice;
    }

    /**
     * Only reports a statistic; it does not navigate.
     */
    private void doBack()
    {
        StatisticsAnchorTool.onStatisticsClickPlayerLeftTopBackButton(4,ctype);
    }

    /**
     * Does nothing without a PlayerInfo that carries album info. Otherwise it uses pid and
     * serviceCode from the type 1 BuyData, or fixed fallbacks when that item is missing. fc comes
     * from the extra info, or a fixed fallback when that is null or empty.
     */
    private void doBuyVip()
    {
        final int BUY_VIP = 1;
        BuyData mBuyData = this.getBuyDataByType(BUY_VIP);

        String fr = "P-VIP-0001";

        PlayerInfo playerInfo = PlayerDataCenter.getInstance(hashCode).getE();
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            String fc = "";
            VideoPlayerExtraInfo videoPlayerExtraInfo = PlayerDataCenter.getInstance(hashCode).getVideoPlayerExtraInfo();
            if (videoPlayerExtraInfo != null) {
                fc = videoPlayerExtraInfo.getFc();
            }

            if (TextUtils.isEmpty(fc)) {
                fc = "9598a412ec1e16f9";
            }

            String pid = "a0226bd958843452";
            String serviceCode = "lyksc7aq36aedndk";
            if (mBuyData != null) {
                pid = mBuyData.pid;
                serviceCode = mBuyData.serviceCode;
            }
            PlayerPayUtils.toGoldVip(pid, serviceCode, playerInfo.getAlbumInfo().getId(), fr, fc);
        }
    }

    /**
     * A logged-out user is sent to login with the given statistic parameters. A logged-in user
     * gets no action when the type 0 BuyData or the album info is missing.
     */
    private void doBuyVideo(String rpage, String block, String rseat) {
        if (PlayerPassportUtils.isLogin()) {
            final int BUY_VIDEO = 0;
            BuyData mBuyData = getBuyDataByType(BUY_VIDEO);
            String fr = "P-VIP-0001";

            PlayerInfo playerInfo = PlayerDataCenter.getInstance(hashCode).getE();
            if (mBuyData != null && playerInfo != null && playerInfo.getAlbumInfo() != null) {
                String fc = PlayerDataCenter.getInstance(hashCode).getVideoPlayerExtraInfo().getFc();
                if (TextUtils.isEmpty(fc)) {
                    fc = "9598a412ec1e16f9";
                }
                String live_type = "";
                //video不为空的情况下，ppc和ugc涉及到的id
                if (playerInfo.getVideoInfo() != null) {
                    live_type = playerInfo.getVideoInfo().getLiveType();
                }
                String albumId;
                // PPC and UGC live types pay against the video id; everything else pays against
                // the album id.
                if ("PPC_TYPE".equals(live_type) || "UGC_TYPE".equals(live_type)) {
                    albumId = playerInfo.getVideoInfo().getId();
                } else {
                    albumId = playerInfo.getAlbumInfo().getId();
                }

                // The pay flow is chosen from the player's live flag, not from live_type.
                boolean isLive = PlayerDataCenter.getInstance(hashCode).isLIVE();
                if (isLive) {
                    PlayerPayUtils.toLivePay(mBuyData.pid, mBuyData.serviceCode, albumId, fr, fc);
                } else {
                    PlayerPayUtils.toDemandPay(mBuyData.pid, mBuyData.serviceCode, albumId, fr, fc);
                }
            }
        } else {
            doLogin(rpage, block, rseat);
        }
    }

    /**
     * The loading toast is shown even when there is no current album, in which case no request is
     * sent. The request carries the album id and "1.0".
     */
    private void doUseTicket()
    {
        StatisticsAnchorTool.onStatisticsClickUseTicket(ctype);

        Toast.makeText(mContext, ResourcesTool.getResourceIdForString("ticket_buy_loading"), Toast.LENGTH_SHORT).show();
        IfacePlayerUseTickTask ticketTask = new IfacePlayerUseTickTask();
        if (PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAObj() != null)
        {
            // 请求使用卡片接口
            PlayerRequestManager.getInstance().sendRequest(mContext, ticketTask, new IPlayerRequestCallBack()
            {
                @Override
                public void onSuccess(int id, Object response)
                {
                    if (mContext != null)
                    {
                        if (response == null)
                        {
                            // 没有接口结果,购买失败
                            ToastUtils.defaultToast(mContext, ResourcesTool.getResourceIdForString("ticket_buy_error"), Toast.LENGTH_SHORT);
                        }
                        else
                        {
                            try
                            {
                                // Concatenating with "" turns any response object into its string
                                // form before JSON parsing.
                                JSONObject object = new JSONObject("" + response);
                                // getString throws JSONException when "code" or "msg" is absent;
                                // the catch below shows the generic error.
                                String code = object.getString("code");
                                String msg = object.getString("msg");

                                if (!"A00000".equals(code))
                                {
                                    // 购买失败,提示
                                    if (!TextUtils.isEmpty(msg))
                                    {
                                        ToastUtils.defaultToast(mContext, msg, Toast.LENGTH_SHORT);
                                    }
                                    else
                                    {
                                        ToastUtils.defaultToast(mContext,
                                                              ResourcesTool.getResourceIdForString("ticket_buy_error"),
                                                              Toast.LENGTH_SHORT);
                                    }
                                }
                                else
                                {
                                    // 购买成功,继续播放
                                    if (ModeContext.isTaiwanMode())
                                    {
                                        ToastUtils.defaultToast(mContext,
                                                mContext.getString(ResourcesTool.getResourceIdForString("tw_player_use_ticket_success_tip")));
                                    }
                                    else
                                    {
                                        ToastUtils.defaultToast(mContext, mContext.getString(ResourcesTool.getResourceIdForString("player_use_tiket_success_tip")));
                                    }
                                    // On success playback restarts with a freshly built PlayData.
                                    continuePlay();
                                }

                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                ToastUtils.defaultToast(mContext, ResourcesTool.getResourceIdForString("ticket_buy_error"), Toast.LENGTH_SHORT);
                            }

                        }
                    }
                }

                @Override
                public void onFail(int id, Object response)
                {
                    if (mContext != null)
                    {
                        // 网络等原因,购买失败
                        ToastUtils.defaultToast(mContext, ResourcesTool.getResourceIdForString("ticket_buy_error"), Toast.LENGTH_SHORT);
                    }
                }
            }, PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAObj().getId(), "1.0");
        }
    }

    /**
     * The login page is told whether the current album's ctype is 3; with no album the flag is
     * false.
     */
    private void doLogin(String rpage, String block, String rseat) {
        //ctype为3时告知登录页
        PlayerAlbumInfo aObj = PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAObj();
        boolean isCtype3 = (aObj != null && 3 == aObj.getCtype());

        PlayerPassportUtils.toLoginActivity(mContext, rpage, block, rseat, isCtype3);
    }

    /**
     * Rebuilds the request from the current PlayerInfo, copying its statistics with fromType 71,
     * and calls doPlay. It does nothing without a video view or PlayerInfo.
     */
    private void continuePlay()
    {
        if (mQYVideoView != null)
        {
            PlayerInfo current = mQYVideoView.getNullablePlayerInfo();
            if(current != null) {
                PlayData.Builder builder = new PlayData.Builder();
                PlayerExtraInfo extraInfo = current.getExtraInfo();

                PlayerStatistics statistics = new PlayerStatistics.Builder()
                        .copyFrom(current.getStatistics())
                        .fromType(71).build();
                // ctype is -1 when there is no video or album info. Missing extra info gives an empty play
                // address and address type 0.
                builder.albumId(PlayerInfoUtils.getAlbumId(current))
                        .tvId(PlayerInfoUtils.getTvId(current))
                        .ctype(current.getVideoInfo() == null || current.getAlbumInfo() == null ? -1 : current.getAlbumInfo().getCtype())
                        .playAddr(extraInfo == null ? "" : extraInfo.getPlayAddress())
                        .playAddressType(extraInfo == null ? 0 : extraInfo.getPlayAddressType())
                        .playerStatistics(statistics);
                mQYVideoView.doPlay(builder.build());
            }
        }
    }

    /**
     * Starts an activity by action string with the current PlayerInfo as an extra.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context.
     */
    private void doBuyEducation()
    {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.qiyivideo.player");
        intent.putExtra("EXTRA_NAME_FORSTATISTICS", PlayerDataCenter.getInstance(hashCode).getE());

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (PlayerDataCenter.getInstance(hashCode).getE() != null)
        {
            // Push-launched playback also gets FLAG_ACTIVITY_MULTIPLE_TASK. This check runs only
            // when a PlayerInfo exists.
            if (PlayerDataCenter.getInstance(hashCode).getVideoPlayerExtraInfo().isFromPush())
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
        }

        mContext.startActivity(intent);
    }


    /**
     * The VIP button is always made visible, but its text, promotion and ticket message are set
     * only when a current album exists. A missing promotion tip leaves the promotion INVISIBLE,
     * keeping its space. show_Ticket false hides the ticket message, so callers that need it must
     * show it afterwards.
     */
    private void initOpenVip(boolean show_Ticket)
    {
        mVipBtn.setVisibility(View.VISIBLE);

        if (PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAObj() != null)
        {
            BuyInfo buyInfo = PlayerDataCenter.getInstance(hashCode).getBuyinfo();

            mVipBtn.setText(ResourcesTool.getResourceIdForString("player_buyinfo_vip_tip"));

            if (buyInfo != null && !StringUtils.isEmpty(buyInfo.promotionTip))
            {
                mBuyPromotionText.setVisibility(View.VISIBLE);
                mBuyPromotionText.setText(buyInfo.promotionTip);
            }
            else
            {
                mBuyPromotionText.setVisibility(View.INVISIBLE);
            }

            if (show_Ticket)
            {
                mBuyTicketMsgText.setVisibility(View.VISIBLE);

                if (buyInfo != null)
                {
                    mBuyTicketMsgText.setText(PlayerGlobalStatus.playerGlobalContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_vip_ticket"), buyInfo.vodCouponCount));
                }
            }
            else
            {
                mBuyTicketMsgText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the ticket button. With a current album it also sets the remaining-coupon message from
     * the stored BuyInfo's leftCoupon and reports that the notice was shown.
     */
    private void initUseTicket()
    {
        mTicketBtn.setVisibility(View.VISIBLE);

        if (PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAObj() != null)
        {
            BuyInfo buyInfo = PlayerDataCenter.getInstance(hashCode).getBuyinfo();

            mTicketBtn.setText(ResourcesTool.getResourceIdForString("player_buyinfo_ticket_tip"));
            mBuyTicketMsgText.setVisibility(View.VISIBLE);
            mBuyTicketMsgText.setText(PlayerGlobalStatus.playerGlobalContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_ticket_count"), buyInfo.leftCoupon));

            StatisticsAnchorTool.onStatisticsShowTicketNotice(ctype);
        }
    }


    /**
     * Shows the ticket-count message with a fixed count of 0.
     */
    private void initLeftTicketNum()
    {
        mBuyTicketMsgText.setVisibility(View.VISIBLE);
        mBuyTicketMsgText.setText(PlayerGlobalStatus.playerGlobalContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_ticket_count"), 0));
    }

    /**
     * Clears top and bottom padding of the tip text, and fills the format with the area string
     * twice.
     */
    private void initAreaTip(BuyInfo buyinfo)
    {
        String areaStr = buyinfo.getAreasStr();
        mBuyInfoTx.setPadding(mBuyInfoTx.getPaddingLeft(), 0, mBuyInfoTx.getPaddingRight(), 0);
        mBuyInfoTx.setText(PlayerGlobalStatus.playerGlobalContext.getString(ResourcesTool.getResourceIdForString("player_buy_area_tip"), areaStr,areaStr));
    }

    /**
     * Uses the stored type 0 BuyData and does nothing without it. subLink true puts the price on
     * the sub link, with the original price appended when it differs. subLink false puts the price
     * on the buy button and, when discounted, adds a grey, non-clickable sub link showing the
     * original price. Example: price 990 and originPrice 1500 give "9.90" plus "15".
     */
    private void initBuy(boolean subLink)
    {

        BuyData item = getBuyDataByType(0);
        if(item != null)
        {
            Context s_globalContext = PlayerGlobalStatus.playerGlobalContext;
            String buyStr = s_globalContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_buy_tip"),fromatPreice(item.price));
            if(subLink)
            {
                if(item.price != item.originPrice)
                {
                    mBuySubLink.setVisibility(View.VISIBLE);
                    mBuySubLink.setClickable(true);
                    mBuySubLink.setText(buyStr + s_globalContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_buy_price"), fromatPreice(item.originPrice)));
                    mBuySubLinkIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    mBuySubLink.setVisibility(View.VISIBLE);
                    mBuySubLink.setClickable(true);
                    mBuySubLink.setText(buyStr);
                    mBuySubLinkIcon.setVisibility(View.VISIBLE);
                }

            }
            else
            {
                mBuyBtn.setVisibility(View.VISIBLE);
                mBuyBtn.setText(buyStr);
                if(item.price != item.originPrice)
                {
                    mBuySubLink.setVisibility(View.VISIBLE);
                    mBuySubLink.setClickable(false);
                    mBuySubLink.setTextColor(0xFF999999);
                    mBuySubLink.setText(s_globalContext.getString(ResourcesTool.getResourceIdForString("player_buyinfo_buy_price"), fromatPreice(item.originPrice)));
                    mBuySubLinkIcon.setVisibility(View.GONE);
                }
            }
            // Runs only when a type 0 BuyData was found.
            initFcByFromType();
        }

    }

    /**
     * When the statistics fromType is 66, the stored extra info's fc is overwritten with a fixed
     * value, which doBuyVideo and doBuyVip later read.
     */
    private void initFcByFromType()
    {
        if (PlayerDataCenter.getInstance(hashCode).getE() != null)
        {
            PlayerStatistics playerStatistics = PlayerDataCenter.getInstance(hashCode).getStatistics();
            if (playerStatistics != null && playerStatistics.getFromType() == 66) {
                PlayerDataCenter.getInstance(hashCode).getVideoPlayerExtraInfo().setFc("873f0a9c530a5a8a");
            }
        }
    }

    /**
     * Unlike initOpenVip, the package button itself is shown only when a current album exists. The
     * promotion text follows the same visible-or-INVISIBLE rule.
     */
    private void initEducationBuy()
    {
        if (PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAObj() != null)
        {
            BuyInfo buyInfo = PlayerDataCenter.getInstance(hashCode).getBuyinfo();

            if (buyInfo != null && !StringUtils.isEmpty(buyInfo.promotionTip))
            {
                mBuyPromotionText.setVisibility(View.VISIBLE);
                mBuyPromotionText.setText(buyInfo.promotionTip);
            }
            else
            {
                mBuyPromotionText.setVisibility(View.INVISIBLE);
            }

            mEducationBtn.setVisibility(View.VISIBLE);

            mEducationBtn.setText(ResourcesTool.getResourceIdForString("player_buyinfo_buy_plan"));
        }
    }

    /**
     * When not casting, the login tip is visible exactly when the user is logged out, and
     * isSubLink is ignored. When casting with isSubLink, a logged-in user loses the sub link,
     * while a logged-out user gets it as a login link (type 2). When casting without isSubLink,
     * nothing changes.
     */
    private void initLoginVipTip(boolean isSubLink)
    {

        if (!DlanPlayDataCenter.getInstance(hashCode).isDlanModel()) {
            if (PlayerPassportUtils.isLogin())
            {
                mBuyLoginTipText.setVisibility(View.GONE);
                mBuyLoginTipIcon.setVisibility(View.GONE);
            }
            else
            {
                mBuyLoginTipText.setVisibility(View.VISIBLE);
                mBuyLoginTipIcon.setVisibility(View.VISIBLE);
            }
        } else if (isSubLink) {

            if (PlayerPassportUtils.isLogin())
            {
                mBuySubLink.setVisibility(View.GONE);
                mBuySubLinkIcon.setVisibility(View.GONE);
            }
            else
            {
                mBuySubLink.setText(ResourcesTool.getResourceIdForString("player_buy_panel_login_vip_tip"));
                mBuySubLink.setVisibility(View.VISIBLE);
                mBuySubLinkIcon.setVisibility(View.VISIBLE);
                subLinkBuyType = SUB_LINK_CLICK_TYPE_LOGIN;
            }
        }
    }


    /**
     * Types 0, 1 or 6, and 2 set PAY, VIP and PACKAGE; other types are ignored. TICKET is added
     * only with PAY and supportVodCoupon "1". Example: types [0, 1] with "1" give 2 | 1 | 4 = 7.
     */
    private int getSupportType(BuyInfo buyInfo)
    {
        int currentSupportType = 0;

        for (BuyData item : buyInfo.mBuyDataList)
        {
            if (item.type == 0)
            {
                currentSupportType = currentSupportType | SupportPlayType.PAY.getID();
            }
            else if ((1 == item.type) || (6 == item.type))
            {
                currentSupportType = currentSupportType | SupportPlayType.VIP.getID();
            }
            else if (2 == item.type)
            {
                currentSupportType = currentSupportType | SupportPlayType.PACKAGE.getID();
            }
        }

        if (((SupportPlayType.PAY.getID() & currentSupportType) != 0)
                && "1".equals(buyInfo.supportVodCoupon))
        {
            currentSupportType = currentSupportType | SupportPlayType.TICKET.getID();
        }

        DebugLog.d(TAG, "支付类型：", currentSupportType);

        return currentSupportType;
    }

    /**
     * Also restores clickability and the default color of the sub link, because initBuy may
     * disable and grey it. The tip text and the education button are not touched here.
     */
    private void hiddenAllBuyLayout()
    {
        mBuyBtn.setVisibility(View.GONE);
        mVipBtn.setVisibility(View.GONE);
        mTicketBtn.setVisibility(View.GONE);
        mBuyPromotionText.setVisibility(View.GONE);
        mBuyTicketMsgText.setVisibility(View.GONE);
        mBuySubLink.setVisibility(View.GONE);
        mBuySubLink.setClickable(true);
        mBuySubLink.setTextColor(mBuySubLinkDefaultColors);
        mBuyEduSubLink.setVisibility(View.GONE);
        mBuySubLinkIcon.setVisibility(View.GONE);
        mExitCastButton.setVisibility(View.GONE);
        mBuyLoginTipIcon.setVisibility(View.GONE);
        mBuyLoginTipText.setVisibility(View.GONE);

    }

    /**
     * Safe to call before initUi, since it checks for a null root; it only hides the root view.
     */
    public void hidden()
    {
        if (mViewContainer != null)
        {
            mViewContainer.setVisibility(View.GONE);
        }
    }
}
