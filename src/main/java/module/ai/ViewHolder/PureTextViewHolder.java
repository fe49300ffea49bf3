/*
 * Recycler row showing a main text and an optional tip below it. The string overload takes a flag
 * character from the text: if the text after it starts with the compare phrase, "1" shows the tip
 * and anything else hides it. The list overload builds the title from the first item and a tip
 * listing each remaining item. setTipTextVisible resets the tip to the try-speak text and makes
 * the title bold only while the tip shows.
 */
package module.ai.ViewHolder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.utils.tool.CollectionUtils;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.List;

import tv.landerel.androidphone.R;

public class PureTextViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.tvPureContent)
    TextView tvPureText;

    @BindView(R.id.tvPureTextTip)
    TextView tvPureTextTip;

    /**
     * Holds the last string given to updateContent(String), with null or empty replaced by "null".
     */
    private String title;

    public PureTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private void setTitleText(String text) {
        if (null != tvPureText) {
            tvPureText.setText(text);
        } else {
            LogUtil.e("myVersion511 textview is null.");
        }
    }

    public void updateContent(String aiText) {

        title = aiText;
        // The replacement keeps substring(1) below from failing on an empty string.
        if (Utils.isEmptyOrNull(title)) {
            title = "null";
        }
        
        // the first character flags whether the tip is shown
        if (title.substring(1).startsWith(getString(R.string.ai_cast_for_compare))) {
            if (title.startsWith("1")) {
                setTipTextVisible(true);
            } else {
                setTipTextVisible(false);
            }
            setTitleText(title.substring(1));
        } else {
            setTitleText(title);
        }
    }

    public void updateContent(List<String> aiText) {

        if (CollectionUtils.isNullOrEmpty(aiText)) {
            LogUtil.e("myVersion515 list is empty.");
            return;
        }

        // The title comes from the first item; a one-item list then hides the tip, which also
        // resets it to the try-speak text and a normal title weight.
        tvPureText.setText(String.format(getString(R.string.video_has_below_he), aiText.get(0)));

        if (aiText.size() < 2) {
            LogUtil.e("myVersion515 star info error.");
            setTipTextVisible(false);
            return;
        }

        StringBuilder pureText = new StringBuilder(getString(R.string.you_can_choose));

        // Example: ["A", "B", "C"] gives the you-can-choose text, then the only-format of B, "、",
        // the only-format of C, and a closing "。".
        for (int i = 1; i < aiText.size(); i++) {
            String seeText = String.format(getString(R.string.only), aiText.get(i));
            pureText.append(seeText);
            if (i != aiText.size() - 1) {
                pureText.append("、");
            }
        }

        pureText.append("。");
        tvPureTextTip.setText(pureText);
        tvPureTextTip.setVisibility(View.VISIBLE);
    }

    public void updateContent(String title, List<String> aiText) {
        // An empty list returns early from the call above, but the given title is still set here
        // and overrides the formatted one.
        updateContent(aiText);
        tvPureText.setText(title);
    }

    public void setTipTextVisible(boolean visible) {
        LogUtil.d("myVersion511 visible is " + visible);
        if (null != tvPureTextTip) {
            tvPureTextTip.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The tip text is reset even when hiding, replacing any list built by the list
            // overload.
            tvPureTextTip.setText(getString(R.string.ai_try_speak));
            tvPureText.setTypeface(null, visible ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private String getString(int stringId) {
        return MyApplicationLike.getInstance().getResources().getString(stringId);
    }
}
