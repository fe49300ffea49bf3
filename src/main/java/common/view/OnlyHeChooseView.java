/*
 * Builds the panel for choosing which star group to follow. A RecyclerView lists each OnlyHeData
 * entry with its stars' names, pictures and summed segment time, next to a switch button and an
 * optional cancel button. The constructor reads the list from the request info and sets the shared
 * colors. It then binds the inflated layout's views and only after that styles them and fills the
 * list, since both steps touch bound views. Tapping a row sends that entry's joined star ids and
 * names through ControlPointManager.sendOnlyHe, records pingback and tracking data, then closes
 * through ICloseDialog and dismisses the cast option dialog. The switch button sends id "-1" with
 * an empty name instead, and isHalf picks half-screen or full-screen styling throughout.
 */
package common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.pushsdk.StringUtils;

import common.interfaces.ICloseDialog;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.model.OnlyHe.OnlyHeData;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.model.OnlyHe.StarInfo;
import common.model.OnlyHe.StartEndPoint;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.List;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class OnlyHeChooseView {

    /**
     * Both colors are static, so each new OnlyHeChooseView overwrites them in initColor. Every
     * view holder reads titleTextColor when it binds, so the mode of the most recently built panel
     * decides the colors.
     */
    public static int headColor = R.color.c_343434;
    public static int titleTextColor = R.color.c_f2000000;

    /**
     * In half-screen mode, lists with more rows than this get a fixed height of 3.5 rows.
     */
    private final int MAX_PRESENT_NUM = 3;

    private Context context;
    private boolean isHalf;
    private List<OnlyHeData> onlyHeDataList;

    @BindView(R.id.llOnlyHeChooseLayout)
    LinearLayout llOnlyHeChooseLayout;

    /**
     * The inflated root is not kept, so the bound layouts are the only handle callers get on the
     * panel.
     */
    public LinearLayout getLlOnlyHeChooseLayout() {
        return llOnlyHeChooseLayout;
    }

    @BindView(R.id.rvStarList)
    RecyclerView rvStarList;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSwitchFullPartVideo)
    TextView tvSwitchFullPartVideo;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * Optional; each close call checks it for null first.
     */
    private ICloseDialog iCloseDialog;

    public OnlyHeChooseView(Context context, boolean isHalf, OnlyHeRequestInfo onlyHeRequestInfo, ICloseDialog iCloseDialog){
        this.isHalf = isHalf;
        this.context = context;
        // A null request leaves the list null, which the adapter counts as zero rows and
        // initRecyclerView skips.
        this.onlyHeDataList = onlyHeRequestInfo == null ? null : onlyHeRequestInfo.data;
        this.iCloseDialog = iCloseDialog;
        initColor();
        LogUtil.d("myVersion515: onlyHeDataList size " + (onlyHeDataList == null ? 0 : onlyHeDataList.size()));
        // Inflated with no parent; ButterKnife then fills the @BindView fields from it, and
        // initChooseView and initRecyclerView need those fields.
        View view = LayoutInflater.from(context).inflate(R.layout.only_he_choose_view,null);
        ButterKnife.bind(OnlyHeChooseView.this,view);
        initChooseView();
        initRecyclerView();
    }

    private void initColor() {
        titleTextColor = isHalf ? R.color.c_f2000000 : R.color.c_ccffffff;
        headColor = isHalf ? R.color.c_343434 : R.color.c_ccffffff;
    }

    private void initChooseView() {
        LogUtil.d("myVersion515 ta ======= " + DeviceUtil.getTa());
        // When DeviceUtil.isOnlyHeInData is true for the list, the switch button gets the mode's
        // normal background and headColor text; otherwise it takes the pressed background with
        // green text.
        if (DeviceUtil.isOnlyHeInData(onlyHeDataList)){
            tvSwitchFullPartVideo.setBackgroundResource(isHalf ? R.drawable.only_he_text_bg : R.drawable.only_he_text_bg_full);
            tvSwitchFullPartVideo.setTextColor(getColor(headColor));
        } else {
            tvSwitchFullPartVideo.setBackgroundResource(R.drawable.only_he_text_bg_pressed);
            tvSwitchFullPartVideo.setTextColor(getColor(R.color.c_00c32a));
        }

        // Full-screen mode fills the parent, adds 8 dp top padding, clears the background and
        // hides the cancel button and divider line, so only the switch button and list remain.
        if (!isHalf){
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llOnlyHeChooseLayout.setLayoutParams(params);
            llOnlyHeChooseLayout.setPadding(0, Utils.dip2px(8),0,0);
            llOnlyHeChooseLayout.setBackgroundColor(getColor(com.velreren.qyreact.R.color.transparent));
            tvCancel.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        rvStarList.setLayoutManager(new LinearLayoutManager(context));
        rvStarList.setAdapter(new OnlyHeAdapter(context,onlyHeDataList,iCloseDialog,isHalf));
        rvStarList.addItemDecoration(new SimpleDividerItemDecoration(context,isHalf));
        rvStarList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The height is 3.5 times one 65 dp row, cut to int. If dip2px(65) gives 195 px, a list of
        // four or more rows gets 682 px and the fourth row is half visible.
        if (onlyHeDataList != null && onlyHeDataList.size() > MAX_PRESENT_NUM && isHalf){
            ViewGroup.LayoutParams params = rvStarList.getLayoutParams();
            params.height = (int)(Utils.dip2px(65) * 3.5);
            rvStarList.setLayoutParams(params);
        }
    }

    @OnClick({R.id.tvCancel, R.id.tvSwitchFullPartVideo})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.tvSwitchFullPartVideo:
                // Sends "-1" and an empty name in place of star ids and tracks isot "0", where a
                // row tap tracks "1". It closes the dialog before dismissing the cast option
                // dialog.
                ControlPointManager.getmInstance().sendOnlyHe(DeviceUtil.getUUID(),
                        "-1", "");
                if(iCloseDialog != null){
                    iCloseDialog.close();
                }
                LanderelTrackApi.trackTypedSeat(Utils.getBlockTypeForTrack(context) , LanderelTrackApi.getSeatMap(19).put("isot","0"));
                CommonDialogManager.getInstance().dismissCastOptionDialog();
                break;
            case R.id.tvCancel:
                // Cancel only closes; nothing is sent or tracked.
                if(iCloseDialog != null){
                    iCloseDialog.close();
                }
                break;
        }
    }

    /**
     * One adapter instance is the click listener of every row and finds the row through the tag
     * set in onBindViewHolder.
     */
    private static class OnlyHeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private Context context;
        private List<OnlyHeData> onlyHeDataList;
        private ICloseDialog iCloseDialog;
        private boolean isHalf;

        public OnlyHeAdapter(Context context, List<OnlyHeData> onlyHeDataList, ICloseDialog iCloseDialog,boolean isHalf){
            this.context = context;
            this.onlyHeDataList = onlyHeDataList;
            this.iCloseDialog = iCloseDialog;
            this.isHalf = isHalf;
        }

        @Override
        public int getItemCount() {
            return onlyHeDataList == null ? 0 : onlyHeDataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.only_he_list_item, parent, false);
            itemView.setOnClickListener(this);
            return new OnlyHeViewHolder(itemView,isHalf);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof OnlyHeViewHolder){
                ((OnlyHeViewHolder) holder).updataItemView(onlyHeDataList.get(position));
                // Reset on every bind so a recycled row reports its current position, not the one
                // it was created for.
                holder.itemView.setTag(position);
            }
        }

        @Override
        public void onClick(View view) {
            int position = (int)view.getTag();
            // Positions outside the list are only logged, but the cast option dialog is still
            // dismissed after the else branch.
            if (onlyHeDataList != null && position < onlyHeDataList.size()) {
                StarInfo[] starInfoList = onlyHeDataList.get(position).starInfos;
                // A row with no stars returns here, so the send, the close and the final dismiss
                // are all skipped.
                if (starInfoList == null || starInfoList.length == 0){
                    return;
                }
                String id = "";
                String name = "";
                // Joins ids and names with "&" and then cuts the trailing one: ids 12 and 34
                // become "12&34&" and then "12&34".
                for (int i=0;i < starInfoList.length;i++){
                    id += starInfoList[i].id + "&";
                    name += starInfoList[i].name + "&";
                }
                id = id.substring(0,id.length() - 1);
                name = name.substring(0,name.length() - 1);
                ControlPointManager.getmInstance().sendOnlyHe(DeviceUtil.getUUID(), id, name);
                // Element 0 goes to the pingback's doc id and element 1 to its native flag.
                String[] config = DeviceUtil.pingbackDocNativefieldForDevice(context);
                PingBackManager.getInstance()
                        .sendUserBehaviorPingBackInfo("remote_appremote",
                                new BehaviorPingBackInfo()
                                        .setAction("zhikanta")
                                        .setDosdocid(config[0])
                                        .setIsnative(config[1]));

                LanderelTrackApi.trackTypedSeat(Utils.getBlockTypeForTrack(context) , LanderelTrackApi.getSeatMap(19).put("isot","1"));
                if(iCloseDialog != null){
                    iCloseDialog.close();
                }
            } else {
                LogUtil.e("myVersion515 only he data error.");
            }
            CommonDialogManager.getInstance().dismissCastOptionDialog();
        }
    }

    public static class OnlyHeViewHolder extends RecyclerView.ViewHolder{
        //演员照片，数量在1-2张。
        @BindView(R.id.ivStarImg)
        SimpleDraweeView ivStarImg;
        @BindView(R.id.ivStarImgSub1)
        SimpleDraweeView ivStarImgSub1;
        @BindView(R.id.ivStarImgSub2)
        SimpleDraweeView ivStarImgSub2;

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvSubTitle)
        TextView tvSubTitle;

        private boolean isHalf;

        public OnlyHeViewHolder(View itemView,boolean isHalf) {
            super(itemView);
            this.isHalf = isHalf;
            ButterKnife.bind(this,itemView);
        }

        public void updataItemView(OnlyHeData onlyHeData){
            // A missing entry or star array returns before any view is set, so the row keeps
            // whatever it last showed.
            if (onlyHeData == null) {
                LogUtil.e("myVersion515 onlyHeData error.");
                return;
            }

            StarInfo[] starInfoList = onlyHeData.starInfos;
            if (starInfoList == null || starInfoList.length < 1) {
                LogUtil.e("myVersion515 starInfos error.");
                return;
            }

            String name = "";
            for (int i=0;i < starInfoList.length;i++){
                name += starInfoList[i].name + "&";
            }
            // Names are joined with "&" as in the adapter's click handler and put into the he_name
            // format string.
            tvTitle.setText(String.format(getString(R.string.he_name),name.substring(0,name.length() - 1)));

            // The row whose stars match DeviceUtil.getTa() is shown in green; other rows use the
            // shared titleTextColor.
            if (isHeSelected(onlyHeData)) {
                tvTitle.setTextColor(getColor(R.color.c_00c32a));
            } else {
                tvTitle.setTextColor(getColor(titleTextColor));
            }

            StartEndPoint[] startEndPoints = onlyHeData.start_end_points;
            if (startEndPoints == null || startEndPoints.length < 1) {
                LogUtil.e("myVersion515 startEndPoints error.");
                // An empty array lets the loop below add nothing and leaves the subtitle blank.
                startEndPoints = new StartEndPoint[0];
            }

            long playTime = 0;
            // Sums end minus start over the segments and stops at the first one whose end is
            // before its start: (0,30), (60,90), (100,80) gives 60. The total is passed as int to
            // StringUtils.stringForTime.
            for (StartEndPoint point : startEndPoints) {
                if (point.end < point.start) {
                    break;
                }
                playTime += (point.end - point.start);
            }
            tvSubTitle.setText(startEndPoints.length > 0 ? String.format(getString(R.string.he_only_minute), StringUtils.stringForTime((int) playTime)) : "");
            // Full-screen rows use a lighter subtitle color and a 31 dp square single image;
            // half-screen rows keep the layout sizes.
            if(!isHalf){
                tvSubTitle.setTextColor(getColor(R.color.c_66ffffff));
                ViewGroup.LayoutParams params = ivStarImg.getLayoutParams();
                params.height = Utils.dip2px(31);
                params.width = Utils.dip2px(31);
                ivStarImg.setLayoutParams(params);
            }


            // One star fills the single large image. With two or more, the first star goes to
            // ivStarImgSub2, the second to ivStarImgSub1, and any further stars get no picture.
            if (starInfoList.length == 1) {
                ivStarImg.setVisibility(View.VISIBLE);
                ivStarImgSub1.setVisibility(View.GONE);
                ivStarImgSub2.setVisibility(View.GONE);
                FrescoUtils.loadImage(ivStarImg, starInfoList[0].image, 0, 0);
            } else {
                ivStarImg.setVisibility(View.GONE);
                ivStarImgSub1.setVisibility(View.VISIBLE);
                ivStarImgSub2.setVisibility(View.VISIBLE);
                FrescoUtils.loadImage(ivStarImgSub2, starInfoList[0].image, 0, 0);
                FrescoUtils.loadImage(ivStarImgSub1, starInfoList[1].image, 0, 0);
            }
        }

        private boolean isHeSelected(OnlyHeData onlyHeData) {
            String ta = DeviceUtil.getTa();
            // A null or empty value from getTa means no row counts as selected.
            return !Utils.isEmptyOrNull(ta) && DeviceUtil.isSingleTaMatch(ta, onlyHeData);
        }

        private String getString(int ResourceId){
            // Reads from the application's resources, so the holder needs no Context of its own.
            return MyApplicationLike.getInstance().getResources().getString(ResourceId);
        }

        private int getColor(int ResourceId){
            return MyApplicationLike.getInstance().getResources().getColor(ResourceId);
        }
    }

    /**
     * Paints a divider under each visible row across the list's padded width, inset 21 dp on both
     * sides in full-screen mode.
     */
    public static class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        private boolean isHalf;

        public SimpleDividerItemDecoration(Context context,boolean isHalf) {
            this.isHalf = isHalf;
            mDivider = context.getResources().getDrawable(isHalf ? R.drawable.recycler_view_divider : R.drawable.recycler_view_divider_full);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Uses onDrawOver and adds no item offsets, so the divider is drawn on top of the
            // content just below each row rather than in reserved space.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts at the row's bottom plus its bottom margin and is as tall as
                // the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                int margin = isHalf ? 0 : Utils.dip2px(21);

                mDivider.setBounds(left + margin, top, right - margin, bottom);
                mDivider.draw(c);
            }
        }
    }

    private int getColor(int ResourceId){
        // Falls back to white when no Context was given.
        if(context == null){
            return Color.WHITE;
        }
        return context.getResources().getColor(ResourceId);
    }
}
