/*
 * Turns channel page responses into the flat, ordered row list that an adapter renders, and keeps
 * ad rows inside that list. setData stores each HotRecommendInfo in originTotalData and walks its
 * resource places. Each place is filtered, may get a header VideoData, and is then split by type
 * into rows, paged slices or single items that are appended to totalData. refreshTotalData and
 * updateDislikeVideo rebuild totalData from every stored response, and currentResourcePlaceId
 * decides which place moves to its next page. assembleChannelData and assembleNewChannelData
 * append video wall rows from other lists and may insert one ad row each time; loadAd fills ad
 * rows asynchronously and blanks failed ones to null so that no index shifts.
 */
package module.home.control;

import com.google.gson.Gson;

import common.utils.handler.MainHandleUtil;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import module.home.model.HomeConfigInfo;
import module.home.model.HotRecommendInfo;
import module.home.model.VideoData;
import module.web.model.AlbumInfo;

import tv.landerel.androidphone.R;

public class NewChannelDataControl {

    /**
     * Each code is matched by equals against resourcePlaceType. TOPIC_H, TOPIC_V and the two
     * new-channel wall types pass isRecognizeType but have no branch in assembleTotalDataDetail,
     * so at most their header is added.
     */
    public static final String TYPE_FOCUS = "20007";//焦点|FOCUS|单选
    public static final String TYPE_BANNER = "20012";//Banner|BANNER|单选
    public static final String TYPE_LABEL = "20013";//标签矩阵|LABEL|单选
    public static final String TYPE_LABEL_LINE = "20023";//标签单行轮播矩阵|LABEL_LINE|单选
    public static final String TYPE_TOP_LIST = "20014";//专属榜单固定模式|TOP_LIST|单选
    public static final String TYPE_TOPIC_H = "20015";//专属话题|TOPIC_H|单选
    public static final String TYPE_TOPIC_V = "20016";//专属话题|TOPIC_V|单选
    public static final String TYPE_1_2N = "20017";//1+n非创新型|1_2N|单选
    public static final String TYPE_1_3N = "20018";// 1+n创新型|1_3N|单选
    public static final String TYPE_AD = "20020";//广告|AD|单选
    public static final String TYPE_VIDEO_H = "20010";//横版视频|VIDEO_H|单选
    public static final String TYPE_VIDEO_V = "20011";//竖版视频|VIDEO_V|单选
    public static final String TYPE_VIDEO_CHANNEL_H = "20024";//影视频道横版视频墙|VIDEO_CHANNEL_H|单选
    public static final String TYPE_VIDEO_CHANNEL_V = "20025";//影视频道竖版视频墙|VIDEO_CHANNEL_V|单选
    public static final String TYPE_VIDEO_NEW_CHANNEL_H = "20026";//组合专区横版视频墙|VIDEO_NEW_CHANNEL_H|单选
    public static final String TYPE_VIDEO_NEW_CHANNEL_V = "20027";//组合专区竖版视频墙|VIDEO_NEW_CHANNEL_V|单选


    /**
     * Receives the notifyData calls and supplies the context for AdDataControl; setData replaces
     * it.
     */
    private NewChannelAdapter adapter;
    /**
     * Created lazily by the first loadAd call.
     */
    private AdDataControl adDataControl;
    /**
     * Flat render list holding VideoData headers, buttons and footers, single items, sublist rows,
     * AdDataCallbackInfo entries, and null where an ad was removed. Copy-on-write, so an iterator
     * keeps working on its snapshot while the list is written.
     */
    private CopyOnWriteArrayList<Object> totalData;
    private String channelTitle;
    /**
     * Read once from preferences here, while assembleVideoTitle reads the same key again on every
     * pass, so the two can differ if the preference changes while this object lives.
     */
    public boolean isContainRecommendData;
    /**
     * null means every paged place starts at page 0. An empty string keeps each place on its
     * stored index. An id equal to a place's resourcePlaceId moves only that place forward one
     * page, and any other id keeps the stored index.
     */
    private String currentResourcePlaceId;//当前需要轮播的资源位ID
    /**
     * Chooses whether setVideoPosition and setNewVideoPosition restart numbering at 0 or continue
     * from lastPosition.
     */
    private boolean isRefresh;
    /**
     * Every response kept since the last refresh, in arrival order; rebuilds replay them so
     * totalData can be regenerated after page changes or dislike edits.
     */
    private volatile List<HotRecommendInfo> originTotalData;

    /**
     * Reads the suggestion preference once and stores the adapter; setData can later swap the
     * adapter.
     */
    public NewChannelDataControl(NewChannelAdapter adapter, String channelTitle) {
        this.adapter = adapter;
        this.channelTitle = channelTitle;
        isContainRecommendData = PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true);
        totalData = new CopyOnWriteArrayList<>();
        gson = new Gson();
        originTotalData = new ArrayList<>();
    }

    /**
     * Returns this so the call can be chained; it must come before assembleChannelData or
     * assembleNewChannelData to affect their numbering.
     */
    public NewChannelDataControl setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
        return this;
    }

    private Gson gson;
    /**
     * Running count of video wall items numbered so far, shared by both position setters.
     */
    private int lastPosition = 0;

    /**
     * On refresh, both lists and finalNum are reset before the new response is stored. A response
     * without data or resourcePlaceList is ignored, but the reset still happens. Synchronized on
     * this instance only.
     */
    public synchronized NewChannelDataControl setData(NewChannelAdapter adapter, HotRecommendInfo recommendInfo, String currentResourcePlaceId, boolean isRefresh) {
        this.adapter = adapter;
        this.currentResourcePlaceId = currentResourcePlaceId;
        if (isRefresh) {
            finalNum = 0;
            originTotalData.clear();
            totalData.clear();
            // The key is NewChannelDataControl.class.hashCode(), which is the same for every
            // instance, so this drops messages queued under that key by any instance.
            MainHandleUtil.getInstance().removeMsg(NewChannelDataControl.class.hashCode());
        }
        if (recommendInfo != null && recommendInfo.data != null && recommendInfo.data.resourcePlaceList != null) {
            originTotalData.add(recommendInfo);
            assembleTotalData(recommendInfo);
        }
        return this;
    }

    private void assembleTotalData(HotRecommendInfo hotRecommendInfo) {
        if (hotRecommendInfo != null && hotRecommendInfo.data != null && hotRecommendInfo.data.resourcePlaceList != null) {
            List<HotRecommendInfo.ResourcePlaceInfo> resourcePlaceList = hotRecommendInfo.data.resourcePlaceList;
            int size = resourcePlaceList.size();
            for (int i = 0; i < size; i++) {
                HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo = resourcePlaceList.get(i);
                // Copied onto each place because dealData and dealListData read groupId from the
                // place, while the response holds it only once.
                resourcePlaceInfo.groupId = hotRecommendInfo.data.groupId;
                if (isContinueData(resourcePlaceInfo) || !isRecognizeType(resourcePlaceInfo))
                    continue;

                // Marks the place as not yet paged; the paging methods treat a null id as page 0
                // and then overwrite index.
                if (currentResourcePlaceId == null) {
                    resourcePlaceInfo.index = -1;
                }

                // Runs before the recommend check. When ext flags the place as recommended and
                // suggestions are off, this call sets recommend and skips the header, and the next
                // check then drops the body too.
                assembleVideoTitle(resourcePlaceInfo);

                // The two new-channel wall types are kept even when recommendations are disabled.
                if (resourcePlaceInfo.recommend && !isContainRecommendData && !TYPE_VIDEO_NEW_CHANNEL_V.equals(resourcePlaceInfo.resourcePlaceType) && !TYPE_VIDEO_NEW_CHANNEL_H.equals(resourcePlaceInfo.resourcePlaceType))
                    continue;


                assembleTotalDataDetail(resourcePlaceInfo);
            }
        }
    }

    /**
     * Replaces the first item equal to dislikeVideoDataSource, searching every stored response in
     * order, and then leaves all three loops. The edit is made in the stored lists.
     * refreshTotalData("") then rebuilds with every place kept on its current page, whether or not
     * a match was found.
     */
    public void updateDislikeVideo(HotRecommendInfo.ResourcePlaceItemInfo dislikeVideoDataSource, HotRecommendInfo.ResourcePlaceItemInfo albumInfo) {
        boolean isReplace = false;
        for (HotRecommendInfo hotRecommendInfo : originTotalData) {
            if (hotRecommendInfo != null && hotRecommendInfo.data != null && hotRecommendInfo.data.resourcePlaceList != null) {

                for (HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo : hotRecommendInfo.data.resourcePlaceList) {
                    if (resourcePlaceInfo == null || resourcePlaceInfo.resourcePlaceItemList == null || resourcePlaceInfo.resourcePlaceItemList.size() <= 0)
                        continue;

                    List<HotRecommendInfo.ResourcePlaceItemInfo> resourcePlaceItemList = resourcePlaceInfo.resourcePlaceItemList;
                    for (int i = 0, size = resourcePlaceItemList.size(); i < size; i++) {
                        HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo = resourcePlaceItemList.get(i);
                        if (dislikeVideoDataSource.equals(resourcePlaceItemInfo)) {
                            resourcePlaceItemList.set(i, albumInfo);
                            isReplace = true;
                            break;
                        }

                    }
                    if (isReplace) break;
                }
            }
            if (isReplace) break;
        }
        refreshTotalData("");
    }


    /**
     * Positions are set first, so numbering covers every item, including trailing ones that don't
     * fill a row. Example: 7 items with page size 3 give rows 0-2 and 3-5; item 6 gets a position
     * but no row. The row width is chosen from the first item only.
     */
    public void assembleChannelData(List<AlbumInfo.AlbumDocInfo> list, String pingbackId) {
        setVideoPosition(list);
        if (list.size() >= 1) {
            int pagesize = 3;
            if (TYPE_VIDEO_CHANNEL_H.equals(list.get(0).getAlbumDocInfo().resourcePlaceType))
                pagesize = 2;
            List<AlbumInfo.AlbumDocInfo> lists = new ArrayList<>();
            // Rows are sublist views over this private copy, so later edits to the caller's list
            // do not alter the rows.
            lists.addAll(list);
            int group = lists.size() / pagesize;
            for (int i = 0; i < group; i++) {
                totalData.add(lists.subList(i * pagesize, (i + 1) * pagesize));
            }
            // May insert one ad row into the now longer list.
            assembleAdData(pingbackId);
        }
    }

    /**
     * Builds rows as assembleChannelData does, but for HotRecommendInfo items: 2 per row for the
     * horizontal new-channel wall, otherwise 3, with partial rows left out.
     */
    public void assembleNewChannelData(List<HotRecommendInfo.ResourcePlaceItemInfo> list, String pingbackId) {
        setNewVideoPosition(list);
        if (list.size() >= 1) {
            int pagesize = 3;
            if (TYPE_VIDEO_NEW_CHANNEL_H.equals(list.get(0).resourcePlaceType))
                pagesize = 2;
            List<HotRecommendInfo.ResourcePlaceItemInfo> lists = new ArrayList<>();
            lists.addAll(list);
            int group = lists.size() / pagesize;
            for (int i = 0; i < group; i++) {
                totalData.add(lists.subList(i * pagesize, (i + 1) * pagesize));
            }
            assembleAdData(pingbackId);
        }
    }

    /**
     * Example: a refresh with 6 items numbers them 0-5 and sets lastPosition to 6. A following
     * non-refresh call with 4 items numbers them 6-9 and leaves lastPosition at 10. Null entries
     * are skipped but still count.
     */
    private void setVideoPosition(List<AlbumInfo.AlbumDocInfo> list) {
        if (list == null || list.size() == 0)
            return;

        int size = list.size();
        if (isRefresh) {
            lastPosition = size;
            for (int i = 0; i < size; i++) {
                AlbumInfo.AlbumDocInfo albumDocInfo = list.get(i);
                if (albumDocInfo == null || albumDocInfo.getAlbumDocInfo() == null)
                    continue;
                albumDocInfo.getAlbumDocInfo().position = String.valueOf(i);
            }
        } else {
            for (int i = 0; i < size; i++) {
                AlbumInfo.AlbumDocInfo albumDocInfo = list.get(i);
                if (albumDocInfo == null || albumDocInfo.getAlbumDocInfo() == null)
                    continue;
                albumDocInfo.getAlbumDocInfo().position = String.valueOf(lastPosition + i);
            }
            lastPosition += size;
        }
    }

    /**
     * Same numbering as setVideoPosition and the same shared lastPosition, but entries are not
     * checked for null.
     */
    private void setNewVideoPosition(List<HotRecommendInfo.ResourcePlaceItemInfo> list) {
        if (list == null || list.size() == 0)
            return;

        int size = list.size();
        if (isRefresh) {
            lastPosition = size;
            for (int i = 0; i < size; i++) {
                list.get(i).position = String.valueOf(i);
            }
        } else {
            for (int i = 0; i < size; i++) {
                list.get(i).position = String.valueOf(lastPosition + i);
            }
            lastPosition += size;
        }
    }

    // 组合专区视频墙即使没有条目也保留
    private boolean isContinueData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        // Returns true for places to skip: a null place, or any other type whose item list is null
        // or empty.
        return resourcePlaceInfo == null || (!TYPE_VIDEO_NEW_CHANNEL_V.equals(resourcePlaceInfo.resourcePlaceType) && !TYPE_VIDEO_NEW_CHANNEL_H.equals(resourcePlaceInfo.resourcePlaceType)
                && (resourcePlaceInfo.resourcePlaceItemList == null || resourcePlaceInfo.resourcePlaceItemList.size() == 0));
    }

    /**
     * Any type not listed here is skipped before a header is built.
     */
    private boolean isRecognizeType(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        return TYPE_FOCUS.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_VIDEO_H.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_VIDEO_V.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_BANNER.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_LABEL.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_TOP_LIST.equals(resourcePlaceInfo.resourcePlaceType)

                || TYPE_TOPIC_H.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_TOPIC_V.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_1_2N.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_1_3N.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_AD.equals(resourcePlaceInfo.resourcePlaceType)   || TYPE_LABEL_LINE.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_VIDEO_CHANNEL_H.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_VIDEO_CHANNEL_V.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_VIDEO_NEW_CHANNEL_H.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_VIDEO_NEW_CHANNEL_V.equals(resourcePlaceInfo.resourcePlaceType);
    }

    /**
     * Builds the header row (VideoData item type 2) and, from the JSON in ext, the layout fields
     * the body assemblers read: change, column, row, scheme, dislike, subtitle and topListTitle.
     * Without ext the place gets change false and a 0x0 layout, so assembleVideoHV adds no rows
     * for it. The header is added only when resourcePlaceTitle is non-empty.
     */
    private void assembleVideoTitle(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        try {
            VideoData videoData = new VideoData();
            if (Utils.isEmptyOrNull(resourcePlaceInfo.ext)) {
                videoData.setGroupId(resourcePlaceInfo.groupId).setItemType(2).setResourcePlaceId(resourcePlaceInfo.resourcePlaceId)
                        .setResourcePlaceTitle(resourcePlaceInfo.resourcePlaceTitle).setResourcePlaceName(resourcePlaceInfo.resourcePlaceName).setResourcePlaceType(resourcePlaceInfo.resourcePlaceType)
                        .setPingBackId(resourcePlaceInfo.pingBackId).setHasMore(false);
                resourcePlaceInfo.change = false;
                resourcePlaceInfo.column = 0;
                resourcePlaceInfo.row = 0;
            } else {
                HotRecommendInfo.ExtraInfo extraInfo = gson.fromJson(resourcePlaceInfo.ext, HotRecommendInfo.ExtraInfo.class);
                // Returns before any header is built; the recommend flag copied here makes
                // assembleTotalData drop the body as well.
                if (extraInfo.recommend && !PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true)) {
                    resourcePlaceInfo.recommend = extraInfo.recommend;
                    return;
                }
                videoData.setGroupId(resourcePlaceInfo.groupId).setItemType(2).setResourcePlaceId(resourcePlaceInfo.resourcePlaceId)
                        .setPingBackId(resourcePlaceInfo.pingBackId)
                        .setResourcePlaceTitle(resourcePlaceInfo.resourcePlaceTitle).setResourcePlaceName(resourcePlaceInfo.resourcePlaceName).setResourcePlaceType(resourcePlaceInfo.resourcePlaceType)
                        .setName(extraInfo.name).setChannel(extraInfo.channel)
                        .setTwChannel(extraInfo.TWchannel)
                        .setChannelId(extraInfo.channel_id).setHighLight(extraInfo.highlight).setHasMore(true);
                resourcePlaceInfo.change = extraInfo.change;
                // A zero column from ext falls back to 2 for TYPE_VIDEO_H and TYPE_1_2N and to 3
                // for TYPE_VIDEO_V and TYPE_1_3N; other types keep the value as given, zero
                // included.
                if (TYPE_VIDEO_H.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_1_2N.equals(resourcePlaceInfo.resourcePlaceType))
                    resourcePlaceInfo.column = extraInfo.column == 0 ? 2 : extraInfo.column;
                else if (TYPE_VIDEO_V.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_1_3N.equals(resourcePlaceInfo.resourcePlaceType)) {
                    resourcePlaceInfo.column = extraInfo.column == 0 ? 3 : extraInfo.column;
                } else resourcePlaceInfo.column = extraInfo.column;
                resourcePlaceInfo.row = extraInfo.row;
                resourcePlaceInfo.scheme = extraInfo.scheme;
                resourcePlaceInfo.dislike = extraInfo.dislike;
                resourcePlaceInfo.subtitle = extraInfo.subtitle;
                resourcePlaceInfo.topListTitle = extraInfo.name;
            }
            if (!Utils.isEmptyOrNull(resourcePlaceInfo.resourcePlaceTitle))
                totalData.add(videoData);
        } catch (Exception e) {
            // Any exception, such as malformed JSON, is logged and only skips the header;
            // assembleTotalData still assembles the body with whatever fields were set before the
            // failure.
            LogUtil.e("e==" + e.toString());
        }

    }

    /**
     * Dispatches by type. The video channel walls share assembleVideoHV with the plain video
     * types, and both 1+n types share assembleNData.
     */
    private void assembleTotalDataDetail(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        if (TYPE_FOCUS.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleFocusData(resourcePlaceInfo);
        } else if (TYPE_VIDEO_H.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleVideoHV(resourcePlaceInfo);
        } else if (TYPE_VIDEO_V.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleVideoHV(resourcePlaceInfo);
        } else if (TYPE_BANNER.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleBannerData(resourcePlaceInfo);
        } else if (TYPE_LABEL.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleLabelData(resourcePlaceInfo);
        } else if (TYPE_TOP_LIST.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleTopListData(resourcePlaceInfo);
        } else if (TYPE_1_2N.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleNData(resourcePlaceInfo);
        } else if (TYPE_1_3N.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleNData(resourcePlaceInfo);
        } else if (TYPE_AD.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleAdData(resourcePlaceInfo);
        } else if (TYPE_LABEL_LINE.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleLabelLine(resourcePlaceInfo);
        } else if (TYPE_VIDEO_CHANNEL_H.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleVideoHV(resourcePlaceInfo);
        } else if (TYPE_VIDEO_CHANNEL_V.equals(resourcePlaceInfo.resourcePlaceType)) {
            assembleVideoHV(resourcePlaceInfo);
        }
    }

    /**
     * Builds one row of up to 9 cells. With change on and more than 8 items, it shows a page of 8
     * plus a ninth empty item that carries only pingBackId. Example: 20 items give size/8 = 2
     * pages (items 0-7 and 8-15), so items 16-19 are never shown, and moving forward from page 1
     * gives 2, which wraps to 0. Without change and with more than 8 items, it shows the first 9.
     */
    private void assembleLabelLine(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        List<HotRecommendInfo.ResourcePlaceItemInfo> data = new ArrayList<>();
        List<HotRecommendInfo.ResourcePlaceItemInfo> sourceList = resourcePlaceInfo.resourcePlaceItemList;
        //数据源长度
        int size = sourceList.size();
        if (resourcePlaceInfo.change) {//换一批
            //数据源长度大于固定长度。
            if (size > 8) {
                int newIndex = 0;
                if (currentResourcePlaceId == null) {
                    newIndex = 0;
                } else if ("".equals(currentResourcePlaceId)) {
                    newIndex = resourcePlaceInfo.index;
                } else if (currentResourcePlaceId.equals(resourcePlaceInfo.resourcePlaceId)) {
                    newIndex = resourcePlaceInfo.index + 1;
                } else
                    newIndex = resourcePlaceInfo.index;
                if (newIndex >= size / 8)
                    newIndex = 0;
                data.addAll(sourceList.subList(newIndex * 8, (newIndex + 1) * 8));
                HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo = new HotRecommendInfo.ResourcePlaceItemInfo();
                resourcePlaceItemInfo.pingBackId = resourcePlaceInfo.pingBackId;
                data.add(resourcePlaceItemInfo);
                resourcePlaceInfo.index = newIndex;
            } else {
                resourcePlaceInfo.index = 0;
                data.addAll(sourceList.subList(0, sourceList.size()));
            }
        } else {
            resourcePlaceInfo.index = 0;
            if (size > 8)
                data.addAll(sourceList.subList(0, 9));
            else
                data.addAll(sourceList.subList(0, sourceList.size()));
        }
        // Stamps the resource place fields and positions 0 to n-1 on every cell, the extra item
        // included.
        dealListData(data, resourcePlaceInfo);
        totalData.add(data);
    }


    /**
     * Adds the stored list object itself as the row, so the row and originTotalData share the same
     * list.
     */
    private void assembleFocusData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        dealListData(resourcePlaceInfo.resourcePlaceItemList, resourcePlaceInfo);
        totalData.add(resourcePlaceInfo.resourcePlaceItemList);
    }

    /**
     * Pages by row*column items and then splits the page into rows of column items. Example: row
     * 2, column 3 and 14 items give pageSize 6 and 14/6 = 2 full pages; the last 2 items are never
     * shown, and moving forward from page 1 wraps to 0. Each row is a sublist view of dataList,
     * and a trailing partial row is dropped.
     */
    private void assembleVideoHV(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        int pageSize = resourcePlaceInfo.row * resourcePlaceInfo.column;
        List<HotRecommendInfo.ResourcePlaceItemInfo> dataList = new ArrayList<>();
        List<HotRecommendInfo.ResourcePlaceItemInfo> sourceList = resourcePlaceInfo.resourcePlaceItemList;
        int size = sourceList.size();
        if (resourcePlaceInfo.row > 0 && size > pageSize) {
            int newIndex = 0;
            if (currentResourcePlaceId == null) {
                newIndex = 0;
            } else if ("".equals(currentResourcePlaceId)) {
                newIndex = resourcePlaceInfo.index;
            } else if (currentResourcePlaceId.equals(resourcePlaceInfo.resourcePlaceId)) {
                newIndex = resourcePlaceInfo.index + 1;
            } else
                newIndex = resourcePlaceInfo.index;
            if (newIndex >= size / pageSize) newIndex = 0;
            dataList.addAll(sourceList.subList(newIndex * pageSize, (newIndex + 1) * pageSize));
            resourcePlaceInfo.index = newIndex;
        } else {
            dataList.addAll(sourceList);
            resourcePlaceInfo.index = 0;
        }

        dealListData(dataList, resourcePlaceInfo);
        int group = resourcePlaceInfo.column > 0 ? dataList.size() / resourcePlaceInfo.column : 0;
        for (int i = 0; i < group; i++) {
            totalData.add(dataList.subList(i * resourcePlaceInfo.column, (i + 1) * resourcePlaceInfo.column));
        }
        // The change button (VideoData item type 3) appears only when ext enabled change and
        // paging was actually used.
        if (resourcePlaceInfo.change && resourcePlaceInfo.row > 0 && size > pageSize) {
            totalData.add(new VideoData().setItemType(3).setResourcePlaceId(resourcePlaceInfo.resourcePlaceId).setPingBackId(resourcePlaceInfo.pingBackId));
        }
    }

    private void assembleBannerData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        // Only the first item is shown; the list is non-empty because isContinueData skips empty
        // lists for this type.
        HotRecommendInfo.ResourcePlaceItemInfo information = resourcePlaceInfo.resourcePlaceItemList.get(0);
        dealData(information, resourcePlaceInfo);
        totalData.add(information);
    }

    /**
     * Uses the same paging as assembleLabelLine, except that the ninth cell carries name and color
     * extend pairs, which dealListData turns into its map.
     */
    private void assembleLabelData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        List<HotRecommendInfo.ResourcePlaceItemInfo> data = new ArrayList<>();
        List<HotRecommendInfo.ResourcePlaceItemInfo> sourceList = resourcePlaceInfo.resourcePlaceItemList;
        int size = sourceList.size();
        if (resourcePlaceInfo.change) {
            if (size > 8) {
                int newIndex = 0;
                if (currentResourcePlaceId == null) {
                    newIndex = 0;
                } else if ("".equals(currentResourcePlaceId)) {
                    newIndex = resourcePlaceInfo.index;
                } else if (currentResourcePlaceId.equals(resourcePlaceInfo.resourcePlaceId)) {
                    newIndex = resourcePlaceInfo.index + 1;
                } else
                    newIndex = resourcePlaceInfo.index;
                if (newIndex >= size / 8)
                    newIndex = 0;
                data.addAll(sourceList.subList(newIndex * 8, (newIndex + 1) * 8));
                HotRecommendInfo.ResourcePlaceItemInfo information = new HotRecommendInfo.ResourcePlaceItemInfo();
                List<HotRecommendInfo.ExtendInfo> liList = new ArrayList<>();
                liList.add(new HotRecommendInfo.ExtendInfo("name", "换一批"));
                liList.add(new HotRecommendInfo.ExtendInfo("color", "#E9EAEB|#888888"));
                information.extend = liList;
                information.pingBackId = resourcePlaceInfo.pingBackId;
                data.add(information);
                resourcePlaceInfo.index = newIndex;
            } else {
                resourcePlaceInfo.index = 0;
                data.addAll(sourceList.subList(0, sourceList.size()));
            }
        } else {
            resourcePlaceInfo.index = 0;
            if (size > 8)
                data.addAll(sourceList.subList(0, 9));
            else
                data.addAll(sourceList.subList(0, sourceList.size()));
        }
        dealListData(data, resourcePlaceInfo);
        totalData.add(data);
    }

    /**
     * Puts a synthetic title cell first, using the name from ext or a string resource as the
     * fallback, then at most 5 items. After dealListData the title is position 0 and the items are
     * positions 1 to 5.
     */
    private void assembleTopListData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        List<HotRecommendInfo.ResourcePlaceItemInfo> data = new ArrayList<>();
        List<HotRecommendInfo.ResourcePlaceItemInfo> sourceList = resourcePlaceInfo.resourcePlaceItemList;
        HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo = new HotRecommendInfo.ResourcePlaceItemInfo();
        resourcePlaceItemInfo.title = Utils.isEmptyOrNull(resourcePlaceInfo.topListTitle) ? StringUtil.getString(R.string.top_list_title) : resourcePlaceInfo.topListTitle;
        data.add(resourcePlaceItemInfo);
        if (resourcePlaceInfo.resourcePlaceItemList.size() >= 5) {
            data.addAll(sourceList.subList(0, 5));
        } else {
            data.addAll(sourceList);
        }
        dealListData(data, resourcePlaceInfo);
        totalData.add(data);
    }

    //1+n资源位
    private void assembleNData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        // Each page is one lead item plus a row*column grid. Example: row 2 and column 2 give
        // pageSize 5; 12 items make 2 pages (0-4 and 5-9), and items 10-11 are unused.
        int pageSize = resourcePlaceInfo.row * resourcePlaceInfo.column + 1;
        List<HotRecommendInfo.ResourcePlaceItemInfo> sourceList = resourcePlaceInfo.resourcePlaceItemList;
        int size = sourceList.size();
        List<HotRecommendInfo.ResourcePlaceItemInfo> data = new ArrayList<>();
        if (resourcePlaceInfo.row >= 0 && size > pageSize) {
            int newIndex = 0;
            if (currentResourcePlaceId == null) {
                newIndex = 0;
            } else if ("".equals(currentResourcePlaceId)) {
                newIndex = resourcePlaceInfo.index;
            } else if (currentResourcePlaceId.equals(resourcePlaceInfo.resourcePlaceId)) {
                newIndex = resourcePlaceInfo.index + 1;
            } else
                newIndex = resourcePlaceInfo.index;
            if (newIndex >= size / pageSize) newIndex = 0;
            data.addAll(sourceList.subList(newIndex * pageSize, (newIndex + 1) * pageSize));
            resourcePlaceInfo.index = newIndex;
        } else {
            resourcePlaceInfo.index = 0;
            data.addAll(sourceList);
        }

        if (data.size() > 0) {
            dealListData(data, resourcePlaceInfo);
            HotRecommendInfo.ResourcePlaceItemInfo inf = data.get(0);
            // The lead item becomes its own row; the remaining items follow in rows of column,
            // with a partial last row dropped.
            totalData.add(inf);

            int size1 = data.size();
            if (size1 > 1) {
                List<HotRecommendInfo.ResourcePlaceItemInfo> data1 = new ArrayList<>();
                data1.addAll(data.subList(1, size1));
                int group = data1.size() / resourcePlaceInfo.column;
                for (int i = 0; i < group; i++) {
                    totalData.add(data1.subList(i * resourcePlaceInfo.column, (i + 1) * resourcePlaceInfo.column));
                }
            }
        }
        // The paging test above accepts row 0, but the change button needs row above 0.
        if (resourcePlaceInfo.change && resourcePlaceInfo.row > 0 && size > pageSize) {
            totalData.add(new VideoData().setItemType(3).setResourcePlaceId(resourcePlaceInfo.resourcePlaceId).setPingBackId(resourcePlaceInfo.pingBackId));
        }
    }

    /**
     * Single-item form of dealListData: copies the place fields onto the item, fills in a default
     * source when it is empty, fixes position at "0" and builds map from extend.
     */
    private void dealData(HotRecommendInfo.ResourcePlaceItemInfo data, HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        if (data == null)
            return;
        try {
            data.resourcePlaceType = resourcePlaceInfo.resourcePlaceType;
            data.resourcePlaceId = resourcePlaceInfo.resourcePlaceId;
            data.resourcePlaceTitle = resourcePlaceInfo.resourcePlaceTitle;
            data.resourcePlaceName = resourcePlaceInfo.resourcePlaceName;
            data.pingBackId = resourcePlaceInfo.pingBackId;
            data.groupId = resourcePlaceInfo.groupId;
            data.scheme = resourcePlaceInfo.scheme;
            data.dislike = resourcePlaceInfo.dislike;
            data.subtitle = resourcePlaceInfo.subtitle;
            if (Utils.isEmptyOrNull(data.source)) data.source = "iqiyi";
            data.position = "0";
            if (data.extend != null && data.extend.size() > 0) {
                HashMap<String, String> hashMap = new HashMap<>();
                for (HotRecommendInfo.ExtendInfo extendInfo : data.extend) {
                    hashMap.put(extendInfo.name, extendInfo.value);
                }
                data.map = hashMap;
            }
        } catch (Exception e) {
            LogUtil.e("e=='" + e.toString());
        }
    }


    /**
     * Items are shared with originTotalData, so these writes persist across rebuilds. In extend, a
     * later pair with a repeated name overwrites the earlier one in map.
     */
    private void dealListData(List<HotRecommendInfo.ResourcePlaceItemInfo> data, HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        try {
            if (data == null || data.size() == 0 || resourcePlaceInfo == null)
                return;
            for (int i = 0, size = data.size(); i < size; i++) {
                HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo = data.get(i);
                resourcePlaceItemInfo.resourcePlaceType = resourcePlaceInfo.resourcePlaceType;
                resourcePlaceItemInfo.resourcePlaceId = resourcePlaceInfo.resourcePlaceId;
                resourcePlaceItemInfo.pingBackId = resourcePlaceInfo.pingBackId;
                resourcePlaceItemInfo.resourcePlaceTitle = resourcePlaceInfo.resourcePlaceTitle;
                resourcePlaceItemInfo.resourcePlaceName = resourcePlaceInfo.resourcePlaceName;
                resourcePlaceItemInfo.groupId = resourcePlaceInfo.groupId;
                resourcePlaceItemInfo.scheme = resourcePlaceInfo.scheme;
                resourcePlaceItemInfo.dislike = resourcePlaceInfo.dislike;
                resourcePlaceItemInfo.subtitle = resourcePlaceInfo.subtitle;
                if (Utils.isEmptyOrNull(resourcePlaceItemInfo.source))
                    resourcePlaceItemInfo.source = "iqiyi";
                // Position is the index inside the row or page list passed in, not the index in
                // totalData.
                resourcePlaceItemInfo.position = String.valueOf(i);
                if (resourcePlaceItemInfo.extend != null && resourcePlaceItemInfo.extend.size() > 0) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    for (HotRecommendInfo.ExtendInfo extendInfo : resourcePlaceItemInfo.extend) {
                        hashMap.put(extendInfo.name, extendInfo.value);
                    }
                    resourcePlaceItemInfo.map = hashMap;
                }
            }
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
    }

    /**
     * Rebuilds from the stored responses only. Rows appended by assembleChannelData or
     * assembleNewChannelData, and ads inserted by assembleAdData(String), are not in
     * originTotalData, so they are absent after this. finalNum is not reset here.
     */
    public void refreshTotalData(String currentResourcePlaceId) {
        this.currentResourcePlaceId = currentResourcePlaceId;
        // With no stored response, totalData is left as it is, although the id has already been
        // updated.
        if (totalData == null || originTotalData == null || originTotalData.size() == 0) return;
        totalData.clear();
        for (HotRecommendInfo info : originTotalData) {
            assembleTotalData(info);
        }
    }

    /**
     * Returns a fresh list on each call, so the caller's copy doesn't change when totalData is
     * later rebuilt; the row objects themselves are shared.
     */
    public CopyOnWriteArrayList<Object> getTotalData() {
        CopyOnWriteArrayList<Object> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        copyOnWriteArrayList.addAll(totalData);
        return copyOnWriteArrayList;
    }

    /**
     * Index just after the last automatically inserted ad; the next search starts 9 rows past it.
     * Reset only in setData on refresh.
     */
    private int finalNum = 0;

    /**
     * Inserts at most one ad per call. Example: with finalNum 0 and 25 rows, index 9 is checked
     * first. If it isn't an ad, the ad goes in at 9, later rows shift right by one, and finalNum
     * becomes 10, so the next call starts at 19. If the row at an index is already an ad, the
     * search moves 10 further.
     */
    public void assembleAdData(String mPageName) {
        if (Utils.isEmptyOrNull(mPageName))
            return;

        // 数据不足时不自动添加广告
        if (totalData.size() < finalNum + 9)
            return;

        // Stays -1 when the list has exactly finalNum+9 rows, since the loop needs an index below
        // size.
        int position = -1;
        int startNum = finalNum + 9;
        for (int i = startNum; i < totalData.size(); i += 10) {
            if (!(totalData.get(i) instanceof AdDataCallbackInfo)) {
                position = i;
                break;
            }
        }


        if (position != -1) {
            // 添加广告数据
            AdDataCallbackInfo adDataCallbackInfo = new AdDataCallbackInfo(mPageName);

            // 隐藏广告不添加
            if (!adDataCallbackInfo.isHideAd()) {
                // A hidden ad leaves finalNum unchanged, so the next call searches the same
                // indices again.
                totalData.add(position, adDataCallbackInfo);
                // 拉广告数据
                loadAd(position);
                finalNum = position + 1;
            }
        }

    }

    /**
     * Handles a TYPE_AD place. Its ext must parse to HomeConfigInfo.ExtraInfo with a non-empty
     * ruleConfig, and the ad is appended at the current end of totalData rather than at a computed
     * index.
     */
    private void assembleAdData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        HomeConfigInfo.ExtraInfo extraInfo = gson.fromJson(resourcePlaceInfo.ext, HomeConfigInfo.ExtraInfo.class);
        //广告未配置
        if (extraInfo == null || Utils.isEmptyOrNull(extraInfo.ruleConfig)) {
            return;
        }
        // 添加广告数据
        AdDataCallbackInfo adDataCallbackInfo = new AdDataCallbackInfo(extraInfo.ruleConfig);

        // 隐藏广告不添加
        if (!adDataCallbackInfo.isHideAd()) {
            totalData.add(adDataCallbackInfo);
            // 拉广告数据
            loadAd(totalData.size() - 1);
        }
    }

    /**
     * Acts only when an AdDataCallbackInfo sits at position; anything else is ignored. The ad's
     * position value combines Constants.AD_CHANNEL_TYPE with the index at request time.
     */
    private void loadAd(int position) {
        if (adDataControl == null) {
            adDataControl = new AdDataControl(adapter.getContext());
        }

        // 位置是不是广告对象判断
        if (!isAd(position))
            return;

        AdDataCallbackInfo adDataCallbackInfo = (AdDataCallbackInfo) totalData.get(position);

        // A hidden ad found here is blanked at once instead of loaded.
        if (!adDataCallbackInfo.isHideAd()) {

            // 设置广告位置。
            adDataCallbackInfo.setPosition(Constants.AD_CHANNEL_TYPE + position);

            // The lambda captures the object and looks up its current index, since items may
            // shift between the request and the callback.
            adDataControl.loadAd(adDataCallbackInfo, success -> {
                // indexOf gives -1 once AdRemove has replaced the entry with null or a rebuild has
                // cleared the list.
                int current = totalData.indexOf(adDataCallbackInfo);
                // 回调时该位置可能已不是广告，需再验证一下。
                if (current < 0 || !isAd(current))
                    return;

                // 加载成功只刷新该位置的 view，不刷新整体。
                if (success) {
                    // Only this row is redrawn.
                    adapter.notifyData(current);
                } else {
                    // 移出广告数据
                    AdRemove(current);
                }
            });
        } else {
            // 移出广告数据
            AdRemove(position);
        }
    }


    // 位置是不是广告对象判断
    private boolean isAd(int position) {
        // False for indices at or past the end and for null entries left by AdRemove.
        return totalData != null && totalData.size() > position && totalData.get(position) instanceof AdDataCallbackInfo;
    }

    // 重新加载广告数据
    public void AdReload(int position) {
        // Runs the load again for the ad at position; a non-ad entry is ignored, and a hidden ad
        // is blanked as in loadAd.
        loadAd(position);
    }

    // 移出广告数据，置空而不删除，保持其他位置不变
    public void AdRemove(int position) {
        // 位置是不是广告对象判断
        if (!isAd(position))
            return;

        // Null keeps every later index valid. The positions set when loads started stay accurate,
        // and the next automatic ad search also relies on finalNum. A remove would shift
        // both.
        totalData.set(position, null); // 不能用remove导致位置变更，不再监听，无法获取正确位置。

        // Redraws the whole list, since the row at position now holds null.
        adapter.notifyData();
    }

    public void noMoreData() {
        // Footer row (VideoData item type 4) appended after all current rows.
        totalData.add(new VideoData().setItemType(4));
    }

}
