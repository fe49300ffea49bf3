/*
 * Places an ad into a row's AdCardView. setAdView pulls a View out of whichever ad object the
 * callback info carries and detaches it from any old parent. It then sizes the card to the screen
 * width and adds the ad plus a small ad label. Last, it sets the card's position limits and a
 * listener that sends a behavior pingback. If the card reports it needs reloading, the listener
 * also posts a reload MessageEvent with the card's position on EventBus. When there is no ad, the
 * card is only sized from the info's aspect ratio.
 */
package module.home.viewholder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import common.eventbus.MessageEvent;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.AdCardView;

import module.home.control.AdDataCallbackInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import org.greenrobot.eventbus.EventBus;

import tv.landerel.androidphone.R;

public class AdViewHolder extends BaseViewHolder {

    @BindView(R.id.rl_ad)
    public AdCardView rlAd;

    public AdViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Works on the holder passed in as mAdViewHolder; when isRecyclerViewAd is true, it first
     * clears the ad info held by this holder's own card.
     */
    public void setAdView(AdViewHolder mAdViewHolder, AdDataCallbackInfo info, boolean isRecyclerViewAd) {
        if (isRecyclerViewAd) {
            rlAd.clearAdInfo();
        }
        if (mAdViewHolder.rlAd != null && info.getAd() != null) {
            View view = null;
            // Handles three ad shapes: a TTNativeExpressAd supplies its express view, while a
            // NativeExpressADView or any other View is used directly. Anything else leaves view
            // null.
            if (info.getAd() instanceof TTNativeExpressAd) {
                view = ((TTNativeExpressAd) info.getAd()).getExpressAdView();
            } else if (info.getAd() instanceof NativeExpressADView) {
                view = (NativeExpressADView) info.getAd();
            } else if (info.getAd() instanceof View){
                view = (View) info.getAd();
            }
            if (view != null) {
                // A View can have only one parent, so an ad view still attached to another
                // container must be removed first, or addView throws IllegalStateException.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }

            // A height below 1 means the card has no laid-out height yet, so its height wraps the
            // ad content; otherwise the current height is kept.
            if (mAdViewHolder.rlAd.getHeight() < 1) {
                ViewUtil.setViewLayout(mAdViewHolder.rlAd, Utils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                ViewUtil.setViewLayout(mAdViewHolder.rlAd, Utils.getScreenWidth(), mAdViewHolder.rlAd.getHeight());
            }
            mAdViewHolder.rlAd.removeAllViews();
            mAdViewHolder.rlAd.addView(view);

            TextView tv_ad = new TextView(Utils.getAppContext());
            tv_ad.setText(R.string.ad);
            tv_ad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            tv_ad.setTextColor(ViewUtil.getColor(com.beizi.fusion.R.color.white));
            tv_ad.setGravity(Gravity.CENTER);

            // The label is 30x16 dp, set to the right with an 8 dp top margin and a 30 dp right
            // margin, using FrameLayout parameters.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Utils.dip2px(30), Utils.dip2px(16));
            params.setMargins(0, Utils.dip2px(8), Utils.dip2px(30), 0);
            params.gravity = Gravity.RIGHT;

            tv_ad.setBackgroundResource(R.drawable.border_radius_ad);
            mAdViewHolder.rlAd.addView(tv_ad, params);

            mAdViewHolder.rlAd.initPosition(info.getPosition(), info.getDisplayLimit(), info.getOvertimeMinutes());
            // The lambda captures info, so each pingback carries the rule config and SSP of the ad
            // bound in this call.
            mAdViewHolder.rlAd.setListener(() -> {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adDisplay", new BehaviorPingBackInfo()
                        .setRuleconfig(info.getRuleConfig())
                        .setSsp(info.getAdSSP()));
                if (mAdViewHolder.rlAd.isNeedReload()) {
                    EventBus.getDefault().post(new MessageEvent(mAdViewHolder.rlAd.getPosition(), "reload"));
                }
            });

        } else {
            // With no ad, height = screen width / aspect ratio; for example, a 1080 px wide screen
            // at ratio 2.0 gives a 540 px card.
            ViewUtil.setViewLayout(mAdViewHolder.rlAd, Utils.getScreenWidth(), (int) (Utils.getScreenWidth() / info.getAspectRatio()));
        }
    }
}
