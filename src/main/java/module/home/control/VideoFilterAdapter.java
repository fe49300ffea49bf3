/*
 * Shows a filterable video grid in a RecyclerView: filter rows first, then a divider, then video
 * cards packed two or three per row, then an optional end marker. Callers feed records through
 * updateData, which rebuilds the flat data list in assembleData and chooses which items to notify.
 * getItemViewType reads each entry's kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the cards and wires click, long-press and touch listeners. Tapping a push
 * icon or long-pressing a poster starts a push through PushVideoManager and plays an expanding
 * animation sized from the cell. The touch listener stores the last touch point in fields that the
 * long-press handlers read later.
 */
package module.home.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.interfaces.IClosable;
import common.manager.PushVideoManager;
import common.utils.generic.Action1;
import common.utils.tool.PictureUtils;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.home.viewholder.BaseViewHolder;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackContants;
import module.web.model.AlbumInfo;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * Acts as its own touch listener on every poster, so the latest touch point is available to the
 * long-press handler of whichever card fires.
 */
public class VideoFilterAdapter extends RecyclerView.Adapter<MyViewHolder> implements IClosable, View.OnTouchListener {

    //筛选条件的视图
    private final int TYPE_ONE = 0;

    //分割线的视图
    private final int TYPE_TWO = 1;

    //两列的视图
    private final int TYPE_THREE = 2;

    //三列的视图
    private final int TYPE_FOUR = 3;

    //没有更多
    private final int TYPE_FIVE = 4;

    /**
     * Marker object for the divider row; getItemViewType matches it with ==, so only this exact
     * instance, as added by assembleData and removeVideoData, is recognised, not just any Integer
     * equal to 1000.
     */
    private final Integer ITEM_LINE = 1000;
    /**
     * End marker appended after the last video row when no further data is expected; it is matched
     * by identity in the same way as ITEM_LINE.
     */
    private final Integer ITEM_NO_DATA = 1001;

    //最外层数据的容器（1 筛选条件的二维数组 2 ITEM_LINE 标识 3.List<AlbumInfo.AlbumDocInfo> 每行的数据 4 ITEM_NO_DATA 标识）
    private List<Object> data;

    //视频数据
    private List<AlbumInfo.AlbumDocInfo> videoData;

    //点击事件
    private Action1<View> listener;

    private LayoutInflater inflater;

    //每个item 的宽和高
    private int cellWidthH;
    /**
     * Card size for the two-column layout, copied into cellWidth and cellHeight when updateData
     * switches to that layout.
     */
    private int cellHeightH;

    /**
     * Card size in use for binding, image loading and push animations; it starts as the
     * three-column size.
     */
    private int cellWidth;
    private int cellHeight;

    private int screenWidth;
    /**
     * Compared with a string resource in updateData to choose the layout, checked for 4K in the
     * constructor, and passed to click tracking and to the filter rows.
     */
    private String channelTitle;

    /**
     * Passed unchanged to every filter row's holder, together with the row position.
     */
    private HashMap<Integer, Integer> hashMap;

    /**
     * One String[] per filter row; each array becomes one entry at the head of data.
     */
    private List<String[]> keyWords;

    //图片的规则
    private String pictureSize;

    //当前布局类型
    private int currentType;

    //是否是4k 相关的视频
    private boolean is4K;

    /**
     * Last touch point on a poster, written by onTouch and read as the animation origin by the
     * long-press handlers; all cards share it.
     */
    private int viewX = 0;
    private int viewY = 0;

    /**
     * The result flag is forwarded to assembleData; with no videos yet, the initial list holds
     * only the filter rows and the divider.
     */
    public VideoFilterAdapter(Context context, List<String[]> keyWords, String channelTitle, HashMap<Integer, Integer> videoTypes, Action1<View> _action, boolean result) {
        this.keyWords = new ArrayList<>();
        if (null != keyWords)
            this.keyWords.addAll(keyWords);
        this.channelTitle = channelTitle;
        this.hashMap = videoTypes;
        // Both cases of K are checked because contains is case-sensitive; the flag is sent with
        // every push.
        is4K = channelTitle != null && (channelTitle.contains("4K") || channelTitle.contains("4k"));
        listener = _action;
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
        videoData = new ArrayList<>();
        screenWidth = Utils.getScreenWidth();
        // Two-column width is the screen width minus both side paddings and one middle gap,
        // halved; e.g. screen 1080, side 30 and middle 20 give (1080 - 60 - 20) / 2 = 500, and
        // height round(500 * 179 / 318) = 281.
        cellWidthH = (screenWidth - 2 * StringUtil.getDimens(R.dimen.cell_padding_side) - StringUtil.getDimens(R.dimen.cell_padding_middle)) / 2;
        cellHeightH = Math.round(cellWidthH * 179f / 318f);

        // Three columns have two middle gaps; with the same numbers (1080 - 60 - 40) / 3 = 326
        // after integer division, and height round(326 * 272 / 204) = 435.
        cellWidth = (screenWidth - 2 * StringUtil.getDimens(R.dimen.cell_padding_side) - 2 * StringUtil.getDimens(R.dimen.cell_padding_middle)) / 3;
        cellHeight = Math.round(cellWidth * 272f / 204f);

        // Layout type values double as column counts: TYPE_FOUR is 3 and TYPE_THREE is 2, and
        // assembleData uses them to slice rows.
        currentType = TYPE_FOUR;
        // Suffix passed with each image to Utils.getImagePath; it is replaced when the two-column
        // layout is chosen.
        pictureSize = "_195_260";

        assembleData(currentType, result);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down, move and up each store the coordinates relative to the touched view, so the value
        // read at a long press is the most recent one.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                viewX = (int) event.getX();
                viewY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                viewX = (int) event.getX();
                viewY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                viewX = (int) event.getX();
                viewY = (int) event.getY();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click and long-click
        // listeners still receive it.
        return false;
    }

    /**
     * Replaces the whole video list; a null d leaves it empty. The result flag tells assembleData
     * whether more data may follow.
     */
    public void updateData(List<AlbumInfo.AlbumDocInfo> d, boolean result) {
        videoData.clear();
        if (null != d)
            videoData.addAll(d);
        // Only the channel whose title equals channel_8_tip gets the two-column layout; every
        // other channel uses three columns.
        if (StringUtil.getString(R.string.channel_8_tip).equals(channelTitle)) {
            currentType = TYPE_THREE;
            assembleData(currentType, result);
            // Card size and image suffix change after the rows are rebuilt; the notify calls only
            // schedule rebinding, and binding reads these fields when it runs.
            cellWidth = cellWidthH;
            cellHeight = cellHeightH;
            pictureSize = "_284_160";
        } else {
            currentType = TYPE_FOUR;
            assembleData(currentType, result);
        }
    }

    /**
     * Rebuilds data as filter rows, divider, video rows of columns entries, then an optional end
     * marker, and notifies the adapter. Example: 2 filter rows, 7 videos and 3 columns give rows
     * of 3, 3 and 1, result forced false, and a data size of 2 + 1 + 3 + 1 = 7.
     */
    private void assembleData(int columns, boolean result) {
        // The size before rebuilding decides below whether a full refresh is needed.
        int previousSize = data.size();
        data.clear();
        // Index of the first video row, which is also the list size when no video row or end
        // marker is added.
        int linePositions = keyWords.size() + 1;
        data.addAll(keyWords);
        data.add(ITEM_LINE);
        if (null == videoData) {
            return;
        }
        for (int i = 0; i < videoData.size(); i++) {
            // Each inner record gets its index in videoData as a string; a null wrapper or inner
            // record is skipped.
            if (null != videoData.get(i) && null != videoData.get(i).getAlbumDocInfo()) {
                videoData.get(i).getAlbumDocInfo().position = String.valueOf(i);
            }
        }
        int size = videoData.size();
        if (size > 0) {
            int leftItem = size % columns;
            int totalNum = size / columns;
            for (int i = 0; i < totalNum; i++) {
                // Rows are subList views into videoData, not copies, so videoData must not change
                // structurally until data has been rebuilt.
                data.add(videoData.subList(i * columns, (i + 1) * columns));
            }
            if (leftItem != 0) {
                // The short last row holds the remainder; a partial row means the list is
                // complete, so result is forced false and the end marker follows.
                data.add(videoData.subList(size - leftItem, size));
                result = false;
            }
        }
        // No end marker is shown for an empty list, whatever result says.
        if (!result && size > 0) {
            data.add(ITEM_NO_DATA);
        }

        int currentSize = data.size();

        /*
         * 通知数据更改
         * 行数变化时，通知全部数据
         * 没有视频数据时，通知一个空的范围
         * 数据多于 columns * 6 项时，只通知最后 columns * 6 项
         * 否则通知分割线之后的全部数据
         */
        if (currentSize != previousSize) {
            // Any change in the entry count refreshes everything.
            notifyDataSetChanged();
        } else if (currentSize == linePositions) {
            // Same size and nothing past the divider: the range starts at the first video position
            // with a count of zero.
            notifyItemRangeChanged(linePositions, 0);
        } else if (currentSize > columns * 6) {
            // Counts here are entries, not rows: with 3 columns and 25 entries, the 18 entries at
            // positions 7 to 24 are refreshed.
            notifyItemRangeChanged(currentSize - columns * 6, columns * 6);
        } else {
            // Otherwise every entry from the first video row to the end is refreshed; e.g. 10
            // entries with the first row at 3 give 7 items.
            notifyItemRangeChanged(linePositions, currentSize - linePositions);
        }
    }

    /**
     * 移除数据
     */
    public void removeVideoData() {
        // Resets the list to the filter rows and the divider, dropping every video row and the end
        // marker, then refreshes everything.
        data.clear();
        videoData.clear();
        data.addAll(keyWords);
        data.add(ITEM_LINE);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Filter rows are String[], the two markers are matched by identity, and anything else is
        // a video row in the current layout, so all video rows share one view type.
        Object temp = data.get(position);
        if (temp instanceof String[]) {
            return TYPE_ONE;
        } else if (temp == ITEM_NO_DATA) {
            return TYPE_FIVE;
        } else if (temp == ITEM_LINE) {
            return TYPE_TWO;
        } else {
            return currentType;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convert_view;
        // Each view type inflates its own layout; getItemViewType returns only five values, so the
        // final branch serves TYPE_FIVE with the no-data layout.
        if (viewType == TYPE_ONE) {
            convert_view = inflater.inflate(R.layout.view_item_type_03, parent, false);
        } else if (viewType == TYPE_TWO) {
            convert_view = inflater.inflate(R.layout.view_item_type_01, parent, false);
        } else if (viewType == TYPE_THREE) {
            convert_view = inflater.inflate(R.layout.view_card_column_2, parent, false);
        } else if (viewType == TYPE_FOUR) {
            convert_view = inflater.inflate(R.layout.view_card_column_3, parent, false);
        } else {
            convert_view = inflater.inflate(R.layout.view_card_no_data, parent, false);
        }
        MyViewHolder viewHolder = new MyViewHolder(convert_view);
        // The type is kept on the holder so onBindViewHolder can branch without recomputing it
        // from data.
        viewHolder.setType(viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Object temp = data.get(position);
        // Divider and end-marker holders have nothing to bind; only filter rows and video rows are
        // filled, and only video rows get listeners.
        int type = holder.getType();
        if (type == TYPE_ONE) {
            initViewHolderView(type, holder, temp, position);
        } else if (type == TYPE_THREE || type == TYPE_FOUR) {
            initViewHolderView(type, holder, temp, position);
            initViewHoldAction(holder, temp);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 初始化ViewHolder 布局
     */
    private void initViewHolderView(int type, MyViewHolder holder, Object temp, int position) {
        // A null entry is left unbound.
        if (temp == null) {
            return;
        }
        switch (type) {
            case TYPE_ONE:
                // This local array shadows the data field and holds the values of one filter row.
                String[] data = (String[]) temp;
                // The filter row holder receives the values, channel title, type map, row position
                // and click callback.
                holder.setRecyclerView(channelTitle, R.id.rv_condition, data, hashMap, position, listener);
                break;
            case TYPE_THREE:
                List<AlbumInfo.AlbumDocInfo> f2 = (List<AlbumInfo.AlbumDocInfo>) temp;
                // Two-column rows: a full row shows both cards and hides the third cell, and a
                // one-entry row shows only the first; each inner record in the row must be
                // non-null for its branch to match.
                if (null != f2 && f2.size() == 2 && f2.get(0) != null && f2.get(0).getAlbumDocInfo() != null && f2.get(1) != null && f2.get(1).getAlbumDocInfo() != null) {
                    AlbumInfo.AlbumDocInfo album01 = f2.get(0).getAlbumDocInfo();
                    AlbumInfo.AlbumDocInfo album02 = f2.get(1).getAlbumDocInfo();
                    holder.setVisible(R.id.cellView1);
                    holder.setVisible(R.id.cellView2);
                    holder.setInvisible(R.id.cellView3);
                    // Both cards use the current cellWidth and cellHeight for the image and for
                    // the overlay that the push animation uses.
                    setImageURI(holder.getView(R.id.ivPicture1), Utils.getImagePath(album01.albumVImage, pictureSize), cellWidth, cellHeight);
                    setImageURI(holder.getView(R.id.ivPicture2), Utils.getImagePath(album02.albumVImage, pictureSize), cellWidth, cellHeight);
                    ViewUtil.setViewLayout(holder.getView(R.id.viewOver1), cellWidth, cellHeight);
                    ViewUtil.setViewLayout(holder.getView(R.id.viewOver2), cellWidth, cellHeight);
                    holder.setVideoTag(R.id.ivTag1, album01.paymark);
                    holder.setVideoTag(R.id.ivTag2, album02.paymark);
                    holder.setText(R.id.tvTitle1, album01.albumTitle);
                    holder.setText(R.id.tvTitle2, album02.albumTitle);
                    // Only the two-column layout sets a description line.
                    holder.setText(R.id.tvDesc1, album01.description);
                    holder.setText(R.id.tvDesc2, album02.description);
                    holder.setText(R.id.tvTag1, Utils.getTvStrategy(album01, album01.channel));
                    holder.setText(R.id.tvTag2, Utils.getTvStrategy(album02, album02.channel));
                } else if (null != f2 && f2.size() == 1 && f2.get(0) != null && f2.get(0).getAlbumDocInfo() != null) {
                    AlbumInfo.AlbumDocInfo album01 = f2.get(0).getAlbumDocInfo();
                    holder.setVisible(R.id.cellView1);
                    holder.setInvisible(R.id.cellView2);
                    holder.setInvisible(R.id.cellView3);
                    setImageURI(holder.getView(R.id.ivPicture1), Utils.getImagePath(album01.albumVImage, pictureSize), cellWidth, cellHeight);
                    ViewUtil.setViewLayout(holder.getView(R.id.viewOver1), cellWidth, cellHeight);
                    holder.setVideoTag(R.id.ivTag1, album01.paymark);
                    holder.setText(R.id.tvTitle1, album01.albumTitle);
                    holder.setText(R.id.tvDesc1, album01.description);
                    holder.setText(R.id.tvTag1, Utils.getTvStrategy(album01, album01.channel));
                }
                break;
            case TYPE_FOUR:
                List<AlbumInfo.AlbumDocInfo> f3 = (List<AlbumInfo.AlbumDocInfo>) temp;
                // Three-column rows pick a branch by row length, from three cards down to one, and
                // hide the cells past that length.
                if (null != f3 && f3.size() == 3 && f3.get(0) != null && f3.get(0).getAlbumDocInfo() != null && f3.get(1) != null && f3.get(1).getAlbumDocInfo() != null && f3.get(2) != null && f3.get(2).getAlbumDocInfo() != null) {
                    AlbumInfo.AlbumDocInfo album01 = f3.get(0).getAlbumDocInfo();
                    AlbumInfo.AlbumDocInfo album02 = f3.get(1).getAlbumDocInfo();
                    AlbumInfo.AlbumDocInfo album03 = f3.get(2).getAlbumDocInfo();
                    holder.setVisible(R.id.cellView1);
                    holder.setVisible(R.id.cellView2);
                    holder.setVisible(R.id.cellView3);
                    setImageURI(holder.getView(R.id.ivPicture1), Utils.getImagePath(album01.albumVImage, pictureSize), cellWidth, cellHeight);
                    setImageURI(holder.getView(R.id.ivPicture2), Utils.getImagePath(album02.albumVImage, pictureSize), cellWidth, cellHeight);
                    setImageURI(holder.getView(R.id.ivPicture3), Utils.getImagePath(album03.albumVImage, pictureSize), cellWidth, cellHeight);
                    ViewUtil.setViewLayout(holder.getView(R.id.viewOver1), cellWidth, cellHeight);
                    ViewUtil.setViewLayout(holder.getView(R.id.viewOver2), cellWidth, cellHeight);
                    ViewUtil.setViewLayout(holder.getView(R.id.viewOver3), cellWidth, cellHeight);
                    holder.setVideoTag(R.id.ivTag1, album01.paymark);
                    holder.setVideoTag(R.id.ivTag2, album02.paymark);
                    holder.setVideoTag(R.id.ivTag3, album03.paymark);
                    holder.setText(R.id.tvTitle1, album01.albumTitle);
                    holder.setText(R.id.tvTitle2, album02.albumTitle);
                    holder.setText(R.id.tvTitle3, album03.albumTitle);
                    // Tag text comes from Utils.getTvStrategy, given the record and its channel.
                    holder.setText(R.id.tvTag1, Utils.getTvStrategy(album01, album01.channel));
                    holder.setText(R.id.tvTag2, Utils.getTvStrategy(album02, album02.channel));
                    holder.setText(R.id.tvTag3, Utils.getTvStrategy(album03, album03.channel));
                } else if (null != f3 && f3.size() == 2 && f3.get(0) != null && f3.get(0).getAlbumDocInfo() != null && f3.get(1) != null && f3.get(1).getAlbumDocInfo() != null) {
                    AlbumInfo.AlbumDocInfo album01 = f3.get(0).getAlbumDocInfo();
                    AlbumInfo.AlbumDocInfo album02 = f3.get(1).getAlbumDocInfo();
                    holder.setVisible(R.id.cellView1);
                    holder.setVisible(R.id.cellView2);
                    holder.setInvisible(R.id.cellView3);
                    setImageURI(holder.getView(R.id.ivPicture1), Utils.getImagePath(album01.albumVImage, pictureSize), cellWidth, cellHeight);
                    setImageURI(holder.getView(R.id.ivPicture2), Utils.getImagePath(album02.albumVImage, pictureSize), cellWidth, cellHeight);
                    ViewUtil.setViewLayout(holder.getView(R.id.viewOver1), cellWidth, cellHeight);
                    ViewUtil.setViewLayout(holder.getView(R.id.viewOver2), cellWidth, cellHeight);
                    holder.setVideoTag(R.id.ivTag1, album01.paymark);
                    holder.setVideoTag(R.id.ivTag2, album02.paymark);
                    holder.setText(R.id.tvTitle1, album01.albumTitle);
                    holder.setText(R.id.tvTitle2, album02.albumTitle);
                    holder.setText(R.id.tvTag1, Utils.getTvStrategy(album01, album01.channel));
                    holder.setText(R.id.tvTag2, Utils.getTvStrategy(album02, album02.channel));
                } else if (null != f3 && f3.size() == 1 && f3.get(0) != null && f3.get(0).getAlbumDocInfo() != null) {
                    AlbumInfo.AlbumDocInfo album01 = f3.get(0).getAlbumDocInfo();
                    holder.setVisible(R.id.cellView1);
                    holder.setInvisible(R.id.cellView2);
                    holder.setInvisible(R.id.cellView3);
                    setImageURI(holder.getView(R.id.ivPicture1), Utils.getImagePath(album01.albumVImage, pictureSize), cellWidth, cellHeight);
                    ViewUtil.setViewLayout(holder.getView(R.id.viewOver1), cellWidth, cellHeight);
                    holder.setVideoTag(R.id.ivTag1, album01.paymark);
                    holder.setText(R.id.tvTitle1, album01.albumTitle);
                    holder.setText(R.id.tvTag1, Utils.getTvStrategy(album01, album01.channel));
                }
                break;
        }
    }

    /**
     * 初始化按钮的事件监听
     */
    private void initViewHoldAction(MyViewHolder holder, Object temp) {
        if (temp == null) {
            return;
        }
        // Listeners are chosen by row length alone, so the same code serves both layouts; each
        // card gets a tap listener on its poster, a push listener on its push icon, a long-press
        // push on its poster and the shared touch recorder.
        List<AlbumInfo.AlbumDocInfo> albums = (List<AlbumInfo.AlbumDocInfo>) temp;
        if (null != albums && albums.size() == 3 && albums.get(0) != null && albums.get(0).getAlbumDocInfo() != null && albums.get(1) != null && albums.get(1).getAlbumDocInfo() != null && albums.get(2) != null && albums.get(2).getAlbumDocInfo() != null) {
            AlbumInfo.AlbumDocInfo album01 = albums.get(0).getAlbumDocInfo();
            AlbumInfo.AlbumDocInfo album02 = albums.get(1).getAlbumDocInfo();
            AlbumInfo.AlbumDocInfo album03 = albums.get(2).getAlbumDocInfo();
            // Each tap listener captures its record and the channel title at bind time.
            holder.setOnClickListener(R.id.ivPicture1, getListener(album01, channelTitle));
            holder.setOnClickListener(R.id.ivPicture2, getListener(album02, channelTitle));
            holder.setOnClickListener(R.id.ivPicture3, getListener(album03, channelTitle));
            //添加点击推送的事件
            setClickPushListener(holder.getView(R.id.ivPush1), holder.getView(R.id.viewOver1), holder.getView(R.id.tvPlay1), album01);
            setClickPushListener(holder.getView(R.id.ivPush2), holder.getView(R.id.viewOver2), holder.getView(R.id.tvPlay2), album02);
            setClickPushListener(holder.getView(R.id.ivPush3), holder.getView(R.id.viewOver3), holder.getView(R.id.tvPlay3), album03);
            //长按推送的事件
            setLongClickPushListener(holder.getView(R.id.ivPicture1), holder.getView(R.id.viewOver1), holder.getView(R.id.tvPlay1), album01);
            setLongClickPushListener(holder.getView(R.id.ivPicture2), holder.getView(R.id.viewOver2), holder.getView(R.id.tvPlay2), album02);
            setLongClickPushListener(holder.getView(R.id.ivPicture3), holder.getView(R.id.viewOver3), holder.getView(R.id.tvPlay3), album03);
            //长按推送的动画过渡效果
            holder.getView(R.id.ivPicture1).setOnTouchListener(this);
            holder.getView(R.id.ivPicture2).setOnTouchListener(this);
            holder.getView(R.id.ivPicture3).setOnTouchListener(this);
        } else if (null != albums && albums.size() == 2 && albums.get(0) != null && albums.get(0).getAlbumDocInfo() != null && albums.get(1) != null && albums.get(1).getAlbumDocInfo() != null) {
            AlbumInfo.AlbumDocInfo album01 = albums.get(0).getAlbumDocInfo();
            AlbumInfo.AlbumDocInfo album02 = albums.get(1).getAlbumDocInfo();
            // In this branch the wrapper's doc_id is copied onto the inner record before the
            // listeners capture it.
            album01.doc_id = albums.get(0).doc_id;
            album02.doc_id = albums.get(1).doc_id;
            holder.setOnClickListener(R.id.ivPicture1, getListener(album01, channelTitle));
            holder.setOnClickListener(R.id.ivPicture2, getListener(album02, channelTitle));
            //添加点击推送的事件
            setClickPushListener(holder.getView(R.id.ivPush1), holder.getView(R.id.viewOver1), holder.getView(R.id.tvPlay1), album01);
            setClickPushListener(holder.getView(R.id.ivPush2), holder.getView(R.id.viewOver2), holder.getView(R.id.tvPlay2), album02);
            //长按推送的事件
            setLongClickPushListener(holder.getView(R.id.ivPicture1), holder.getView(R.id.viewOver1), holder.getView(R.id.tvPlay1), album01);
            setLongClickPushListener(holder.getView(R.id.ivPicture2), holder.getView(R.id.viewOver2), holder.getView(R.id.tvPlay2), album02);
            //长按推送的动画过渡效果
            holder.getView(R.id.ivPicture1).setOnTouchListener(this);
            holder.getView(R.id.ivPicture2).setOnTouchListener(this);
        } else if (null != albums && albums.size() == 1 && albums.get(0) != null && albums.get(0).getAlbumDocInfo() != null) {
            AlbumInfo.AlbumDocInfo album01 = albums.get(0).getAlbumDocInfo();
            holder.setOnClickListener(R.id.ivPicture1, getListener(album01, channelTitle));
            //添加点击推送的事件
            setClickPushListener(holder.getView(R.id.ivPush1), holder.getView(R.id.viewOver1), holder.getView(R.id.tvPlay1), album01);
            //长按推送的事件
            setLongClickPushListener(holder.getView(R.id.ivPicture1), holder.getView(R.id.viewOver1), holder.getView(R.id.tvPlay1), album01);
            //长按推送的动画过渡效果
            holder.getView(R.id.ivPicture1).setOnTouchListener(this);
        }
    }

    /**
     * Builds a VideoOnClickListener for one record and the channel title.
     */
    private VideoOnClickListener getListener(AlbumInfo.AlbumDocInfo dataWrapper, String channelTitle) {
        return new VideoOnClickListener(dataWrapper, channelTitle);
    }

    /**
     * 添加点击推送的事件
     *
     * @param imageView 推送布局
     * @param viewOver  过渡View
     * @param tvPlay    播放View
     * @param data      对应View 的数据
     */
    private void setClickPushListener(View imageView, final View viewOver, final View tvPlay, final AlbumInfo.AlbumDocInfo data) {
        // The handler reads is4K, cellWidth and cellHeight when it fires, not when it is
        // registered.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前端埋点设置
                LanderelHomePageUtils.startActionPingBack(data, channelTitle, LanderelTrackContants.Action.PUSH);
                // The push is reported with the PUSH action before it starts; setIs4K is chained
                // so the push carries the channel's 4K flag.
                PushVideoManager.getInstance().setIs4K(is4K).startPush(data);
                Utils.doVibrateNoJudge();
                // The radius is the cell diagonal; e.g. 326 by 435 gives sqrt(106276 + 189225) ≈
                // 543.6, truncated to 543. The tap version passes the cell size as the start point
                // where the long-press version passes the touch point.
                int radius = (int) Math.sqrt(cellWidth * cellWidth + cellHeight * cellHeight);
                //动画效果的扩展动画
                BaseViewHolder.startPushAnimation(viewOver, tvPlay, cellWidth, cellHeight, radius);
            }
        });
    }

    /**
     * 长按事件推送的事件
     *
     * @param imageView 推送布局
     * @param viewOver  过渡View
     * @param tvPlay    播放View
     * @param data      对应View 的数据
     */
    private void setLongClickPushListener(View imageView, final View viewOver, final View tvPlay, final AlbumInfo.AlbumDocInfo data) {
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press reports LONG_PUSH, pushes without the vibration the icon tap uses,
                // and starts the animation from the last recorded touch point.
                LanderelHomePageUtils.startActionPingBack(data, channelTitle, LanderelTrackContants.Action.LONG_PUSH);
                PushVideoManager.getInstance().setIs4K(is4K).startPush(data);
                int radius = (int) Math.sqrt(cellWidth * cellWidth + cellHeight * cellHeight);
                //动画效果的扩展动画
                BaseViewHolder.startPushAnimation(viewOver, tvPlay, viewX, viewY, radius);
                // Returning true consumes the long press, so the poster's tap listener does not
                // also fire for the same gesture.
                return true;
            }
        });
    }

    /**
     * Does nothing when the path or the view is null; otherwise the view must be a
     * SimpleDraweeView, or the cast throws.
     */
    private void setImageURI(View imageView, String path, int width, int height) {
        if (path != null && imageView != null) {
            SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
            // The rounded-corner hierarchy is set on every bind, so a recycled view gets it too.
            draweeView.setHierarchy(PictureUtils.getHierarchy(StringUtil.getDimens(R.dimen.cell_round_shape)));//圆角值
            // Paths ending in .gif or webp go to the animated loader; both loaders take the height
            // before the width.
            if (path.endsWith(".gif") || path.endsWith("webp")) {
                FrescoUtils.loadAnimImg(draweeView, path, height, width);
            } else {
                FrescoUtils.loadImage(draweeView, path, height, width);
            }
        }
    }

    @Override
    public void releaseData() {
        // Clears both lists without notifying the adapter; getItemCount then reports zero.
        if (null != videoData) {
            videoData.clear();
        }
        if (null != data) {
            data.clear();
        }
    }
}
