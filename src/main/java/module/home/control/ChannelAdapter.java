/*
 * Lays out a channel's videos as a RecyclerView grid of three-wide rows, with a null entry as a
 * footer row when no more pages follow. updateData turns the flat video list into rows, and
 * binding fills each row's cells and wires their listeners. One cell at a time can show a push
 * overlay: a transparent layer, a blurred gray layer, a push button and a pressed three-dot icon.
 * The four fields holding those views are shared by the long-press and three-dot handlers,
 * recoveryPushView and ChannelOnClickListener, which hands a tapped cell's views back through
 * savePushView so setPushViewVisible can show them later.
 */
package module.home.control;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import common.interfaces.IClosable;
import common.manager.PushVideoManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.web.model.AlbumInfo;

import tv.landerel.androidphone.R;

public class ChannelAdapter extends RecyclerView.Adapter<MyViewHolder> implements IClosable {

    /**
     * View type of a row of videos; TYPE_TWO is the footer row, chosen in getItemViewType when the
     * entry is null.
     */
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row entries are subList views of vInfos, each holding one to three videos, or null for the
     * footer. Because subList views depend on their backing list, vInfos must only change together
     * with this list, and each method here clears both together.
     */
    private List<Object> dataInfos;
    /**
     * updateData replaces this list's whole content on each call, so callers pass the full list to
     * show, not just the newest page.
     */
    private List<AlbumInfo.AlbumDocInfo> vInfos;
    private String channel;
    private int screenWidth;
    private int picWidth;
    private int picHeight;

    private ImageView threeDot;
    private View transparentView;
    private View grayView;
    private View pushView;
    /**
     * Channel title from updateData, reused as the push filter title and as the screen name in the
     * cover-press pingback.
     */
    private String filterShowTitle;

    public ChannelAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dataInfos = new ArrayList<>();
        vInfos = new ArrayList<>();
        screenWidth = Utils.getScreenWidth();
        picWidth = screenWidth / 3;
        // Cells are a third of the screen wide with a 248:330 aspect. On a 1080-pixel screen
        // picWidth is 360 and picHeight is round(360*330/248f) = round(479.03) = 479.
        picHeight = Math.round(picWidth * 330 / 248f);
    }

    /**
     * Rebuilds all rows from videoInfos. A short last row means the list is complete, so hasMore
     * is forced false and the footer is added. With 7 videos the rows hold 3, 3 and 1 video plus
     * the footer, four entries. A null or empty videoInfos leaves only the footer when hasMore is
     * false, or no rows at all.
     */
    public void updateData(List<AlbumInfo.AlbumDocInfo> videoInfos, String channel, boolean hasMore, String channelTitle) {
        filterShowTitle = channelTitle;
        int oldCount = dataInfos.size();
        dataInfos.clear();
        vInfos.clear();
        this.channel = channel;
        if (videoInfos != null) {
            vInfos.addAll(videoInfos);
        }
        // Group videos into rows of three; a null entry marks the footer row
        int n = vInfos.size();
        if (n > 0) {
            int remainder = n % 3;
            if (remainder == 0) {
                int count = n / 3;
                for (int i = 0; i < count; i++) {
                    dataInfos.add(vInfos.subList(i * 3, (i + 1) * 3));
                }
            } else {
                int count = n / 3;
                for (int i = 0; i < count; i++) {
                    dataInfos.add(vInfos.subList(i * 3, (i + 1) * 3));
                }
                // The partial row starts at n - remainder, e.g. index 6 of 7 videos.
                dataInfos.add(vInfos.subList(n - remainder, n));
                hasMore = false;
            }
        }

        if (!hasMore) {
            dataInfos.add(null);
        }

        // Past six rows (seven counting the footer), only the rows past the earlier count are
        // announced, as inserted. Earlier rows are not rebound, so they must keep their content
        // across calls.
        if (hasMore) {
            if (dataInfos.size() <= 6) {
                notifyDataSetChanged();
            } else {
                // For example, with 6 rows before and 12 now with hasMore, this calls
                // notifyItemRangeInserted(6, 6) for items 6 to 11.
                notifyItemRangeInserted(oldCount, dataInfos.size() - oldCount);
            }
        } else {
            if (dataInfos.size() <= 7) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(oldCount, dataInfos.size() - oldCount);
            }
        }
    }

    /**
     * Clears both lists and redraws, leaving the grid empty with no footer.
     */
    public void removeVideoData() {
        this.dataInfos.clear();
        this.vInfos.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Records a cell's overlay views as the current ones without showing them.
     * ChannelOnClickListener calls it right after recoveryPushView.
     */
    public void savePushView(View transparentView, View grayView, View pushView, ImageView threeDot) {
        this.transparentView = transparentView;
        this.grayView = grayView;
        this.pushView = pushView;
        this.threeDot = threeDot;
    }

    /**
     * Shows the recorded overlay at picWidth by picHeight and leaves the three-dot icon as it is.
     * Each view is null-checked, so nothing happens when none is recorded.
     */
    public void setPushViewVisible() {
        if (transparentView != null) {
            transparentView.setVisibility(View.VISIBLE);
            transparentView.getLayoutParams().height = picHeight;
            transparentView.getLayoutParams().width = picWidth;
        }
        if (grayView != null) {
            grayView.setVisibility(View.VISIBLE);
            grayView.getLayoutParams().height = picHeight;
            grayView.getLayoutParams().width = picWidth;
        }
        if (pushView != null) {
            pushView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = dataInfos.get(position);
        return item == null ? TYPE_TWO : TYPE_ONE;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_ONE) {
            view = inflater.inflate(R.layout.view_item_type_03, parent, false);
        } else {
            view = inflater.inflate(R.layout.view_item_type_05, parent, false);
        }
        MyViewHolder viewHolder = new MyViewHolder(view);
        // The type is kept on the holder because onBindViewHolder reads it from there.
        viewHolder.setType(viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only TYPE_ONE rows are bound; the footer layout gets no data.
        if (dataInfos == null || dataInfos.size() == 0) {
            return;
        }
        int viewType = holder.getType();
        if (viewType == TYPE_ONE) {
            // Only non-null entries get TYPE_ONE, so this entry is a row list.
            List<AlbumInfo.AlbumDocInfo> v = (List<AlbumInfo.AlbumDocInfo>) dataInfos.get(position);
            initViewHolderView(holder, v);
            initViewHoldAction(holder, v, position);
        }
    }

    /**
     * Fills one cell per video in the row, all with the _260_360 image size and the same picWidth
     * by picHeight. A row of any other size is left untouched.
     */
    private void initViewHolderView(MyViewHolder holder, List<AlbumInfo.AlbumDocInfo> v) {
        if (v == null) {
            return;
        }
        int count = v.size();
        if (count == 3) {
            holder.setImageURI(R.id.ivPicture1, Utils.getImagePath(v.get(0).albumDocInfo.albumVImage, "_260_360"), picWidth, picHeight);
            holder.setImageURI(R.id.ivPicture2, Utils.getImagePath(v.get(1).albumDocInfo.albumVImage, "_260_360"), picWidth, picHeight);
            holder.setImageURI(R.id.ivPicture3, Utils.getImagePath(v.get(2).albumDocInfo.albumVImage, "_260_360"), picWidth, picHeight);
            holder.setVideoTag(R.id.ivTag1, v.get(0).albumDocInfo.paymark);
            holder.setVideoTag(R.id.ivTag2, v.get(1).albumDocInfo.paymark);
            holder.setVideoTag(R.id.ivTag3, v.get(2).albumDocInfo.paymark);
            holder.setText(R.id.tvTitle1, getTitle(v.get(0).albumDocInfo));
            holder.setText(R.id.tvTitle2, getTitle(v.get(1).albumDocInfo));
            holder.setText(R.id.tvTitle3, getTitle(v.get(2).albumDocInfo));
            // Tag text under each cell is set for every channel except the one equal to the movie
            // string resource. channel must be non-null, so updateData has to run before any row
            // is bound.
            if (!channel.equals(context.getResources().getString(R.string.movie))) {
                holder.setText(R.id.tvTag1, Utils.getTvStrategy(v.get(0).albumDocInfo, v.get(0).albumDocInfo.channel));
                holder.setText(R.id.tvTag2, Utils.getTvStrategy(v.get(1).albumDocInfo, v.get(1).albumDocInfo.channel));
                holder.setText(R.id.tvTag3, Utils.getTvStrategy(v.get(2).albumDocInfo, v.get(2).albumDocInfo.channel));
            }
            holder.setVisible(R.id.reViewOne);
            holder.setVisible(R.id.reViewTwo);
            holder.setVisible(R.id.reViewThree);
        } else if (count == 2) {
            holder.setImageURI(R.id.ivPicture1, Utils.getImagePath(v.get(0).albumDocInfo.albumVImage, "_260_360"), picWidth, picHeight);
            holder.setImageURI(R.id.ivPicture2, Utils.getImagePath(v.get(1).albumDocInfo.albumVImage, "_260_360"), picWidth, picHeight);
            holder.setVideoTag(R.id.ivTag1, v.get(0).albumDocInfo.paymark);
            holder.setVideoTag(R.id.ivTag2, v.get(1).albumDocInfo.paymark);
            holder.setText(R.id.tvTitle1, getTitle(v.get(0).albumDocInfo));
            holder.setText(R.id.tvTitle2, getTitle(v.get(1).albumDocInfo));
            if (!channel.equals(context.getResources().getString(R.string.movie))) {
                holder.setText(R.id.tvTag1, Utils.getTvStrategy(v.get(0).albumDocInfo, v.get(0).albumDocInfo.channel));
                holder.setText(R.id.tvTag2, Utils.getTvStrategy(v.get(1).albumDocInfo, v.get(1).albumDocInfo.channel));
            }
            holder.setVisible(R.id.reViewOne);
            holder.setVisible(R.id.reViewTwo);
            // The unused third slot goes through setInvisible so a recycled holder does not keep a
            // previous row's third video.
            holder.setInvisible(R.id.reViewThree);
        } else if (count == 1) {
            holder.setImageURI(R.id.ivPicture1, Utils.getImagePath(v.get(0).albumDocInfo.albumVImage, "_260_360"), picWidth, picHeight);
            holder.setVideoTag(R.id.ivTag1, v.get(0).albumDocInfo.paymark);
            holder.setText(R.id.tvTitle1, getTitle(v.get(0).albumDocInfo));
            if (!channel.equals(context.getResources().getString(R.string.movie))) {
                holder.setText(R.id.tvTag1, Utils.getTvStrategy(v.get(0).albumDocInfo, v.get(0).albumDocInfo.channel));
            }
            holder.setVisible(R.id.reViewOne);
            holder.setInvisible(R.id.reViewTwo);
            holder.setInvisible(R.id.reViewThree);
        }
    }

    private void initViewHoldAction(MyViewHolder holder, List<AlbumInfo.AlbumDocInfo> v, int position) {
        if (v == null) {
            return;
        }
        int pageNum;
        // Six rows make a page, so pageNum is ceil((position + 1) / 6): position 5 gives 6 % 6 ==
        // 0 and page 1, position 6 gives 7 / 6 + 1 = 2.
        if ((position + 1) % 6 == 0) {
            pageNum = (position + 1) / 6;
        } else {
            pageNum = ((position + 1) / 6) + 1;
        }
        if (v.size() == 3) {
            // Each cell gets a tap listener carrying its own overlay views, then long-press and
            // overlay listeners from setPushClickListener.
            holder.setOnClickListener(R.id.ivPicture1, getListener(v.get(0), channel, pageNum, holder.getView(R.id.ivTransparent1), holder.getView(R.id.ivGray1),
                    holder.getView(R.id.ivPush1), holder.getView(R.id.ivThreeDot1)));
            holder.setOnClickListener(R.id.ivPicture2, getListener(v.get(1), channel, pageNum, holder.getView(R.id.ivTransparent2), holder.getView(R.id.ivGray2),
                    holder.getView(R.id.ivPush2), holder.getView(R.id.ivThreeDot2)));
            holder.setOnClickListener(R.id.ivPicture3, getListener(v.get(2), channel, pageNum, holder.getView(R.id.ivTransparent3), holder.getView(R.id.ivGray3),
                    holder.getView(R.id.ivPush3), holder.getView(R.id.ivThreeDot3)));
            setPushClickListener(holder, R.id.ivPicture1, R.id.ivTransparent1, R.id.ivGray1, R.id.ivThreeDot1, R.id.ivPush1, v.get(0), v.get(0).albumDocInfo.albumVImage);
            setPushClickListener(holder, R.id.ivPicture2, R.id.ivTransparent2, R.id.ivGray2, R.id.ivThreeDot2, R.id.ivPush2, v.get(1), v.get(1).albumDocInfo.albumVImage);
            setPushClickListener(holder, R.id.ivPicture3, R.id.ivTransparent3, R.id.ivGray3, R.id.ivThreeDot3, R.id.ivPush3, v.get(2), v.get(2).albumDocInfo.albumVImage);
        } else if (v.size() == 2) {
            holder.setOnClickListener(R.id.ivPicture1, getListener(v.get(0), channel, pageNum, holder.getView(R.id.ivTransparent1), holder.getView(R.id.ivGray1),
                    holder.getView(R.id.ivPush1), holder.getView(R.id.ivThreeDot1)));
            holder.setOnClickListener(R.id.ivPicture2, getListener(v.get(1), channel, pageNum, holder.getView(R.id.ivTransparent2), holder.getView(R.id.ivGray2),
                    holder.getView(R.id.ivPush2), holder.getView(R.id.ivThreeDot2)));
            setPushClickListener(holder, R.id.ivPicture1, R.id.ivTransparent1, R.id.ivGray1, R.id.ivThreeDot1, R.id.ivPush1, v.get(0), v.get(0).albumDocInfo.albumVImage);
            setPushClickListener(holder, R.id.ivPicture2, R.id.ivTransparent2, R.id.ivGray2, R.id.ivThreeDot2, R.id.ivPush2, v.get(1), v.get(1).albumDocInfo.albumVImage);
        } else if (v.size() == 1) {
            holder.setOnClickListener(R.id.ivPicture1, getListener(v.get(0), channel, pageNum, holder.getView(R.id.ivTransparent1), holder.getView(R.id.ivGray1),
                    holder.getView(R.id.ivPush1), holder.getView(R.id.ivThreeDot1)));
            setPushClickListener(holder, R.id.ivPicture1, R.id.ivTransparent1, R.id.ivGray1, R.id.ivThreeDot1, R.id.ivPush1, v.get(0), v.get(0).albumDocInfo.albumVImage);
        }
    }

    private ChannelOnClickListener getListener(Object item, String channel, int pageNum, View view1, View view2, View view3, View view4) {
        // threeCategory is null here, so taps from this adapter never mark the detail page as 4K.
        return new ChannelOnClickListener(item, channel, pageNum, null).setData(view1, view2, view3, view4, this);
    }

    private String getTitle(AlbumInfo.AlbumDocInfo albumDocInfo) {
        // Falls back to the alias when the title is null or empty; a null album gives an empty
        // title.
        return albumDocInfo == null ? "" : (Utils.isEmptyOrNull(albumDocInfo.albumTitle) ?
                albumDocInfo.albumAlias : albumDocInfo.albumTitle);
    }

    @Override
    public int getItemCount() {
        return dataInfos.size();
    }

    private void setPushClickListener(final MyViewHolder holder, final int ivPictureId, final int ivTransparentId, final int ivGrayId,
                                      final int ivThreeDotId, final int ivPushId, final Object item, final String url) {
        View ivPicture = holder.getView(ivPictureId);
        // Long press opens this cell's overlay. If another cell's overlay is recorded, it is
        // hidden and its three-dot icon restored first, so at most one overlay shows; then the
        // shared fields point at this cell.
        ivPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View ivTransparent = holder.getView(ivTransparentId);
                View ivGray = holder.getView(ivGrayId);
                View ivPush = holder.getView(ivPushId);
                ImageView ivThreeDot = (ImageView) holder.getView(ivThreeDotId);
                if (transparentView == null) {
                    transparentView = ivTransparent;
                    grayView = ivGray;
                    pushView = ivPush;
                    threeDot = ivThreeDot;
                } else {
                    // View does not override equals, so this is an identity check; a long press on
                    // the already open cell skips the hide step.
                    if (!transparentView.equals(ivTransparent)) {
                        transparentView.setVisibility(View.GONE);
                        grayView.setVisibility(View.GONE);
                        pushView.setVisibility(View.GONE);
                        transparentView = ivTransparent;
                        grayView = ivGray;
                        pushView = ivPush;
                        threeDot.setImageResource(R.drawable.three_dot);
                        threeDot = ivThreeDot;
                    }
                }
                ivTransparent.setVisibility(View.VISIBLE);
                ivGray.setVisibility(View.VISIBLE);
                ivPush.setVisibility(View.VISIBLE);
                ivThreeDot.setImageResource(R.drawable.three_dot_press);
                ivTransparent.getLayoutParams().height = picHeight;
                ivTransparent.getLayoutParams().width = picWidth;
                ivGray.getLayoutParams().height = picHeight;
                ivGray.getLayoutParams().width = picWidth;
                // The layers are sized to the cell before the blurred cover is drawn into them at
                // the same size.
                Utils.setBlurView(Utils.getImagePath(url, "_260_360"), ivTransparent, ivGray, picWidth, picHeight);
                pingBack();
                // Returning true consumes the long press, so the cell's tap listener does not also
                // open the detail page.
                return true;
            }
        });
        ImageView ivThreeDot = (ImageView) holder.getView(ivThreeDotId);
        ivThreeDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View ivTransparent = holder.getView(ivTransparentId);
                View ivGray = holder.getView(ivGrayId);
                // The three-dot icon toggles: if this cell's overlay is showing, recoveryPushView
                // closes it; otherwise it opens the overlay like a long press, but sends no
                // pingback.
                if (ivTransparent.getVisibility() == View.VISIBLE) {
                    recoveryPushView();
                } else {
                    View ivPush = holder.getView(ivPushId);
                    ImageView ivThreeDot = (ImageView) holder.getView(ivThreeDotId);
                    if (transparentView == null) {
                        transparentView = ivTransparent;
                        grayView = ivGray;
                        pushView = ivPush;
                        threeDot = ivThreeDot;
                    } else {
                        if (!transparentView.equals(ivTransparent)) {
                            transparentView.setVisibility(View.GONE);
                            grayView.setVisibility(View.GONE);
                            pushView.setVisibility(View.GONE);
                            transparentView = ivTransparent;
                            grayView = ivGray;
                            pushView = ivPush;
                            threeDot.setImageResource(R.drawable.three_dot);
                            threeDot = ivThreeDot;
                        }
                    }
                    ivTransparent.setVisibility(View.VISIBLE);
                    ivGray.setVisibility(View.VISIBLE);
                    ivPush.setVisibility(View.VISIBLE);
                    ivThreeDot.setImageResource(R.drawable.three_dot_press);
                    ivTransparent.getLayoutParams().height = picHeight;
                    ivTransparent.getLayoutParams().width = picWidth;
                    ivGray.getLayoutParams().height = picHeight;
                    ivGray.getLayoutParams().width = picWidth;
                    Utils.setBlurView(Utils.getImagePath(url, "_260_360"), ivTransparent, ivGray, picWidth, picHeight);
                }
            }
        });
        View ivPush = holder.getView(ivPushId);
        ivPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes this cell's item with the current filter title.
                PushVideoManager.getInstance().setFilterTitle(filterShowTitle).startPush(item);
            }
        });
        View ivTransparent = holder.getView(ivTransparentId);
        // A tap on the transparent layer closes the overlay.
        ivTransparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoveryPushView();
            }
        });
    }

    /**
     * Hides and forgets every recorded overlay view, so the next opening takes the branch where
     * transparentView is null. Each field is checked on its own, so a partly recorded set is
     * handled.
     */
    public void recoveryPushView() {
        if (transparentView != null) {
            transparentView.setVisibility(View.GONE);
            transparentView = null;
        }
        if (grayView != null) {
            grayView.setVisibility(View.GONE);
            grayView = null;
        }
        if (pushView != null) {
            pushView.setVisibility(View.GONE);
            pushView = null;
        }
        if (threeDot != null) {
            threeDot.setImageResource(R.drawable.three_dot);
            threeDot = null;
        }
    }

    private void pingBack() {
        // Sends a cover_press event with the filter title as screen name, and isdevice "1" when
        // DeviceUtil.hasDevice() is true, else "0".
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cover_press", new BehaviorPingBackInfo()
                .setFc("tab").setScreen_name(filterShowTitle).setIsdevice(DeviceUtil.hasDevice() ? "1" : "0"));
    }

    @Override
    public void releaseData() {
        // Empties both lists without notifying the view, unlike removeVideoData.
        if (vInfos != null) {
            vInfos.clear();
        }
        if (dataInfos != null) {
            dataInfos.clear();
        }
    }
}
