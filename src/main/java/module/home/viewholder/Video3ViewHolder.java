/*
 * Binds a row of up to three poster cells in a home-screen list item, from either recommendation
 * items or channel album documents. Each filler method takes the first items from its list, loads
 * their images at a size computed once per holder from the screen width, and fills title and tag
 * text. It then wires click, long-click, push and touch handlers through helpers inherited from
 * BaseViewHolder. setVideo3View needs all three items, while setChannelVideoView shows one, two or
 * three cells depending on how many valid documents arrive.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import java.util.List;

import module.home.control.RecommendOnClickListener;
import module.home.control.VideoOnClickListener;
import module.home.model.HotRecommendInfo;
import module.web.model.AlbumInfo;

import tv.landerel.androidphone.R;

/**
 * View holder whose bound views follow a fixed 1, 2, 3 suffix scheme; each suffix group makes one
 * cell, and every filler below handles the groups in that order.
 */
public class Video3ViewHolder extends BaseViewHolder {

    /**
     * Containers for each whole cell; only setChannelVideoView changes their visibility, hiding
     * trailing cells when fewer than three documents are given.
     */
    @BindView(R.id.cellView1)
    RelativeLayout cellView1;
    @BindView(R.id.cellView2)
    RelativeLayout cellView2;
    @BindView(R.id.cellView3)
    RelativeLayout cellView3;

    /**
     * Poster images; they receive the normal click, long-click and touch handlers for their cell.
     */
    @BindView(R.id.ivPicture1)
    SimpleDraweeView ivPicture1;
    @BindView(R.id.ivPicture2)
    SimpleDraweeView ivPicture2;
    @BindView(R.id.ivPicture3)
    SimpleDraweeView ivPicture3;
    /**
     * Push buttons are the views that setClickPushListener attaches to; setVideo3View first
     * prepares them per item with setPushView.
     */
    @BindView(R.id.ivPush1)
    ImageView ivPush1;
    @BindView(R.id.ivPush2)
    ImageView ivPush2;
    @BindView(R.id.ivPush3)
    ImageView ivPush3;
    @BindView(R.id.ivTag1)
    ImageView ivTag1;
    @BindView(R.id.ivTag2)
    ImageView ivTag2;
    @BindView(R.id.ivTag3)
    ImageView ivTag3;
    @BindView(R.id.tvDesc1)
    TextView tvDesc1;
    @BindView(R.id.tvDesc2)
    TextView tvDesc2;
    @BindView(R.id.tvDesc3)
    TextView tvDesc3;
    /**
     * Each play view is passed together with the viewOver view of the same index to both push
     * listener helpers, so index n of each always travels as a set.
     */
    @BindView(R.id.tvPlay1)
    View tvPlay1;
    @BindView(R.id.tvPlay2)
    View tvPlay2;
    @BindView(R.id.tvPlay3)
    View tvPlay3;
    @BindView(R.id.tvTag1)
    TextView tvTag1;
    @BindView(R.id.tvTag2)
    TextView tvTag2;
    @BindView(R.id.tvTag3)
    TextView tvTag3;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.tvTitle3)
    TextView tvTitle3;
    /**
     * Overlays are resized to exactly cellWidth by cellHeight on every bind, so each one matches
     * the poster of the same index.
     */
    @BindView(R.id.viewOver1)
    View viewOver1;
    @BindView(R.id.viewOver2)
    View viewOver2;
    @BindView(R.id.viewOver3)
    View viewOver3;

    /**
     * Width of one of three cells: screen width minus two side paddings and two gaps between
     * cells, split in three with integer division. For example, a 1080 px screen with 30 px side
     * padding and 15 px middle padding gives (1080 - 60 - 30) / 3 = 330. Field initializers run
     * after the superclass constructor, so this reads screenWidth as it stands once
     * BaseViewHolder's constructor has returned.
     */
    private int cellWidth = (screenWidth - StringUtil.getDimens(R.dimen.cell_padding_side) * 2
            - StringUtil.getDimens(R.dimen.cell_padding_middle) * 2) / 3;
    /**
     * Height keeps a 204:272 (3:4) width-to-height ratio, and the float divisor keeps the quotient
     * from being truncated before the final cast. With cellWidth 330 this gives 89760 / 204 = 440.
     */
    private int cellHeight = (int) (cellWidth * 272 / 204f);

    /**
     * Only passes the row view up; the size fields above are computed when the instance is created
     * and stay fixed for the holder's life.
     */
    public Video3ViewHolder(View view) {
        super(view);
    }

    /**
     * Fills all three cells from the first three recommendation items; any further items in the
     * list are ignored.
     */
    public void setVideo3View(Video3ViewHolder holder, List<HotRecommendInfo.ResourcePlaceItemInfo> data) {
        // With fewer than three items, or a null among the first three, the method returns before
        // touching any view, so the cells keep whatever an earlier bind left in them.
        if (data == null || data.size() < 3 || data.get(0) == null || data.get(1) == null || data.get(2) == null) {
            return;
        }
        final HotRecommendInfo.ResourcePlaceItemInfo programInfo1 = data.get(0);
        final HotRecommendInfo.ResourcePlaceItemInfo programInfo2 = data.get(1);
        final HotRecommendInfo.ResourcePlaceItemInfo programInfo3 = data.get(2);

        // Image URLs get the same size suffix through Utils.getImagePath, and the computed height
        // and width are passed so each poster loads at cell size.
        displayImage(holder.ivPicture1, Utils.getImagePath(programInfo1.imghUrl, "_195_260"), cellHeight, cellWidth);
        displayImage(holder.ivPicture2, Utils.getImagePath(programInfo2.imghUrl, "_195_260"), cellHeight, cellWidth);
        displayImage(holder.ivPicture3, Utils.getImagePath(programInfo3.imghUrl, "_195_260"), cellHeight, cellWidth);

        // Sizing the overlays here, before the push listeners are set up, gives those listeners
        // views that match the poster bounds.
        ViewUtil.setViewLayout(viewOver1, cellWidth, cellHeight);
        ViewUtil.setViewLayout(viewOver2, cellWidth, cellHeight);
        ViewUtil.setViewLayout(viewOver3, cellWidth, cellHeight);
        //设置角标
        setVideoTag(holder.ivTag1, programInfo1);
        setVideoTag(holder.ivTag2, programInfo2);
        setVideoTag(holder.ivTag3, programInfo3);
        // Tag text comes from Utils.getTvStrategy using the item's channelId; unlike
        // setChannelVideoView, there is no is4K, isMovie or isGame check here.
        holder.tvTag1.setText(Utils.getTvStrategy(programInfo1, programInfo1.channelId));
        holder.tvTag2.setText(Utils.getTvStrategy(programInfo2, programInfo2.channelId));
        holder.tvTag3.setText(Utils.getTvStrategy(programInfo3, programInfo3.channelId));
        holder.tvTitle1.setText(programInfo1.title);
        holder.tvTitle2.setText(programInfo2.title);
        holder.tvTitle3.setText(programInfo3.title);
        // Each title also gets a drawable chosen by ViewUtil from the item's source value.
        ViewUtil.setSkipDrawable(holder.tvTitle1, programInfo1.source);
        ViewUtil.setSkipDrawable(holder.tvTitle2, programInfo2.source);
        ViewUtil.setSkipDrawable(holder.tvTitle3, programInfo3.source);
        // Only the first item's subtitle flag decides description visibility for all three cells,
        // which keeps the row uniform. When the descriptions are hidden, their text is cleared
        // too, so stale text from a recycled row does not reappear.
        if (programInfo1.subtitle) {
            holder.tvDesc1.setVisibility(View.VISIBLE);
            holder.tvDesc2.setVisibility(View.VISIBLE);
            holder.tvDesc3.setVisibility(View.VISIBLE);
            holder.tvDesc1.setText(programInfo1.shortDescription);
            holder.tvDesc2.setText(programInfo2.shortDescription);
            holder.tvDesc3.setText(programInfo3.shortDescription);
        } else {
            holder.tvDesc1.setVisibility(View.GONE);
            holder.tvDesc2.setVisibility(View.GONE);
            holder.tvDesc3.setVisibility(View.GONE);
            holder.tvDesc1.setText("");
            holder.tvDesc2.setText("");
            holder.tvDesc3.setText("");
        }
        // setPushView prepares each push button from its item before the click handler for that
        // button is attached below.
        setPushView(holder.ivPush1, programInfo1);
        setPushView(holder.ivPush2, programInfo2);
        setPushView(holder.ivPush3, programInfo3);
        // Each click listener is created fresh and carries its item and the inherited
        // channelTitle, so rebinding replaces the old target.
        holder.ivPicture1.setOnClickListener(new RecommendOnClickListener().setData(programInfo1, channelTitle));
        holder.ivPicture2.setOnClickListener(new RecommendOnClickListener().setData(programInfo2, channelTitle));
        holder.ivPicture3.setOnClickListener(new RecommendOnClickListener().setData(programInfo3, channelTitle));
        // The last argument raises the height by a quarter; with cellHeight 440 it is (int) (440 *
        // 1.25) = 550. The long-click helper below receives the same value, so both paths use
        // equal heights.
        setClickPushListener(holder.ivPush1, viewOver1, tvPlay1, programInfo1, cellWidth,
                cellHeight, (int) (cellHeight * 1.25));
        setClickPushListener(holder.ivPush2, viewOver2, tvPlay2, programInfo2, cellWidth,
                cellHeight, (int) (cellHeight * 1.25));
        setClickPushListener(holder.ivPush3, viewOver3, tvPlay3, programInfo3, cellWidth,
                cellHeight, (int) (cellHeight * 1.25));

        // A long press on the poster uses the same overlay and play view as the push button of
        // that cell.
        setLongClickPushListener(holder.ivPicture1, viewOver1, tvPlay1, programInfo1, (int) (cellHeight * 1.25));
        setLongClickPushListener(holder.ivPicture2, viewOver2, tvPlay2, programInfo2, (int) (cellHeight * 1.25));
        setLongClickPushListener(holder.ivPicture3, viewOver3, tvPlay3, programInfo3, (int) (cellHeight * 1.25));

        // The holder itself handles touches on all posters, so its inherited onTouch sees events
        // for each cell alongside the click and long-click listeners.
        holder.ivPicture1.setOnTouchListener(this);
        holder.ivPicture2.setOnTouchListener(this);
        holder.ivPicture3.setOnTouchListener(this);
    }

    //频道聚合点播
    public void setChannelVideoView(Video3ViewHolder holder, List<AlbumInfo.AlbumDocInfo> data) {
        // Picks one of three layouts by list size: three or more documents fill all cells from the
        // first three, exactly two hide the third cell, and exactly one hides the last two. A
        // document counts only when both the list entry and its getAlbumDocInfo() result are
        // non-null. A null list, an empty list or a null in any needed position matches no branch
        // and leaves every view unchanged.
        if (data != null && data.size() >= 3 && data.get(0) != null && data.get(0).getAlbumDocInfo() != null && data.get(1) != null && data.get(1).getAlbumDocInfo() != null && data.get(2) != null && data.get(2).getAlbumDocInfo() != null) {
            // Visibility is set explicitly in every branch because a recycled holder may have had
            // cells hidden by an earlier, shorter list.
            holder.cellView1.setVisibility(View.VISIBLE);
            holder.cellView2.setVisibility(View.VISIBLE);
            holder.cellView3.setVisibility(View.VISIBLE);

            // The fields used below come from the inner document returned by getAlbumDocInfo(),
            // which the condition above has already checked for null.
            final AlbumInfo.AlbumDocInfo doc1 = data.get(0).getAlbumDocInfo();
            final AlbumInfo.AlbumDocInfo doc2 = data.get(1).getAlbumDocInfo();
            final AlbumInfo.AlbumDocInfo doc3 = data.get(2).getAlbumDocInfo();

            // Uses albumVImage with the same size suffix as the recommendation path, so both kinds
            // of row load posters at one size.
            displayImage(holder.ivPicture1, Utils.getImagePath(doc1.albumVImage, "_195_260"), cellHeight, cellWidth);
            displayImage(holder.ivPicture2, Utils.getImagePath(doc2.albumVImage, "_195_260"), cellHeight, cellWidth);
            displayImage(holder.ivPicture3, Utils.getImagePath(doc3.albumVImage, "_195_260"), cellHeight, cellWidth);
            ViewUtil.setViewLayout(viewOver1, cellWidth, cellHeight);
            ViewUtil.setViewLayout(viewOver2, cellWidth, cellHeight);
            ViewUtil.setViewLayout(viewOver3, cellWidth, cellHeight);

            // Corner tags here come from the paymark field rather than from the whole item.
            setVideoTag(holder.ivTag1, doc1.paymark);
            setVideoTag(holder.ivTag2, doc2.paymark);
            setVideoTag(holder.ivTag3, doc3.paymark);
            // When the inherited is4K, isMovie or isGame flag is set, the tag text is cleared
            // rather than left as it was, so a recycled row shows no old tag.
            if (is4K || isMovie || isGame) {
                holder.tvTag1.setText("");
                holder.tvTag2.setText("");
                holder.tvTag3.setText("");
            } else {
                holder.tvTag1.setText(Utils.getTvStrategy(doc1, doc1.channel));
                holder.tvTag2.setText(Utils.getTvStrategy(doc2, doc2.channel));
                holder.tvTag3.setText(Utils.getTvStrategy(doc3, doc3.channel));
            }
            holder.tvTitle1.setText(doc1.albumTitle);
            holder.tvTitle2.setText(doc2.albumTitle);
            holder.tvTitle3.setText(doc3.albumTitle);
            // VideoOnClickListener takes the document and channelTitle directly in its
            // constructor, in place of the setData chain used for recommendations.
            holder.ivPicture1.setOnClickListener(new VideoOnClickListener(doc1, channelTitle));
            holder.ivPicture2.setOnClickListener(new VideoOnClickListener(doc2, channelTitle));
            holder.ivPicture3.setOnClickListener(new VideoOnClickListener(doc3, channelTitle));
            // Uses the same raised height as setVideo3View: cellHeight * 1.25 truncated to int.
            setClickPushListener(holder.ivPush1, viewOver1, tvPlay1, doc1, cellWidth, cellHeight,
                    (int) (cellHeight * 1.25));
            setClickPushListener(holder.ivPush2, viewOver2, tvPlay2, doc2, cellWidth, cellHeight,
                    (int) (cellHeight * 1.25));
            setClickPushListener(holder.ivPush3, viewOver3, tvPlay3, doc3, cellWidth, cellHeight,
                    (int) (cellHeight * 1.25));
            setLongClickPushListener(holder.ivPicture1, viewOver1, tvPlay1, doc1,
                    (int) (cellHeight * 1.25));
            setLongClickPushListener(holder.ivPicture2, viewOver2, tvPlay2, doc2,
                    (int) (cellHeight * 1.25));
            setLongClickPushListener(holder.ivPicture3, viewOver3, tvPlay3, doc3,
                    (int) (cellHeight * 1.25));

            // Touch handling is attached last, after the click and long-click listeners, in the
            // same order as setVideo3View.
            holder.ivPicture1.setOnTouchListener(this);
            holder.ivPicture2.setOnTouchListener(this);
            holder.ivPicture3.setOnTouchListener(this);

        } else if (data != null && data.size() == 2 && data.get(0) != null && data.get(0).getAlbumDocInfo() != null && data.get(1) != null && data.get(1).getAlbumDocInfo() != null) {
            // The third cell is hidden and none of its views are rebound, so its text and
            // listeners from an earlier bind stay attached but off screen.
            holder.cellView1.setVisibility(View.VISIBLE);
            holder.cellView2.setVisibility(View.VISIBLE);
            holder.cellView3.setVisibility(View.GONE);

            final AlbumInfo.AlbumDocInfo doc1 = data.get(0).getAlbumDocInfo();
            final AlbumInfo.AlbumDocInfo doc2 = data.get(1).getAlbumDocInfo();

            displayImage(holder.ivPicture1, Utils.getImagePath(doc1.albumVImage, "_195_260"), cellHeight,
                    cellWidth);
            displayImage(holder.ivPicture2, Utils.getImagePath(doc2.albumVImage, "_195_260"), cellHeight,
                    cellWidth);
            ViewUtil.setViewLayout(viewOver1, cellWidth, cellHeight);
            ViewUtil.setViewLayout(viewOver2, cellWidth, cellHeight);
            // Two-cell version of the steps above, with the same tag, title and listener order,
            // for indexes 1 and 2 only.
            setVideoTag(holder.ivTag1, doc1.paymark);
            setVideoTag(holder.ivTag2, doc2.paymark);
            if (is4K || isMovie || isGame) {
                holder.tvTag1.setText("");
                holder.tvTag2.setText("");
            } else {
                holder.tvTag1.setText(Utils.getTvStrategy(doc1, doc1.channel));
                holder.tvTag2.setText(Utils.getTvStrategy(doc2, doc2.channel));
            }
            holder.tvTitle1.setText(doc1.albumTitle);
            holder.tvTitle2.setText(doc2.albumTitle);
            holder.ivPicture1.setOnClickListener(new VideoOnClickListener(doc1, channelTitle));
            holder.ivPicture2.setOnClickListener(new VideoOnClickListener(doc2, channelTitle));
            setClickPushListener(holder.ivPush1, viewOver1, tvPlay1, doc1, cellWidth, cellHeight,
                    (int) (cellHeight * 1.25));
            setClickPushListener(holder.ivPush2, viewOver2, tvPlay2, doc2, cellWidth, cellHeight,
                    (int) (cellHeight * 1.25));
            setLongClickPushListener(holder.ivPicture1, viewOver1, tvPlay1, doc1,
                    (int) (cellHeight * 1.25));
            setLongClickPushListener(holder.ivPicture2, viewOver2, tvPlay2, doc2,
                    (int) (cellHeight * 1.25));
            holder.ivPicture1.setOnTouchListener(this);
            holder.ivPicture2.setOnTouchListener(this);
        } else if (data != null && data.size() == 1 && data.get(0) != null && data.get(0).getAlbumDocInfo() != null) {
            // The single-document case shows only the first cell; the two hidden cells keep any
            // earlier content.
            holder.cellView1.setVisibility(View.VISIBLE);
            holder.cellView2.setVisibility(View.GONE);
            holder.cellView3.setVisibility(View.GONE);

            final AlbumInfo.AlbumDocInfo doc1 = data.get(0).getAlbumDocInfo();

            displayImage(holder.ivPicture1, Utils.getImagePath(doc1.albumVImage, "_195_260"), cellHeight,
                    cellWidth);
            ViewUtil.setViewLayout(viewOver1, cellWidth, cellHeight);
            // The tag icon and text follow the same paymark and is4K, isMovie or isGame rules as
            // the larger layouts.
            setVideoTag(holder.ivTag1, doc1.paymark);
            if (is4K || isMovie || isGame) {
                holder.tvTag1.setText("");
            } else {
                holder.tvTag1.setText(Utils.getTvStrategy(doc1, doc1.channel));
            }
            holder.tvTitle1.setText(doc1.albumTitle);
            holder.ivPicture1.setOnClickListener(new VideoOnClickListener(doc1, channelTitle));
            setClickPushListener(holder.ivPush1, viewOver1, tvPlay1, doc1, cellWidth, cellHeight,
                    (int) (cellHeight * 1.25));
            setLongClickPushListener(holder.ivPicture1, viewOver1, tvPlay1, doc1,
                    (int) (cellHeight * 1.25));
            // As in the other branches, this is the last step, so the poster now has its click,
            // long-click and touch handlers all set.
            holder.ivPicture1.setOnTouchListener(this);
        }
    }
}
