/*
 * Shows a bottom sheet of alternate sources or resolutions for the current playback and reports
 * the pick through a listener. The type value tells onCreate which data to give LiveSourceAdapter.
 * It also tells onItemClick what class to cast the tapped row to: LiveShowInfo from the infos
 * array, String for BAIDUYUN_TYPE without Baidu auto play, or SwitchResListInfo or
 * PluginVideoSources from pluinInfos. Each constructor fills one data and listener pair, and the
 * type and flags passed must match that pair. updateLiveSource and updateChooseSource refresh the
 * open list, and releaseData drops the selection listener.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import common.control.LiveSourceAdapter;
import common.manager.BaiduyunSwitchManager;
import common.model.LiveShowList;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.plugin.ab.BasePluginVideoInfo;
import module.web.model.SwitchResListInfo;

import tv.landerel.androidphone.R;

public class ShowSourceChooseView <T> extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final int LIVE_SHOW_TYPE = 1; //直播
    public static final int MGTV_TYPE = 2; //芒果TV
    public static final int BAIDUYUN_TYPE = 3; //百度云
    public static final int IQIYI_TYPE = 4; //IQ
    public static final int BILIBILI_TYPE = 5; // 哔哩哔哩
    public static final int ACFUN_TYPE = 6; //acfun
    public static final int WO_LIVE_TYPE = 7; //沃TV
    public static final int PANDA_TV_TYPE = 8; //熊猫tv
    public static final int HANJU_TV_TYPE = 9; //韩剧

    private ListView lvSource;
    private Button btnCancel;
    private LiveSourceAdapter liveSourceAdapter;
    private SelectSourceListener selectSourceListener;
    private String currentChannel;
    private RelativeLayout rootView;
    private LinearLayout guideView;
    /**
     * Array data used by the live-show types when auto play is off, and by BAIDUYUN_TYPE when
     * isSupportBaiduAutoPlay is false. Only the first constructor and updateLiveSource set it.
     */
    private T[] infos;
    /**
     * List data for every other case; set by the second and third constructors.
     */
    private ArrayList<T> pluinInfos;
    private int type;
    private SelectSourcePluginListener mSelectSourcePluginListener;

    private boolean isSupportAutoPlay;
    private boolean isSupportBaiduAutoPlay;
    private boolean isFromCache;//标记是否来自缓存

    public ShowSourceChooseView(Context context, int theme, T[] infos, String currentChannel,
                                SelectSourceListener selectSourceListener, int type){
        super(context, theme);
        this.currentChannel = currentChannel;
        this.selectSourceListener = selectSourceListener;
        this.infos = infos;
        this.type = type;
    }

    public ShowSourceChooseView(Context context, int theme, ArrayList<T> pluinInfos, String currentChannel,
                                SelectSourcePluginListener selectSourceListener, int type) {
        super(context, theme);
        this.currentChannel = currentChannel;
        this.mSelectSourcePluginListener = selectSourceListener;
        this.pluinInfos = pluinInfos;
        this.type = type;
    }

    public ShowSourceChooseView(Context context, int theme, ArrayList<T> pluinInfos, String currentChannel,
                                SelectSourceListener selectSourceListener, int type, boolean isSupportAutoPlay, boolean isSupportBaiduAutoPlay, boolean isFromCache) {
        super(context, theme);
        this.currentChannel = currentChannel;
        this.selectSourceListener = selectSourceListener;
        this.pluinInfos = pluinInfos;
        this.type = type;
        this.isSupportAutoPlay = isSupportAutoPlay;
        this.isSupportBaiduAutoPlay = isSupportBaiduAutoPlay;
        this.isFromCache = isFromCache;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a context, no layout is set and no views are found.
        if (mContext == null) return;
        setContentView(R.layout.view_liveshow_source_dialog);
        guideView = (LinearLayout) findViewById(R.id.guideView);
        lvSource = (ListView) findViewById(R.id.lvLiveShowSource);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        rootView.setOnClickListener(this);
        lvSource.setOnItemClickListener(this);
        btnCancel.setOnClickListener(this);


        if(isFromCache){//缓存数据需先修正资源列表
            // The cast is unchecked, so the list must hold SwitchResListInfo elements for
            // updateResData to read mResId.
            updateResData((List<SwitchResListInfo>) pluinInfos);
        }

        // These three types share one path: rows come from infos when auto play is off, and from
        // pluinInfos when it is on.
        if (type == LIVE_SHOW_TYPE || type == PANDA_TV_TYPE || type == HANJU_TV_TYPE) {
            ArrayList<LiveShowList.LiveShowInfo> listInfo = new ArrayList<>();
            if (!isSupportAutoPlay) {
                for (T info : infos) {
                    // For example, of three entries where one has a null or empty playURL, the
                    // adapter receives two.
                    if (((LiveShowList.LiveShowInfo) info).playURL != null && !((LiveShowList.LiveShowInfo) info).playURL.equals("")) { //该直播源没有地址，去除该直播源
                        listInfo.add((LiveShowList.LiveShowInfo) info);
                    }
                }
                liveSourceAdapter = new LiveSourceAdapter(mContext, listInfo, currentChannel, type);
            } else {
                liveSourceAdapter = new LiveSourceAdapter(mContext, pluinInfos, currentChannel, type);
            }
        } else if (type == MGTV_TYPE){
            if (isSupportAutoPlay) {
                liveSourceAdapter = new LiveSourceAdapter(mContext, pluinInfos, currentChannel, type);
            } else {
                liveSourceAdapter = new LiveSourceAdapter(mContext, pluinInfos, currentChannel, type);
            }
        }
        else if (type == WO_LIVE_TYPE) {
            liveSourceAdapter = new LiveSourceAdapter(mContext, pluinInfos, currentChannel, type);
        } else if (type == BAIDUYUN_TYPE) {
            if (!isSupportBaiduAutoPlay) {
                // The rows are the raw infos elements, and onItemClick reads them back as String,
                // so infos must hold strings for this type.
                ArrayList<Object> names = new ArrayList<>();
                for (T info : infos) {
                    names.add(info);
                }
                liveSourceAdapter = new LiveSourceAdapter(mContext, names, currentChannel, type);
            } else {
                liveSourceAdapter = new LiveSourceAdapter(mContext, pluinInfos, currentChannel, type);
            }
        } else if (type == IQIYI_TYPE || type == BILIBILI_TYPE || type == ACFUN_TYPE) {
            liveSourceAdapter = new LiveSourceAdapter(mContext, pluinInfos, currentChannel, type);
        }

        // type must be one of the constants handled above, so that an adapter exists by this
        // point.
        if(isFromCache){
            liveSourceAdapter.setFromCache(true);
        }


        lvSource.setAdapter(liveSourceAdapter);

        // Posted so the check runs after layout, when getHeight reflects the list's real size. A
        // list taller than 275dp is capped at 275dp and scrolls inside that space.
        lvSource.post(new Runnable() {
            @Override
            public void run() {
                if (lvSource.getHeight() > Utils.dip2px(275)) {
                    ViewGroup.LayoutParams vlp = lvSource.getLayoutParams();
                    vlp.height = Utils.dip2px(275);
                    lvSource.setLayoutParams(vlp);
                }
            }
        });

        showAnimView();
    }

    //资源切换资源修正
    private void updateResData(List<SwitchResListInfo> mResLists) {
        if (mResLists == null) {
            return;
        }
        // Only when getDeviceVer returns 3 is an entry with mResId 10 removed, and at most one
        // such entry is removed.
        if(DeviceUtil.getDeviceVer() == 3){
            for (SwitchResListInfo res : mResLists) {
                if (res.mResId.intValue() == 10) {
                    mResLists.remove(res);
                    // Stopping right after remove ends the for-each before its iterator advances
                    // again, which could otherwise throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row the adapter marks as current does nothing and keeps the sheet open.
        if (position == liveSourceAdapter.getCurrentSelectIndex()) {
            return;
        }
        if (type == LIVE_SHOW_TYPE || type == PANDA_TV_TYPE || type == HANJU_TV_TYPE) {
            if (selectSourceListener != null) {
                if (!isSupportAutoPlay) {
                    LiveShowList.LiveShowInfo info = (LiveShowList.LiveShowInfo) liveSourceAdapter.getItem(position);
                    // Without auto play, the first callback argument is the play URL, not a
                    // resource id.
                    selectSourceListener.onSourceClicked(info.playURL, info.optionName);
                } else {
                    SwitchResListInfo info = (SwitchResListInfo) liveSourceAdapter.getItem(position);
                    // The numeric mResId is passed as text; for example, 10 becomes "10".
                    selectSourceListener.onSourceClicked(info.mResId+"",info.mResName);
                }
            }
        } else if (type == MGTV_TYPE){
            Object info = liveSourceAdapter.getItem(position);
            // MGTV rows can be plugin sources, which go to the plugin listener, or resource
            // entries, which go to the normal listener. When the matching listener is null,
            // nothing is reported.
            if (info instanceof BasePluginVideoInfo.PluginVideoSources) {
                BasePluginVideoInfo.PluginVideoSources plugin = (BasePluginVideoInfo.PluginVideoSources) info;
                if (mSelectSourcePluginListener != null) {
                    mSelectSourcePluginListener.onSourceColicked(plugin);
                }
            } else {
                SwitchResListInfo res = (SwitchResListInfo) info;
                if (selectSourceListener != null) {
                    selectSourceListener.onSourceClicked(res.mResId+"", res.mResName);
                }
            }
        }
        else if (type == WO_LIVE_TYPE) {
            if (selectSourceListener != null) {
                SwitchResListInfo info = (SwitchResListInfo) liveSourceAdapter.getItem(position);
                selectSourceListener.onSourceClicked(info.mResId+"", info.mResName);
            }
        } else if (type == BAIDUYUN_TYPE) {
            if (!isSupportBaiduAutoPlay) {
                if (selectSourceListener != null) {
                    String optionName = (String) liveSourceAdapter.getItem(position);
                    // The row position indexes this pair: row 0 reports RES_NORMAL_VIDEO and row 1
                    // reports RES_HIGHT_VIDEO. The names must therefore be listed in that order.
                    int[] res = {BaiduyunSwitchManager.RES_NORMAL_VIDEO, BaiduyunSwitchManager.RES_HIGHT_VIDEO};
                    selectSourceListener.onSourceClicked(res[position]+"", optionName);
                }
            } else {
                if (selectSourceListener != null) {
                    SwitchResListInfo info = (SwitchResListInfo) liveSourceAdapter.getItem(position);
                    selectSourceListener.onSourceClicked(info.mResId+"", info.mResName);
                }
            }
        } else if (type == IQIYI_TYPE || type == BILIBILI_TYPE || type == ACFUN_TYPE) {
            if (selectSourceListener != null) {
                SwitchResListInfo res = (SwitchResListInfo) liveSourceAdapter.getItem(position);
                selectSourceListener.onSourceClicked(res.mResId+"", res.mResName);
            }
        }
        // The sheet closes after any handled tap, even when no listener received it.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Cancel and backdrop taps close the sheet without any callback.
        dismiss();
    }

    /**
     * For live-show array data. Like onCreate, it keeps only entries with a non-empty playURL,
     * then gives them to the adapter along with the new current channel.
     */
    public void updateLiveSource(T[] infos, String currentChannel) {
        this.infos = infos;
        this.currentChannel = currentChannel;
        ArrayList<LiveShowList.LiveShowInfo> listInfo = new ArrayList<>();
        for (T info : infos) {
            if (((LiveShowList.LiveShowInfo) info).playURL != null && !((LiveShowList.LiveShowInfo) info).playURL.equals("")) {
                listInfo.add((LiveShowList.LiveShowInfo) info);
            }
        }
        liveSourceAdapter.updateLiveSource(listInfo, currentChannel);
        lvSource.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the list's message queue, after updateLiveSource has returned.
                liveSourceAdapter.notifyDataSetChanged();
            }
        });
    }

    public void updateChooseSource(String currentChannel) {
        this.currentChannel = currentChannel;
        // Changes only which channel is marked as current; the rows themselves stay the same.
        liveSourceAdapter.updateLiveSource(currentChannel);
        lvSource.post(new Runnable() {
            @Override
            public void run() {
                liveSourceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View getAnimView() {
        return guideView;
    }

    @Override
    public Animation getShowAnim() {
        return AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
    }

    @Override
    public Animation getHideAnim() {
        return AnimationUtils.loadAnimation(mContext, R.anim.slide_out_from_bottom);
    }

    /**
     * 回调接口
     */
    public interface SelectSourceListener {
        void onSourceClicked(String resId, String resName);
    }

    public interface SelectSourcePluginListener {
        void onSourceColicked(BasePluginVideoInfo.PluginVideoSources info);
    }

    @Override
    public void releaseData() {
        super.releaseData();
        // Cleared after the base release, so later taps no longer reach a SelectSourceListener.
        selectSourceListener = null;
    }
}
