/*
 * Shows a dialog listing the sites a video can be played from, one row per entry of a JSON array,
 * each row naming its site through the app list that ConfigPushAppManager supplies. onCreate binds
 * the views before building the list, so initRecyclerView always finds them set. A row tap closes
 * the dialog through CommonDialogManager, sends a behavior pingback with the row's siteId, and
 * only for the first row asks the callback to push the item when Wi-Fi or a hotspot is connected.
 * The cancel button and the root view also close the dialog through CommonDialogManager.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import common.interfaces.IVideoListItemClick;
import common.interfaces.IWriteHistory;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.manager.JumpThirdAppDetailManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.List;

import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * 视频列表
 */

public class VideoListDialog extends BaseDialog implements IWriteHistory {
    private Context context;
    /**
     * JSON entries, each expected to carry a siteId string; null gives an empty list and leaves
     * the list height as the layout sets it.
     */
    private JSONArray clusterInfos;
    private String webUrl;
    private String docId;
    /**
     * Supplies the pingback channel and purchase flag, and receives pushes for row taps and
     * history writes.
     */
    private IVideoListItemClick iVideoListItemClick;
    private List<PushAppInfo.AppItemInfo> appDetailInfos;
    private JumpThirdAppDetailManager jumpThirdAppDetailManager;
    private LinearLayout llVideoListLayout;

    @BindView(R.id.rootView)
    LinearLayout llRootView;
    @BindView(R.id.rvVideoList)
    RecyclerView rvVideoList;
    @BindView(R.id.tvCancel)
    TextView tvCancel;


    public VideoListDialog(@NonNull Context context, JSONArray clusterInfos, String webUrl, String docId, IVideoListItemClick itemClick) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.clusterInfos = clusterInfos;
        this.webUrl = webUrl;
        this.docId = docId;
        this.iVideoListItemClick = itemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_layout);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (jumpThirdAppDetailManager != null) {
            jumpThirdAppDetailManager.releaseData();
        }
    }

    private void initRecyclerView() {
        // The app list is read once per onCreate, before the adapter exists, so every bound row
        // matches against the same snapshot.
        appDetailInfos = ConfigPushAppManager.getInstance().getAllAppList();
        rvVideoList.setAdapter(new RecyclerViewAdapter());
        rvVideoList.setLayoutManager(new LinearLayoutManager(context));
        rvVideoList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Height assumes 50dp rows: more than four entries cap it at four rows plus 25dp, so six
        // entries give 225dp and the rest scroll; three entries give 150dp, and an empty array
        // gives 0.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rvVideoList.getLayoutParams();
        if (clusterInfos != null && clusterInfos.length() > 4) {
            lp.height = Utils.dip2px(50) * 4 + Utils.dip2px(25);
            rvVideoList.setLayoutParams(lp);
        } else if (clusterInfos != null) {
            lp.height = Utils.dip2px(50) * clusterInfos.length();
            rvVideoList.setLayoutParams(lp);
        }
    }

    @OnClick({R.id.rootView, R.id.tvCancel})
    public void onViewClick(View v) {
        // Both ids lead to the same dismissal, which goes through the manager rather than calling
        // dismiss directly.
        switch (v.getId()) {
            case R.id.rootView:
            case R.id.tvCancel:
                CommonDialogManager.getInstance().dismissVideoListDialog();
                break;
        }
    }

    @Override
    public void writeHistory(String playUrl) {
        if (iVideoListItemClick != null) {
            iVideoListItemClick.pushThirdPartVideo(playUrl, "");
        }
    }

    private class RecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The position comes from the tapped row; -1 for a detached view passes the bound
            // check and makes getJSONObject throw, which the catch logs.
            int position = rvVideoList.getChildAdapterPosition(v);
            if (position < clusterInfos.length()) {
                try {
                    JSONObject jsonObject = clusterInfos.getJSONObject(position);
                    // A missing siteId throws here, so the tap is only logged, with no dismissal
                    // or pingback.
                    String siteId = jsonObject.getString("siteId");
                    jumpToThirdPart(siteId, docId, position);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        }

        private void jumpToThirdPart(String siteId, String docId, int position) {
            CommonDialogManager.getInstance().dismissVideoListDialog();
            sendSiteOptionPingBack(siteId);
            LogUtil.d("myVersion520webUrl: " + webUrl);
            if (position == 0) {
                // Without Wi-Fi or a hotspot the push is skipped and a toast shows instead,
                // provided the context is still set.
                if (Utils.isConnectWifiOrHotSpot()) {
                    iVideoListItemClick.pushItemClick();
                } else if (context != null) {
                    Utils.showDefaultToast(context.getString(R.string.need_wifi));
                }
            }

        }

        private void sendSiteOptionPingBack(String siteId) {
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setS2_1(siteId);
            // Without a callback the channel and purchase fields are sent as empty strings; the
            // purchase value becomes text by appending an empty string.
            behaviorPingBackInfo.setChannel(iVideoListItemClick != null ? iVideoListItemClick.getChannel() : "");
            behaviorPingBackInfo.setIsPurchase(iVideoListItemClick != null ? iVideoListItemClick.getIsPurchase() + "" : "");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("site_option", behaviorPingBackInfo);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false);
            // The adapter is the click listener of every row, so onClick has to map the view back
            // to its position.
            view.setOnClickListener(this);
            return new VideoListItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null array counts as zero rows, so no row exists to bind or tap.
            return clusterInfos == null ? 0 : clusterInfos.length();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VideoListItemViewHolder) {
                try {
                    // A bad entry is logged at debug level and the row keeps whatever the holder
                    // showed before.
                    JSONObject jsonObject = clusterInfos.getJSONObject(position);
                    ((VideoListItemViewHolder) holder).updateView(jsonObject, appDetailInfos);
                } catch (Exception e) {
                    LogUtil.d(e.toString());
                }
            }
        }
    }

    public static class VideoListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivSourceIcon)
        SimpleDraweeView ivSourceIcon;
        @BindView(R.id.tvSiteName)
        TextView tvSiteName;

        public VideoListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void updateView(JSONObject jsonObject, List<PushAppInfo.AppItemInfo> appDetails) {
            try {
                String siteId = jsonObject.getString("siteId");
                setItemContent(siteId, appDetails);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }

        /**
         * appType is a siteId. It is turned into a keyword and compared with each app's code, and
         * the first match sets the name and a 23dp square icon. No match, a null list or an empty
         * siteId leaves the row without a name or icon.
         */
        private void setItemContent(String appType, List<PushAppInfo.AppItemInfo> appDetails) {
            // Clearing first keeps a recycled holder from showing the previous site's name and
            // icon when no app matches.
            tvSiteName.setText("");
            ivSourceIcon.setImageURI((String) null);
            if (appDetails == null || Utils.isEmptyOrNull(appType)) {
                LogUtil.e("appDetails is null.");
                return;
            }

            String changeAppType = Utils.changeSiteIdToKeyword(appType);
            for (PushAppInfo.AppItemInfo appItemInfo : appDetails) {
                // The keyword check runs for each item but depends only on the siteId, so an empty
                // keyword skips every item.
                if (!Utils.isEmptyOrNull(changeAppType) && changeAppType.equals(appItemInfo.code)) {
                    tvSiteName.setText(appItemInfo.extra.name);
                    FrescoUtils.loadImage(ivSourceIcon, appItemInfo.extra.icon,
                            Utils.dip2px(23), Utils.dip2px(23));
                    break;
                }
            }
        }
    }
}
