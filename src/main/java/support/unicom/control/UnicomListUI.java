/*
 * Builds a two-level channel picker: a fixed horizontal tab strip of sets above a ViewPager with
 * one video-list page per set. The constructor binds both views and asks UnicomSdk for the sets
 * and for a map of video lists. Those callbacks store the data and post messages to a Handler,
 * which pushes it into the tab adapter, the pager adapter and any page already built. Pages and
 * video lists are cached in SparseArrays keyed by the set id's hashCode; each page view's tag
 * holds its adapter, and that adapter's tag holds its RecyclerView. Tapping a row updates the
 * control's page data and starts play or push.
 */
package support.unicom.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import com.unicom.common.model.db.SetContent;
import com.unicom.common.model.db.Video;

import common.base.control.BasePagerAdapter;
import common.interfaces.IClosable;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.RecyclerViewItemTouchListener;

import java.util.ArrayList;
import java.util.List;

import module.web.activity.UnicomLiveActivity;

import support.unicom.UnicomSdk;

import tv.landerel.androidphone.R;

public class UnicomListUI implements IClosable {
    @BindView(R.id.rvHorId)
    RecyclerView rvHor;
    @BindView(R.id.vpLayoutId)
    ViewPager viewPager;
    private List<SetContent> typeList;
    private UnicomAdapter horAdapter;
    /**
     * Both maps use getSetId().hashCode() as key, so every lookup must hash the same id string;
     * two ids with equal hashes would share one slot.
     */
    private SparseArray<List<Video>> videoMaps;
    private SparseArray<View> viewMaps;
    private View rootView;
    private MyPagerAdapter pagerAdapter;
    private UnicomControl control;
    private final String TAG = UnicomListUI.class.getSimpleName();
    private final int MSG_PAGER_NOTIFY_TAG = 1;
    private final int MSG_SUB_VIEW_UPDATE_TAG = 2;
    private LayoutInflater inflater;
    private Video locationVideo;

    public UnicomListUI(Context ctx, UnicomControl control) {
        this.control = control;
        inflater = LayoutInflater.from(ctx);
        rootView = inflater.inflate(R.layout.view_unicom_silde_list_layout, null);
        ButterKnife.bind(this, rootView);
        videoMaps = new SparseArray<>();
        viewMaps = new SparseArray<>();
        init(ctx);
    }

    @OnPageChange(R.id.vpLayoutId)
    void onPageSelected(int position) {
        if (horAdapter != null) {
            horAdapter.setSelectItem(position, rvHor, false);
        }
        if (typeList == null || typeList.size() <= position) return;
        SetContent item = typeList.get(position);
        View view = viewMaps.get(item.getSetId().hashCode());
        if (view == null || view.getTag() == null) return;
        UnicomAdapter adapter = (UnicomAdapter) view.getTag();
        if (adapter == null) return;
        if (adapter.getListData() == null) {
            List<Video> datas = videoMaps.get(item.getSetId().hashCode());
            adapter.updateData(datas);
        }
    }

    /**
     * Location of the tracked video as {page index, row index}; set only by locationIndex on a
     * match and not cleared on a miss, so an earlier location stays in effect.
     */
    int[] indexs = null;

    public View getRootView() {
        return rootView;
    }

    /**
     * Created with no looper argument, so messages run on the thread that constructs this object;
     * the SDK callbacks only post here and leave view updates to this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAGER_NOTIFY_TAG:
                    if (pagerAdapter != null) pagerAdapter.setTypeList(typeList);
                    if (horAdapter != null) horAdapter.uddateHorData(typeList);
                    if (indexs != null && indexs.length == 2) {
                        if (viewPager != null) viewPager.setCurrentItem(indexs[0], true);
                        if (horAdapter != null) {
                            horAdapter.setSelectItem(indexs[0], rvHor, false);
                        }
                    }
                    break;
                case MSG_SUB_VIEW_UPDATE_TAG:
                    // arg1 carries the set id hash; the update is skipped if that page has not
                    // been built yet, in which case createSubView later reads the cache instead.
                    int id = msg.arg1;
                    if (viewMaps.get(id) != null) {
                        View view = viewMaps.get(id);
                        UnicomAdapter adater = (UnicomAdapter) view.getTag();
                        if (adater != null) {
                            List<Video> datas = videoMaps.get(id);
                            if (datas != null) adater.updateData(datas);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void init(Context ctx) {
        // Returning false stops finger scrolling of the tab strip, so tabs change only by tap or
        // by pager swipe.
        rvHor.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rvHor.setNestedScrollingEnabled(false);
        rvHor.setAdapter(horAdapter = new UnicomAdapter(UnicomAdapter.HOR_TYPE));
        rvHor.addOnItemTouchListener(new RecyclerViewItemTouchListener(rvHor) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
                if (horAdapter != null) {
                    horAdapter.setSelectItem(position, rvHor, false);
                }
                if (viewPager != null) viewPager.setCurrentItem(position, true);
            }
        });
        viewPager.setAdapter(pagerAdapter = new MyPagerAdapter());
        requestChannelTypeAndList();
    }

    private void requestChannelTypeAndList() {
        UnicomSdk.getInstance().requestListUnicom(new Action1<List<SetContent>>() {
            @Override
            public void invoke(List<SetContent> types) {
                typeList = types;
                if (typeList != null && pagerAdapter != null && handler != null) {
                    handler.sendEmptyMessage(MSG_PAGER_NOTIFY_TAG);
                }
            }
        }, new Action1<SparseArray<List<Video>>>() {
            @Override
            public void invoke(SparseArray<List<Video>> videoMap) {
                // The whole cache object is replaced, so lists stored earlier per set by
                // requestChannelList are no longer in it; the tracked video is then looked up
                // again and each set's page is told to refresh.
                videoMaps = videoMap;
                locationIndex(locationVideo);
                for (int i = 0; i < videoMaps.size(); i++) {
                    int id = videoMaps.keyAt(i);
                    if (handler != null) {
                        Message msg = handler.obtainMessage(MSG_SUB_VIEW_UPDATE_TAG);
                        msg.arg1 = id;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    public void locationIndex(Video video) {
        // A null video leaves the previous tracked video and location unchanged.
        if (video == null) return;
        locationVideo = video;
        boolean isFind = false;
        // Scans sets in tab order and rows in list order and stops at the first row whose cid
        // equals the video's. Example: with sets A and B, where the cid is the third row of B's
        // list, indexs becomes {1, 2}.
        if (typeList != null && typeList.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                SetContent item = typeList.get(i);
                if (item != null) {
                    int id = item.getSetId().hashCode();
                    if (videoMaps != null && videoMaps.size() > 0) {
                        List<Video> videos = videoMaps.get(id);
                        if (videos != null) {
                            for (int j = 0; j < videos.size(); j++) {
                                Video tmp = videos.get(j);
                                if (tmp != null && tmp.getCid().equals(video.getCid())) {
                                    indexs = new int[2];
                                    indexs[0] = i;
                                    indexs[1] = j;
                                    isFind = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (isFind) break;
            }
        }
        // Applies the location: pager page and tab first, then the row inside that page, which
        // works only if the page view is already cached; otherwise createSubView applies indexs
        // when it builds the page.
        if (indexs != null && indexs.length == 2) {
            viewPager.setCurrentItem(indexs[0]);
            if (horAdapter != null) {
                horAdapter.setSelectItem(indexs[0], rvHor, false);
            }
            if (viewMaps != null && typeList != null) {
                String id = typeList.get(indexs[0]).getSetId();
                int key = id.hashCode();
                View view = viewMaps.get(key);
                if (view == null) return;
                UnicomAdapter adapter = (UnicomAdapter) view.getTag();
                if (adapter == null) return;
                RecyclerView rv = null;
                if (adapter.getTag() instanceof RecyclerView) {
                    rv = (RecyclerView) adapter.getTag();
                }
                // Highlights the row in the located page and clears the highlight in every other
                // cached page.
                adapter.setSelectItem(indexs[1], rv, true);
                clearSelectOtherHight(id, rv);
            }
        }
    }

    private void requestChannelList(final String id) {
        // Loads one set's video list into the cache, reruns the location search now that more rows
        // exist, then posts a refresh for that set's page.
        UnicomSdk.getInstance().requestChannels(id, 1, 10000, new Action1<List<Video>>() {
            @Override
            public void invoke(List<Video> list) {
                videoMaps.put(id.hashCode(), list);
                locationIndex(locationVideo);
                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SUB_VIEW_UPDATE_TAG);
                    msg.arg1 = id.hashCode();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Returns the sets with ids "20008" and "20009", in that order and at most one each, or null
     * when the input is empty or neither id is present.
     */
    private List<SetContent> filterVideoType(List<SetContent> orgins) {
        String[] filterIds = {"20008", "20009"};
        if (orgins == null || orgins.size() <= 0) return null;
        List<SetContent> list = new ArrayList<>();
        for (String ids : filterIds
                ) {
            for (SetContent item :
                    orgins) {
                if (ids.equals(item.getSetId())) {
                    list.add(item);
                    break;
                }
            }
        }
        if (list.size() > 0) return list;
        return null;
    }

    @Override
    public void releaseData() {
        locationVideo = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    class MyPagerAdapter extends BasePagerAdapter {
        /**
         * Own copy of the set list, replaced only through setTypeList from the handler, so the
         * page count changes on the handler's thread.
         */
        private List<SetContent> typeList;

        @Override
        public int getSubCount() {
            return typeList == null ? 0 : typeList.size();
        }

        @Override
        public View createSubItem(int position) {
            String id = typeList.get(position).getSetId();
            View view = null;
            if (viewMaps == null || viewMaps.size() == 0 || viewMaps.get(id.hashCode()) == null) {
                view = createSubView(id, position);
                if (view != null) viewMaps.put(id.hashCode(), view);
            }
            return view;
        }

        @Override
        public View destorySubItem(int position) {
            String id = typeList.get(position).getSetId();
            return viewMaps == null ? null : viewMaps.get(id.hashCode());
        }

        public void setTypeList(List<SetContent> typeList) {
            this.typeList = typeList;
            notifyDataSetChanged();
        }
    }

    private View createSubView(final String id, int position) {
        // Builds one set's page: a vertical video list whose adapter is cross-linked through tags,
        // so other methods can reach it from either the page view or the RecyclerView.
        List<Video> videos = null;
        View view = inflater.inflate(R.layout.view_episode_new_list_card, null);
        final RecyclerView listView = (RecyclerView) view.findViewById(R.id.epsiodeListId);
        listView.setLayoutManager(new LinearLayoutManager(Utils.getAppContext(), LinearLayoutManager.VERTICAL, false));
        final UnicomAdapter adapter = new UnicomAdapter(UnicomAdapter.SUB_LIST_TYPE);
        // If this page holds the located video, its row is preselected and scrolled to before the
        // adapter is attached.
        if (indexs != null && indexs.length == 2) {
            if (position == indexs[0]) {
                adapter.setSelectItem(indexs[1], listView, true);
                clearSelectOtherHight(id, listView);
                listView.scrollToPosition(indexs[1]);
            }
        }
        listView.setAdapter(adapter);
        listView.setTag(adapter);
        view.setTag(adapter);
        adapter.setTag(listView);
        // Tapping a video clears other pages' highlights and selects the row, then updates the
        // control's page data and starts playback or push for that video.
        listView.addOnItemTouchListener(new RecyclerViewItemTouchListener(listView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
                UnicomAdapter tmpAdatper = (UnicomAdapter) listView.getTag();
                clearSelectOtherHight(id, listView);
                if (tmpAdatper != null) {
                    tmpAdatper.setSelectItem(position, listView, true);
                    List<Video> listData = tmpAdatper.getListData();
                    if (listData != null && listData.size() > position) {
                        Video item = listData.get(position);
                        if (control != null) {
                            if (control.getPopParentView() != null) {
                                control.getPopParentView().setVisibility(View.GONE);
                            }
                            control.setLive(true);
                            UnicomLiveActivity.H5CBJsonData h5JsonDate = control.getJsonData();
                            if (h5JsonDate != null) {
                                h5JsonDate.setName(item.getVideoName());
                                h5JsonDate.setChannelName(item.getVideoName());
                                h5JsonDate.setChannel_id(item.getCid());
                                // swap the channel id inside the page url for the selected one
                                String cid = Utils.regesMatch("cid=(\\d*)", h5JsonDate.getWebUrl());
                                String webUrl = h5JsonDate.getWebUrl();
                                LogUtil.d(TAG, "match old cid :" + cid);
                                // Only a URL that already carries cid= is rewritten. Example: if
                                // the match yields 12 and the tapped video's cid is 34, ...&cid=12
                                // becomes ...&cid=34, and every occurrence of cid=12 is replaced.
                                if (!Utils.isEmptyOrNull(cid)) {
                                    webUrl = h5JsonDate.getWebUrl().replace("cid=" + cid,
                                            "cid=" + item.getCid());
                                }
                                h5JsonDate.setWebUrl(webUrl);
                                h5JsonDate.setCid("0");
                                control.setJsonData(h5JsonDate);
                                LogUtil.d(TAG, "select channel video update jsonData:" + h5JsonDate.toString());
                            }
                            // immedPush stays true unless control.isSameVids reports true for this
                            // cid and the pushing type is not 1002; in that matching case, a
                            // control that is not pushing is also switched with setViewType(true).
                            boolean immedPush = true;
                            int type = DeviceUtil.getPushingUnicomType();
                            boolean isSame = control.isSameVids("0", item.getCid(), true);
                            if (isSame) {
                                if (type == 1002) {
                                    immedPush = true;
                                } else immedPush = false;
                                if (!control.isPush()) {
                                    control.setViewType(true);
                                }
                                control.setLive(true);
                            }
                            control.startPlayOrPush(item, false, immedPush);
                        }
                    }
                }
            }
        });
        // Cached videos are shown at once; otherwise a request is made, and its result reaches
        // this page through MSG_SUB_VIEW_UPDATE_TAG once the page is in viewMaps.
        if (videoMaps != null && videoMaps.get(id.hashCode()) != null) {
            videos = videoMaps.get(id.hashCode());
        }
        if (videos == null) requestChannelList(id);
        else adapter.updateData(videos);
        adapter.notifyDataSetChanged();
        return view;
    }

    private void clearSelectOtherHight(String id, RecyclerView listView) {
        // Resets the selection to -1 in every cached page except the one for id; nothing is
        // cleared if that page is not cached yet.
        View tmpView = viewMaps.get(id.hashCode());
        if (tmpView != null) {
            for (int i = 0; i < viewMaps.size(); i++) {
                int key = viewMaps.keyAt(i);
                View value = viewMaps.get(key);
                if (value != null && value != tmpView) {
                    UnicomAdapter otherAdapter = (UnicomAdapter) value.getTag();
                    if (otherAdapter != null)
                        otherAdapter.setSelectItem(-1, listView, true);
                }
            }
        }
    }
}
