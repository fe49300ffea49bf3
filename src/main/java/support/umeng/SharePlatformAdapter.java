/*
 * Feeds the share grid, listing the platforms first and any custom actions after them, each row
 * with a title and icon chosen by its entry. Both lists are stored by reference, and a null list
 * counts as empty. Neither setter notifies the grid, so the dialog fills the platform list before
 * it attaches the adapter.
 */
package support.umeng;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.List;

import tv.landerel.androidphone.R;

public class SharePlatformAdapter extends BaseAdapter {

    /**
     * Inflates with the application instance as context, created once per adapter.
     */
    private LayoutInflater mInflater = LayoutInflater.from(MyApplicationLike.getInstance());
    private List<SHARE_MEDIA> shareItems;
    private List<CUSTOM_SHARE_ACTION> customActions;

    @Override
    public int getCount() {
        // The total is the platform count plus the custom action count. For example, 3 platforms
        // and 1 custom action give 4 rows.
        return getShareMediaCount() + (customActions == null ? 0 : customActions.size());
    }

    private int getShareMediaCount() {
        return shareItems == null ? 0 : shareItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes the list is set and the position is in range; otherwise the list access throws.
        // Custom actions follow the platforms.
        return position < getShareMediaCount() ? shareItems.get(position) : customActions.get(position - getShareMediaCount());
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the lists are unchanged.
        return position;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up on the next redraw.
     */
    public void updateSharePlatforms(List<SHARE_MEDIA> data) {
        shareItems = data;
    }

    public void updateCustomActions(List<CUSTOM_SHARE_ACTION> customActions) {
        this.customActions = customActions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled. A new row stores its two child views in a ViewHolder tag, and a
        // reused row reads them back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.view_item_platform, null);
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Object shareItem = getItem(position);
        // Checked before the cast below, because a custom action is not a SHARE_MEDIA.
        if (CUSTOM_SHARE_ACTION.COPY_LINK.equals(shareItem)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.copy_link));
            viewHolder.ivLogo.setImageResource(R.drawable.copy_link);
            return convertView;
        }
        SHARE_MEDIA item = (SHARE_MEDIA) shareItem;
        // Each platform gets a label and an icon. Some entries stand for local actions: MORE is
        // shown as copy link, POCKET as reload, DROPBOX as report, VKONTAKTE as dislike and KAKAO
        // as delete.
        if (item.equals(SHARE_MEDIA.QQ)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.qq));
            viewHolder.ivLogo.setImageResource(R.drawable.ic_qq);
        } else if (item.equals(SHARE_MEDIA.WEIXIN)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.weixin));
            viewHolder.ivLogo.setImageResource(R.drawable.ic_weixin);
        } else if (item.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.weixin_circle));
            viewHolder.ivLogo.setImageResource(R.drawable.ic_circle);
        } else if (item.equals(SHARE_MEDIA.QZONE)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.qzone));
            viewHolder.ivLogo.setImageResource(R.drawable.ic_qzone);
        } else if (item.equals(SHARE_MEDIA.SINA)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.sina));
            viewHolder.ivLogo.setImageResource(R.drawable.ic_sina);
        } else if (item.equals(SHARE_MEDIA.MORE)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.copy_link));
            viewHolder.ivLogo.setImageResource(R.drawable.copy_link);
        } else if (item.equals(SHARE_MEDIA.POCKET)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.reload_text));
            viewHolder.ivLogo.setImageResource(R.drawable.icon_refresh);
        } else if (item.equals(SHARE_MEDIA.DROPBOX)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.report));
            viewHolder.ivLogo.setImageResource(R.drawable.icon_hot_report);
        } else if (item.equals(SHARE_MEDIA.VKONTAKTE)) {
            viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.dislike));
            viewHolder.ivLogo.setImageResource(R.drawable.icon_dislike);
        } else if (item.equals(SHARE_MEDIA.KAKAO)) {
            viewHolder.tvTitle.setText(StringUtil.getString(R.string.delete));
            viewHolder.ivLogo.setImageResource(R.drawable.ic_share_delete);
        } else if (item.equals(SHARE_MEDIA.LINE)) {
            viewHolder.tvTitle.setText(StringUtil.getString(R.string.ai_xiaoguo_help_arrow_tip));
            viewHolder.ivLogo.setImageResource(R.drawable.ic_share_detail);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so getView avoids repeated findViewById calls.
     */
    public class ViewHolder {
        TextView tvTitle;
        ImageView ivLogo;
    }
}
