/*
 * Backs the hot-question list of the help screen. The constructor flattens the configured hot
 * question groups into one observable list and sets a visibility flag. The item binding gives each
 * row this object as its click listener. onItemClick sends a tapped question to an in-app jump, a
 * web page or a text detail page, depending on its url.
 */
package module.setting.viewmodel;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import common.manager.ConfigHelpManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.login.activity.WebViewActivity;
import module.setting.activity.QuestionDetailTextActivity;
import module.setting.listener.IOnItemClick;
import module.setting.model.HelpItemInfo;

import tv.landerel.androidphone.R;

public class ServiceHelpHotViewModel implements IOnItemClick<HelpItemInfo> {

    private ObservableList<HelpItemInfo> items;
    private ItemBinding<HelpItemInfo> itemItemBinding;
    public ObservableField<Boolean> isHotQuestionVisible;

    public ServiceHelpHotViewModel() {
        items = new ObservableArrayList<>();
        // binding variable ids of the item layout
        itemItemBinding = ItemBinding.of(15, R.layout.service_help_hot_question_list_item);
        isHotQuestionVisible = new ObservableField<>();
        // Exposes this IOnItemClick implementation to every row layout as an extra binding
        // variable.
        itemItemBinding.bindExtra(29,this);

        // Each entry in the hot question list is a group, and its data list is appended in order.
        // For example, groups of 3 and 2 questions give 5 rows. A null list leaves items empty.
        List<HelpItemInfo> hotQuestionList = ConfigHelpManager.getInstance().getHotQuestionList();
        if (hotQuestionList != null) {
            for (HelpItemInfo info : hotQuestionList) {
                items.addAll(info.data);
            }
        }

        // True only when at least one question was collected, so an empty or missing configuration
        // hides the section.
        isHotQuestionVisible.set(!items.isEmpty());
    }

    @Override
    public void onItemClick(View view, HelpItemInfo helpItemInfo) {
        if (view == null || view.getContext() == null) {
            LogUtil.e("myVersion524" + "view or context is null.");
            return;
        }

        if(helpItemInfo == null){
            LogUtil.e("myVersion524" + "HelpItemInfo is null.");
            return;
        }

        // This scheme check has to come before the generic url branch. Otherwise such links would
        // open in the web view instead of going through jumpToRelateActivity.
        if(!Utils.isEmptyOrNull(helpItemInfo.url) && helpItemInfo.url.startsWith("tvguor://")){
            Utils.jumpToRelateActivity(helpItemInfo.url);
            return;
        }

        Intent intent;
        // Both targets get the same helpItemInfo and s1 extras; only the web view also gets type
        // 12.
        if (!Utils.isEmptyOrNull(helpItemInfo.url)) {
            intent = new Intent(view.getContext(), WebViewActivity.class);
            intent.putExtra("type", 12);
        } else {
            intent = new Intent(view.getContext(), QuestionDetailTextActivity.class);
        }
        intent.putExtra("helpItemInfo",helpItemInfo);
        intent.putExtra("s1", "2");
        view.getContext().startActivity(intent);
    }

    public ObservableList<HelpItemInfo> getItems() {
        return items;
    }

    public ItemBinding<HelpItemInfo> getItemItemBinding() {
        return itemItemBinding;
    }
}
