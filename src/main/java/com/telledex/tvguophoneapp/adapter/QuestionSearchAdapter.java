/*
 * Shows help-question search results with the typed search key drawn in green inside each title.
 * Below each title is a line naming up to two related keywords. updateLandeRelNames sets the
 * results and the key together and then redraws. getView builds an HTML-styled title from the key
 * and the subtitle.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.model.HelpItemInfo;

import java.util.List;

import tv.landerel.androidphone.R;

public class QuestionSearchAdapter extends BaseAdapter {
    private List<HelpItemInfo> helpItemInfos;
    private LayoutInflater mInflater;
    /**
     * The search text to highlight. getView reads its length without a null check, so a key must
     * be supplied through updateLandeRelNames before rows are drawn.
     */
    private String inputKey;

    public QuestionSearchAdapter(Context context, List<HelpItemInfo> helpItemInfos) {
        mInflater = LayoutInflater.from(context);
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

    public void updateLandeRelNames(List<HelpItemInfo> helpItemInfos, String key) {
        this.helpItemInfos = helpItemInfos;
        this.inputKey = key;
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        // Clears the caller's list in place and does not notify the view.
        helpItemInfos.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_search_question_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvKeyWords = (TextView) convertView.findViewById(R.id.tvKeyWords);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (helpItemInfos != null && helpItemInfos.size() > 0) {
            HelpItemInfo helpItemInfo = helpItemInfos.get(position);
            if (helpItemInfo != null) {
                String title = helpItemInfo.subtitle;
                int keyLength = inputKey.length();
                // Only the first match is coloured, and the branch is chosen by where the key
                // sits. For example, title "reset network" with key "reset" takes this branch and
                // gives green "reset" followed by plain " network".
                if (title.startsWith(inputKey)) {
                    // Both the key and the rest of the title are HTML-escaped before they are
                    // wrapped in font tags, so characters such as < or & in user text appear
                    // literally and are not read as markup.
                    viewHolder.tvTitle.setText(Html.fromHtml("<font color='#049D00'>" + TextUtils.htmlEncode(inputKey) + "</font>" + TextUtils.htmlEncode(title.substring(keyLength, title.length()))));
                } else if (title.endsWith(inputKey)) {
                    viewHolder.tvTitle.setText(Html.fromHtml(TextUtils.htmlEncode(title.substring(0, title.length() - keyLength)) + "<font color='#049D00'>" + TextUtils.htmlEncode(inputKey) + "</font>"));
                } else if (title.contains(inputKey)) {
                    // indexOf returns the first occurrence. For example, for "how to reset" and
                    // key "to" this gives 4, so "how " stays plain, "to" is green and " reset"
                    // stays plain.
                    int position1 = helpItemInfo.subtitle.indexOf(inputKey);
                    viewHolder.tvTitle.setText(Html.fromHtml(TextUtils.htmlEncode(title.substring(0, position1)) + "<font color='#049D00'>" + TextUtils.htmlEncode(inputKey) + "</font>" + TextUtils.htmlEncode(title.substring(position1 + keyLength, title.length()))));
                } else {
                    // No match, so the title is shown as plain text with no HTML handling.
                    viewHolder.tvTitle.setText(title);
                }
                // Cleared first so a recycled row never keeps an earlier item's keyword line. This
                // matters when the new item has no keywords or has three or more.
                viewHolder.tvKeyWords.setText("");
                if (helpItemInfo.matchKeyword != null && helpItemInfo.matchKeyword.size() > 0) {
                    int len = helpItemInfo.matchKeyword.size();
                    if (len == 1) {
                        viewHolder.tvKeyWords.setText(String.format(MyApplicationLike.getInstance().getString(R.string.net_relate_text), helpItemInfo.matchKeyword.get(0)));
                    } else if (len == 2) {
                        // Two keywords are joined with an ideographic comma into one value for the
                        // format string. Lists of three or more fall through and leave the line
                        // blank.
                        viewHolder.tvKeyWords.setText(String.format(MyApplicationLike.getInstance().getString(R.string.net_relate_text), helpItemInfo.matchKeyword.get(0) + "、" + helpItemInfo.matchKeyword.get(1)));
                    }
                }
            }
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tvTitle;
        TextView tvKeyWords;
    }

}
