/*
 * Shows up to nine ItemDetail entries in a three-column grid with separate left, centre and right
 * cell layouts. Tapping a picture opens VideoNativeDetailActivity. The push button, or a long
 * press after an 800 ms animation, goes through onPushClick. That path sends a pingback, checks
 * the notice dialog, the device list and the chosen device, then checks site and device versions
 * before giving ValroViaActivity a copy of the item. Positions are stored as view tags at bind
 * time and read back by the click handlers. The last touch point is kept in fields shared by all
 * holders.
 */
package module.ai.control;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.valrovia.core.player.ItemDetail;

import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import module.ai.activity.ValroViaActivity;
import module.home.viewholder.BaseViewHolder;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class GridRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ItemDetail> dataList;
    private Context context;
    /**
     * View type ids for a cell's column. getItemViewType maps position % 3 to one of them, and
     * onCreateViewHolder picks the matching layout; note that column 1 maps to CENTER_GRAVITY,
     * whose value is 2.
     */
    private final int LEFT_GRAVITY = 0;
    private final int RIGHT_GRAVITY = 1;
    private final int CENTER_GRAVITY = 2;
    private int cellWidth;
    private int cellHeight;
    /**
     * Last touch point inside any picture, written by each holder's touch listener and read by the
     * long-press animation that follows it.
     */
    private int viewX = 0;
    private int viewY = 0;

    public GridRecyclerAdapter(Context context) {
        // Screen width minus two side paddings and two middle paddings, split over three columns;
        // e.g. 1080 px with 30 px side and 15 px middle padding gives (1080-60-30)/3 = 330.
        cellWidth = (Utils.getScreenWidth() - StringUtil.getDimens(R.dimen.cell_padding_side) * 2 - StringUtil.getDimens(R.dimen.cell_padding_middle) * 2) / 3;
        // Keeps a 204:272 width-to-height ratio, so a 330 px wide cell is 330×272/204 = 440 px
        // tall.
        cellHeight = (int) (cellWidth * 272 / 204f);
        this.context = context;
    }

    /**
     * Replaces dataList with a new list holding the same elements as data, so later changes to the
     * caller's list are not seen until the next call; data must not be null.
     */
    public void updateView(List<ItemDetail> data){
        List<ItemDetail> tempList = new ArrayList<>();
        tempList.addAll(data);
        dataList = new ArrayList<>();
        dataList.addAll(tempList);
        Collections.copy(dataList, tempList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // three columns: left, middle, right
        int type = -1;
        // Positions 0, 3, 6 go left, 1, 4, 7 go centre, and 2, 5, 8 go right; for non-negative
        // positions the remainder is 0 to 2, so -1 is not returned.
        int code = position % 3;
        switch (code){
            case 0:
                type = LEFT_GRAVITY;
                break;
            case 1:
                type = CENTER_GRAVITY;
                break;
            case 2:
                type = RIGHT_GRAVITY;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Every type from getItemViewType has a layout here, and each of the three layouts must
        // contain the ids that GridViewHolder looks up and uses.
        switch (viewType){
            case CENTER_GRAVITY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_history_grid_item, parent, false);
                break;
            case RIGHT_GRAVITY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_history_grid_item_right, parent, false);
                break;
            case LEFT_GRAVITY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_history_grid_item_left, parent, false);
                break;
        }
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemDetail item = dataList.get(position);
        String image = item.image;
        // For "iqiyi" items, a size suffix goes before the last four characters, e.g. "a.jpg"
        // becomes "a_195_260.jpg"; empty URLs or URLs of four characters or fewer are left as they
        // are.
        if ("iqiyi".equals(item.site) && !Utils.isEmptyOrNull(image) && image.length() > 4) {
            image = image.substring(0, image.length() - 4) + "_195_260" +
                    image.substring(image.length() - 4);
        }
        LogUtil.d("myVersion511 imageUrl " + image + " name " + item.name);
        GridViewHolder simpleHolder = (GridViewHolder) holder;

        SimpleDraweeView picImage = simpleHolder.ivAlbumImg;
        TextView picTitle = simpleHolder.tvTitle;

        ImageView videoTag = simpleHolder.ivTag;
        ViewUtil.setViewLayout(simpleHolder.rlWrap, cellWidth, cellHeight);
        // The item is stored as the tag so the asynchronous drawable callbacks can check that this
        // holder has not been rebound to another item before they show the tag.
        videoTag.setTag(item);
        // paymark 0 hides the tag, and 1 or 2 request the tag drawable with that code; any other
        // value leaves the visibility from the holder's previous binding.
        if(item.paymark==0){
            videoTag.setVisibility(View.GONE);
        }else if (item.paymark==1){
            PictureUtils.requestVideoTagDrawable(PictureUtils.VideoTagBuilder.create("1", 0),drawable->{
                if (videoTag.getTag() == item) {
                    videoTag.setBackgroundDrawable(drawable);
                    videoTag.setVisibility(View.VISIBLE);
                }
            });
        }else if (item.paymark==2){
            PictureUtils.requestVideoTagDrawable(PictureUtils.VideoTagBuilder.create("2", 0),drawable->{
                if (videoTag.getTag() == item) {
                    videoTag.setBackgroundDrawable(drawable);
                    videoTag.setVisibility(View.VISIBLE);
                }
            });
        }

        // An empty URL loads the default drawable instead of a network image.
        if (Utils.isEmpty(image)) {
            FrescoUtils.loadResourceImage(picImage, R.drawable.ic_horizontal_default, cellHeight, cellHeight);
        } else {
            FrescoUtils.loadImage(picImage, image, cellHeight, cellWidth);
        }
        picImage.setHierarchy(PictureUtils.getHierarchy(StringUtil.getDimens(R.dimen.cell_round_shape)));
        picTitle.setText(item.name);
        // These positions are what onPushClick and the picture click listener read back to find
        // the item in dataList.
        simpleHolder.tvCast.setTag(position);
        simpleHolder.ivAlbumImg.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells, three full rows; e.g. 14 items show 9 and 5 items show 5.
        return dataList == null ? 0 : (dataList.size() > 9 ? 9 : dataList.size());
    }

    /**
     * Wires listeners once when the holder is created; they find their item through the position
     * tag set at bind time, so a recycled holder acts on its current row.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView ivAlbumImg;
        private TextView tvTitle;
        private ImageView ivTag;
        private ImageView tvCast;
        private RelativeLayout rlWrap;
        private TextView tvPlay1;
        private View viewOver1;



        public GridViewHolder(View itemView) {
            super(itemView);
            rlWrap = itemView.findViewById(R.id.rlWrap1);
            ivAlbumImg = itemView.findViewById(R.id.ivPicture1);
            ivTag = itemView.findViewById(R.id.ivTag1);
            tvTitle = itemView.findViewById(R.id.tvTitle1);
            tvCast = itemView.findViewById(R.id.ivPush1);
            tvPlay1 = itemView.findViewById(R.id.tvPlay1);
            viewOver1 = itemView.findViewById(R.id.viewOver1);

            // The picture is sized by getImgeViewWH, which uses an 8 dp gap rule, while the
            // wrapper is sized to cellWidth and cellHeight on each bind.
            RelativeLayout.LayoutParams framsParams = (RelativeLayout.LayoutParams) ivAlbumImg.getLayoutParams();
            if (null != framsParams) {
                Pair<Integer, Integer> wh = getImgeViewWH();
                framsParams.width = wh.first;
                framsParams.height = wh.second;
                ivAlbumImg.setLayoutParams(framsParams);
            }
            tvCast.setOnClickListener(v -> {
                onPushClick(v);
            });
            ivAlbumImg.setOnClickListener(v -> {
                // The tag holds the bound position; if dataList has become shorter than that, the
                // click is only logged.
                int index2 = (int) v.getTag();
                ItemDetail item = null;
                if (dataList != null && dataList.size() > index2) {
                    item = dataList.get(index2);
                } else {
                    LogUtil.e("myVersion511 item list error.");
                }
                if (item != null) {
                    // Only "iqiyi" items pass their id as the qipu, tv and video ids; other sites
                    // pass an empty string and are identified by docId and site.
                    String qipuId = "iqiyi".equals(item.site) ? item.id : "";
                    AlbumInfo.AlbumDocInfo data = VideoNativeDetailActivity.setParamsForAlbum(item.docId, item.image, qipuId, item.name, qipuId, item.image, item.site);
                    VideoNativeDetailActivity.startVideoNativeActivity(new VideoNativeDetailActivity.BuilderParam()
                            .setContext(v.getContext())
                            .setData(data)
                            .setDocId(item.docId)
                            .setQipuId(qipuId)
                            .setSiteId(item.site)
                            .setTitle(item.name)
                            .setTvId(qipuId)
                            .setVideoId(qipuId));
                }
            });
            // Records the touch point for the long-press animation and returns false, so click and
            // long-click handling still run.
            ivAlbumImg.setOnTouchListener((v, event) -> {
                viewX = (int) event.getX();
                viewY = (int) event.getY();
                return false;
            });

            // Plays the push animation from the last touch point with a radius equal to the
            // picture diagonal, e.g. 300×400 px gives 500, then pushes after 800 ms; returning
            // true keeps a click from also firing.
            ivAlbumImg.setOnLongClickListener(v -> {
                int w = ivAlbumImg.getWidth();
                int h = ivAlbumImg.getHeight();
                BaseViewHolder.startPushAnimation(viewOver1, tvPlay1, viewX, viewY, (int) Math.sqrt(w * w + h * h));
                ivAlbumImg.postDelayed(() -> {
                    onPushClick(v);
                }, 800);
                return true;
            });
        }
    }

    private void onPushClick(View v) {
        int index = (int) v.getTag();
        ItemDetail item = null;
        if (dataList != null && dataList.size() > index) {
            item = dataList.get(index);
        } else {
            LogUtil.e("myVersion511 item list error.");
        }
        // The pingback is sent before any check, so it is recorded even when the push is then
        // refused.
        sendAIPushPingBack(item);

        if (v.getTag() == null) {
            LogUtil.e("myVersion511 tag is null.");
            return;
        }
        if (!checkHasValidDevicesAndShowDialog(v, item)) {
            return;
        }
        clickCallBack(v, item);
    }

    private void clickCallBack(View v, ItemDetail item){
        // Only "iqiyi" items are version-checked: device version 1 or 2, or a dongle version
        // number below 511000, shows a toast and stops; other sites go straight to pushBtnClick.
        if (item != null && "iqiyi".equals(item.site)) {
            if (DeviceUtil.getDeviceVer() == 1 || DeviceUtil.getDeviceVer() == 2) {
                Utils.showDefaultToast(getString(R.string.ai_func_not_support));
                return;
            }
            if (Utils.getIntVer(DeviceUtil.getDongleVer()) < 511000) {
                Utils.showDefaultToast(getString(R.string.ai_dongle_version_low));
                return;
            }
        }
        pushBtnClick(item);
    }

    /**
     * The activity gets a copy, so it cannot change the item held in dataList. Nothing happens
     * unless context is a ValroViaActivity.
     */
    private void pushBtnClick(ItemDetail item) {
        if (null != context && null != item && context instanceof ValroViaActivity) {
            try {
                ((ValroViaActivity) context).pushBtnClick(deepCopyOfItemDetail(item));
            } catch (ClassCastException e) {
                LogUtil.e(e.toString());
            }
        }
    }

    /**
     * Copies the nine listed fields into a new ItemDetail; any field not listed here keeps its
     * default value in the copy.
     */
    private ItemDetail deepCopyOfItemDetail(ItemDetail src) {
        ItemDetail dest = new ItemDetail();
        dest.name = src.name;
        dest.image = src.image;
        dest.id = src.id;
        dest.paymark = src.paymark;
        dest.channel = src.channel;
        dest.size = src.size;
        dest.finished = src.finished;
        dest.site = src.site;
        dest.docId = src.docId;
        return dest;
    }

    /**
     * Returns true only when no notice dialog is due, the device list is non-empty and a control
     * device is chosen; each failing case shows its own UI and returns false.
     */
    public boolean checkHasValidDevicesAndShowDialog(final View v, final ItemDetail item) {
        if (Utils.needPopNoticeDialog()) {
            CommonDialogManager.getInstance().showSituationView(context);
            return false;
        }
        if (CollectionUtils.isNullOrEmpty(ControlPointManager.getmInstance().getDeviceList())) {
            // With no devices, only a ValroViaActivity context is asked to present a result view;
            // any other context shows nothing.
            if (context instanceof ValroViaActivity) {
                ((ValroViaActivity) context).resultViewPresent(6, "");
            }
            return false;
        }

        // Devices exist but none is chosen: the user is told by voice and offered a chooser.
        // Picking a device saves its UUID, informs the activity and re-runs clickCallBack for the
        // same item, so the push goes on without a second tap.
        if (Utils.getControlDevice() == null) {
            if (context instanceof ValroViaActivity) {
                ((ValroViaActivity) context).speakSentence(getString(R.string.voice_no_choose_device));
                CommonDialogManager.getInstance().showMirrorDialog(context, ControlPointManager.getmInstance()
                                .getDeviceList(), "",
                        new BaseDialog.DialogCallback<Device>() {
                            @Override
                            public void onItemClick(Device device) {
                                CommonDialogManager.getInstance().dismissDeviceChooseView();
                                if (null != device) {
                                    PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                                    if (context instanceof ValroViaActivity) {
                                        ((ValroViaActivity) context).onDeviceItemClick(device);
                                    }
                                    clickCallBack(v, item);
                                }

                            }

                            @Override
                            public void onSingleClick(View view) {
                                CommonDialogManager.getInstance().dismissDeviceChooseView();
                            }
                        });
            }
            // False even when the dialog is shown, because that dialog's callback continues the
            // push itself.
            return false;
        }
        return true;
    }

    /**
     * Sends a qw_push_click behaviour pingback with wifi and device flags as "1" or "0", the
     * item's channel and site, and the stored AI page; a null item only logs.
     */
    private void sendAIPushPingBack(ItemDetail item) {
        if (item == null) {
            LogUtil.e("myVersion511 item detail is null.");
            return;
        }
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        pingBackInfo.setIswifi(Utils.isConnectWifiOrHotSpot() ? "1" : "0");
        if (!CollectionUtils.isNullOrEmpty(ControlPointManager.getmInstance().getDeviceList())) {
            pingBackInfo.setIsdevice("1");
        } else {
            pingBackInfo.setIsdevice("0");
        }
        pingBackInfo.setFc("AIsearch");
        pingBackInfo.setChannel("" + item.channel);
        pingBackInfo.setS2_1(item.site);
        pingBackInfo.setAI_page(PreferenceUtil.getmInstance().getAIPage());

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("qw_push_click", pingBackInfo);
    }

    private String getString(int resId) {
        return MyApplicationLike.getInstance().getResources().getString(resId);
    }

    /**
     * Three pictures and four 8 dp gaps share the screen width, and height is 1.32 times width;
     * e.g. 1080 px at 3 px/dp gives (1080-96)/3 = 328 wide and 432 tall.
     */
    public static Pair<Integer, Integer> getImgeViewWH() {
        int w = (Utils.getScreenWidth() - Utils.dip2px(8) * 4) / 3;
        Pair<Integer, Integer> wh = new Pair<>(w, (int) (w * 1.32f));
        return wh;
    }

    /**
     * Picture height plus 48 dp for the text below it; with the numbers above, 432 + 144 = 576 px.
     */
    public static int getItemHeight(){
        int textViewH = Utils.dip2px(48);
        Pair<Integer, Integer> wh = getImgeViewWH();
        return wh.second + textViewH;
    }
}
