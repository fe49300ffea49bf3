/*
 * Turns search results into two lists for data binding: tab items built from a list of titles with
 * one position highlighted, and image cards parsed one by one from a JSON array. updateContentData
 * and setTagData each clear their list, swap in a new ArrayList and then call
 * notifyPropertyChanged, so bound views must read again through the @Bindable getters. The two
 * ItemBinding fields pair each item type with its row layout. The static binding adapter loads
 * card images with rounded corners.
 */
package module.web.card.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.web.card.model.StarImageModel;
import module.web.card.model.StarTabItemModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class SearchStarListViewModel extends BaseObservable {

    private final ItemBinding<StarTabItemModel> itemBindingTitle =
            ItemBinding.of(17, R.layout.search_star_title_item);
    private final ItemBinding<StarImageModel> itemBindingContent =
            ItemBinding.of(16, R.layout.search_star_content_item);

    public ItemBinding<StarImageModel> getItemBindingContent() {
        return itemBindingContent;
    }

    public ItemBinding<StarTabItemModel> getItemBindingTitle() {
        return itemBindingTitle;
    }

    private List<StarTabItemModel> tagData = new ArrayList<>();
    private List<StarImageModel> contentData = new ArrayList<>();

    @Bindable
    public List<StarImageModel> getContentData() {
        return contentData;
    }

    @Bindable
    public List<StarTabItemModel> getTagData() {
        return tagData;
    }

    public void updateContentData(JSONArray contentListArr) {
        if (contentListArr != null) {
            // The old list is cleared before it is replaced, so anything still holding that
            // reference sees it empty rather than keeping the old cards.
            contentData.clear();
            contentData = null;
            contentData = new ArrayList<>();
            int size = contentListArr.length();
            // Each entry is parsed inside its own try, so a malformed entry is logged and skipped
            // while later entries are still added.
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject json = contentListArr.getJSONObject(i);

                    StarImageModel model = new StarImageModel();
                    String title = getJsonString(json, "itemTitle");
                    model.setTitle(title);

                    // Stays false when the entry has no "site" object, which also skips the URL
                    // rewrite below.
                    boolean isQiyi = false;
                    if (json != null && json.has("site")) {
                        JSONObject siteObj = json.getJSONObject("site");
                        String siteId = getJsonString(siteObj, "site_id");
                        isQiyi = "iqiyi".equals(siteId);

                        model.setQiyi(isQiyi);
                    }

                    String imgUrl = getJsonString(json, "itemVImage");
                    if (isQiyi && !Utils.isEmptyOrNull(imgUrl)) { // 如果是爱奇艺站点的图片
                        // Inserts a size suffix before the last dot, so ".../p.jpg" becomes
                        // ".../p_180_236.jpg". With no dot, lastIndex is -1, substring throws, and
                        // the catch below drops the entry.
                        int lastIndex = imgUrl.lastIndexOf(".");
                        String leftImgUrl = imgUrl.substring(0, lastIndex);
                        String rightImgUrl = imgUrl.substring(lastIndex);
                        imgUrl = leftImgUrl + "_180_236" + rightImgUrl;
                    }
                    model.setImgUrl(imgUrl);

                    // 角标
                    Utils.getTagDrawable(json, isQiyi, 0, drawable -> {
                        // A null drawable leaves the model's drawable unset, which is null for
                        // this new model.
                        if (drawable != null) {
                            model.setTagDrawableResId(drawable);
                        }
                    });

                    // 标签文字
                    String subChannel = getJsonString(json, "subChannel");
                    // subChannel is "" when it is missing, and "".split(",") yields one element,
                    // so no tag is set. For "x,2" the second field "2" picks the branch.
                    String[] divide = subChannel.split(",");
                    if (divide.length > 1) {
                        String subType = divide[1];
                        // Types other than "1", "2" and "6" never call setTagName, so tagName
                        // stays null while isTagNameEmpty stays false.
                        switch (subType) {
                            case "1":
                                int timeLength = getJsonInt(json, "timeLength");
                                // getJsonInt returns 0 for a missing or unparsable value, so 0
                                // counts as no duration. Other values are seconds, formatted by
                                // Utils.secToTime.
                                if (timeLength != 0) {
                                    String time = Utils.secToTime(timeLength);
                                    model.setTagName(time);
                                }

                                break;
                            case "2":
                                int playedNum = getJsonInt(json, "playedNumber");
                                if (playedNum != 0) {
                                    String format = String.format(Utils.getResources().getString(R.string.net_many_videos), playedNum);
                                    model.setTagName(format);
                                }

                                break;
                            case "6":
                                String year = getJsonString(json, "year");
                                // Needs at least 8 characters, so "12345678" becomes "1234-56-78".
                                // substring(6) keeps any extra characters, so "123456789" gives
                                // "1234-56-789".
                                if (year.length() > 7 && !Utils.isEmptyOrNull(year)) {
                                    String dateString = year.substring(0, 4) + "-" + year.substring(4, 6) + "-" + year.substring(6);
                                    String format = String.format(Utils.getResources().getString(R.string.net_many_phase), dateString);
                                    model.setTagName(format);
                                }

                                break;
                        }
                    }

                    contentData.add(model);

                } catch (Exception e) {
                    LogUtil.e("myVersion521" + e.toString());
                }
            }

            // There is one notification after the whole array, not one per entry. A null array
            // neither clears the list nor notifies.
            notifyPropertyChanged(4);
        }
    }

    @BindingAdapter("actualStarImageUri")
    public static void setActualStarImageUri(SimpleDraweeView view, String url) {
        // An empty or null URL returns before touching the view, so the view keeps whatever image
        // and rounding it already had.
        boolean emptyOrNull = Utils.isEmptyOrNull(url);
        if (emptyOrNull) {
            return;
        }

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        // getDimension returns pixels, so the radius follows screen density.
        roundingParams.setCornersRadius(view.getContext().getResources().getDimension(R.dimen.cell_round_radius));
        view.getHierarchy().setRoundingParams(roundingParams);
        view.setImageURI(url);
    }

    /**
     * Returns "" for a null object, an absent key or a read failure, which lets callers use split
     * and length without null checks.
     */
    private String getJsonString(JSONObject json, String key) {
        if (json != null && json.has(key)) {
            try {
                return json.getString(key);
            } catch (Exception e) {
                LogUtil.e("myVersion521" + e.toString());
            }
        }

        return "";
    }

    /**
     * Returns 0 for a null object, an absent key or a non-numeric value, so callers cannot tell 0
     * from missing.
     */
    private int getJsonInt(JSONObject json, String key) {
        if (json != null && json.has(key)) {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
                LogUtil.e("myVersion521" + e.toString());
            }
        }

        return 0;
    }

    public void setTagData(List<String> tagData, int index) {
        // A null list is logged and the current tabs are left as they were, with no notification.
        if (tagData == null) {
            LogUtil.e("myVersion521tagData is null.");
            return;
        }

        this.tagData.clear();
        this.tagData = null;
        this.tagData = new ArrayList<>();
        for (int i = 0; i < tagData.size(); i++) {
            StarTabItemModel starTabItemModel = new StarTabItemModel();
            starTabItemModel.setTabTitle(tagData.get(i));
            // Only the tab at index gets the highlight color. An index outside 0..size-1 leaves
            // every tab in the plain color.
            if (index == i) {
                starTabItemModel.setTabTextColor(Utils.getColor(R.color.c_0cdb4d));
            } else {
                starTabItemModel.setTabTextColor(Utils.getColor(R.color.c_888888));
            }
            this.tagData.add(starTabItemModel);
        }

        notifyPropertyChanged(1);
    }
}
