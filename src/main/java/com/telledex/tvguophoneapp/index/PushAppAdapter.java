/*
 * Feeds an adapter view of app and site shortcuts, each drawn with a name, an icon and a red dot
 * for newly added sites, and routes a tap to the matching screen. getView binds a recycled cell
 * and attaches a listener that calls clickItemView. clickItemView hands the item's new-site token
 * to PreferenceUtil, sends a pingback and chooses a target from the item's keyword, url, pkg and
 * jumpGuideImg. Items without a package name go on to goNextPage, which opens the web player. The
 * adapter shares two values with the rest of the app through PreferenceUtil: the new-sites string
 * and the current type.
 */
package com.telledex.tvguophoneapp.index;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.activity.BaiduYunActivity;
import com.telledex.tvguophoneapp.activity.CastHistoryActivity;
import com.telledex.tvguophoneapp.activity.MainFragmentActivity;
import com.telledex.tvguophoneapp.activity.PushPictureActivity;
import com.telledex.tvguophoneapp.activity.PushVeMuActivity;
import com.telledex.tvguophoneapp.activity.ScreenMirrorActivity;
import com.telledex.tvguophoneapp.activity.WebVideoPlayActivity;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

public class PushAppAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Assigned directly from the constructor argument, so removeAllItems empties the caller's list
     * as well.
     */
    private List<RecommendAppInfo.AppDetailInfo> recentAppInfos;

    public PushAppAdapter(Context context, List<RecommendAppInfo.AppDetailInfo> recentAppInfos) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.recentAppInfos = recentAppInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return recentAppInfos == null ? 0 : recentAppInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return recentAppInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id.
        return position;
    }

    public void removeAllItems() {
        // Empties the backing list in place.
        recentAppInfos.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the cell and looks up its subviews only for a new cell; a recycled cell gets
        // its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_image, null);

            viewHolder.ivRecentApp = (SimpleDraweeView) convertView.findViewById(R.id.ivRecentApp);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.ivRedDot = (ImageView) convertView.findViewById(R.id.ivRedDot);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For a null entry, the recycled view is returned showing whatever it last held.
        if ((recentAppInfos != null) && (recentAppInfos.get(position) != null)) {
            final RecommendAppInfo.AppDetailInfo appInfo = recentAppInfos.get(position);
            viewHolder.tvTitle.setText(appInfo.name);

            String newAddSites = PreferenceUtil.getmInstance().getNewAddSites();
            // New sites are kept as one string of &id$ tokens, so id 12 matches &12$ but not
            // &112$, because the & is part of the token.
            if (newAddSites.contains("&" + appInfo.id + "$")) {
                viewHolder.ivRedDot.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivRedDot.setVisibility(View.GONE);
            }


            // An empty icon clears the image, so a recycled cell does not keep another app's icon.
            if (!Utils.isEmptyOrNull(appInfo.recenticon)) {
                FrescoUtils.loadImage(viewHolder.ivRecentApp, appInfo.recenticon, 0, 0);
            } else {
                viewHolder.ivRecentApp.setImageURI((Uri) null);
            }

            // A fresh listener on each bind captures the entry at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItemView(appInfo);
                }
            });

        }
        return convertView;
    }

    /**
     * Passes the item's &id$ token to removeClickSite first, the same token getView checks for the
     * red dot. The branches below are tried in order, so a non-empty url wins over the keyword
     * checks: a history item with a url opens the web player.
     */
    private void clickItemView(RecommendAppInfo.AppDetailInfo item) {
        String keyWord = "&" + item.id + "$";
        PreferenceUtil.getmInstance().removeClickSite(keyWord);

        Intent intent = null;
        // An item without recenticon does nothing beyond the token call above.
        if ((item != null) && (item.recenticon != null)) {
            BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
            pingBackInfo.setS2_1(item.keyword);
            // zhibo items skip this branch even when they have a url, so with an empty pkg they
            // reach goNextPage.
            if (!Utils.isEmptyOrNull(item.url) && (!"zhibo".equals(item.keyword))) {
                if ("baiduyun".equals(item.keyword)) {
                    intent = new Intent(context, BaiduYunActivity.class);
                    // Only the baiduyun site opens its own activity; every other site with a url
                    // opens the web player with the same extras.
                    intent.putExtra("isFromBaiduPoint", true);
                } else {
                    intent = new Intent(context, WebVideoPlayActivity.class);
                }
                intent.putExtra("fc", "hot_site");
                intent.putExtra("URL", item.url);
                intent.putExtra("VideoName", item.name);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("site_click", pingBackInfo);
            } else if ((item.keyword != null) && (item.keyword.equals("history"))) {
                intent = new Intent(context, CastHistoryActivity.class);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("history_hot_click");
            } else if ((item.keyword != null) && (item.keyword.equals("mirror"))) {
                // The mirror screen opens only on API 21 (Lollipop) or later; older devices get a
                // toast instead, but the pingback is still sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent = new Intent(context, ScreenMirrorActivity.class);
                } else {
                    Utils.showDefaultToast(context.getResources().getString(R.string.mirror_notice));
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("site_mirror_click", pingBackInfo);
            } else if ((item.keyword != null) && (item.keyword.equals("photo"))) {
                intent = new Intent(context, PushPictureActivity.class);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("site_pic_click", pingBackInfo);
            } else if ((item.keyword != null) && (item.keyword.equals("more"))) {
                intent = new Intent(context, PushVeMuActivity.class);
                intent.putExtra("fromTag", "uninstall");
                // Stores current type 1 in PreferenceUtil before the more screen is opened.
                PreferenceUtil.getmInstance().setCurrentType(1);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hotsite_more", pingBackInfo);
            } else if (Utils.isEmptyOrNull(item.pkg)) {
                // Ids 1 to 100 store type 1 and ids above 100 store type 2; an id of 0 or below
                // leaves the stored type unchanged. Example: id 150 stores type 2.
                if ((item.id >= 1) && (item.id <= 100)) {
                    PreferenceUtil.getmInstance().setCurrentType(1);
                } else if (item.id > 100) {
                    PreferenceUtil.getmInstance().setCurrentType(2);
                }
                goNextPage(item);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("site_click", pingBackInfo);
                // Returns early because goNextPage starts its own activity.
                return;
            } else if (!Utils.isEmptyOrNull(item.jumpGuideImg)) {
                // 如果第三方app有引导，则优先引导
                PackageManager mPackageManager = MyApplicationLike.getInstance().getPackageManager();
                // The cast requires the adapter's context to be a MainFragmentActivity; this
                // branch starts no intent.
                Utils.startPushTutorialDialog((MainFragmentActivity) context, mPackageManager, item, null, "",
                        "", false, "");
            }
            // intent stays null for the tutorial dialog, for older devices in the mirror branch,
            // and for items that have a package name but no guide image, so nothing is started in
            // those cases.
            if (null != intent) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * clickItemView calls this only when pkg is empty, so from there only the first branch runs;
     * the guide and launch branches handle items that do have a package name.
     */
    private void goNextPage(RecommendAppInfo.AppDetailInfo appInfo) {
        Intent intent;
        if ((appInfo == null) || Utils.isEmptyOrNull(appInfo.pkg)) {
            String siteName;
            // Falls back to the keyword when the name is empty; both the pingback and the player
            // title use the result.
            if (!Utils.isEmptyOrNull(appInfo.name)) {
                siteName = appInfo.name;
            } else {
                siteName = appInfo.keyword;
            }
            // Live items tagged zhibo also send a site_click pingback with zhibo as its value.
            if ((appInfo != null) && "zhibo".equals(appInfo.keyword)) {
                BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
                pingBackInfo.setS2_1("zhibo");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("site_click", pingBackInfo);
            }
            String url = appInfo.url;
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setS2_1(siteName);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("recentvisit_to_srch_pg3", behaviorPingBackInfo);

            intent = new Intent(context, WebVideoPlayActivity.class);
            intent.putExtra("fc", "hot_site");

            String key = appInfo.keyword;
            // Any non-empty keyword marks the page as a live show, not only zhibo.
            if (!Utils.isEmptyOrNull(key)) {
                intent.putExtra("liveshow", true);
            }
            intent.putExtra("URL", url);
            intent.putExtra("VideoName", siteName);
            // Without a url nothing opens, although the pingbacks above have already been sent.
            if (!Utils.isEmptyOrNull(url)) {
                context.startActivity(intent);
            }
        } else if (!Utils.isEmptyOrNull(appInfo.jumpGuideImg)) {

            // 如果第三方app有引导，则优先引导
            PackageManager mPackageManager = MyApplicationLike.getInstance().getPackageManager();
            Utils.startPushTutorialDialog((MainFragmentActivity) context, mPackageManager, appInfo, null, "",
                    "", false, "");
        } else {
            PackageManager mPackageManager = MyApplicationLike.getInstance().getPackageManager();
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, which sends the tap to the web fallback below.
            intent = mPackageManager.getLaunchIntentForPackage(appInfo.pkg);
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK starts the other app in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // The fallback builds the url from the site name, and its pingback reports the
                // site recognized from that url rather than the name.
                String url = Utils.getUrlFromSiteName(appInfo.name);

                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                behaviorPingBackInfo.setS2_1(Utils.recognizeUrl(url));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("recentvisit_to_srch_pg3", behaviorPingBackInfo);

                intent = new Intent(context, WebVideoPlayActivity.class);
                intent.putExtra("fc", "hot_site");
                intent.putExtra("URL", url);
                intent.putExtra("VideoName", appInfo.name);

                context.startActivity(intent);
            }
        }
    }


    /**
     * Holds one cell's subviews; getView stores it as the cell view's tag.
     */
    public class ViewHolder {
        SimpleDraweeView ivRecentApp;
        TextView tvTitle;
        ImageView ivRedDot; //新添加站点的红点提示
    }
}
