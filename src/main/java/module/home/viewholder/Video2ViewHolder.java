/*
 * Binds a row of up to two side-by-side video cells, from home recommendation items or from
 * channel album entries, into the views below, sizing each picture and its overlay from the screen
 * width. The two set methods choose a one-cell or two-cell layout from the list size. They fill
 * images, tags, titles and descriptions, then attach click, long-press and touch handlers. The
 * push listeners receive the shared cell width and height plus an expanded height of 1.15 times
 * the width. The three-dot handler opens a dialog whose other-click action fetches a replacement
 * item on a background executor and hands it to the adapter given through setAdapter, or else
 * posts a failure toast to the UI thread.
 */
package module.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ThreadExecutorManager;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.BaseDialog;
import common.view.CellDialog;

import java.util.List;

import module.home.control.RecommendAdapter;
import module.home.control.RecommendOnClickListener;
import module.home.control.VideoOnClickListener;
import module.home.model.HotRecommendInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.web.model.AlbumInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

import tv.landerel.androidphone.R;

public class Video2ViewHolder extends BaseViewHolder
{
    /**
     * Views of the first cell; the fields ending in 2 mirror them for the second cell. All are
     * assigned by Video2ViewHolder_ViewBinding.
     */
    @BindView(R.id.cellView1)
    RelativeLayout cellView1;
    @BindView(R.id.ivPicture1)
    SimpleDraweeView ivPicture1;
    @BindView(R.id.ivTag1)
    ImageView ivTag1;
    @BindView(R.id.ivPush1)
    ImageView ivPush1;
    @BindView(R.id.tvTag1)
    TextView tvTag1;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvDesc1)
    TextView tvDesc1;
    @BindView(R.id.ivThreeDot1)
    ImageView ivThreeDot1;
    @BindView(R.id.cellView2)
    RelativeLayout cellView2;
    @BindView(R.id.ivPicture2)
    SimpleDraweeView ivPicture2;
    @BindView(R.id.ivPush2)
    ImageView ivPush2;
    @BindView(R.id.ivTag2)
    ImageView ivTag2;
    @BindView(R.id.tvTag2)
    TextView tvTag2;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.tvDesc2)
    TextView tvDesc2;
    @BindView(R.id.ivThreeDot2)
    ImageView ivThreeDot2;
    /**
     * Overlay views sized to match each picture and passed, with the matching play view, to the
     * push listeners.
     */
    @BindView(R.id.viewOver1)
    View viewOver1;
    @BindView(R.id.viewOver2)
    View viewOver2;
    @BindView(R.id.tvPlay1)
    View tvPlay1;
    @BindView(R.id.tvPlay2)
    View tvPlay2;

    /**
     * Width of one cell: the screen width minus both side paddings and the middle gap, split in
     * two. For example, with a 1080 screen width, side padding 30 and middle gap 20, (1080 - 60 -
     * 20) / 2 = 500.
     */
    private int cellWidth = (screenWidth - StringUtil.getDimens(R.dimen.cell_padding_side) * 2 - StringUtil.getDimens(R.dimen.cell_padding_middle)) / 2;
    /**
     * Height is derived from the width at a fixed 190:339 ratio and truncated to an int. A 500
     * width gives 500 * 190 / 339.0 ≈ 280.2, stored as 280.
     */
    private int cellHeight = (int) (cellWidth * 190 / 339.0F);

    public Video2ViewHolder(View itemView)
    {
        super(itemView);
    }

    /**
     * May be null if setAdapter was never called. The dislike request then ends in the failure
     * toast, even when it succeeds.
     */
    private RecommendAdapter adapter;

    public void setAdapter(RecommendAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * 双列小图
     */
    public void setVideo2View(Video2ViewHolder videoView2ViewHolder, List<HotRecommendInfo.ResourcePlaceItemInfo> itemInfos)
    {
        // The dislike flag of the first item alone decides whether both three-dot icons show. This
        // runs for any non-empty list, including lists longer than two.
        if(itemInfos != null && itemInfos.size() >= 1 && itemInfos.get(0) != null) {
            if(itemInfos.get(0).dislike) {
                videoView2ViewHolder.ivThreeDot1.setVisibility(View.VISIBLE);
                videoView2ViewHolder.ivThreeDot2.setVisibility(View.VISIBLE);
            } else {
                videoView2ViewHolder.ivThreeDot1.setVisibility(View.GONE);
                videoView2ViewHolder.ivThreeDot2.setVisibility(View.GONE);
            }
        }
        // Only sizes of exactly one or two are bound. Any other size leaves the cells with
        // whatever content an earlier bind put there.
        if(itemInfos != null && itemInfos.size() == 1 && itemInfos.get(0) != null)
        {
            HotRecommendInfo.ResourcePlaceItemInfo itemInfo1 = itemInfos.get(0);

            videoView2ViewHolder.cellView1.setVisibility(View.VISIBLE);
            videoView2ViewHolder.cellView2.setVisibility(View.GONE);

            // displayImage is passed the height before the width. Both cells use the same
            // image-path suffix and size.
            displayImage(videoView2ViewHolder.ivPicture1, Utils.getImagePath(itemInfo1.imgvUrl, "_284_160"), cellHeight, cellWidth);
            ViewUtil.setViewLayout(viewOver1, cellWidth, cellHeight);

            setVideoTag(videoView2ViewHolder.ivTag1, itemInfo1);
            videoView2ViewHolder.tvTag1.setText(Utils.getTvStrategy(itemInfo1, itemInfo1.channelId));
            videoView2ViewHolder.tvTitle1.setText(itemInfo1.title);
            ViewUtil.setSkipDrawable(videoView2ViewHolder.tvTitle1, itemInfo1.source);

            // When there is no subtitle, the text is cleared as well as hidden, so a reused cell
            // carries no old description.
            if (itemInfo1.subtitle) {
                videoView2ViewHolder.tvDesc1.setVisibility(View.VISIBLE);
                videoView2ViewHolder.tvDesc1.setText(itemInfo1.shortDescription);
            } else {
                videoView2ViewHolder.tvDesc1.setVisibility(View.GONE);
                videoView2ViewHolder.tvDesc1.setText("");
            }

            setPushView(videoView2ViewHolder.ivPush1, itemInfo1);

            videoView2ViewHolder.ivPicture1.setOnClickListener(new RecommendOnClickListener().setData(itemInfo1, channelTitle));
            setThreeDotClickListener(videoView2ViewHolder.ivThreeDot1, itemInfo1);
            setClickPushListener(videoView2ViewHolder.ivPush1, itemInfo1);
            setLongClickPushListener(videoView2ViewHolder.ivPicture1, itemInfo1);

            // Example: with a 500 cell width, the expanded height passed here is (int) (500 *
            // 1.15) = 575.
            setClickPushListener(videoView2ViewHolder.ivPush1, viewOver1, tvPlay1, itemInfo1, cellWidth, cellHeight, (int) (cellWidth * 1.15));
            setLongClickPushListener(videoView2ViewHolder.ivPicture1, viewOver1, tvPlay1, itemInfo1, (int) (cellWidth * 1.15));

            // This holder itself serves as the touch listener on the picture.
            videoView2ViewHolder.ivPicture1.setOnTouchListener(this);            
        }
        else if(itemInfos != null && itemInfos.size() == 2 && itemInfos.get(0) != null && itemInfos.get(1) != null)
        {
            HotRecommendInfo.ResourcePlaceItemInfo itemInfo1 = itemInfos.get(0);
            HotRecommendInfo.ResourcePlaceItemInfo itemInfo2 = itemInfos.get(1);

            videoView2ViewHolder.cellView1.setVisibility(View.VISIBLE);
            videoView2ViewHolder.cellView2.setVisibility(View.VISIBLE);

            displayImage(videoView2ViewHolder.ivPicture1, Utils.getImagePath(itemInfo1.imgvUrl, "_284_160"), cellHeight, cellWidth);
            displayImage(videoView2ViewHolder.ivPicture2, Utils.getImagePath(itemInfo2.imgvUrl, "_284_160"), cellHeight, cellWidth);

            ViewUtil.setViewLayout(viewOver1, cellWidth, cellHeight);
            ViewUtil.setViewLayout(viewOver2, cellWidth, cellHeight);

            setVideoTag(videoView2ViewHolder.ivTag1, itemInfo1);
            setVideoTag(videoView2ViewHolder.ivTag2, itemInfo2);
            videoView2ViewHolder.tvTag1.setText(Utils.getTvStrategy(itemInfo1, itemInfo1.channelId));
            videoView2ViewHolder.tvTag2.setText(Utils.getTvStrategy(itemInfo2, itemInfo2.channelId));
            videoView2ViewHolder.tvTitle1.setText(itemInfo1.title);
            videoView2ViewHolder.tvTitle2.setText(itemInfo2.title);
            ViewUtil.setSkipDrawable(videoView2ViewHolder.tvTitle1, itemInfo1.source);
            ViewUtil.setSkipDrawable(videoView2ViewHolder.tvTitle2, itemInfo2.source);

            // The first item's subtitle flag governs both descriptions, so the second item's own
            // flag is never read.
            if (itemInfo1.subtitle) {
                videoView2ViewHolder.tvDesc1.setVisibility(View.VISIBLE);
                videoView2ViewHolder.tvDesc2.setVisibility(View.VISIBLE);
                videoView2ViewHolder.tvDesc1.setText(itemInfo1.shortDescription);
                videoView2ViewHolder.tvDesc2.setText(itemInfo2.shortDescription);
            } else {
                videoView2ViewHolder.tvDesc1.setVisibility(View.GONE);
                videoView2ViewHolder.tvDesc2.setVisibility(View.GONE);
                videoView2ViewHolder.tvDesc1.setText("");
                videoView2ViewHolder.tvDesc2.setText("");
            }

            setPushView(videoView2ViewHolder.ivPush1, itemInfo1);
            setPushView(videoView2ViewHolder.ivPush2, itemInfo2);

            videoView2ViewHolder.ivPicture1.setOnClickListener(new RecommendOnClickListener().setData(itemInfo1, channelTitle));
            videoView2ViewHolder.ivPicture2.setOnClickListener(new RecommendOnClickListener().setData(itemInfo2, channelTitle));

            setThreeDotClickListener(videoView2ViewHolder.ivThreeDot1, itemInfo1);
            setThreeDotClickListener(videoView2ViewHolder.ivThreeDot2, itemInfo2);
            
            setClickPushListener(videoView2ViewHolder.ivPush1, viewOver1, tvPlay1, itemInfo1, cellWidth, cellHeight, (int) (cellWidth * 1.15));
            setClickPushListener(videoView2ViewHolder.ivPush2, viewOver2, tvPlay2, itemInfo2, cellWidth, cellHeight, (int) (cellWidth * 1.15));
            setLongClickPushListener(videoView2ViewHolder.ivPicture1, viewOver1, tvPlay1, itemInfo1, (int) (cellWidth * 1.15));
            setLongClickPushListener(videoView2ViewHolder.ivPicture2, viewOver2, tvPlay2, itemInfo2, (int) (cellWidth * 1.15));
            
            videoView2ViewHolder.ivPicture1.setOnTouchListener(this);
            videoView2ViewHolder.ivPicture2.setOnTouchListener(this);
        }
    }

    /**
     * 双列小图
     */
    public void setChannelVideoView(Video2ViewHolder channelVideoViewHolder, List<AlbumInfo.AlbumDocInfo> albumDocInfos)
    {
        // With two or more entries, only the first two are shown, and both they and their inner
        // doc infos must be non-null. With exactly two entries and the second null, this test
        // fails and the size-one test below fails too, so nothing is bound.
        if(albumDocInfos != null && albumDocInfos.size() >= 2 && albumDocInfos.get(0) != null
                && albumDocInfos.get(0).getAlbumDocInfo() != null && albumDocInfos.get(1) != null && albumDocInfos.get(1).getAlbumDocInfo() != null)
        {
            channelVideoViewHolder.cellView1.setVisibility(View.VISIBLE);
            channelVideoViewHolder.cellView2.setVisibility(View.VISIBLE);

            AlbumInfo.AlbumDocInfo albumDocInfo1 = albumDocInfos.get(0).getAlbumDocInfo();
            AlbumInfo.AlbumDocInfo albumDocInfo2 = albumDocInfos.get(1).getAlbumDocInfo();
            
            displayImage(channelVideoViewHolder.ivPicture1, Utils.getImagePath(albumDocInfo1.albumVImage, "_284_160"), cellHeight, cellWidth);
            displayImage(channelVideoViewHolder.ivPicture2, Utils.getImagePath(albumDocInfo2.albumVImage, "_284_160"), cellHeight, cellWidth);

            ViewUtil.setViewLayout(viewOver1, cellWidth, cellHeight);
            ViewUtil.setViewLayout(viewOver2, cellWidth, cellHeight);
            setVideoTag(channelVideoViewHolder.ivTag1, albumDocInfo1.paymark);
            setVideoTag(channelVideoViewHolder.ivTag2, albumDocInfo2.paymark);
            // The strategy tag text is left empty whenever any of the 4K, movie or game flags is
            // set.
            if(is4K || isMovie || isGame)
            {
                channelVideoViewHolder.tvTag1.setText("");
                channelVideoViewHolder.tvTag2.setText("");
            }
            else
            {
                channelVideoViewHolder.tvTag1.setText(Utils.getTvStrategy(albumDocInfo1, albumDocInfo1.channel));
                channelVideoViewHolder.tvTag2.setText(Utils.getTvStrategy(albumDocInfo2, albumDocInfo2.channel));
            }
            channelVideoViewHolder.tvTitle1.setText(albumDocInfo1.albumTitle);
            channelVideoViewHolder.tvTitle2.setText(albumDocInfo2.albumTitle);
            // Unlike the home variant, the description visibility is not changed here, so it keeps
            // the state of the last bind.
            channelVideoViewHolder.tvDesc1.setText(albumDocInfo1.description);
            channelVideoViewHolder.tvDesc2.setText(albumDocInfo2.description);

            channelVideoViewHolder.ivPicture1.setOnClickListener(new VideoOnClickListener(albumDocInfo1, channelTitle));
            channelVideoViewHolder.ivPicture2.setOnClickListener(new VideoOnClickListener(albumDocInfo2, channelTitle));

            setClickPushListener(channelVideoViewHolder.ivPush1, viewOver1, tvPlay1, albumDocInfo1, cellWidth, cellHeight, (int) (cellWidth * 1.15));
            setClickPushListener(channelVideoViewHolder.ivPush2, viewOver2, tvPlay2, albumDocInfo2, cellWidth, cellHeight, (int) (cellWidth * 1.15));
            setLongClickPushListener(channelVideoViewHolder.ivPicture1, viewOver1, tvPlay1, albumDocInfo1, (int) (cellWidth * 1.15));
            setLongClickPushListener(channelVideoViewHolder.ivPicture2, viewOver2, tvPlay2, albumDocInfo2, (int) (cellWidth * 1.15));

            channelVideoViewHolder.ivPicture1.setOnTouchListener(this);
            channelVideoViewHolder.ivPicture2.setOnTouchListener(this);
        }
        else if(albumDocInfos != null && albumDocInfos.size() == 1 && albumDocInfos.get(0) != null && albumDocInfos.get(0).getAlbumDocInfo() != null)
        {
            channelVideoViewHolder.cellView1.setVisibility(View.VISIBLE);
            channelVideoViewHolder.cellView2.setVisibility(View.GONE);

            AlbumInfo.AlbumDocInfo albumDocInfo = albumDocInfos.get(0).getAlbumDocInfo();

            displayImage(channelVideoViewHolder.ivPicture1, Utils.getImagePath(albumDocInfo.albumVImage, "_284_160"), cellHeight, cellWidth);
            ViewUtil.setViewLayout(viewOver1, cellWidth, cellHeight);
            setVideoTag(channelVideoViewHolder.ivTag1, albumDocInfo.paymark);
            if(is4K || isMovie || isGame)
            {
                channelVideoViewHolder.tvTag1.setText("");
            }
            else
            {
                channelVideoViewHolder.tvTag1.setText(Utils.getTvStrategy(albumDocInfo, albumDocInfo.channel));
            }
            channelVideoViewHolder.tvTitle1.setText(albumDocInfo.albumTitle);
            channelVideoViewHolder.tvDesc1.setText(albumDocInfo.description);

            channelVideoViewHolder.ivPicture1.setOnClickListener(new VideoOnClickListener(albumDocInfo, channelTitle));
            setClickPushListener(channelVideoViewHolder.ivPush1, viewOver1, tvPlay1, albumDocInfo, cellWidth, cellHeight, (int) (cellWidth * 1.15));
            setLongClickPushListener(channelVideoViewHolder.ivPicture1, viewOver1, tvPlay1, albumDocInfo, (int) (cellWidth * 1.15));

            channelVideoViewHolder.ivPicture1.setOnTouchListener(this);
        }
    }

    /**
     * The other-click action of the dialog sends a pingback, asks the server for a replacement
     * item and, on success, lets the adapter swap it in for the given item.
     */
    public void setThreeDotClickListener(View view, final HotRecommendInfo.ResourcePlaceItemInfo item)
    {
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // showCellDialog may return null. The null check below guards only the positioning
                // step.
                CellDialog dialog = CommonDialogManager.getInstance().showCellDialog(context, 2, new BaseDialog.DialogCallback()
                {
                    @Override
                    public void onOtherClick(View v)
                    {
                        super.onOtherClick(v);
                        // The request and body parsing run on the executor's thread, which is why
                        // the failure path posts its toast back through the item view.
                        ThreadExecutorManager.getmInstance().execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // The pingback is sent before the request, so it is recorded
                                    // whether or not the fetch succeeds.
                                    LanderelHomePageUtils.startVideoPingBack(item, null, new boolean[]{true});
                                    Response<ResponseBody> response = ApiServiceManager.getmInstance().getLikeItemInfo(item.resourcePlaceId, item.qipuId);
                                    HotRecommendInfo.ResourcePlaceItemInfo itemInfo = null;
                                    // Only a successful response with a body is parsed. Otherwise
                                    // itemInfo stays null and the failure toast is shown.
                                    if(response != null && response.body() != null && response.isSuccessful())
                                    {
                                        // The response body can be read as a string only once.
                                        String resultStr = response.body().string();
                                        JSONObject object = new JSONObject(resultStr);
                                        String code = object.optString("code");
                                        // optString returns an empty string, not null, for a
                                        // missing key, so this null test does not filter that
                                        // case. Gson then returns null for empty input, which
                                        // leads to the failure toast.
                                        if("NDSG00000".equals(code) && object.optString("data") != null)
                                        {
                                            String data = object.optString("data");
                                            itemInfo = new Gson().fromJson(data, HotRecommendInfo.ResourcePlaceItemInfo.class);
                                        }
                                        else
                                        {
                                            LogUtil.e("errorCode:" + code);
                                        }
                                    }
                                    if(itemInfo != null && adapter != null)
                                    {
                                        adapter.dislikeVideo(item, itemInfo);
                                    }
                                    else
                                    {
                                        showFailToast();
                                    }
                                }
                                catch (Exception e)
                                {
                                    showFailToast();
                                    LogUtil.e("e===" + e.toString());
                                }
                            }
                        });
                    }
                });
                if (dialog != null)
                {
                    // The dialog is placed at the on-screen coordinates of the tapped three-dot
                    // view.
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    dialog.updateLocation(location[0], location[1], false);
                }
            }
        });
    }

    /**
     * Posting through itemView runs the toast on the UI thread, because this is called from the
     * executor's background thread.
     */
    private void showFailToast()
    {
        itemView.post(new Runnable()
        {
            @Override
            public void run()
            {
                Utils.showDefaultToast(StringUtil.getString(R.string.data_update_failed));
            }
        });
    }
}
