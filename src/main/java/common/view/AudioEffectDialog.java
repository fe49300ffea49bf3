/*
 * A half-screen dialog that inflates the audio-effect list through data binding and picks a device
 * or local view model based on isDevice. Tapping the root and pressing back both close it through
 * CommonDialogManager, not by dismissing directly.
 */
package common.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import common.manager.CommonDialogManager;
import common.utils.generic.Action1;

import module.audioeffect.viewmodel.AudioEffectHalfViewModel;
import module.audioeffect.viewmodel.DeviceAudioHalfViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectCastHalfListBinding;

public class AudioEffectDialog extends BaseDialog {

    public AudioEffectDialog(Context context, int themeResId, boolean isDevice) {
        // No item-select action is passed, so the local view model is given null.
        this(context, themeResId, isDevice, null);
    }

    public AudioEffectDialog(Context context, int themeResId, boolean isDevice, Action1<String> mAction) {
        super(context, themeResId);

        EarphoneAudioEffectCastHalfListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.earphone_audio_effect_cast_half_list, null, false);
        setContentView(binding.getRoot());

        // Taps on the root that no child consumes, such as on the dimmed area, close the dialog.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogManager.getInstance().dismissAudioEffectDialog();
            }
        });


        if (isDevice) {
            binding.setViewModel(new DeviceAudioHalfViewModel(context));
        } else {
            AudioEffectHalfViewModel viewModel = new AudioEffectHalfViewModel(context);
            // The string callback is wired only in local mode; device mode ignores mAction.
            viewModel.setItemSelectAction(mAction);
            binding.setViewModel(viewModel);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After asking the manager to dismiss, the key still goes to BaseDialog, which handles
        // volume keys and otherwise uses default dialog handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            CommonDialogManager.getInstance().dismissAudioEffectDialog();
        }
        return super.onKeyDown(keyCode, event);
    }
}
