/*
 * Builds, in code and with no layout file, a centred white dialog with a title over a list of four
 * fixed reasons. DislikeReasonAdapter is handed the reason list and this dialog; a tapped row
 * calls dislikeResaonClick, which posts the reason text on the default EventBus under the key
 * "dislikeReason". The dialog holds no state between shows, so each show offers the same list.
 */
package common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.eventbus.MessageEvent;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import module.home.control.DislikeReasonAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks why a hot video is disliked. The chosen reason is posted as a "dislikeReason" event; the
 * hot list then reports it for the video saved under "dislikeVideoQipuid" and drops that row.
 */
public class DislikeReasonDialog extends BaseDialog {

    /**
     * "不看该作者" also makes the hot list send the uploader's id.
     */
    private static final ArrayList<String> REASONS = new ArrayList<>(Arrays.asList(
            "不感兴趣", "看过了", "内容质量差", "不看该作者"));

    /**
     * themeResId is passed unchanged to BaseDialog, which applies it.
     */
    public DislikeReasonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Utils.dip2px(16);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Utils.dip2px(8));
        root.setBackground(background);

        TextView title = new TextView(getContext());
        title.setText("选择不喜欢的理由");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView reasons = new ListView(getContext());
        reasons.setDivider(new ColorDrawable(0xFFEEEEEE));
        reasons.setDividerHeight(1);
        // The adapter gets this dialog so that a row tap can call dislikeResaonClick. Rows follow
        // the order of REASONS.
        reasons.setAdapter(new DislikeReasonAdapter(getContext(), REASONS, this));
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.topMargin = Utils.dip2px(10);
        root.addView(reasons, listParams);

        setContentView(root);
        // Touching outside closes the dialog without posting anything, so no reason is reported.
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            // The window is four fifths of the screen width, so a 1080 px screen gives 864 px. Its
            // height wraps the title and the four rows.
            getWindow().setLayout(Utils.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Called by the adapter when a reason is tapped; the adapter closes the dialog afterwards.
     */
    public void dislikeResaonClick(String reason) {
        // The reason text is the event's message and "dislikeReason" is its key; the key is what
        // tells a subscriber that the event is a dislike reason.
        EventBus.getDefault().post(new MessageEvent(reason, "dislikeReason"));
    }

    @Override
    public boolean isChangeBarColor() {
        return false;
    }
}
