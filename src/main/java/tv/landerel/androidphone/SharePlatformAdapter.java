/*
 * Feeds share targets to an adapter view from two lists held side by side, SHARE_MEDIA entries
 * first and then CUSTOM_SHARE_ACTION entries, addressed by one running position. getCount, getItem
 * and getView all work from that combined index, and getView picks a title string and icon by item
 * type. Callers set the lists through the update methods. The adapter keeps the references it is
 * given, so removeAllItems empties the caller's lists too.
 */
package tv.landerel.androidphone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.tool.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class SharePlatformAdapter extends BaseAdapter {

    /**
     * Built in the constructor from the application instance, not from an activity.
     */
    private LayoutInflater mInflater;

    private List<SHARE_MEDIA> displaylist;
    private List<CUSTOM_SHARE_ACTION> customActions;

    /**
     * A null list counts as empty, so either list may be left unset.
     */
    private int getShareMediaCount() {
        return displaylist==null ? 0: displaylist.size();
    }

    private int getCustomShareActionCount() {
        return customActions==null ? 0 : customActions.size();
    }

    public SharePlatformAdapter() {
        mInflater = LayoutInflater.from(MyApplicationLike.getInstance());
    }

    @Override
    public int getCount() {
        return getShareMediaCount() + getCustomShareActionCount();
    }

    @Override
    public Object getItem(int i) {
        // Positions below the media count index the media list, and later positions are shifted
        // down by that count. With 3 media and 1 custom action, position 3 gives
        // customActions.get(0).
        return  i<getShareMediaCount()? displaylist.get(i):customActions.get(i-getShareMediaCount());
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a given item's id changes if the lists change.
        return i;
    }

    /**
     * Caches a row's two child views so recycled rows skip findViewById.
     */
    public class ViewHolder{
        ImageView ivLogo;
        TextView tvTitle;
    }


    public void updateSharePlatforms(List<SHARE_MEDIA> list) {
        displaylist = list;
    }

    public void updateCustomActions(List<CUSTOM_SHARE_ACTION> customActions) {
        this.customActions = customActions;
    }

    public void removeAllItems() {
        if (displaylist != null) {
            displaylist.clear();
        }
        if(customActions != null){
            customActions.clear();
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;

        // A row is inflated only when no recycled view is offered, and the holder travels with the
        // view through its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_platform, null);
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Object item = getItem(i);
        if (item instanceof SHARE_MEDIA){
            SHARE_MEDIA share_media = (SHARE_MEDIA) item;
            // Five platform constants have a title and logo mapped here, and COPY_LINK is the one
            // custom action mapped below.
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.qq));
                viewHolder.ivLogo.setImageResource(R.drawable.ic_qq);
            }else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.weixin));
                viewHolder.ivLogo.setImageResource(R.drawable.ic_weixin);
            }else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.weixin_circle));
                viewHolder.ivLogo.setImageResource(R.drawable.ic_circle);
            }else if (share_media.equals(SHARE_MEDIA.QZONE)) {
                viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.qzone));
                viewHolder.ivLogo.setImageResource(R.drawable.ic_qzone);
            }else if (share_media.equals(SHARE_MEDIA.SINA)) {
                viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.sina));
                viewHolder.ivLogo.setImageResource(R.drawable.ic_sina);
            }
        }else if(item instanceof CUSTOM_SHARE_ACTION){
            CUSTOM_SHARE_ACTION custom_share_action = (CUSTOM_SHARE_ACTION) item;
            if (custom_share_action.equals(CUSTOM_SHARE_ACTION.COPY_LINK)) {
                viewHolder.tvTitle.setText(Utils.getResources().getString(R.string.copy_link));
                viewHolder.ivLogo.setImageResource(R.drawable.copy_link);
            }
        }


        return convertView;
    }


}
