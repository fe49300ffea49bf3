/*
 * Lists sites in a RecyclerView, each row showing a name, an icon and an action button whose label
 * depends on whether the site's app is installed. Rows whose site has no source URL are dropped
 * from the backing list after the current bind, through a posted Runnable, and the whole list is
 * redrawn. Taps on the action button go to the listener from setOnItemClickListener with the bound
 * position and the site code. The list given to the constructor is held and edited in place.
 */
package module.home.control;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.List;

import module.home.model.PushAppInfo;

import tv.landerel.androidphone.R;

/**
 * 站点列表Adapter
 */
public class SiteItemAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * The very list the caller passed; removals made here change it for the caller too.
     */
    private List<PushAppInfo.AppItemInfo> appItemInfos;

    public interface OnItemClickListener{
        /**
         * Receives the position the row was bound at and the item's code.
         */
        void ClickOnItem(int position, String code);
    }

    public SiteItemAdapter(Context context, List<PushAppInfo.AppItemInfo> appItemInfos){
        this.context = context;
        this.appItemInfos = appItemInfos;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row uses the same layout and is a SiteViewHolder, so for holders created here the
        // instanceof check in onBindViewHolder holds.
        return new SiteViewHolder(inflater.inflate(R.layout.adapter_site_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final PushAppInfo.AppItemInfo appItemInfo = appItemInfos.get(position);
        if(holder instanceof SiteViewHolder){
            final String name = appItemInfo.extra.name;
            final SiteViewHolder siteViewHolder = (SiteViewHolder) holder;
            siteViewHolder.setText(R.id.tvSiteName, name);
            final String siteId = appItemInfo.code;
            // An empty or null source URL means the site has no icon to show, and its row is
            // removed.
            String sourceUrlFromSite = Utils.getSourceUrlFromSite(context, siteId);
            if(Utils.isEmptyOrNull(sourceUrlFromSite)){
                // The removal is posted to the current thread's looper, so the list changes and
                // notifyDataSetChanged runs after this bind instead of during RecyclerView's
                // layout pass.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        appItemInfos.remove(appItemInfo);
                        notifyDataSetChanged();
                    }
                });
            }else {
                siteViewHolder.setImageURI(R.id.ivSiteIcon, sourceUrlFromSite, Utils.dip2px(20), Utils.dip2px(20));
                // With the app installed, "iqiyi" gets the push_now label and its own background
                // and other sites get go_to_push; without it the button offers a download.
                if(Utils.checkApp(appItemInfo.extra.pkg_Android)){
                    if("iqiyi".equals(siteId)) {
                        siteViewHolder.setText(R.id.tvNext, StringUtil.getString(R.string.push_now));
                        siteViewHolder.setTextColor(R.id.tvNext, com.beizi.fusion.R.color.white);
                        siteViewHolder.tvNext.setBackgroundResource(R.drawable.cast_btn_conner_background);
                    }
                    else {
                        siteViewHolder.setText(R.id.tvNext, StringUtil.getString(R.string.go_to_push));
                        siteViewHolder.setTextColor(R.id.tvNext, com.beizi.fusion.R.color.white);
                        siteViewHolder.tvNext.setBackgroundResource(R.drawable.bg_account_manager_login_button);
                    }
                } else {
                    siteViewHolder.setText(R.id.tvNext, StringUtil.getString(R.string.down_load_apply));
                    siteViewHolder.setTextColor(R.id.tvNext, com.beizi.fusion.R.color.white);
                    siteViewHolder.tvNext.setBackgroundResource(R.drawable.bg_account_manager_login_button);
                }
            }
            // The click listener is set even for a row about to be removed, and reports the
            // position captured at this bind.
            siteViewHolder.tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null) onItemClickListener.ClickOnItem(position, siteId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return appItemInfos!=null?appItemInfos.size():0;
    }

    /**
     * Looks up the row's views once per inflated row; tvNext is read directly by onBindViewHolder
     * for its background and click listener.
     */
    public class SiteViewHolder extends MyViewHolder{
        private final SimpleDraweeView ivSiteIcon;
        private final TextView tvSiteName;
        private final ImageView ivIsVip;
        private final TextView tvNext;

        public SiteViewHolder(View itemView) {
            super(itemView);
            ivSiteIcon = (SimpleDraweeView) itemView.findViewById(R.id.ivSiteIcon);
            tvSiteName = (TextView) itemView.findViewById(R.id.tvSiteName);
            ivIsVip = (ImageView) itemView.findViewById(R.id.ivIsVip);
            tvNext = (TextView) itemView.findViewById(R.id.tvNext);
        }
    }

}
