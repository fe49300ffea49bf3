/*
 * Drives a list screen of played and cast video records, with a row for each record. For type 1
 * the records are grouped into today, this week and earlier, and an Integer header row goes before
 * each group. For type 0 the records are shown as they are, with no headers. updateListData sends
 * the records to the filter's worker thread for grouping; the result is posted back to the main
 * thread into setListData, and getView binds it. listOfState holds one selection flag per row of
 * listData, header rows included, and edit mode and deletion rely on the two lists lining up.
 * While binding, each row's play button and image get a push tag (0, 1, 2 or -1); the push routine
 * later reads that tag to decide what to send and then sets shared push flags on the filter.
 */
package module.history.control;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.manager.ApiServiceManager;
import common.manager.ConfigPushAppManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.manager.PushVideoManager;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.handler.MainHandleUtil;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import module.history.activity.CastHistoryActivity;
import module.history.model.CastVideoData;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.PingBackUtils;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import support.fresco.FrescoBitmapCallback;
import support.fresco.FrescoBitmapUtil;
import support.fresco.FrescoUtils;
import support.iqiyi.login.QiyiPassportUtils;
import support.pullrefresh.PullToRefreshListView;

import tv.landerel.androidphone.R;

/**
 * <li>Description:点播历史页适配器</li>
 */
public class HistoryAdapter extends BaseAdapter {

    /**
     * Supplies the live-site checks, the app-list lookup, the worker and main-thread handlers, and
     * the push flags that this adapter reads and sets.
     */
    private HistoryDataFilter dataFilter;
    //数据源
    List<Object> listData = new ArrayList<>();

    /**
     * Host callbacks: the empty-state view, navigation to the detail page for a position, and the
     * pull-to-refresh list that updateItem inspects.
     */
    private HistoryCommonView commonView;

    /**
     * Section markers. They are stored in listData as Integer header rows, returned as the item
     * view type, and used as SparseArray keys, so their ascending order sets the order of
     * sections: 1, then 2, then 3.
     */
    private final int CUR_DAY = 1;
    private final int WEEK_DAY = 2;
    private final int LONG_DAY = 3;

    /**
     * Seven days (604800000 ms) before construction time, converted to seconds so it can be
     * compared with recordDate. It is computed only once.
     */
    private long weekMillis = (System.currentTimeMillis() - 604800000L) / 1000;

    //今天凌晨的秒数
    private long curDayMillis = System.currentTimeMillis() / 1000;

    /**
     * Position of the row whose play button or long press fired last; updateItem refreshes only
     * this row. The starting value -1 lies before any visible position, so updateItem does nothing
     * until a push happens.
     */
    private int pushIndex = -1;

    //判断当前是否为催播的标识
    private int pushTag;

    /**
     * Also checked against CastHistoryActivity after a delete so its delete view can be reset.
     */
    Context context;

    //洋葱直播与沃洋葱的名称
    private String liveName;
    /**
     * Both live names come from the push-app config and stay empty when no entry is configured.
     */
    private String woLiveName;

    /**
     * While true, rows show selection circles, and the play button and long press return without
     * pushing.
     */
    private boolean isEditState = false;
    /**
     * The ungrouped records last passed to updateListData. Deletes remove entries from it, and
     * selfUpdate regroups the list from it.
     */
    List<CastVideoData> originDatas;

    private Resources mRes;

    //洋葱直播标识
    private boolean isLive;

    LayoutInflater mInflater;

    /**
     * Selection flags, index-aligned with listData. It stays null until the first setListData or
     * until edit mode is entered.
     */
    List<Boolean> listOfState = null;
    private int mType;//类型: 0,追剧类型; 1: 点播历史记录记录类型

    /**
     * The adapter's own worker, used only by deleteSelect; grouping runs on the filter's worker
     * instead.
     */
    private ThreadHandlerUtil threadHandlerUtil;

    /**
     * Computes the midnight cutoff and the live names once, so neither one follows later changes
     * to the date or the config.
     */
    public HistoryAdapter(Context context, HistoryDataFilter filter, HistoryCommonView commonView, int type) {
        this.mType = type;
        this.context = context;
        dataFilter =  filter;
        this.commonView = commonView;
        threadHandlerUtil = ThreadHandlerUtil.create(HistoryAdapter.class.getSimpleName());
        mInflater =  LayoutInflater.from(context);
        mRes = this.context.getResources();
        initTime();
        initLiveName();
    }

    /**
     * Formats today as a date only, then parses it back with a 00:00:00 time to get local midnight
     * in seconds. If parsing fails, curDayMillis keeps the construction time that the field
     * initializer set.
     */
    private void initTime(){
        String str = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long t = ft.parse(str + " 00:00:00").getTime();
            curDayMillis = t / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initLiveName() {
        PushAppInfo.AppItemInfo info = ConfigPushAppManager.getInstance().getLiveShowInfo();
        PushAppInfo.AppItemInfo woliveInfo = ConfigPushAppManager.getInstance().getWoliveInfo();
        liveName = (info != null ? info.extra.name : "");
        woLiveName = (woliveInfo != null ? woliveInfo.extra.name : "");
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Header rows use view types 1 to 3 and record rows use -1; getView inflates a different
        // layout for each kind.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A header row's type is its section constant; every record row returns -1.
        return listData.get(position) instanceof Integer ? ((Integer) listData.get(position)).intValue() : -1;
    }

    /**
     * A non-empty list is regrouped asynchronously, and the rows change only when setListData runs
     * later on the main thread. An empty or null list only switches on the empty-state view.
     */
    public void updateListData(List<CastVideoData> datas) {
        this.originDatas = datas;
        if (datas != null && !datas.isEmpty()){
            updateOriginData(datas);
            commonView.updateNoHistoryView(false);
        } else
            commonView.updateNoHistoryView(true);
    }

    /**
     * Runs on the main thread: updateOriginData posts here through the filter's main handler.
     */
    public void setListData(List<Object> listData) {
        this.listData = listData;
        updateCicleState();
        notifyDataSetChanged();
    }

    /**
     * 更新item状态数组的数据
     */
    private void updateCicleState() {
        // On the first call, creates an all-false flag list sized to the rows.
        if (listOfState == null)
            listOfState = new ArrayList<>(Collections.nCopies(listData.size(), Boolean.FALSE));

        // In edit mode, when rows were added, false flags are put at the front and the old flags
        // shift to the end. For example, 5 flags and 7 rows give [F,F] followed by the old 5.
        if (isEditState && listData.size() > listOfState.size()) {
            List<Boolean> newListOfState = new ArrayList<>();
            List<Boolean> changeState = new ArrayList<>(Collections.nCopies(listData.size() - listOfState.size(),
                    Boolean.FALSE));
            newListOfState.addAll(changeState);
            newListOfState.addAll(listOfState);

            this.listOfState = newListOfState;
        }
    }

    /**
     * listview控件点击响应
     * @param index
     */
    protected void selectSingleCicleState(int index) {
        // Toggles one row's flag. An index past the end of the flags is ignored.
        if (listOfState != null && listOfState.size() > index) {
            boolean isChosen = listOfState.get(index);
            listOfState.set(index, !isChosen);
            notifyDataSetChanged();
        }
    }

    /**
     * gridview控件点击响应
     * @param id
     */
    protected void selectSingleForId(String id){
        // Toggles the flag of every record row whose id equals the given id. Header rows are
        // skipped, and a record with a null id never matches.
        for (int i = 0; i < listData.size(); i++) {
            Object o = listData.get(i);
            if (o instanceof CastVideoData){
                String  id1 = ((CastVideoData) o).id;
                if (id1 != null && id1.equals(id) && listData != null && listData.size() > i) {
                    boolean isChosen = listOfState.get(i);
                    listOfState.set(i, !isChosen);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Drops the row's flag, then removes its record from originDatas and regroups asynchronously.
     */
    private void removeIndex(int position){
        if (listOfState != null && listOfState.size() > position)
            listOfState.remove(position);
        if (listData != null && listData.size() > position){
            Object o = listData.get(position);
            if (o != null){
                originDatas.remove(o);
                updateListData(originDatas);
            }
        }
        notifyDataSetChanged();
    }

    public List<Boolean> getListOfState() {
        return listOfState;
    }

    protected List<Object> getListData() {
        return listData;
    }

    /**
     * Entering edit mode resets every flag to false, sized to the current rows; leaving it keeps
     * the flags.
     */
    protected void setEditState(boolean editState) {
        isEditState = editState;
        if (isEditState)
            listOfState = new ArrayList<>(Collections.nCopies(listData.size(), Boolean.FALSE));
        notifyDataSetChanged();
    }

    protected boolean isEditState(){
        return isEditState;
    }

    /**
     * Works only in edit mode. Header rows get the same value as the records.
     */
    protected void selectAll(boolean selectAll) {
        if (isEditState) {
            listOfState = new ArrayList<>(Collections.nCopies(listData.size(), selectAll));
        }
        notifyDataSetChanged();
    }

    /**
     * 列表删除选中数据
     */
    protected void deleteSelect() {
        // Without a worker, nothing is deleted.
        if(threadHandlerUtil == null){
            return;
        }
        // Copies are taken so the worker walks fixed lists while the main thread may replace
        // listData or listOfState.
        final List<Boolean> stateSnapshot = listOfState == null ? null : new ArrayList<>(listOfState);
        final List<Object> dataSnapshot = listData == null ? null : new ArrayList<>(listData);
        threadHandlerUtil.send(0, integer -> {
            if (stateSnapshot == null || stateSnapshot.size() == 0) {
                return;
            }
            final List removedData = new ArrayList();
            final List removedList = new ArrayList();
            LogUtil.i("delete history select start ");
            List<String> tvIdList = new ArrayList<String>();
            // Flag i pairs with row i of the data copy; selected header rows are skipped.
            for (int i = 0; i < stateSnapshot.size() && stateSnapshot.size() > i; i++) {
                boolean state = stateSnapshot.get(i);

                //被选中数据作删除处理
                if (state && dataSnapshot != null && dataSnapshot.size() > i) {
                    if (dataSnapshot.get(i) instanceof Integer) {
                        continue;
                    }
                    final CastVideoData data = (CastVideoData) dataSnapshot.get(i);
                    // For type 0 only the tvId is gathered here. For type 1 the record is removed
                    // from the fail-history and history stores by tvId and site, and then by row
                    // id with a callback that logs the result.
                    if (mType == 0) {
                        tvIdList.add(data.tvId);
                    } else {
                        Utils.deleteFailHistoryForTvid(data.tvId);
                        long ret = Utils.deleteHistoryByTvId(data.tvId, data.siteId);
                        LogUtil.i("delete history item is result rowid:" + ret + " tvid:" + data.tvId);
                        Utils.deleteHistoryByRowId(data.id, data.tvId, data.siteId, true,
                                success -> LogUtil.i("delete history item is success:" + success + " id:" + data.tvId));
                    }
                    // removedList receives one true for each deleted record.
                    removedData.add(data);
                    removedList.add(state);
                }
            }

            // Back on the main thread, the deleted records are removed from listData and
            // originDatas by equality.
            MainHandleUtil.getInstance().send(HistoryAdapter.class.hashCode(), (Action1) o -> {
                // 删除
                if (listData != null)
                    listData.removeAll(removedData);

                if (originDatas != null)
                    originDatas.removeAll(removedData);

                LogUtil.i("delete history select end ");

                // List.removeAll drops every element equal to one in removedList, so all true
                // flags go at once. For example, [F,T,T,F] becomes [F,F].
                listOfState.removeAll(removedList);
                // Regroups from originDatas, so header rows for sections that are now empty
                // disappear.
                selfUpdate();

                // After 100 ms the host activity resets its delete view.
                MainHandleUtil.getInstance().sendDelayed(1, (o1) -> {
                        if (context instanceof CastHistoryActivity) {
                        ((CastHistoryActivity) context).resetDeleteView();
                    }
                    }, 100);
            });

        });
    }

    /**
     * Rebuilds the grouped rows from originDatas and redraws the rows that are there now.
     */
    public void selfUpdate(){
        updateListData(originDatas);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Type -1 inflates the record layout; any other type inflates the header layout. A
        // recycled convertView is reused as it is, so its holder matches only because the list
        // reuses views by view type.
        final int type = getItemViewType(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == -1) {
                convertView = mInflater.inflate(R.layout.item_of_cast_history_list, null);
                holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.ivAlbumImage);
                holder.tvOtherDataTitle = (TextView) convertView.findViewById(R.id.tvOtherDataTitle);
                holder.tvUp = (TextView) convertView.findViewById(R.id.tvUp);
                holder.tvDown = (TextView) convertView.findViewById(R.id.tvDown);
                holder.ivCircle = (ImageView) convertView.findViewById(R.id.ivCircle);
                holder.ivRecTag = (ImageView) convertView.findViewById(R.id.ivRecTag);
                holder.llPlay = (LinearLayout) convertView.findViewById(R.id.llPlay);
                holder.tvPlay = (TextView) convertView.findViewById(R.id.tvPlayId);
                holder.tvImageTab = (TextView) convertView.findViewById(R.id.tvImageTab);
                holder.ivGrayBg1 = (ImageView) convertView.findViewById(R.id.ivGrayBg1);
                holder.ivTag = (ImageView) convertView.findViewById(R.id.ivTag);
                holder.ivTag1 = (SimpleDraweeView) convertView.findViewById(R.id.ivTag1);
                holder.viewOver = convertView.findViewById(R.id.viewOver);
                holder.tvPlayOver = convertView.findViewById(R.id.tvPlayOver);
                convertView.setTag(holder);
            } else if (type != -1) {
                convertView = mInflater.inflate(R.layout.item_of_cast_tab_layout, null);
                holder.tvOtherDataTitle = (TextView) convertView.findViewById(R.id.castTabId);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (listData != null && listData.size() > position) {
            Object object = listData.get(position);
            // Header row: shows the label for its section.
            if (object instanceof Integer) {
                int objType = (Integer) object;
                int source2 = 0;
                switch (objType) {
                    case CUR_DAY:
                        source2 = R.string.cast_today_tab;
                        break;
                    case WEEK_DAY:
                        source2 = R.string.cast_week_tab;
                        break;
                    case LONG_DAY:
                        source2 = R.string.cast_early_tab;
                        break;
                    default:
                        break;
                }
                holder.tvOtherDataTitle.setText(source2);
            } else {
                CastVideoData data = (CastVideoData) object;
                if (data == null)
                    return convertView;

                //判断干掉直播数据
                isLive = !Utils.isEmptyOrNull(data.siteId) && dataFilter.isLive(data.siteId);
                holder.tvUp.setVisibility(View.VISIBLE);
                holder.tvDown.setVisibility(View.VISIBLE);
                // fillSourceIcon sets the tag again; a late icon load checks it first.
                holder.tvDown.setTag(null);
                // Hides the pinned tag and marks it with this record, so a late drawable callback
                // can check that the row still shows the same record.
                if (holder.ivTag != null) {
                    holder.ivTag.setVisibility(View.GONE);
                    holder.ivTag.setTag(data);
                }

                //VIP tag专区
                String boss = data.boss;
                // The boss tag image is reloaded only when the row's boss value differs from the
                // one it already shows.
                if (holder.ivTag1.getTag() == null || !holder.ivTag1.getTag().equals(boss)) {
                    holder.ivTag1.setTag(boss);
                    String url = PictureUtils.getVideoTagUrlFromCloud(PictureUtils.VideoTagBuilder.create(boss, 0));
                    if (!Utils.isEmptyOrNull(url)) {
                        FrescoUtils.loadImage( holder.ivTag1, url, Utils.dip2px(16.0F), Utils.dip2px(30.0F));
                        holder.ivTag1.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivTag1.setVisibility(View.GONE);
                    }
                }

                // Pinned records in type 0 request a tag drawable. The callback compares ivTag's
                // tag by identity and does nothing if the row has been rebound to another record.
                if (mType == 0 && data.isMoveTop) {
                    final ViewHolder finalHolder = holder;
                    PictureUtils.requestVideoTagDrawable(PictureUtils.VideoTagBuilder.create("102", 2), drawable -> {
                        if (finalHolder.ivTag.getTag() != data) {
                            return;
                        }
                        finalHolder.ivTag.setBackgroundDrawable(drawable);
                        finalHolder.ivTag.setVisibility(View.VISIBLE);
                    });
                }
                convertView.setOnClickListener(v -> commonView.jumpToDetailForPosition(position));
                if (!isLive) {
                    LogUtil.i("cast history img url:" + data.imageUrl);
                    holder.tvOtherDataTitle.setVisibility(View.GONE);
                    final ViewHolder viewHolder = holder;
                    // Long press pushes the record stored on tvPlay's tag. Only rows for the site
                    // checked below set that tag, so other rows return without pushing.
                    holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (isEditState) {//判断是否处于编辑状态
                                return true;
                            }
                            Object tagObj = viewHolder.tvPlay.getTag();
                            if (!(tagObj instanceof CastVideoData)) {
                                return true;
                            }
                            CastVideoData pushData = (CastVideoData)tagObj;
                            pushIndex = position; //记录最近一次点击的索引
                            PingBackUtils.trackHistory(pushData, mType == 0 ? LanderelTrackContants.Rpage.ALL_ZHUIJU : LanderelTrackContants.Rpage.ALL_HISTORY, LanderelTrackContants.Block.LIST, "cast", LanderelTrackContants.Action.LONG_PUSH, null, position);
                            pushQiyiVideo(pushData, viewHolder.imageView);
                            return true;
                        }
                    });
                    holder.imageView.setOnClickListener(v -> commonView.jumpToDetailForPosition(position));
                    holder.ivGrayBg1.setVisibility(View.GONE);


                    // Rows for this site show the play button at a fixed 65dp width and get their
                    // push tags set on both the image and the button.
                    if ("iqiyi".equals(data.siteId)) {
                        holder.llPlay.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.llPlay.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.width = Utils.dip2px(65.0F);
                            holder.llPlay.setLayoutParams(layoutParams);
                        }

                        holder.tvPlay.setTag(data);
                        initPlayStateSimple(data, holder.imageView);
                        initPlayStateForItem(data, holder.tvPlay);
                        holder.tvImageTab.setText("");
                        // Only channels other than "1" get the gray overlay and a label. For
                        // channel "6", or an mpd of eight digits, an eight-character releaseDate
                        // "12345678" gives "56-78".
                        if (!"1".equals(data.channelId)) {//剧集
                            holder.ivGrayBg1.setVisibility(View.VISIBLE);
                            if ("6".equals(data.channelId) || ("" + data.mpd).length() == 8) {//综艺id为6
                                if (!Utils.isEmptyOrNull(data.releaseDate) && data.releaseDate.length() == 8) {
                                    holder.tvImageTab.setText(String.format(Utils.getResources().getString(R.string.video_detail_update_to_time), data.releaseDate.substring(4, 6) + "-" + data.releaseDate.substring(6)));
                                }

                            } else {
                                // allSet 40 with mpd 40 shows the full-set label with 40; allSet
                                // 40 with mpd 12 shows the updating label with 12. mpd 0 leaves
                                // the label empty.
                                if (data.allSet > 1 && data.allSet == data.mpd) {
                                    holder.tvImageTab.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_all_text), "" + data.allSet));
                                } else if (data.mpd > 0 && (data.mpd < data.allSet || data.allSet == 1)) {
                                    holder.tvImageTab.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_updating_text), "" + data.mpd));
                                }
                            }
                        }
                    } else {
                        holder.llPlay.setVisibility(View.GONE);
                    }
                    // Reads the record from the button's tag, sends behaviour and track pingbacks
                    // (a type-specific one for each type), then pushes.
                    holder.tvPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEditState)
                                return;
                            CastVideoData cvd = (CastVideoData) v.getTag();
                            pushIndex = position;

                            //播放行为数据的收集
                            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                            ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
                            behaviorPingBackInfo.setIswifi(Utils.isConnectWifi() ? "1" : "0").setIsdevice((deviceList != null && deviceList.size() > 0) ? "1" : "0").setChannel(cvd != null ? cvd.channelId : "").setS2_1(cvd != null ? cvd.siteId : "").setFc("cast_history");
                            if(mType == 0 ){
                                if(cvd != null) {
                                    PingBackUtils.pingBackHistory(cvd, "historyrec_push_click", cvd.isMoveTop);
                                }
                            } else {
                                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("history_push_click", behaviorPingBackInfo);
                            }
                            PingBackUtils.trackHistory(cvd, mType == 0 ? LanderelTrackContants.Rpage.ALL_ZHUIJU : LanderelTrackContants.Rpage.ALL_HISTORY, LanderelTrackContants.Block.LIST, "cast", "push", null, position);
                            pushQiyiVideo(cvd, viewHolder.tvPlay);
                        }
                    });

                    //加载图片
                    if (!Utils.isEmpty(data.siteId)) {
                        if (Utils.isEmpty(data.imageUrl)) {
                            FrescoUtils.loadResourceImage(holder.imageView, PictureUtils.getSiteAlbumImageId(data.siteId), 0, 0);
                        } else {
                            String realSite = data.siteId;
                            String url = data.imageUrl;
                            FrescoUtils.loadJointImg( holder.imageView, url, "_284_160", 0, 0, realSite);
                        }
                    }
                } else {
                    // Live rows hide the play button and draw the live icon from the title and
                    // video URL.
                    holder.llPlay.setVisibility(View.GONE);
                    holder.tvOtherDataTitle.setVisibility(View.GONE);
                    PictureUtils.fillLiveIcon(data.title, data.videoUrl, holder.imageView);
                }
                //添加标题数据
                if (!Utils.isEmptyOrNull(data.title)) {
                    holder.tvUp.setVisibility(View.VISIBLE);
                    holder.tvUp.setText(data.title);
                    //添加downTitle 数据
                    if (isLive) {//如果是洋葱数据
                        // The normal-live check chooses between the two configured live names.
                        holder.tvDown.setText(dataFilter.isNorLive(data.siteId) ? liveName : woLiveName);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.live_icon);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, Utils.dip2px(12.0F), Utils.dip2px(12.0F));
                            holder.tvDown.setCompoundDrawables(drawable, null, null, null);  //左
                        }
                    }
                }
                if (!isLive) {
                    //填充sourceUrl
                    String realSite = data.siteId;
                    // One site id is replaced by another before the app lookup and the icon
                    // lookup.
                    if ("imgo".equals(realSite))
                        realSite = "mgtv";
                    PushAppInfo.AppItemInfo info = dataFilter.getmAppListManager().getNetVideoInfoForKeyword(realSite);
                    boolean isQiyi = "iqiyi".equals(data.siteId);
                    // Type 0 shows the record's reason. Type 1 shows a progress percentage for the
                    // checked site, and otherwise the app name or the raw site id; recommended
                    // rows hide that text and show the recommendation tag.
                    if (mType == 0) {
                        holder.tvDown.setText(data.reason);
                        holder.tvDown.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvDown.setText(isQiyi ? Utils.getPercentByArg(data.progress, data.timeLength) : (info != null ? info.extra.name : data.siteId));
                        holder.tvDown.setVisibility(data.isRecommendData ? View.GONE : View.VISIBLE);
                        holder.ivRecTag.setVisibility(data.isRecommendData ? View.VISIBLE : View.GONE);
                        fillSourceIcon(realSite, Utils.getSourceUrlFromSite(context, realSite), holder.tvDown);
                    }
                }
                //判断改成未选中状态
                if (isEditState && listOfState != null && listOfState.size() > position && !listOfState.get(position)) {
                    holder.ivCircle.setImageResource(R.drawable.single_box_blank);
                    holder.ivCircle.setVisibility(View.VISIBLE);
                    return convertView;
                }
                //判断改成选中状态
                if (isEditState && listOfState != null && listOfState.size() > position && listOfState.get(position)) {
                    holder.ivCircle.setImageResource(R.drawable.single_box_chosen);
                    holder.ivCircle.setVisibility(View.VISIBLE);
                    return convertView;
                }
                holder.ivCircle.setVisibility(View.GONE);
            }
        } else {
            LogUtil.e("casthistory listview item data error.");
        }
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row. Header rows fill only tvOtherDataTitle.
     */
    public class ViewHolder{
        SimpleDraweeView imageView;
        TextView tvDown;
        TextView tvUp;
        ImageView ivCircle;
        ImageView ivRecTag;
        LinearLayout llPlay;
        TextView tvImageTab;
        TextView tvPlay;
        TextView tvOtherDataTitle;
        ImageView ivGrayBg1;
        ImageView ivTag;
        SimpleDraweeView ivTag1;
        View viewOver;
        View tvPlayOver;
    }

    /**
     * 更新某个item
     */
    public void updateItem(){
        // Refreshes only the last pushed row, and only while it is on screen.
        int position = pushIndex;
        PullToRefreshListView listView = commonView.getmListView();
        if (listView == null || listView.getRefreshableView() == null )
            return;
        ListView mListView = listView.getRefreshableView();
        int firstIndex = 0;
        if (mListView != null) {
            firstIndex = mListView.getFirstVisiblePosition();
        }
        int lastIndex = 0;
        if (mListView != null) {
            lastIndex = mListView.getLastVisiblePosition();
        }
        if (position < firstIndex || position > lastIndex)
            return;

        if (listData == null || listData.size() <= position)
            return;
        Object object = listData.get(position);
        if (!(object instanceof CastVideoData)) {
            return;
        }
        ResultInfo.ResultValue resultValue = DeviceUtil.getDeviceValueInfo();
        CastVideoData data = (CastVideoData) object;
        //都没有投屏的情况下
        if (!DeviceUtil.isCurrentDeviceCasted()) {
            Cursor cursor = Utils.readCursorIqiyiVideo(data.tvId);
            if (cursor != null) {
                CastVideoData tmp = HistoryUpdateManager.getInstance().getDataFromDatabase(cursor);
                cursor.close();
                if (tmp != null) {
                    tmp.recordDate = data.recordDate;
                    listData.set(position, tmp);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
        if (resultValue == null)
            return;
        // A record matches the device's current playback when its tvId and albumId both equal
        // album_id, or when its docId equals collection_id. On a match, positions in ms become
        // seconds: play_position 125000 gives progress "125".
        if ((data.tvId != null && data.tvId.equals(resultValue.album_id)) && (data.albumId != null && data.albumId.equals(resultValue.album_id)) ||
                (data.docId != null && data.docId.equals(resultValue.collection_id))) {
            if (resultValue.play_duration == 0)//没有时长时忽略
                return;
            data.progress = "" + resultValue.play_position / 1000;
            data.timeLength = "" + resultValue.play_duration / 1000;
            data.title = resultValue.title;
            data.nextTitle = resultValue.title_next;
            data.nextTvid = resultValue.video_id_next;
            data.tvId = resultValue.video_id;
            notifyDataSetChanged();
        }else if (mType == 1) {
            mListView.smoothScrollToPosition(0);
        }
        LogUtil.d("update single item position:" + position + " data:" + data.toString());
    }

    /**
     *  填充sourceurl的图标
     * @param realSite 站点
     * @param sourceUrl 图标url
     * @param tvDown 显示图标的textview
     */
    private void fillSourceIcon(String realSite, final String sourceUrl, final TextView tvDown) {
        // The tag is set before loading, so async callbacks can tell whether the row has been
        // rebound.
        tvDown.setTag(sourceUrl);
        int id = Utils.getSiteIconId(realSite);
        // A bundled site icon is used when one exists; otherwise the icon is loaded from
        // sourceUrl, and an empty URL clears it.
        if (id != -1) { //显示本地图片
            Drawable drawable = mRes.getDrawable(id);
            if (drawable != null) {
                drawable.setBounds(0, 0, Utils.dip2px(12.0F), Utils.dip2px(12.0F));
                tvDown.setCompoundDrawables(drawable, null, null, null);  //左
            } else {
                tvDown.setCompoundDrawables(null, null, null, null);  //左
            }
        } else { //显示网络图片
            if (Utils.isEmptyOrNull(sourceUrl)) {
                tvDown.setCompoundDrawables(null, null, null, null);  //左
            } else {
                FrescoBitmapUtil.getInstance().loadImageBitmap(sourceUrl, new FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Uri uri, Bitmap result) {
                        // A recycled row that now shows another site keeps its own icon.
                        if (!sourceUrl.equals(tvDown.getTag())) {
                            return;
                        }
                        Drawable drawable = new BitmapDrawable(result);
                        drawable.setBounds(0, 0, Utils.dip2px(12.0F), Utils.dip2px(12.0F));
                        tvDown.setCompoundDrawables(drawable, null, null, null);  //左
                    }

                    @Override
                    public void onFailure(Uri uri, Throwable throwable) {
                        if (sourceUrl.equals(tvDown.getTag())) {
                            tvDown.setCompoundDrawables(null, null, null, null);  //左
                        }
                    }

                    @Override
                    public void onCancel(Uri uri) {
                        if (sourceUrl.equals(tvDown.getTag())) {
                            tvDown.setCompoundDrawables(null, null, null, null);  //左
                        }
                    }
                });
            }
        }
    }
    /**
     * 初始化播放状态
     * @param data
     */
    private void initPlayStateSimple(CastVideoData data, View imageView) {
        // Sets the push tag on the image for long press: 0 by default, and -1 when this record is
        // already playing on the user's own device after a push. When getPercentByArg's out value
        // is 3, the tag becomes 1 if there is a next episode and 2 if there is none. These later
        // checks overwrite -1.
        if (data == null || imageView == null) {
            return;
        }
        imageView.setTag(R.id.tag_cast_play_text, 0);
        ResultInfo.ResultValue tv = DeviceUtil.getDeviceValueInfo();
        if (tv == null) {
            return;
        }
        // Counts as the user's own device when the reported key equals getQiyiId.
        boolean isQiyi = "iqiyi".equals(tv.source);
        boolean isOwnQimoDevice = false;
        if (Utils.getQiyiId() != null && Utils.getQiyiId().equals(tv.key)) {
            isOwnQimoDevice = true;
        }

        String tvId = tv.video_id;
        if (dataFilter.isClickPushItem() && isQiyi && isOwnQimoDevice && data.tvId != null && data.tvId.equals(tvId)) {
            imageView.setTag(R.id.tag_cast_play_text, -1);
        }
        int [] b1 = new int[1];
        Utils.getPercentByArg(data.progress, data.timeLength, new int[][]{b1});
        int b = b1[0];
        if (b == 3 && !Utils.isEmptyOrNull(data.nextTvid)) {//有下集
            imageView.setTag(R.id.tag_cast_play_text, 1);
        } else if (b == 3 && Utils.isEmptyOrNull(data.nextTvid)) {//无下集
            imageView.setTag(R.id.tag_cast_play_text, 2);
        }
    }

    /**
     * 默认显示播放状态
     */
    private void initPlayStateForItem(CastVideoData data, TextView tvPlayId) {
        // Sets the play button's text, icon, enabled state and push tag with the same 0, 1, 2, -1
        // scheme as the image.
        if (data == null || tvPlayId == null) {
            return;
        }
        ResultInfo.ResultValue tv = DeviceUtil.getDeviceValueInfo();
        boolean isQiyi = tv != null && "iqiyi".equals(tv.source);
        String tvId = tv != null ? tv.video_id : null;
        boolean isOwnQimoDevice = false;
        if (tv != null && Utils.getQiyiId() != null && Utils.getQiyiId().equals(tv.key)) {
            isOwnQimoDevice = true;
        }
        int ppType = tv != null ? tv.player_type : 0;
        // The state comes from play_state when player_type is 0, and from player_state otherwise.
        int ppState = tv == null ? 0 : (ppType == 0 ? tv.play_state : tv.player_state);

        tvPlayId.setEnabled(true);
        int textId = data.isRecommendData ? R.string.cast_immediately : R.string.go_on_push;
        int drawableId = R.drawable.ic_cast_play;
        tvPlayId.setTag(R.id.tag_cast_play_text, 0);
        // The record already playing is disabled and tagged -1. It shows the pushing text when a
        // push is pending with player type 1 and state 5, the playing text for player type 1 with
        // a state other than 3, 4 or 7, and otherwise the default text with the normal icon.
        if (dataFilter.isClickPushItem() && isQiyi && isOwnQimoDevice && data.tvId != null && data.tvId.equals(tvId)) {
            tvPlayId.setEnabled(false);
            drawableId = R.drawable.ic_cast_playing;
            tvPlayId.setTag(R.id.tag_cast_play_text, -1);
            //判断是否已经点击了推送操作
            if (dataFilter.isClickPushTmp() && ppType == 1 && ppState == 5) {
                textId = R.string.pushing_video;
            } else if (ppType == 1 && ppState != 4 && ppState != 3 && ppState != 7) {
                textId = R.string.tv_play;
            } else {
                drawableId = R.drawable.ic_cast_play;
            }
            tvPlayId.setText(textId);
            tvPlayId.setCompoundDrawablesWithIntrinsicBounds(null, mRes.getDrawable(drawableId), null, null);
            return;
        }

        int b;
        boolean isNext = false;

        int[] b1 = new int[1];
        Utils.getPercentByArg(data.progress, data.timeLength, new int[][]{b1});
        b = b1[0];

        // Here a nextTvid of "0" counts as having no next episode.
        if (!Utils.isEmptyOrNull(data.nextTvid) && !data.nextTvid.equals("0")) {
            isNext = true;
        }
        if (b == 3 && isNext) {
            textId = R.string.push_next_video;
            tvPlayId.setTag(R.id.tag_cast_play_text, 1);
        } else if (b == 3 && !isNext) {
            textId = R.string.go_on_push;
            tvPlayId.setTag(R.id.tag_cast_play_text, 2);
        }
        tvPlayId.setText(textId);
        tvPlayId.setCompoundDrawablesWithIntrinsicBounds(null, mRes.getDrawable(drawableId), null, null);
    }

    /**
     * 判断是否需要进行推送操作 不需要进行重新刷新操作
     *
     * @param tvObject
     * @param clickView
     */
    private void pushQiyiVideo(final CastVideoData tvObject,final View clickView) {
        // Sends the record to the device or to the in-app player, using the push tag that the last
        // bind set on clickView.
        if (tvObject == null || clickView == null) {
            return;
        }
        pushTag = (Integer) clickView.getTag(R.id.tag_cast_play_text); //0-续播，1-下一集，2-推送，-1-禁止操作
        if (pushTag == -1) {
            return;
        }
        // Runs the device check and dialog. Without a usable control device this call stops here;
        // the dialog re-enters this method once a device is chosen.
        if (!DeviceUtil.checkHasValidDevicesAndShowDialog(context, device -> pushQiyiVideo(tvObject, clickView), null)) {
            return;
        }

        // Tag 1 sends the next episode's id, title, URL and boss with an empty docId; other tags
        // send the current episode.
        String tvIdPlay = pushTag == 1 ? tvObject.nextTvid : tvObject.tvId;
        // Channels "6" and "1" use the episode id as cid; other channels use albumId.
        String cid = "6".equals(tvObject.channelId) || "1".equals(tvObject.channelId) ? tvIdPlay : tvObject.albumId;
        long startPlay = 0;
        // A non-numeric progress becomes 0 and a negative one is clamped to 0. Tag 0 appends "000"
        // to get ms, so 125 becomes "125000"; every other tag starts from "0".
        startPlay = Utils.isNumeric(tvObject.progress) ? Long.parseLong(tvObject.progress) : startPlay;
        if (startPlay < 0) {
            startPlay = 0;
        }
        String progress = pushTag == 0 ? startPlay + "000" : "0";
        //title
        String title = pushTag == 1 ? tvObject.nextTitle : tvObject.title;
        //docId
        String docId = pushTag == 1 ? "" : tvObject.docId;
        //foceUrl
        String forceUrl = pushTag == 1 ? tvObject.videoNextUrl : tvObject.videoUrl;
        //boss
        String boss = pushTag == 1 ? tvObject.nextBoss : tvObject.boss;
        if (Utils.isEmptyOrNull(boss)) {
            boss = "0";
        }

        //检测避免空指针异常
        final Device device =  Utils.getControlDevice();
        // Type 1 with a non-empty cid goes through the control point, with source 182 for the next
        // episode and 181 otherwise, and then requests the push list. Type 0, or an empty cid,
        // uses the in-app player.
        if (!Utils.isEmptyOrNull(cid) && mType != 0){
            int source = pushTag == 1 ? 182 : 181;
            //能使用Qimo 链接 走投屏的流程 执行相应的推送操作
            ControlPointManager.getmInstance().pushPlay(device != null ? device.getUUID() : "", source, Utils.buildQimoJson(null, cid,
                    tvIdPlay, progress, title, docId, "1", null, boss, QiyiPassportUtils.getAuthcookie(), "", Utils.getQiyiId(), LanderelTrackApi.getFcForPingBack(),forceUrl));
            ApiServiceManager.getmInstance().requestPushVideoList(tvIdPlay);
        } else { //直接走内部播放器
            PushVideoManager.getInstance().startPush(tvObject);
        }
        //重置当前播放的标识
        dataFilter.setClickPushTmp(true);
        dataFilter.setClickPushItem(true);
        if (pushTag != -1) {
            dataFilter.setRefreshData(true);
        }
    }

    /**
     * SparseArray keeps its keys sorted, so the groups come out as 1, 2, 3 whatever the input
     * order. Null records are skipped.
     */
    private SparseArray<List<CastVideoData>> separateDataForTime(List<CastVideoData> data) {
        SparseArray<List<CastVideoData>> array = new SparseArray();
        if (data != null) {
            for (CastVideoData castVideoData : data) {
                if (castVideoData == null)
                    continue;
                int index = checkTime(castVideoData);
                List<CastVideoData> tmp = array.get(index);
                if (tmp == null) {
                    tmp = new ArrayList<>();
                }
                tmp.add(castVideoData);
                array.put(index, tmp);
            }
        }
        return array;
    }

    /**
     * Anything at or after midnight counts as today, and so does an older pinned record. An older
     * one counts as this week if it is at or after weekMillis, which is measured from construction
     * time rather than from midnight, and as earlier otherwise.
     */
    private int checkTime(CastVideoData castVideoData) {
        if (castVideoData.recordDate < curDayMillis) {
            if (castVideoData.isMoveTop) {//置顶的数据
                return CUR_DAY;
            }
            if (castVideoData.recordDate >= weekMillis)
                return WEEK_DAY;
            return LONG_DAY;
        } else
            return CUR_DAY;
    }

    /**
     * Runs on the filter's worker and posts the result through its main handler. Type 0 posts the
     * list unchanged; type 1 posts the groups, each preceded by its section Integer. A null input
     * or an empty grouping posts nothing.
     */
    public void updateOriginData(List<CastVideoData> datas){
        if (dataFilter != null) {
            ThreadHandlerUtil threadHandlerUtil = dataFilter.getmThreadUtils();
            if (threadHandlerUtil == null)
                return;
            threadHandlerUtil.send(datas, 1, new Action2<Object, Integer>() {
                @Override
                public void invoke(Object o, Integer status) {
                    if (o instanceof List) {
                        List<CastVideoData> finalList = (List<CastVideoData>) o;
                        if (mType == 0) {
                            if (dataFilter != null && dataFilter.getmMainHandleUtil() != null) {
                                dataFilter.getmMainHandleUtil().send(finalList, 1, new Action2<Object, Integer>() {
                                    @Override
                                    public void invoke(Object datas, Integer integer) {
                                        setListData((List) datas);
                                    }
                                });
                            }
                            return;
                        }
                        //按时间分组，每组前插入分组标题
                        SparseArray<List<CastVideoData>> sparseArray = separateDataForTime(finalList);
                        if (sparseArray.size() > 0) {
                            List newList = new ArrayList();
                            for (int i = 0; i < sparseArray.size(); i++) {
                                int key = sparseArray.keyAt(i);
                                List<CastVideoData> tmp = sparseArray.get(key);
                                if (tmp != null) {
                                    newList.add(key);
                                    newList.addAll(tmp);
                                }
                            }

                            if (dataFilter != null && dataFilter.getmMainHandleUtil() != null) {
                                dataFilter.getmMainHandleUtil().send(newList, 1, new Action2<Object, Integer>() {
                                    @Override
                                    public void invoke(Object o, Integer integer) {
                                        setListData((List) o);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The flag and row counts must be equal. Header rows are ignored, so a list of only headers,
     * or two empty lists, counts as all selected.
     */
    public boolean isSelectAll() {
        if (listOfState != null && listData != null && listOfState.size() == listData.size()) {
            final int len = listData.size();
            for (int i = 0; i < len; i++) {
                Object o = listData.get(i);
                if (o instanceof CastVideoData) {
                    if (listOfState.size() > i) {
                        if (!listOfState.get(i))
                            return false;
                    } else {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
