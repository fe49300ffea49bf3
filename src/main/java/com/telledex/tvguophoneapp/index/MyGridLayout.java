/*
 * Shows up to rows × cols poster cells under an optional channel heading, built once as child
 * views and rebound whenever new channel data arrives. The constructor inflates the heading as
 * child 0 and one cell per slot as children 1 to rows*cols. Its key fixes the mode: "recommend"
 * hides the heading and adds a comment line to each cell, while any other key shows the heading.
 * setDataInfos trims the incoming list by key and calls updateGridLayout, which sizes and binds
 * each cell through getItem and initView, and onLayout places the children in row-major order. A
 * tap opens a detail or forum screen and sends a click pingback.
 */
package com.telledex.tvguophoneapp.index;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.ForumActivity;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

public class MyGridLayout extends FrameLayout {
    private final int cellHPadding = Utils.dip2px(2); // 每个cell的横向padding
    private final int sCellVPadding = Utils.dip2px(10); // 每个cell的竖直方向padding
    private final int channelTitleHeight = Utils.dip2px(50); // 标题高度
    /**
     * Not final because the constructor replaces it with dip2px(28) or dip2px(30) depending on the
     * mode, before cellHeight is derived from it.
     */
    private int videoTitleHeight = Utils.dip2px(36); // 标题高度
    /**
     * Added to cellHeight and shown only in recommend mode.
     */
    private int videoCommentHeight = Utils.dip2px(18); // 备注高度

    private int rows; // 总行数
    private int cols; // 总列数
    private int cellWidth; // cell宽度
    /**
     * Set once in the constructor as title height plus picHeight, plus the comment height in
     * recommend mode; onLayout steps rows by it and updateGridLayout forces every cell to it.
     */
    private int cellHeight; // cell高度
    private int picHeight; // 影片图片高度

    /**
     * Fixed by the key given to the constructor; setDataInfos changes key but not this flag, so
     * the layout mode and the chosen list are decided separately.
     */
    private boolean isRecommend = false;
    /**
     * Compared by reference in setDataInfos, so passing the same object again does not rebind the
     * cells.
     */
    private Object object; // 当前频道数据
    private List<AlbumInfo.AlbumDocInfo> albumDocInfos; // 影片集合
    private List<BillboardInfo> billboardInfos; // 频道Top9集合
    private LayoutInflater inflater;
    private Context context;
    /**
     * Compared with "recommend" and with the juvenile string resource to pick the list and item
     * type in getItem, initView and OnItemClick; outside recommend mode it is also the heading
     * text.
     */
    private String key;
    private String layout = "v";

    public MyGridLayout(Context context) {
        super(context);
    }

    public MyGridLayout(Context context, String key, int rows, int cols, int cellWidth, int picHeight,
                        String layout) {
        super(context);
        this.context = context;
        this.key = key;
        this.rows = rows;
        this.cols = cols;
        this.cellWidth = cellWidth;
        this.layout = layout;
        this.picHeight = picHeight;
        inflater = LayoutInflater.from(context);

        // The heading is child 0 even in recommend mode, where it is later hidden, so cell i is
        // always child i + 1.
        View inflate = inflater.inflate(R.layout.view_item_title, this, false);
        ViewTitleHolder titleHolder = new ViewTitleHolder(inflate);
        inflate.setTag(titleHolder);
        addView(inflate);

        // Cells are created once for every slot; updateGridLayout hides the ones without data
        // instead of removing them, so the child count stays 1 + rows*cols.
        int count = rows * cols;
        for (int i = 0; i < count; i++) {
            View view = inflater.inflate(R.layout.view_item_video_two, this, false);
            ViewVideoHolder viewHolder = new ViewVideoHolder(view);
            viewHolder.rootView.setTag(viewHolder);
            addView(viewHolder.rootView);
        }

        if ("recommend".equals(key)) {
            isRecommend = true;
            videoTitleHeight = Utils.dip2px(28);
            // Example: with picHeight 100 and dip2px returning 28 and 18, cellHeight is 146 and
            // the minimum height is (146 + 10) * 2 = 312, room for two rows and no heading.
            cellHeight = videoTitleHeight + picHeight + videoCommentHeight; // cell高度
            setMinimumHeight((cellHeight + sCellVPadding) * 2);
        } else {
            videoTitleHeight = Utils.dip2px(30);
            isRecommend = false;
            cellHeight = videoTitleHeight + picHeight; // cell高度
            // Example: with picHeight 100 and dip2px returning 30, 10 and 50, cellHeight is 130
            // and the minimum height is (130 + 10) * 3 + 50 = 470, room for three rows below the
            // heading.
            setMinimumHeight((cellHeight + sCellVPadding) * 3 + channelTitleHeight);
        }
    }

    /**
     * Does nothing for null or for the object already shown. Otherwise it casts by key, so the
     * caller must pass an AlbumInfo for the juvenile key and a BillboardInfo for any other key, or
     * a ClassCastException follows.
     */
    public void setDataInfos(Object object, String key) {
        if (object != null && this.object != object) {
            this.object = object;
            this.key = key;
            if (context.getResources().getString(R.string.juvenile).equals(key)) {
                this.albumDocInfos = ((AlbumInfo) object).docinfos;
                // Keeps the first six albums. Shorter lists, including empty ones, are kept whole,
                // and a null list stays null, which getItem treats as no items.
                if (albumDocInfos != null && albumDocInfos.size() >= 6)
                    this.albumDocInfos = albumDocInfos.subList(0, 6);
                else {
                    albumDocInfos = ((AlbumInfo) object).docinfos;
                }
            } else if ("recommend".equals(key)) {
                this.billboardInfos = ((BillboardInfo) object).billboard_list;
                int size = billboardInfos == null ? 0 : billboardInfos.size();
                // Keeps the last four entries: for 10 entries, subList(6, 10) yields the items at
                // indexes 6 to 9. Fewer than four are kept as they are.
                if (size >= 4)
                    this.billboardInfos = ((BillboardInfo) object).billboard_list.subList(size - 4, size);
            } else {
                this.billboardInfos = ((BillboardInfo) object).billboard_list;
                // Keeps at most the first nine entries; cells beyond the list's end are hidden
                // later.
                if (billboardInfos != null && billboardInfos.size() >= 9)
                    this.billboardInfos = ((BillboardInfo) object).billboard_list.subList(0, 9);
                else {
                    billboardInfos = ((BillboardInfo) object).billboard_list;
                }
            }
            // Runs only when the data changed, and relies on the children the constructor already
            // added.
            updateGridLayout();
        }
    }

    /**
     * Places the children itself instead of using FrameLayout stacking, using the sizes from
     * FrameLayout's measure pass; cellHPadding and sCellVPadding are the gaps between cells.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childTop = getPaddingTop();
        // In recommend mode the heading is skipped, so the first row starts at the top padding.
        if (!isRecommend) {
            int childLeft = getPaddingLeft();
            View leftChildView = getChildAt(0);
            int width = leftChildView.getMeasuredWidth();
            int height = leftChildView.getMeasuredHeight();
            leftChildView.layout(childLeft, childTop, childLeft + width, childTop + height);
            // Advances by the fixed channelTitleHeight rather than the heading's measured height,
            // so the grid always starts dip2px(50) + dip2px(10) below the top padding.
            childTop += channelTitleHeight + sCellVPadding;
        }
        for (int row = 0; row < rows; row++) {
            int childLeft = getPaddingLeft();
            for (int col = 0; col < cols; col++) {
                // The + 1 skips the heading at child 0: with cols 3, row 1 and col 2 read child
                // 1*3 + 2 + 1 = 6.
                View videoChildView = getChildAt(row * cols + col + 1);
                int width = videoChildView.getMeasuredWidth();
                int height = videoChildView.getMeasuredHeight();
                videoChildView.layout(childLeft, childTop, childLeft + width, childTop + height);
                childLeft += width + cellHPadding;
            }
            // Rows advance by cellHeight, not by the measured child height, so every row has the
            // same pitch.
            childTop += cellHeight + sCellVPadding;
        }
    }

    private void updateGridLayout() {
        // The tag set in the constructor returns the holder without another findViewById.
        ViewTitleHolder viewTitleHolder = (ViewTitleHolder) getChildAt(0).getTag();
        // The heading height is forced to channelTitleHeight, the same offset onLayout adds below
        // it.
        viewTitleHolder.tvTitle.getLayoutParams().height = channelTitleHeight;
        if (isRecommend) {
            viewTitleHolder.vLine.setVisibility(GONE);
            viewTitleHolder.tvTitle.setVisibility(GONE);
        } else {
            viewTitleHolder.vLine.setVisibility(VISIBLE);
            viewTitleHolder.tvTitle.setVisibility(VISIBLE);
            viewTitleHolder.tvTitle.setText(key);
        }
        // Binds every cell that has an item; cells past the end of the chosen list, or all cells
        // for a null list, are hidden.
        for (int index = 1, count = cols * rows + 1; index < count; index++) {
            final int position = index - 1;
            ViewVideoHolder viewHolder = (ViewVideoHolder) getChildAt(index).getTag();
            // Layout params are rewritten on every bind, so each cell gets the size computed in
            // the constructor whatever the XML declares.
            viewHolder.rootView.getLayoutParams().height = cellHeight;
            viewHolder.rootView.getLayoutParams().width = cellWidth;
            viewHolder.ivPicture.getLayoutParams().height = picHeight;
            viewHolder.tvVideoTitle.getLayoutParams().height = videoTitleHeight;
            viewHolder.ivGrayBg.getLayoutParams().height = Utils.dip2px(40);
            if (isRecommend) {
                viewHolder.tvComment.setVisibility(VISIBLE);
                viewHolder.tvComment.getLayoutParams().height = videoCommentHeight;
            } else {
                viewHolder.tvComment.setVisibility(GONE);
            }

            final Object object = getItem(position);
            // INVISIBLE rather than GONE keeps the empty cell's slot, and onLayout still positions
            // it.
            viewHolder.rootView.setVisibility(object == null ? INVISIBLE : VISIBLE);
            if (object == null) continue;
            initView(viewHolder, object);
            // A new listener is attached on each bind and captures this item and its 0-based
            // position.
            viewHolder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClick(object, position);
                }
            });
        }
    }

    /**
     * The list is chosen by key in the same way as in setDataInfos. A null list, or a position
     * past its end, returns null.
     */
    public Object getItem(int position) {
        Object object = null;
        if (context.getResources().getString(R.string.juvenile).equals(key)) {
            if (albumDocInfos != null && position < albumDocInfos.size())
                object = albumDocInfos.get(position);
        } else {
            if (billboardInfos != null && position < billboardInfos.size())
                object = billboardInfos.get(position);
        }
        return object;
    }

    /**
     * Fills one cell from an item whose type must match the key: AlbumInfo.AlbumDocInfo for
     * juvenile and BillboardInfo otherwise. The tag text is set for every item, but picture, title
     * and comment are set only when their source data exists; otherwise the cell keeps what it
     * showed before.
     */
    private void initView(ViewVideoHolder viewHolder, Object object) {
        String tvTag = "";
        String picUrl;
        if (context.getResources().getString(R.string.juvenile).equals(key)) {
            AlbumInfo.AlbumDocInfo albumDocInfo = (AlbumInfo.AlbumDocInfo) object;
            AlbumInfo.AlbumDocInfo albumDoc = albumDocInfo.albumDocInfo;
            // Passes null to setVideoinfos on the inner album document, the same object
            // OnItemClick later hands to the detail screen.
            albumDoc.setVideoinfos(null);
            // Prefers the horizontal image and falls back to the vertical one only when the
            // horizontal one is empty or null.
            if (Utils.isEmptyOrNull(albumDoc.albumHImage)) {
                picUrl = Utils.getImagePath(albumDoc.albumVImage, true);
            } else {
                picUrl = Utils.getImagePath(albumDoc.albumHImage, true);
            }
            showPicture(viewHolder.ivPicture, picUrl);
            viewHolder.tvVideoTitle.setText("" + albumDoc.albumTitle);

            tvTag = Utils.getTvStrategy(albumDoc, key);
        } else {
            if ("recommend".equals(key)) {
                BillboardInfo billboardInfo = (BillboardInfo) object;
                if (billboardInfo.video_lib_meta != null) {
                    // The recommend poster goes to showPicture as given, while the channel branch
                    // below first passes it through Utils.getImagePath with false.
                    showPicture(viewHolder.ivPicture, billboardInfo.video_lib_meta.poster);
                    viewHolder.tvVideoTitle.setText(billboardInfo.video_lib_meta.title);
                    viewHolder.tvComment.setText(billboardInfo.video_lib_meta.short_comment);
                }
                tvTag = Utils.getTvStrategy(billboardInfo, key);
            } else {
                BillboardInfo billboardInfo = (BillboardInfo) object;
                if (billboardInfo.video_lib_meta != null) {
                    picUrl = Utils.getImagePath(billboardInfo.video_lib_meta.poster, false);
                    showPicture(viewHolder.ivPicture, picUrl);
                    viewHolder.tvVideoTitle.setText(billboardInfo.video_lib_meta.title);
                }
                tvTag = Utils.getTvStrategy(billboardInfo, key);
            }

        }
        viewHolder.tvTag.setText(tvTag);
    }

    /**
     * A null URL leaves the view unchanged. A URL containing ".gif" anywhere, even in a query,
     * goes to the GIF loader. Both loaders get the cell's picture height and width.
     */
    private void showPicture(SimpleDraweeView ivPicture, String picUrl) {
        if (picUrl != null) {
            if (picUrl.contains(".gif")) {
                FrescoUtils.loadGif(ivPicture, picUrl, picHeight, cellWidth);
            } else {
                FrescoUtils.loadImage(ivPicture, picUrl, picHeight, cellWidth);
            }
        }
    }


    /**
     * Opens the screen for the tapped item, then records the click. The position arrives 0-based
     * and is passed to pingBack as 1-based.
     */
    private void OnItemClick(Object object, int position) {
        if (context.getResources().getString(R.string.juvenile).equals(key)) {
            AlbumInfo.AlbumDocInfo albumDoc = (AlbumInfo.AlbumDocInfo) object;
            // The juvenile path passes the inner albumDocInfo as data but takes doc_id from the
            // outer item.
            VideoNativeDetailActivity.BuilderParam builderParam = new VideoNativeDetailActivity.BuilderParam()
                    .setData(albumDoc.albumDocInfo)
                    .setContext(context)
                    .setDocId(albumDoc.doc_id)
                    .setTitle(albumDoc.albumDocInfo.albumTitle)
                    .setSiteId(albumDoc.albumDocInfo.siteId)
                    .setVideoType(-1)
                    .setFc("recom_tab");
            VideoNativeDetailActivity.startVideoNativeActivity(builderParam);
        } else {
            BillboardInfo billboardInfo = (BillboardInfo) object;
            // Only recommend items whose link contains tvguoraw=1 open the forum page with that
            // link and title; every other billboard item goes to the native detail screen.
            if ("recommend".equals(key) && billboardInfo.video_lib_meta != null && !Utils.isEmptyOrNull(billboardInfo.video_lib_meta.link) && billboardInfo.video_lib_meta.link.contains("tvguoraw=1")) {
                Intent intent = new Intent(context, ForumActivity.class);
                intent.putExtra("fcName", billboardInfo.video_lib_meta.title);
                intent.putExtra("forumUrl", billboardInfo.video_lib_meta.link);
                context.startActivity(intent);
            } else {
                String fc;
                // The fc value marks the source for the detail screen, hotrecom for the recommend
                // grid and recom_tab otherwise, the same values pingBack reports.
                if ("recommend".equals(key)) {
                    fc = "hotrecom";
                } else {
                    fc = "recom_tab";
                }
                VideoNativeDetailActivity.BuilderParam builderParam = new VideoNativeDetailActivity.BuilderParam()
                        .setData(billboardInfo)
                        .setContext(context)
                        .setSiteId(billboardInfo.site_id)
                        .setDocId(billboardInfo.doc_id)
                        .setTitle(billboardInfo.keyword)
                        .setFc(fc)
                        .setVideoType(-1);
                VideoNativeDetailActivity.startVideoNativeActivity(builderParam);
            }
        }
        pingBack(object, position + 1);
    }

    /**
     * Branches on the item's runtime type rather than on key. Only the recommend branch records
     * the order number, already 1-based here, so the third cell sends "3". Every branch sends the
     * event content_click.
     */
    private void pingBack(Object object, int position) {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        if (object instanceof AlbumInfo.AlbumDocInfo) {
            AlbumInfo.AlbumDocInfo albumDocInfo = (AlbumInfo.AlbumDocInfo) object;
            AlbumInfo.AlbumDocInfo albumDoc = albumDocInfo.albumDocInfo;
            behaviorPingBackInfo.setFc("recom_tab").setChannel(key).setS2_1(albumDoc.siteId);
        } else {
            BillboardInfo billboardInfo = (BillboardInfo) object;
            if ("recommend".equals(key)) {
                behaviorPingBackInfo.setFc("hotrecom").setChannel(key).setS2_1(billboardInfo.site_id).setOrdernum(position + "");
            } else {
                behaviorPingBackInfo.setFc("recom_tab").setChannel(key).setS2_1(billboardInfo.site_id);
            }
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("content_click", behaviorPingBackInfo);
    }


    /**
     * Looks up a cell's subviews once at inflation; the constructor stores the holder as the
     * cell's tag for updateGridLayout to read back.
     */
    static class ViewVideoHolder {
        View rootView;
        SimpleDraweeView ivPicture;
        ImageView ivGrayBg; // 灰色背景
        TextView tvVideoTitle;
        TextView tvTag;
        TextView tvComment;

        public ViewVideoHolder(View view) {
            rootView = view;
            ivPicture = (SimpleDraweeView) view.findViewById(R.id.ivPicture);
            ivGrayBg = (ImageView) view.findViewById(R.id.ivGrayBg);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
            tvVideoTitle = (TextView) view.findViewById(R.id.tvVideoTitle);
            tvComment = (TextView) view.findViewById(R.id.tvComment);
        }
    }

    /**
     * Holds the heading's divider and text so that updateGridLayout can hide both in recommend
     * mode.
     */
    static class ViewTitleHolder {
        View vLine;
        TextView tvTitle;

        public ViewTitleHolder(View view) {
            vLine = view.findViewById(R.id.vLine);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
    }
}
