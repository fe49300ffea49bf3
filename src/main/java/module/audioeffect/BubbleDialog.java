/*
 * Shows a guide bubble dialog whose text, function label and icon come from a bound
 * BubbleViewModel. That model starts with the try-new-earphone text, the quiet-mode label and the
 * earphone icon. The constructor's left and bottom values become pixel paddings that position the
 * bubble. The public setters switch the content to the earphone, speed, dance-speed or dance-more
 * guide, and some wording depends on whether the current device is casted. The setters use fields
 * created in onCreate, so they work only after the dialog has been created.
 */
package module.audioeffect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.audioeffect.viewmodel.BubbleViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.BubbleDialogBinding;

public class BubbleDialog extends BaseDialog {
    private BubbleDialogBinding binding;
    private BubbleViewModel bubbleViewModel;
    private DialogCallback dialogCallback;
    private int left;
    private int bottom;

    /**
     * Note that bottom comes before left here; both are stored until locateView applies them as
     * paddings.
     */
    public BubbleDialog(@NonNull Context context, int bottom, int left, int theme) {
        super(context, theme);
        this.left = left;
        this.bottom = bottom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.bubble_dialog, null, false);
        setContentView(binding.getRoot());
        bubbleViewModel = new BubbleViewModel(getString(R.string.try_new_earphone), getString(R.string.quiet_mode),
                getDrawable(R.drawable.ic_earphone));
        binding.setViewModel(bubbleViewModel);
        binding.rlBubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping asks CommonDialogManager to close the bubble, not dismiss() directly;
                // the optional callback then receives the tapped view.
                CommonDialogManager.getInstance().dismissBubbleDialog();
                if (dialogCallback != null) {
                    dialogCallback.onCloseClick(view);
                }
            }
        });
        locateView();
    }

    private void locateView() {
        // Left padding moves the bubble row right, and bottom padding on the outer layout lifts
        // the content by that many pixels.
        findViewById(R.id.llBubble).setPadding(left, 0, 0, 0);
        findViewById(R.id.rlBubbleLayout).setPadding(0, 0, 0, bottom);
    }

    public void setDialogCallback(DialogCallback callback) {
        dialogCallback = callback;
    }

    public void setEarphoneGuide() {
        if (DeviceUtil.isCurrentDeviceCasted()) {
            bubbleViewModel.setBubbleText(StringUtil.getString(R.string.new_user_guide_earphone));
        } else {
            bubbleViewModel.setBubbleText(StringUtil.getString(R.string.new_user_guide_earphone_no_cast));
        }
    }

    /**
     * This shared step for both speed guides sets the speed label and icon, zeroes the margins of
     * llVoiceView's existing layout params and hides subView1.
     */
    private void setSpeedLayout() {
        bubbleViewModel.setFuncText(getString(R.string.speed));
        bubbleViewModel.setFuncDrawable(getDrawable(R.drawable.speed_1));
        RelativeLayout.LayoutParams initializeParams =
                (RelativeLayout.LayoutParams) binding.llVoiceView.getLayoutParams();
        initializeParams.setMargins(0, 0, 0, 0);
        binding.subView1.setVisibility(View.GONE);
    }

    public void setSpeedGuide() {
        if (DeviceUtil.isCurrentDeviceCasted()) {
            bubbleViewModel.setBubbleText(getString(R.string.new_user_guide_speed));
        } else {
            bubbleViewModel.setBubbleText(getString(R.string.new_user_guide_speed_no_cast));
        }
        setSpeedLayout();
    }

    public void setDanceSpeedGuide() {
        bubbleViewModel.setBubbleText(getString(R.string.dance_guide_speed));
        setSpeedLayout();
        // This must come after setSpeedLayout, which sets the speed_1 icon; the order lets
        // speed_0_75 replace it.
        bubbleViewModel.setFuncDrawable(getDrawable(R.drawable.speed_0_75));
    }

    public void setDanceMoreGuide() {
        bubbleViewModel.setBubbleText(getString(R.string.dance_guide_more));
        // Left is halved for both the bubble and the arrow: with left 200, each gets 100 px of
        // left padding, and the bubble also gets 31 dp of right padding converted to pixels.
        binding.llBubble.setPadding(left / 2, 0, Utils.dip2px(31), 0);
        binding.ivArrow.setPadding(left / 2, 0, 0, 0);
        // Gravity is changed on the existing params object and applied again, so the pop text sits
        // at the right of its row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.tvPop.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
        binding.tvPop.setLayoutParams(layoutParams);
        // Two empty weight-1 views are inserted at index 0, ahead of llVoiceView's existing
        // children, and split the row's leftover width between them.
        binding.llVoiceView.addView(getLayoutWeightTextView(), 0);
        binding.llVoiceView.addView(getLayoutWeightTextView(), 0);
        bubbleViewModel.setFuncText(getString(R.string.more));
        bubbleViewModel.setFuncDrawable(getDrawable(R.drawable.ic_more_control));
    }

    /**
     * Width 0 with weight 1.0 means the width comes only from the view's share of the parent's
     * spare space.
     */
    private TextView getLayoutWeightTextView() {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Drawables and strings are read through Utils instead of the dialog's own context.
     */
    private Drawable getDrawable(int id) {
        return Utils.getDrawable(id);
    }

    private String getString(int id) {
        return Utils.getResources().getString(id);
    }

}
