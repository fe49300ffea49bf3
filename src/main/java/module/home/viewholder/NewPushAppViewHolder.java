/*
 * Builds a row of shortcut entries from resource-place items and handles their taps.
 * setPushAppView turns each item's extend name/value list into a map. It creates one
 * CoreViewManger per item from the item's icon and name, and appends it to llCore. A tap first
 * goes through jumpUrl, which may show a notice dialog before opening the item's url. It then
 * opens the history or collection screen for those types and sends a jump pingback.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import common.manager.CommonDialogManager;
import common.manager.CoreViewManger;
import common.utils.tool.MmkvKt;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.IKnowDialog;

import java.util.HashMap;
import java.util.List;

import module.history.activity.CastHistoryActivity;
import module.home.activity.CollectionActivity;
import module.home.model.HotRecommendInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackContants;

import tv.landerel.androidphone.R;

public class NewPushAppViewHolder extends BaseViewHolder {
    @BindView(R.id.llCore)
    LinearLayout llCore;

    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.tvCollection)
    TextView tvCollection;
    @BindView(R.id.tvLive)
    TextView tvLive;
    @BindView(R.id.tvAllApp)
    TextView tvAllApp;
    /**
     * Values of the extend "type" entry that the tap handler recognises. Any other value only
     * triggers the url jump and a pingback with an empty module.
     */
    public static final String TYPE_CORE_HISTORY = "history";
    public static final String TYPE_CORE_COLLECTION = "favorites";
    public static final String TYPE_CORE_LIVE = "zhibo";
    public static final String TYPE_CORE_APPS = "apps";
    public NewPushAppViewHolder(View itemView) {
        super(itemView);
    }

    public void setPushAppView(NewPushAppViewHolder pushAppViewHolder, List<HotRecommendInfo.ResourcePlaceItemInfo> resourcePlaceItems){
        // Clearing first keeps repeated binds of a recycled holder from stacking duplicate
        // entries. A null or empty list leaves the row empty.
        pushAppViewHolder.llCore.removeAllViews();
        if(resourcePlaceItems!=null&&resourcePlaceItems.size()>0){
           for(HotRecommendInfo.ResourcePlaceItemInfo info:resourcePlaceItems){
               List<HotRecommendInfo.ExtendInfo> extendInfos = info.extend;
               // A later entry with the same name overwrites an earlier one; for example, two
               // "icon" entries leave the second value. Each item gets its own map, which its
               // click listener captures.
               HashMap<String,String> extendInfosMap = new HashMap<>();
               for (HotRecommendInfo.ExtendInfo extend : extendInfos) {
                   extendInfosMap.put(extend.name, extend.value);
               }
               CoreViewManger coreViewManger=new CoreViewManger(Utils.getAppContext());
               coreViewManger.initData(extendInfosMap.get("icon"),
                   extendInfosMap.get("name"));
               // Every entry gets weight 1, so the entries share llCore's space equally.
               coreViewManger.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                   , LinearLayout.LayoutParams.WRAP_CONTENT, 1));
               coreViewManger.setOnClickListener(view -> {
                   jumpUrl(extendInfosMap);
                   String module="";
                   // A missing type becomes "", so the switch does not throw on null. It then
                   // matches no case, leaving module empty.
                   switch (extendInfosMap.get("type") == null ? "" : extendInfosMap.get("type")){
                       case TYPE_CORE_HISTORY:
                           CastHistoryActivity.launchMe(view.getContext());
                           module=LanderelTrackContants.Rpage.ALL_HISTORY;
                           break;
                       case TYPE_CORE_COLLECTION:
                           CollectionActivity.launchMe(view.getContext());
                           module=LanderelTrackContants.Rpage.ALL_FAVORITES;
                           break;
                       case TYPE_CORE_LIVE:
                          module=LanderelTrackContants.Rpage.PLAY_ZHIBO;
                           break;
                       case TYPE_CORE_APPS:
                           module=LanderelTrackContants.Rpage.ALL_APPS;
                           break;
                   }
                   // Sends the raw type, which may be null, together with the module chosen above.
                   LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.TAB_RECOM, info.pingBackId,
                       extendInfosMap.get("type"), module);
               });
               llCore.addView(coreViewManger);
           }
        }
    }
    /**
     * Opens the map's "url". An IKnowDialog is shown first only when announce_show is "1", both
     * announce_title and announce_text are non-empty, and the stored flag for this type is not
     * false. The flag key is "homeCoreNotice" plus the type, e.g. "homeCoreNoticehistory"; a null
     * type gives "homeCoreNoticenull".
     */
    private void jumpUrl(HashMap<String,String> map){
        boolean isPrompt = "1".equals(map.get("announce_show")) &&
            !Utils.isEmptyOrNull(map.get("announce_title")) &&
            !Utils.isEmptyOrNull(map.get("announce_text")) &&
            MmkvKt.getMmkv().decodeBool("homeCoreNotice" + map.get("type"), true);
        if (isPrompt){
            IKnowDialog iKnowDialog = CommonDialogManager.getInstance().showIKnowDialog(context, new BaseDialog.DialogCallback() {
                @Override
                public void onHintClick(View v) {
                    super.onHintClick(v);
                    // Only this button stores false, so the notice stops appearing for this type.
                    // The other button opens the url but leaves the flag set, so the dialog
                    // returns on the next tap.
                    MmkvKt.getMmkv().encode("homeCoreNotice" + map.get("type"), false);
                    Utils.jumpToRelateActivity(map.get("url"));
                }

                @Override
                public void onSingleClick(View v) {
                    super.onSingleClick(v);
                    Utils.jumpToRelateActivity(map.get("url"));

                }
            });
            if (null != iKnowDialog){
                // Turns the literal two-character sequence backslash-n in announce_text into a
                // real line break, and blanks notices two and three.
                iKnowDialog.setTitle(map.get("announce_title"))
                    .setNotice1(map.get("announce_text").replace("\\n", "\n"))
                    .setNotice2("")
                    .setNotice3("")
                    .setTvHint(context.getResources().getString(R.string.no_more_hint))
                    .setButton(context.getResources().getString(R.string.i_know));
            }
        } else {
            Utils.jumpToRelateActivity(map.get("url"));
        }
    }
}
