/*
 * Shows a dance search-result guide with a cast button shifted by (left, top) and a bubble placed
 * above it after layout. Tapping the button either shows a toast and closes the dialog when there
 * is no control device, or passes the Activity context to an ISearchPush given through
 * setPushInterface. Tapping the surrounding layout closes the dialog.
 */
package module.audioeffect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import common.interfaces.ISearchPush;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.audioeffect.viewmodel.GuideDanceViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.GuideDanceSearchResultBinding;

public class BubbleDialogEx extends BaseDialog {
    private int left;
    private int top;
    private ISearchPush iSearchPush;

    public BubbleDialogEx(@NonNull Context context, int left, int top, int theme) {
        super(context, theme);
        this.left = left;
        this.top = top;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        GuideDanceSearchResultBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.guide_dance_search_result, null, false);
        GuideDanceViewModel viewModel = new GuideDanceViewModel();
        binding.setVm(viewModel);
        setContentView(binding.getRoot());
        binding.rlGuideCastBtn.setTranslationX(left);
        binding.rlGuideCastBtn.setTranslationY(top);
        // The bubble's height is known only after layout, so it is read inside a posted task. With
        // top 600 and height 150, the translation is 450, which lifts the bubble by its full
        // height relative to the button's offset.
        binding.llBubble.post(new Runnable() {
            @Override
            public void run() {
                binding.llBubble.setTranslationX(left);
                binding.llBubble.setTranslationY(top - binding.llBubble.getHeight());
            }
        });
        binding.rlGuideCastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a control device exists but no interface is set or mContext is not an
                // Activity, nothing happens and the dialog stays open.
                if (Utils.getControlDevice() == null) {
                    Utils.showDefaultToast(R.string.dance_toast, new int[0]);
                    dismiss();
                } else if (iSearchPush != null && mContext instanceof Activity) {
                    iSearchPush.push((Activity) mContext);
                }
            }
        });
        binding.rlDanceGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The interface is read at tap time, so it can be set before or after the dialog is shown.
     */
    public void setPushInterface(ISearchPush iSearchPush) {
        this.iSearchPush = iSearchPush;
    }
}
