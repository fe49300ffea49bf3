/*
 * Builds a search-result card for a star. The card has a header with photo, name, birthday and
 * constellation, and below it a row of channel tabs over a horizontal list of the selected tab's
 * videos. setData is the entry point: it stores the JSON arrays, resets the tab state, fills the
 * header, adds the recommendation tab, groups the remaining videos by the first part of their
 * subChannel, and hands the selected tab to SearchStarListViewModel. Tapping a tab changes
 * mSelectIndex and refreshes the list; tapping a video opens a web player or a native detail page,
 * and long-pressing pushes it to a device or hands it to a third-party app.
 */
package module.web.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import common.base.push.QiyiVideoPush;
import common.interfaces.IClosable;
import common.interfaces.ISearchResultOnClick;
import common.listener.RecyclerItemClickListener;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.JumpThirdAppDetailManager;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import module.home.model.BillboardInfo;
import module.pingback.PingBackManager;
import module.qimo.aidl.Device;
import module.web.activity.VideoNativeDetailActivity;
import module.web.activity.WebVideoNativeSearchResultActivity;
import module.web.activity.WebVideoPlayActivity;
import module.web.card.viewmodel.SearchStarListViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.fresco.FrescoBitmapCallback;
import support.fresco.FrescoBitmapUtil;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.SearchStarListLayoutBinding;

/**
 * Holds one card's views and data; mMapData, mKeyTabData and mSelectIndex are the state shared by
 * setData, the tab click handler and both content click handlers.
 */
public class StarVideoManager extends SearchPushBase implements IClosable {
    private Context mContext;

    private ImageView mPhotoImg;
    private TextView mName, mBirthDay, mConstellatory, mMoreText;
    private View mStartVideo;
    /**
     * Read only by requestConvertData, for its doc_id.
     */
    private JSONObject mAllData;
    /**
     * Only the first element is shown in the header.
     */
    private JSONArray mStarinfos;
    /**
     * Appended in order under the recommandTag tab.
     */
    private JSONArray mRecommendInfos;
    /**
     * Grouped into tabs by the first comma-separated part of each item's subChannel.
     */
    private JSONArray totalVideoInfos;
    private LayoutInflater mInflater;
    /**
     * Search keyword highlighted inside the star's name.
     */
    private String strKey;
    private ISearchResultOnClick iSearchResultOnClick;
    /**
     * Serves both as the recommendation tab's label and as its key in mMapData.
     */
    private String recommandTag = "";
    private SearchStarListViewModel starModel;
    /**
     * Maps the constellation codes found in the JSON to localized names; a code not listed here
     * looks up as null.
     */
    private Map<String, String> constellationMap;

    private static final int TYPE_HOR_LIST = 11;
    private static final int TYPE_GRID_LIST = 12;

    /**
     * Both collections are created here, once, and later only cleared by setData, so the click
     * handlers installed by bindView never read a null map or list.
     */
    public StarVideoManager(Context context, String strKey, ISearchResultOnClick
            iSearchResultOnClick) {
        mContext = context;
        this.strKey = strKey;
        this.iSearchResultOnClick = iSearchResultOnClick;
        constellationMap = new HashMap<>();
        constellationMap.put("JIN_NIU", Utils.getResources().getString(R.string.jin_niu));
        constellationMap.put("SHUANG_ZI", Utils.getResources().getString(R.string.shuang_zi));
        constellationMap.put("JU_XIE", Utils.getResources().getString(R.string.ju_xie));
        constellationMap.put("SHI_ZI", Utils.getResources().getString(R.string.shi_zi));
        constellationMap.put("CHU_NV", Utils.getResources().getString(R.string.chu_nv));
        constellationMap.put("TIAN_XIE", Utils.getResources().getString(R.string.tian_xie));
        constellationMap.put("SHE_SHOU", Utils.getResources().getString(R.string.she_shou));
        constellationMap.put("MO_JIE", Utils.getResources().getString(R.string.mo_jie));
        constellationMap.put("SHUI_PING", Utils.getResources().getString(R.string.shui_ping));
        constellationMap.put("SHUANG_YU", Utils.getResources().getString(R.string.shuang_yu));
        constellationMap.put("TIAN_PING", Utils.getResources().getString(R.string.tian_ping));
        constellationMap.put("BAI_YANG", Utils.getResources().getString(R.string.bai_yang));

        recommandTag = context.getString(R.string.net_recommand_text);

        mInflater = LayoutInflater.from(mContext);
        mMapData = new LinkedHashMap<>();
        mKeyTabData = new ArrayList<>();
        bindView();
        initList();
    }

    /**
     * Tab key to the items shown under that tab, in the order they were added.
     */
    private LinkedHashMap<String, JSONArray> mMapData;
    /**
     * Tab order as shown; positions from the tab row and mSelectIndex index into this list.
     */
    private ArrayList<String> mKeyTabData;
    /**
     * Not reset by setData, so every reader checks it against mKeyTabData.size() before use.
     */
    private int mSelectIndex = 0;

    /**
     * Receives push results while registered by the long-press handler; only a successful result
     * tagged 99 opens the controller dialog, and only when none is already showing, so repeated
     * results don't stack dialogs.
     */
    @Override
    public void onMsgResult(Device device, String ret, boolean needTip, int tag) {
        if (99 == tag && Utils.isOperateSuccess(ret)) {
            if (!CommonDialogManager.getInstance().isShowControllerDialog()) {
                CommonDialogManager.getInstance().showControllerViewWrap(mContext);
            }
        }
    }

    /**
     * Inflates the header layout, then inflates the data-bound list layout without a parent and
     * adds its root into vListContainer; both recyclers scroll horizontally.
     */
    private void bindView() {
        mStartVideo = mInflater.inflate(R.layout.start_video_layout, null);

        mPhotoImg = (ImageView) mStartVideo.findViewById(R.id.photoImg);
        mName = (TextView) mStartVideo.findViewById(R.id.ivNameText);
        mBirthDay = (TextView) mStartVideo.findViewById(R.id.ivbirthText);
        mConstellatory = (TextView) mStartVideo.findViewById(R.id.ivConsText);
        mMoreText = (TextView) mStartVideo.findViewById(R.id.ivMoreText);

        SearchStarListLayoutBinding searchStarLayoutBinding = DataBindingUtil.inflate
                (LayoutInflater.from(mContext), R.layout.search_star_list_layout,
                        null, false);


        starModel = new SearchStarListViewModel();
        searchStarLayoutBinding.rvHorTop.setLayoutManager(new LinearLayoutManager
                (mContext, LinearLayoutManager.HORIZONTAL, false));
        searchStarLayoutBinding.rvHorContent.setLayoutManager(new LinearLayoutManager
                (mContext, LinearLayoutManager.HORIZONTAL, false));
        searchStarLayoutBinding.setViewModel(starModel);
        LinearLayout vListContainer = (LinearLayout) mStartVideo.findViewById(R.id.vListContainer);
        vListContainer.addView(searchStarLayoutBinding.getRoot());
        // The tapped position is taken directly as an index into mKeyTabData, the same list handed
        // to setTagData.
        searchStarLayoutBinding.rvHorTop.addOnItemTouchListener(new RecyclerItemClickListener
                (mContext, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mSelectIndex = position;
                        initModelData();
                    }

                    @Override
                    public void onLongPressBack(Context context, int position) {

                    }
                }));
        // In both handlers the position indexes into the array of the currently selected tab.
        searchStarLayoutBinding.rvHorContent.addOnItemTouchListener(new RecyclerItemClickListener
                (mContext, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onLongPressBack(Context context, int position) {
                        try {
                            // No tabs yet, or the selection is past the end, so there is no item
                            // to act on.
                            if (mKeyTabData.size() <= mSelectIndex) {
                                return;
                            }
                            JSONArray arrayData = mMapData.get(mKeyTabData.get(mSelectIndex));
                            JSONObject itemObj = arrayData.getJSONObject(position);

                            // The site value is read as raw text, so the iqiyi test below matches
                            // "iqiyi" anywhere in it, unlike onItemClick, which compares site_id
                            // exactly.
                            String siteJson = Utils.getStrValue(itemObj, "site");
                            pingBack();
                            if (siteJson != null && siteJson.contains("iqiyi")) {
                                String itemTitle = Utils.getStrValue(itemObj, "itemTitle");
                                String qipuId = Utils.getStrValue(itemObj, "qipu_id");
                                // Falls back to albumId when qipu_id is empty; for an item with no
                                // qipu_id and albumId "123", the push uses "123" as both tvid and
                                // aid.
                                if (Utils.isEmptyOrNull(qipuId)) {
                                    qipuId = Utils.getStrValue(itemObj, "albumId");
                                }
                                String albumId = Utils.getStrValue(itemObj, "albumId");
                                String itemLink = Utils.getStrValue(itemObj, "itemLink");
                                QiyiVideoPush.Builder builder = new QiyiVideoPush.Builder();
                                builder.setTvid(qipuId).setSiteId(Utils.getStrValue(new JSONObject
                                        (siteJson), "site_id")).setUrl(itemLink).setAid
                                        (albumId).setTitle(itemTitle);
                                // Registered before the push so its result reaches onMsgResult; it
                                // stays registered until releaseData.
                                ControlPointManager.getmInstance().setOnResultListener(StarVideoManager
                                        .this);
                                builder.build(context).push();

                                pushClickPingBack(true, "iqiyi", qipuId, itemTitle);
                            } else {
                                String vid = Utils.getStrValue(itemObj, "vid");
                                String itemLink = Utils.getStrValue(itemObj, "itemLink");
                                String itemTitle = Utils.getStrValue(itemObj,
                                        "itemTitle");
                                JSONObject siteObj = new JSONObject(siteJson);
                                // 第三方片源：跳转详情页
                                JumpThirdAppDetailManager manager = new JumpThirdAppDetailManager
                                        (context, vid, Utils.getStrValue(siteObj, "site_id"), itemTitle, itemObj,
                                                itemLink, null, null);
                                manager.startJump();

                                // The pingback reports the item's own site_id and vid instead of
                                // "iqiyi" and the qipu id.
                                pushClickPingBack(true, Utils.getStrValue(siteObj, "site_id"), vid,
                                        itemTitle);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            if (mKeyTabData.size() <= mSelectIndex) {
                                return;
                            }
                            JSONArray arrayData = mMapData.get(mKeyTabData.get(mSelectIndex));
                            JSONObject itemObj = arrayData.getJSONObject(position);
                            // siteId stays empty and isIqiyi false when site or site_id is
                            // missing; isIqiyi is set only when site_id equals "iqiyi" exactly.
                            String siteId = "";
                            boolean isIqiyi = false;
                            if (itemObj != null && !(itemObj.isNull("site"))) {
                                JSONObject siteJson = itemObj.getJSONObject("site");
                                if (siteJson != null && !itemObj.isNull("site") && !siteJson.isNull
                                        ("site_id")) {
                                    siteId = siteJson.getString("site_id");
                                    if (!Utils.isEmptyOrNull(siteId) && "iqiyi".equals(siteId)) {
                                        isIqiyi = true;
                                    }
                                }
                            }
                            // Items without itemTitle are ignored, with no navigation and no
                            // pingback.
                            if (itemObj != null && !itemObj.isNull("itemTitle")) {
                                String title = itemObj.getString("itemTitle");
                                String qipuId = "";
                                // Prefers qipu_id, then albumId, otherwise an empty string; an
                                // item with only albumId "123" yields qipuId "123".
                                if (itemObj.isNull("qipu_id")) {
                                    if (!itemObj.isNull("albumId")) {
                                        qipuId = itemObj.getString("albumId");
                                    }
                                } else {
                                    qipuId = itemObj.getString("qipu_id");
                                }
                                // Sent before choosing between the two navigation branches, so
                                // every titled item is counted once.
                                jumpDetailClickPingBack(siteId, qipuId, title, true);
                                // Music items that carry an itemLink open in the web player; this
                                // branch requires mContext to be a
                                // WebVideoNativeSearchResultActivity because of the cast below.
                                if (!itemObj.isNull("itemLink") && !itemObj.isNull("subChannel") &&
                                        !Utils.isEmptyOrNull(itemObj.getString("subChannel"))
                                        && itemObj.getString("subChannel").contains(StringUtil
                                        .getString(R.string.music_channel_tip))) {
                                    PingBackManager.getInstance()
                                            .sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
                                    String itemLink = itemObj.getString("itemLink");
                                    Intent promptIntent = new Intent(mContext,
                                            WebVideoPlayActivity.class);
                                    // Brings an existing WebVideoPlayActivity to the front instead
                                    // of stacking a new one.
                                    promptIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    promptIntent.putExtra("fc", "srch_result");
                                    promptIntent.putExtra("URL", itemLink);
                                    ((WebVideoNativeSearchResultActivity) mContext).startMyActivity
                                            (promptIntent);
                                } else {
                                    // The site is passed only as "iqiyi" or null, and the link as
                                    // null when itemLink is absent.
                                    requestConvertData(title, qipuId, isIqiyi ? "iqiyi" : null,
                                            !itemObj.isNull("itemLink") ? itemObj.getString
                                                    ("itemLink") : null, itemObj);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    private void initList() {
        mMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Pushes the tab list with the selected index, then that tab's items; when the index is out of
     * range it returns, and the view model keeps whatever it showed before.
     */
    private void initModelData() {
        if (mSelectIndex >= mKeyTabData.size()) {
            return;
        }
        starModel.setTagData(mKeyTabData, mSelectIndex);
        if (mKeyTabData.size() > mSelectIndex) {
            JSONArray tagJson = mMapData.get(mKeyTabData.get(mSelectIndex));
            starModel.updateContentData(tagJson);
        }
    }

    /**
     * Call with fresh search data; clearing first keeps old tabs from carrying over.
     */
    public void setData(JSONArray starinfos, JSONArray infos, JSONArray totalVideoInfos,
                        JSONObject allData) {
        mStarinfos = starinfos;
        mRecommendInfos = infos;
        this.totalVideoInfos = totalVideoInfos;
        mAllData = allData;
        mMapData.clear();
        mKeyTabData.clear();

        // fillRecommendTabData runs before disposeData, so the recommendation tab, when present,
        // is always first. A JSONException during grouping skips initModelData, leaving the view
        // model unchanged.
        try {
            fillStarInfo();
            fillRecommendTabData();
            disposeData();
            initModelData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses only the first star; fillStarInfo catches its own JSON errors, so setData continues to
     * the tab data even when the header fails.
     */
    private void fillStarInfo() {
        if (mStarinfos != null && mStarinfos.length() > 0) {
            try {
                JSONObject starJSon = mStarinfos.getJSONObject(0);
                Object hz = Utils.getValueFromJSON(starJSon, "starName");
                // A missing name leaves the previous text in place.
                if (hz != null) {
                    mName.setText((String) hz);
                    // Marks occurrences of the search keyword inside the displayed name.
                    Utils.highlightText(mName, (String) hz, strKey);
                }
                hz = Utils.getValueFromJSON(starJSon, "starBirth");
                // A missing starBirth leaves the birthday view's text and visibility as they were.
                if (hz != null) {
                    String hzStr = hz + "";
                    // yyyyMMdd -> yyyy-MM-dd
                    if (Utils.isEmptyOrNull(hzStr) || hzStr.length() < 8) {
                        mBirthDay.setVisibility(View.GONE);
                    } else {
                        hzStr = hzStr.substring(0, 4) + "-" + hzStr.substring(4, 6) + "-" + hzStr
                                .substring(6);
                        mBirthDay.setText(String.format(mContext.getString(R.string
                                .net_birthday_text), hzStr));
                        mBirthDay.setVisibility(View.VISIBLE);
                    }
                }
                hz = Utils.getValueFromJSON(starJSon, "constellation");
                // Unlike the birthday, a missing constellation always hides its view.
                if (hz != null && constellationMap != null) {
                    // The raw JSON value is the lookup key, so only exact code strings such as
                    // "SHI_ZI" find a localized name.
                    mConstellatory.setText(String.format(mContext.getString(R.string
                            .net_constellation_text), constellationMap.get(hz)));
                    mConstellatory.setVisibility(View.VISIBLE);
                } else {
                    mConstellatory.setVisibility(View.GONE);
                }

                hz = Utils.getValueFromJSON(starJSon, "starPic");
                if (hz != null) {
                    // Loads asynchronously; only onSuccess changes the photo, so a cancel or
                    // failure keeps the previous image.
                    FrescoBitmapUtil.getInstance().loadImageBitmap((String) hz, new
                            FrescoBitmapCallback<Bitmap>() {
                                @Override
                                public void onCancel(Uri uri) {

                                }

                                @Override
                                public void onFailure(Uri uri, Throwable throwable) {

                                }

                                @Override
                                public void onSuccess(Uri uri, Bitmap bitmap) {
                                    // Errors while rounding the bitmap are caught here, so the
                                    // photo just stays unchanged.
                                    try {
                                        mPhotoImg.setImageBitmap(Utils.toRoundBitmap(bitmap));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Groups totalVideoInfos into tabs: an item with subChannel "Movie,Action" goes under "Movie".
     * Items keep their array order, and new keys are appended after existing ones. An item whose
     * first part equals recommandTag joins the recommendation array without adding a second tab.
     */
    private void disposeData() throws JSONException {

        if (totalVideoInfos != null && totalVideoInfos.length() > 0) {
            int mSize = totalVideoInfos.length();
            for (int i = 0; i < mSize; i++) {
                JSONObject itemObj = totalVideoInfos.getJSONObject(i);
                if (itemObj != null && !itemObj.isNull("subChannel")) {
                    String subChannel = itemObj.getString("subChannel");
                    // Items with a null or empty subChannel belong to no tab and are skipped.
                    if (Utils.isEmptyOrNull(subChannel)) {
                        continue;
                    }

                    String[] subHeadChannel = subChannel.split(",");
                    JSONArray arrayList = mMapData.get(subHeadChannel[0]);
                    if (arrayList == null) {
                        arrayList = new JSONArray();
                    }

                    arrayList.put(itemObj);
                    // The contains check keeps each key once in the tab order even when many items
                    // share it.
                    if (!mKeyTabData.contains(subHeadChannel[0])) {
                        mKeyTabData.add(subHeadChannel[0]);
                    }

                    mMapData.put(subHeadChannel[0], arrayList);
                }

            }
        }
    }

    /**
     * Adds the recommendation tab and appends every recommended item in order; the tab key is
     * added without a duplicate check, so it relies on setData clearing mKeyTabData first.
     */
    private void fillRecommendTabData() throws JSONException {
        if (mRecommendInfos != null && mRecommendInfos.length() > 0) {
            if (null != mMapData) {
                mKeyTabData.add(recommandTag);
                JSONArray recrommandArray;
                if (mMapData.containsKey(recommandTag)) {
                    recrommandArray = mMapData.get(recommandTag);
                } else {
                    recrommandArray = new JSONArray();
                }
                int mSize = mRecommendInfos.length();
                for (int i = 0; i < mSize; i++) {
                    recrommandArray.put(mRecommendInfos.get(i));
                }

                mMapData.put(recommandTag, recrommandArray);
            }
        }
    }

    /**
     * Returns the same header view built in bindView, for the caller to place in its layout.
     */
    public View getStartVideo() {
        return mStartVideo;
    }

    /**
     * 转化媒资数据
     */
    public void requestConvertData(String title, String id, String site_id, String itemLink,
                                   JSONObject itemObj) {
        // Only the title is set on CnfContentInfo; the click is reported through
        // iSearchResultOnClick with mAllData's doc_id and getOrder(), then the native detail page
        // opens with a null docId and the given qipu id.
        BillboardInfo.CnfContentInfo cnfContentInfo = new BillboardInfo.CnfContentInfo();
        cnfContentInfo.title = title;
        // String concatenation turns whatever type doc_id holds into text.
        String strDocId = "" + Utils.getValueFromJSON(mAllData, "doc_id");
        iSearchResultOnClick.resultOnJumpClick(2, site_id, cnfContentInfo.channelName,
                getOrder(), strDocId, itemObj);
        VideoNativeDetailActivity.startVideoNativeActivity(new
                VideoNativeDetailActivity.BuilderParam()
                .setData(cnfContentInfo)
                .setDocId(null)
                .setQipuId(id)
                .setContext(mContext)
                .setVideoType(-1)
                .setTitle(title)
                .setSiteId(site_id)
                .setVideoUrl(itemLink)
                .setFromSearch(true)
                .setFc("srch_result")
        );

        // Sent after the detail activity has been started, marking the move from the result page
        // to the detail page.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");

    }

    /**
     * Call when the card is discarded, so the manager no longer receives push results it
     * registered for on long press.
     */
    @Override
    public void releaseData() {
        ControlPointManager.getmInstance().removeOnResultListener(this);
    }
}
