/*
 * Shows help search results in a ListView. updateLandeRelNames swaps in a new result list and
 * search key, then refreshes. getView paints the first occurrence of the key in each subtitle
 * green through Html.fromHtml, with the text around it HTML-encoded, and adds a line of one or two
 * matched keywords using the net_relate_text format.
 */
package module.setting.control;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import entry.MyApplicationLike;

import java.util.List;

import module.setting.model.HelpItemInfo;

import tv.landerel.androidphone.R;

public class QuestionSearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<HelpItemInfo> helpItemInfos;
    /**
     * Stays null until updateLandeRelNames sets it.
     */
    private String inputKey;

    public QuestionSearchAdapter(Context context, List<HelpItemInfo> helpItemInfos) {
        this.mInflater = LayoutInflater.from(context);
        this.helpItemInfos = helpItemInfos;
    }

    @Override
    public int getCount() {
        return helpItemInfos == null ? 0 : helpItemInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return helpItemInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        /**
         * Caches the two text views in the row's tag, so recycled rows skip findViewById.
         */
        TextView tvTitle, tvKeyWords;
    }

    public void updateLandeRelNames(List<HelpItemInfo> itemInfos, String keyWork) {
        // Stores the given list by reference rather than copying it, then asks the ListView to
        // redraw.
        this.helpItemInfos = itemInfos;
        this.inputKey = keyWork;
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        // Empties the current list in place without calling notifyDataSetChanged.
        helpItemInfos.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_search_question_item, null);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvKeyWords = convertView.findViewById(R.id.tvKeyWords);
            convertView.setTag(holder);
        }

        // inputKey must be non-null once rows exist, and only updateLandeRelNames sets it.
        if (helpItemInfos != null && helpItemInfos.size() > 0) {
            HelpItemInfo deviceIpInfo = helpItemInfos.get(position);
            if (deviceIpInfo != null) {
                String titleName = deviceIpInfo.subtitle;
                int keyWorksLength = inputKey.length();
                // The checks run in order: prefix, suffix, then any position. For example, key
                // "wifi" with title "wifi setup" gives a green "wifi" followed by " setup". A
                // title equal to the key takes the prefix branch with an empty rest. Encoding
                // stops characters such as < or & in either string from being read as markup.
                if (titleName.startsWith(inputKey)) {
                    holder.tvTitle.setText(Html.fromHtml("<font color='#049D00'>" + TextUtils.htmlEncode(inputKey) + "</font>" + TextUtils.htmlEncode(titleName.substring(keyWorksLength))));
                } else if (titleName.endsWith(inputKey)) {
                    holder.tvTitle.setText(Html.fromHtml(TextUtils.htmlEncode(titleName.substring(0, titleName.length() - keyWorksLength)) + "<font color='#049D00'>" + TextUtils.htmlEncode(inputKey) + "</font>"));
                } else if (titleName.contains(inputKey)) {
                    // Only the first occurrence is highlighted. The text after it starts at index
                    // plus the key length.
                    int index = deviceIpInfo.subtitle.indexOf(inputKey);
                    holder.tvTitle.setText(Html.fromHtml(TextUtils.htmlEncode(titleName.substring(0, index)) + "<font color='#049D00'>" + TextUtils.htmlEncode(inputKey) + "</font>" + TextUtils.htmlEncode(titleName.substring(index + keyWorksLength))));
                } else {
                    // With no match, the title is shown as plain text without HTML parsing.
                    holder.tvTitle.setText(titleName);
                }
                // Cleared first so a recycled row does not keep the keywords it showed before.
                holder.tvKeyWords.setText("");
                if (deviceIpInfo.matchKeyword != null && deviceIpInfo.matchKeyword.size() > 0) {
                    int size = deviceIpInfo.matchKeyword.size();
                    // Only one or two keywords are shown. With three or more, or none, tvKeyWords
                    // stays empty.
                    if (size == 1) {
                        holder.tvKeyWords.setText(String.format(MyApplicationLike.getInstance().getString(R.string.net_relate_text), deviceIpInfo.matchKeyword.get(0)));
                    } else if (size == 2) {
                        // Two keywords are joined with "、" into the single format argument.
                        holder.tvKeyWords.setText(String.format(MyApplicationLike.getInstance().getString(R.string.net_relate_text), deviceIpInfo.matchKeyword.get(0) + ("、") + deviceIpInfo.matchKeyword.get(1)));
                    }
                }
            }
        }
        return convertView;
    }


}
