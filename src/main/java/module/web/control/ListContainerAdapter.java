/*
 * Builds the rows of a search result list. Each row comes from one JSONArray, and the first
 * JSONObject of that array decides which kind of card is shown. getItemViewType maps each row to
 * one of eight card types. getView either builds a new card manager or takes the one stored as the
 * recycled view's tag, then gives it the row data and search term and records the position with
 * setOrder. The last manager used for each type stays in a field, and initViewPadding reads those
 * fields right after binding. Some managers are also kept in viewModleArray, so refreshCastBtn and
 * releaseData can reach them later.
 */
package module.web.control;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import common.interfaces.IClosable;
import common.interfaces.IListViewModel;
import common.interfaces.ISearchResultOnClick;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.web.card.ConsciousViewManager;
import module.web.card.FilmViewManager;
import module.web.card.LiveViewManager;
import module.web.card.RelativeViewManager;
import module.web.card.SingleVideoViewManager;
import module.web.card.StarVideoManager;
import module.web.card.TelePlayViewManager;
import module.web.card.VarietyViewManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class ListContainerAdapter extends BaseAdapter implements IClosable {

    private LayoutInflater mInflater;
    /**
     * One entry per row, stored as handed in and not copied. Most cards read only the first
     * JSONObject of an entry; the conscious card takes the whole array.
     */
    private List<JSONArray> jsonArrayAdapterList = new ArrayList<JSONArray>();
    public static Gson gsonTool = new GsonBuilder().create();
    /**
     * Last manager built or rebound for each card type. initViewPadding relies on the field for
     * the current type having just been set by the getView call for the same position.
     */
    private FilmViewManager filmViewManager;
    private TelePlayViewManager telePlayViewManager;
    private LiveViewManager liveViewManager;
    private SingleVideoViewManager singleVideoViewManager;
    private ISearchResultOnClick iSearchResultOnClick;
    private VarietyViewManager varietyViewManager;
    private ConsciousViewManager consciousViewManager;
    private StarVideoManager starVideoManager;
    private RelativeViewManager relativeViewManager;
    private Context context;
    /**
     * Search term given to every manager on creation and on rebind; updateJsonListInfo replaces
     * it.
     */
    private String strSearch;
    /**
     * Type of the row most recently passed to getView.
     */
    private int currentType = 0;
    /**
     * The type ids run from 0 to 7 without gaps. getViewTypeCount returns 8 to match them, because
     * ListView only recycles views whose type lies between 0 and count minus one.
     */
    private static final int TYPE_FILM = 0;
    private static final int TYPE_TELE = 1;
    private static final int TYPE_VARIETY = 2;
    private static final int TYPE_CONSCIOUS = 3;
    private static final int TYPE_STAR = 4;
    private static final int TYPE_SINGLE = 5;
    private static final int TYPE_RELATIVE = 6;
    private static final int TYPE_LIVE = 7;
    /**
     * Managers reached by refreshCastBtn and releaseData, keyed 0, 1, 2 and so on in creation
     * order. Entries are never removed, so the array grows with every new film, live, tele or
     * variety card.
     */
    private SparseArray<Object> viewModleArray = new SparseArray<Object>();
    /**
     * Given to each relative card on creation and again on every rebind, so a listener set later
     * reaches cards as they are next bound.
     */
    private RelativeViewManager.IRelativeOptListener iRelativeOptListener;

    public ListContainerAdapter(Context context, List<JSONArray> jsonArrayAdapterList, String strSearch,
                                ISearchResultOnClick iSearchResultOnClick) {
        mInflater = LayoutInflater.from(context);
        this.iSearchResultOnClick = iSearchResultOnClick;
        this.jsonArrayAdapterList = jsonArrayAdapterList;
        this.context = context;
        this.strSearch = strSearch;
    }

    public void setRelativeClickListener(RelativeViewManager.IRelativeOptListener iRelativeOptListener) {
        this.iRelativeOptListener = iRelativeOptListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than failing.
        return jsonArrayAdapterList == null ? 0 : jsonArrayAdapterList.size();
    }

    @Override
    public Object getItem(int position) {
        return jsonArrayAdapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the string at paramKey. A missing key or JSON null gives an empty string, and a
     * JSONException is printed and also leaves the empty string.
     */
    private String getStrValue(JSONObject jsonObject, String paramKey) {
        String result = "";
        try {
            result = jsonObject.isNull(paramKey) ? "" : jsonObject.getString(paramKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns -1 when the key is missing, is JSON null or cannot be read as an int.
     * getItemViewType therefore treats -1 as an unknown videoDocType or album_type.
     */
    private int getIntValue(JSONObject jsonObject, String paramKey) {
        int result = -1;
        try {
            result = jsonObject.isNull(paramKey) ? -1 : jsonObject.getInt(paramKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A missing key, JSON null or a value that is not a boolean all give false.
     */
    private boolean getBoolValue(JSONObject jsonObject, String paramKey) {
        boolean result = false;
        try {
            result = jsonObject.isNull(paramKey) ? false : jsonObject.getBoolean(paramKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only when the row exists and its first object carries a non-null cluster_list. An empty
     * row array makes getJSONObject(0) throw, which is caught and gives false.
     */
    private boolean shouldShowRelativeCard(int position) {

        try {
            //当数据量小于位置的时候
            if (jsonArrayAdapterList.size() <= position) {
                return false;
            }
            JSONObject object = jsonArrayAdapterList.get(position).getJSONObject(0);
            return !object.isNull("cluster_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the albumDocInfo of the first object holds a non-null prevues entry. A missing
     * albumDocInfo throws and gives false. The position must be a valid index, because it is not
     * checked against the list size.
     */
    private boolean isPrevues(int position) {
        //当前的json对象
        JSONArray jsonArray = jsonArrayAdapterList.get(position);
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONObject("albumDocInfo");
            return !jsonObject.isNull("prevues");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The checks run in a fixed order. A cluster_list wins over everything, then any row with more
     * than one object is a conscious card, and only after that is albumDocInfo read.
     */
    @Override
    public int getItemViewType(int position) {

        if (shouldShowRelativeCard(position)) {
            return TYPE_RELATIVE;
        }

        JSONArray jsonArray = jsonArrayAdapterList.get(position);

        if (jsonArray.length() > 1) {
            return TYPE_CONSCIOUS;
        }

        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONObject("albumDocInfo");
            // videoDocType values 3, 2 and 11 decide the type on their own; album_type and series
            // are only consulted for other values.
            if (getIntValue(jsonObject, "videoDocType") == 3) {
                return TYPE_STAR;
            } else if (getIntValue(jsonObject, "videoDocType") == 2) {
                return TYPE_SINGLE;
            } else if (getIntValue(jsonObject, "videoDocType") == 11) {
                return TYPE_LIVE;
            } else {
                int videoDocType = getIntValue(jsonObject, "videoDocType");
                int album_type = getIntValue(jsonObject, "album_type");

                // This check runs before the series test, so a videoDocType 1 row with album_type
                // 1 is variety even when series is true.
                if (videoDocType == 6 || (videoDocType == 1 && album_type == 1)) {
                    return TYPE_VARIETY;
                }

                boolean isTV = getBoolValue(jsonObject, "series");
                // Example: videoDocType 1, album_type 0, series true gives TYPE_TELE. The same row
                // with series false gives TYPE_FILM. With series true and album_type 2, nothing
                // matches and the result is -1.
                if (isTV && videoDocType == 1 && album_type == 0) {
                    return TYPE_TELE;
                } else if (videoDocType == 1 && !isTV) {
                    return TYPE_FILM;
                }

            }
        } catch (Exception e) {
            // A row without albumDocInfo throws on the lookup above and ends as -1.
            e.printStackTrace();
        }

        // -1 is the value Android's Adapter reserves as IGNORE_ITEM_VIEW_TYPE. getView has no case
        // for it and falls back to the text row.
        return -1;
    }

    /**
     * Swaps the data and the search term without notifying the list. Rows redraw with the new data
     * only after the caller calls notifyDataSetChanged.
     */
    public void updateJsonListInfo(List<JSONArray> jsonArrayAdapterList, String strSearch) {
        this.strSearch = strSearch;
        this.jsonArrayAdapterList = jsonArrayAdapterList;
    }

    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Asks each recorded manager that implements IListViewModel to redraw its cast view. Only
     * film, live, tele and variety managers are ever recorded, so conscious, star, single and
     * relative cards are not reached. The first exception ends the loop.
     */
    public void refreshCastBtn() {
        try {
            for (int index = 0; index < viewModleArray.size(); index++) {
                Object object = viewModleArray.get(viewModleArray.keyAt(index));
                if (object instanceof IListViewModel) {
                    IListViewModel iListViewModel = (IListViewModel) object;
                    iListViewModel.refreshCastView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The steps run in a fixed order: work out the type, build or rebind the view, fall back to a
     * text row if nothing was produced, then pad. Padding comes last because it reads the manager
     * fields set during binding.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recomputed on every call, because after updateJsonListInfo the same position can hold a
        // row of another type.
        currentType = getItemViewType(position);

        // A star row does not reuse the tagless text row of a failed star card: it has no manager.
        if (convertView != null && currentType == TYPE_STAR && convertView.getTag() == null) {
            convertView = null;
        }

        if (convertView == null) {

            // The new key is the current size, which gives keys 0, 1, 2 and so on because nothing
            // is removed. Cases that record no manager leave the key unused.
            int objIndex = viewModleArray.size();
            //进行数据绑定
            switch (currentType) {
                case TYPE_FILM:
                    // Each new card gets its own manager, whose view becomes the row. The manager
                    // is set as the view's tag so that a recycled row can be rebound without being
                    // rebuilt.
                    filmViewManager = new FilmViewManager(context, strSearch, iSearchResultOnClick);
                    JSONArray jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        filmViewManager.initData(jsonArray.getJSONObject(0), strSearch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    convertView = filmViewManager.getCustomTabView();
                    convertView.setTag(filmViewManager);
                    viewModleArray.put(objIndex, filmViewManager);
                    filmViewManager.setOrder(position);
                    break;
                case TYPE_LIVE:
                    liveViewManager = new LiveViewManager(context, strSearch, iSearchResultOnClick);
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        liveViewManager.initData(jsonArray.getJSONObject(0), strSearch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewModleArray.put(objIndex, liveViewManager);
                    convertView = liveViewManager.getCustomView();
                    convertView.setTag(liveViewManager);
                    break;
                case TYPE_TELE:
                    telePlayViewManager = new TelePlayViewManager(context, strSearch, iSearchResultOnClick);
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        telePlayViewManager.initData(jsonArray.getJSONObject(0), strSearch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    convertView = telePlayViewManager.getCustomTabView();
                    convertView.setTag(telePlayViewManager);
                    viewModleArray.put(objIndex, telePlayViewManager);
                    telePlayViewManager.setOrder(position);
                    break;
                case TYPE_VARIETY:
                    varietyViewManager = new VarietyViewManager(context, strSearch, iSearchResultOnClick);
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        varietyViewManager.setData(jsonArray.getJSONObject(0), strSearch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    convertView = varietyViewManager.getVarietyView();
                    convertView.setTag(varietyViewManager);
                    viewModleArray.put(objIndex, varietyViewManager);
                    varietyViewManager.setOrder(position);
                    break;
                case TYPE_CONSCIOUS:
                    // Conscious cards receive the whole multi-object array rather than its first
                    // object. This call is not wrapped in a try, unlike most other cases.
                    consciousViewManager = new ConsciousViewManager(context, strSearch, iSearchResultOnClick);
                    jsonArray = jsonArrayAdapterList.get(position);
                    consciousViewManager.setData(jsonArray, strSearch);
                    convertView = consciousViewManager.getConsciousView();
                    convertView.setTag(consciousViewManager);
                    consciousViewManager.setOrder(position);
                    break;
                case TYPE_STAR:
                    starVideoManager = new StarVideoManager(context, strSearch, iSearchResultOnClick);
                    jsonArray = jsonArrayAdapterList.get(position);

                    try {
                        // If albumDocInfo is missing, the exception skips the view setup, so
                        // convertView stays null and the fallback below takes over.
                        JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONObject("albumDocInfo");
                        if (jsonObject == null) {
                            // This break leaves the switch, not only the try.
                            break;
                        }

                        // Each of the three arrays stays null when its key is absent, and setData
                        // receives that null.
                        JSONArray starInfo = null;
                        JSONArray recommendationInfo = null;
                        JSONArray videoInfo = null;
                        if (jsonObject.has("starinfos")) {
                            starInfo = jsonObject.getJSONArray("starinfos");
                        }
                        if (jsonObject.has("recommendation")) {
                            recommendationInfo = jsonObject.getJSONArray("recommendation");
                        }
                        if (jsonObject.has("videoinfos")) {
                            videoInfo = jsonObject.getJSONArray("videoinfos");
                        }

                        starVideoManager.setData(starInfo, recommendationInfo, videoInfo, jsonArray.getJSONObject(0));

                        convertView = starVideoManager.getStartVideo();
                        convertView.setTag(starVideoManager);
                        starVideoManager.setOrder(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_SINGLE:
                    singleVideoViewManager = new SingleVideoViewManager(context, strSearch, iSearchResultOnClick);
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        singleVideoViewManager.initData(jsonArray.getJSONObject(0), strSearch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    convertView = singleVideoViewManager.getCustomTabView();
                    convertView.setTag(singleVideoViewManager);
                    singleVideoViewManager.setOrder(position);
                    break;
                case TYPE_RELATIVE:
                    relativeViewManager = new RelativeViewManager(context, strSearch, iSearchResultOnClick);
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        relativeViewManager.initData(jsonArray.getJSONObject(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener is attached even when initData failed.
                    relativeViewManager.setRelativeClickListener(iRelativeOptListener);
                    convertView = relativeViewManager.getCustomView();
                    convertView.setTag(relativeViewManager);
                    relativeViewManager.setOrder(position);
                    break;
            }
        } else {
            //进行数据绑定
            switch (currentType) {
                case TYPE_FILM:
                    filmViewManager = (FilmViewManager) convertView.getTag();
                    JSONArray jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        filmViewManager.initData(jsonArray.getJSONObject(0), strSearch);
                        filmViewManager.setOrder(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_TELE:
                    telePlayViewManager = (TelePlayViewManager) convertView.getTag();
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        telePlayViewManager.initData(jsonArray.getJSONObject(0), strSearch);
                        telePlayViewManager.setOrder(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_VARIETY:
                    varietyViewManager = (VarietyViewManager) convertView.getTag();
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        varietyViewManager.setData(jsonArray.getJSONObject(0), strSearch);
                        varietyViewManager.setOrder(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_CONSCIOUS:
                    consciousViewManager = (ConsciousViewManager) convertView.getTag();
                    consciousViewManager.setData(jsonArrayAdapterList.get(position), strSearch);
                    consciousViewManager.setOrder(position);
                    break;
                case TYPE_STAR:
                    // The tag is present here, because tagless star rows were discarded before the
                    // view was built.
                    starVideoManager = (StarVideoManager) convertView.getTag();
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        // If this lookup throws, the recycled star card keeps the data of the row
                        // it showed before.
                        JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONObject("albumDocInfo");
                        if (jsonObject == null) {
                            break;
                        }

                        JSONArray starInfo = null;
                        JSONArray recommendationInfo = null;
                        JSONArray videoInfo = null;
                        if (jsonObject.has("starinfos")) {
                            starInfo = jsonObject.getJSONArray("starinfos");
                        }
                        if (jsonObject.has("recommendation")) {
                            recommendationInfo = jsonObject.getJSONArray("recommendation");
                        }
                        if (jsonObject.has("videoinfos")) {
                            videoInfo = jsonObject.getJSONArray("videoinfos");
                        }
                        starVideoManager.setData(starInfo, recommendationInfo, videoInfo, jsonArray.getJSONObject(0));
                        starVideoManager.setOrder(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_SINGLE:
                    singleVideoViewManager = (SingleVideoViewManager) convertView.getTag();
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        singleVideoViewManager.initData(jsonArray.getJSONObject(0), strSearch);
                        singleVideoViewManager.setOrder(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_RELATIVE:
                    relativeViewManager = (RelativeViewManager) convertView.getTag();
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        relativeViewManager.initData(jsonArray.getJSONObject(0));
                        relativeViewManager.setOrder(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener is re-applied on every rebind, so a listener set after the card
                    // was built still takes effect.
                    relativeViewManager.setRelativeClickListener(iRelativeOptListener);
                    break;
                case TYPE_LIVE:
                    liveViewManager = (LiveViewManager) convertView.getTag();
                    jsonArray = jsonArrayAdapterList.get(position);
                    try {
                        liveViewManager.initData(jsonArray.getJSONObject(0), strSearch);
                        liveViewManager.setOrder(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Reached when no case produced a view, either for type -1 or for a star row whose data
        // failed. The text row gets no tag, and its ViewHolder is not kept.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_hot_query_text, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.list_text);
            viewHolder.textView.setText("no matches found");
        }

        // Runs after binding because it pads the view of the manager field that binding just set
        // for this position.
        initViewPadding(position);

        return convertView;
    }

    /**
     * Most cards get a 35dp top padding, and the first row gets 15dp. A single-video card drops to
     * 20dp when it follows another single-video card or a live card. Example: for types FILM,
     * SINGLE, SINGLE, the second row gets 35dp and the third gets 20dp.
     */
    private void initViewPadding(int position) {

        // Recomputes the types instead of reading the field, so the type of the previous row can
        // be checked as well.
        int currentType = getItemViewType(position);

        int preCurrentType = 0;

        if (position > 0) {
            preCurrentType = getItemViewType(position - 1);
        }

        int topPad = Utils.dip2px(20);
        int topPadTwo = Utils.dip2px(35);
        if (position == 0) {
            // At the top both values become 15dp, so a first single-video row also gets 15dp.
            topPad = topPadTwo = Utils.dip2px(15);
        }

        switch (currentType) {
            case TYPE_FILM:
                setPadding(filmViewManager.getCustomTabView(), topPadTwo);
                break;
            case TYPE_LIVE:
                setPadding(liveViewManager.getCustomView(), topPadTwo);
                break;
            case TYPE_TELE:
                setPadding(telePlayViewManager.getCustomTabView(), topPadTwo);
                break;
            case TYPE_VARIETY:
                setPadding(varietyViewManager.getVarietyView(), topPadTwo);
                break;
            case TYPE_CONSCIOUS:
                setPadding(consciousViewManager.getConsciousView(), topPadTwo);
                break;
            case TYPE_STAR:
                if (starVideoManager != null) {
                    setPadding(starVideoManager.getStartVideo(), topPadTwo);
                }
                break;
            case TYPE_SINGLE:

                if (preCurrentType == TYPE_SINGLE || position == 0 || preCurrentType == TYPE_LIVE) {
                    setPadding(singleVideoViewManager.getCustomTabView(), topPad);
                } else {
                    setPadding(singleVideoViewManager.getCustomTabView(), topPadTwo);
                }
                break;
            case TYPE_RELATIVE:
                setPadding(relativeViewManager.getCustomView(), topPadTwo);
                break;
        }
    }

    /**
     * Only the top edge changes; the view's current left, right and bottom padding are read back
     * and kept.
     */
    private void setPadding(View view, int topPadding) {
        view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Used only while building the fallback text row inside getView; it is never set as a tag.
     */
    public class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    @Override
    public void releaseData() {
        try {
            for (int index = 0; index < viewModleArray.size(); index++) {
                Object object = viewModleArray.get(viewModleArray.keyAt(index));
                if (object instanceof IClosable) {
                    IClosable iClosable = (IClosable) object;
                    iClosable.releaseData();
                }
            }
            PreferenceUtil.getmInstance().setCastCardKey(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
