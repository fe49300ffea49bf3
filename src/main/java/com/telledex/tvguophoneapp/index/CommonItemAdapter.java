/*
 * Binds a list of album entries to poster cards and opens the detail page when a card is tapped.
 * updateData replaces the list, cell size, channel key and page number together, then refreshes
 * the view. getView recycles a ViewHolder, sizes the poster to the cell, loads the image through
 * Fresco, and fills the title and tag from each entry's nested albumDocInfo. A tap starts
 * VideoNativeDetailActivity and sends a content_click ping back carrying the key and page number.
 * releaseData drops the context and the list, after which the adapter reports no rows and ignores
 * updates.
 */
package com.telledex.tvguophoneapp.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

public class CommonItemAdapter extends BaseAdapter implements IClosable {

    /**
     * Cell size in pixels, applied to each card's image and gray background; both are 0 until
     * updateData runs.
     */
    private int cellWidth = 0;
    private int cellHeight = 0;
    private final String TAG = "CommonItemAdapter";
    private LayoutInflater mInflater;
    private List<AlbumInfo.AlbumDocInfo> albumDocInfos;
    private Context context;

    /**
     * Page number reported as text in the click ping back.
     */
    private int pageNum;

    /**
     * Channel key, used both for the tag text through Utils.getTvStrategy and as the ping-back
     * channel.
     */
    private String key;

    public CommonItemAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        albumDocInfos = new ArrayList<>();
    }

    public void updateData(List<AlbumInfo.AlbumDocInfo> albumDocInfos, int cellWidth
            , int cellHeight, String key, int pageNum) {
        // The list is null only after releaseData, so updates after a release are dropped. The
        // incoming list must not be null, since addAll would throw.
        if (null != this.albumDocInfos) {
            this.key = key;
            this.albumDocInfos.clear();
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            // Entries are copied into the adapter's own list, so the caller may change or reuse
            // its list afterwards.
            this.albumDocInfos.addAll(albumDocInfos);
            this.pageNum = pageNum;
            LogUtil.e(TAG, "albumDocInfos.size====" + albumDocInfos.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return albumDocInfos == null ? 0 : albumDocInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return albumDocInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only clears the list; no change notification is sent from here.
     */
    public void removeAllItems() {
        this.albumDocInfos.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row gets a holder stored in its view tag, and a recycled row reuses it, so
        // findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_video_one, null);
            viewHolder.ivPicture = (SimpleDraweeView)convertView
                    .findViewById(R.id.ivPicture);
            viewHolder.ivGrayBg = (ImageView)convertView.findViewById(R.id.ivGrayBg);
            viewHolder.tvTag = (TextView)convertView.findViewById(R.id.tvTag);
            viewHolder.tvVideoTitle = (TextView)convertView
                    .findViewById(R.id.tvVideoTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each entry's fields are read from its nested albumDocInfo object, not from the entry
        // itself.
        if (albumDocInfos != null && albumDocInfos.get(position) != null) {
            final AlbumInfo.AlbumDocInfo albumDocInfo = albumDocInfos.get(position).albumDocInfo;

            String imgPath = "";

            albumDocInfo.setVideoinfos(null);
            // 设置控件的宽高
            viewHolder.ivGrayBg.getLayoutParams().width = cellWidth;
            // This cast requires ivPicture's parent in view_item_video_one to be a FrameLayout.
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) viewHolder.ivPicture.getLayoutParams();
            params.height = cellHeight;
            params.width = cellWidth;

            // The vertical image is preferred; the horizontal one is used when the vertical one is
            // null or empty.
            if (Utils.isEmptyOrNull(albumDocInfo.albumVImage)) {
                imgPath = Utils.getImagePath(albumDocInfo.albumHImage, false);
            } else {
                imgPath = Utils.getImagePath(albumDocInfo.albumVImage, false);
            }
            // Any path containing .gif goes through the GIF loader. Both loaders take height
            // before width.
            if (imgPath.contains(".gif")) {
                FrescoUtils.loadGif(viewHolder.ivPicture, imgPath, cellHeight, cellWidth);
            } else {
                FrescoUtils.loadImage(viewHolder.ivPicture, imgPath, cellHeight, cellWidth);
            }
            if (Utils.isEmptyOrNull(albumDocInfo.albumTitle)) {
                viewHolder.tvVideoTitle.setText("" + albumDocInfo.albumAlias);
            } else {
                viewHolder.tvVideoTitle.setText("" + albumDocInfo.albumTitle);
            }
            String tag = Utils.getTvStrategy(albumDocInfo, key);
            viewHolder.tvTag.setText(tag);

            // The listener is replaced on every bind, so a recycled row opens the entry at its
            // current position, read from the list at click time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (albumDocInfos != null) {
                        jumpPage(albumDocInfos.get(position));
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * Does nothing when the entry is null or the context was cleared by releaseData. Otherwise it
     * opens the detail page with the outer doc_id and the nested object's site and title, then
     * records the click.
     */
    private void jumpPage(AlbumInfo.AlbumDocInfo data) {
        if (data != null && context != null) {
            VideoNativeDetailActivity.BuilderParam builderParam =
                    new VideoNativeDetailActivity.BuilderParam()
                    .setData(data.albumDocInfo)
                    .setContext(context)
                    .setDocId(data.doc_id)
                    .setSiteId(data.albumDocInfo.siteId)
                    .setTitle(data.albumDocInfo.albumTitle)
                    .setVideoType(-1)
                    .setFc("other_tab");
            VideoNativeDetailActivity.startVideoNativeActivity(builderParam);

            pingBack(data.albumDocInfo);
        }
    }


    /**
     * Sends content_click with fc other_tab, the adapter's key as the channel, and pageNum as
     * text; for example, page 3 becomes "3".
     */
    private void pingBack(AlbumInfo.AlbumDocInfo videoInfo) {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setFc("other_tab").setChannel(key)
                .setS2_1(videoInfo.siteId)
                .setPagenum(pageNum + "");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("content_click",
                behaviorPingBackInfo);
    }

    @Override
    public void releaseData() {
        context = null;
        if (albumDocInfos != null) {
            albumDocInfos.clear();
            albumDocInfos = null;
        }
    }

    public class ViewHolder {
        SimpleDraweeView ivPicture;
        ImageView ivGrayBg;
        TextView tvTag;
        TextView tvVideoTitle;
    }
}
