/*
 * Binds a single wide video cell, either from a home recommendation item or from a channel album
 * document. The cover is sized to the screen width. The constructor fixes the cell's width, height
 * and diagonal once. Both bind methods then load the cover, size the overlay view to the cell and
 * fill the tag, title and description. They also attach click, long-click and touch listeners, and
 * the push listeners receive those sizes.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import module.home.control.RecommendOnClickListener;
import module.home.control.VideoOnClickListener;
import module.home.model.HotRecommendInfo;
import module.web.model.AlbumInfo;

import tv.landerel.androidphone.R;

public class Video1ViewHolder extends BaseViewHolder {


    @BindView(R.id.ivPicture)
    SimpleDraweeView ivPicture;
    @BindView(R.id.ivTag)
    ImageView ivTag;
    @BindView(R.id.ivPush)
    ImageView ivPush;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.viewOver)
    View viewOver;
    @BindView(R.id.tvPlay)
    View tvPlay;

    private int cellWidth, cellHeight;
    private double pyth;

    public Video1ViewHolder(View itemView, float hv) {
        super(itemView);

        // Example: with a 1080 px screen, 20 px side padding and hv = 0.5625, cellWidth is 1040
        // and cellHeight is (int) 585.0 = 585.
        cellWidth = screenWidth - StringUtil.getDimens(R.dimen.cell_padding_side) * 2;
        cellHeight = (int) (cellWidth * hv);
        // pyth is the cell's diagonal as a multiple of its width, so pyth * cellWidth, passed to
        // the push listeners, is the diagonal in pixels. For hv = 0.5625, sqrt(0.5625² + 1) ≈
        // 1.1474, which gives (int) 1193.2 = 1193 for the 1040 px cell.
        pyth = Math.sqrt(hv * hv + 1);
    }

    public void setVideo1View(final Video1ViewHolder holder, HotRecommendInfo.ResourcePlaceItemInfo info) {
        // A null info leaves the views and listeners from the previous bind untouched.
        if (info != null) {
            String cover = null;
            // The map's bigimg entry is used when present and non-empty; otherwise info.imghUrl is
            // used. Either one gets the same size suffix.
            if(info.map!=null){
                cover = info.map.get("bigimg");
            }
            LogUtil.e("imgPath====" + cover);
            if (Utils.isEmptyOrNull(cover)) {
                cover = Utils.getImagePath(info.imghUrl, "_480_270");
            } else {
                cover = Utils.getImagePath(cover, "_480_270");
            }
            displayImage(holder.ivPicture, cover, cellHeight, cellWidth);
            ViewUtil.setViewLayout(viewOver, cellWidth, cellHeight);
            setVideoTag(holder.ivTag, info);
            holder.tvTag.setText(Utils.getTvStrategy(info, info.channelId));
            holder.tvTitle.setText(info.title);
            //片源标签
            ViewUtil.setSkipDrawable(holder.tvTitle, info.source);
            //描述信息
            if (info.subtitle) {
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(info.shortDescription);
            } else {
                holder.tvDesc.setVisibility(View.GONE);
                // The text is emptied as well as hidden, so a recycled cell keeps no earlier
                // description.
                holder.tvDesc.setText("");
            }

            setPushView(holder.ivPush, info);



            holder.ivPicture.setOnClickListener(new RecommendOnClickListener().setData(info, channelTitle));
            setClickPushListener(holder.ivPush, viewOver, tvPlay, info, cellWidth, cellHeight, (int) (pyth * cellWidth));
            setLongClickPushListener(holder.ivPicture, viewOver, tvPlay, info, (int) (pyth * cellWidth));
            holder.ivPicture.setOnTouchListener(this);
        }
    }

    /**
     * 推流,频道类型
     */
    public void setChannelVideoView(final Video1ViewHolder holder, AlbumInfo.AlbumDocInfo info) {
        // Both info and its nested AlbumDocInfo must be non-null. All fields below are read from
        // the nested object, not from info itself.
        if (info != null && info.getAlbumDocInfo() != null) {
            AlbumInfo.AlbumDocInfo albumDocInfo = info.getAlbumDocInfo();
            displayImage(holder.ivPicture, Utils.getImagePath(albumDocInfo.albumVImage, "_480_270"), cellHeight, cellWidth);
            ViewUtil.setViewLayout(viewOver, cellWidth, cellHeight);
            setVideoTag(holder.ivTag, albumDocInfo.paymark);
            if (is4K || isMovie || isGame) {
                //四K 电影 游 不显示标签
                holder.tvTag.setText("");
            } else {
                holder.tvTag.setText(Utils.getTvStrategy(albumDocInfo, albumDocInfo.channel));
            }
            holder.tvTitle.setText(albumDocInfo.albumTitle);
            holder.tvDesc.setVisibility(View.VISIBLE);
            // The description stays visible even when video_lib_meta is null, and in that case it
            // shows empty text.
            holder.tvDesc.setText(albumDocInfo.video_lib_meta!=null?albumDocInfo.video_lib_meta.short_comment:"");
            holder.ivPicture.setOnClickListener(new VideoOnClickListener(albumDocInfo,channelTitle));
            setClickPushListener(holder.ivPush, viewOver, tvPlay, albumDocInfo, cellWidth, cellHeight, (int) (pyth * cellWidth));
            setLongClickPushListener(holder.ivPicture, viewOver, tvPlay, albumDocInfo, (int) (pyth * cellWidth));
            holder.ivPicture.setOnTouchListener(this);
        }
    }


}
