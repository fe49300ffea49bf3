/*
 * Shows an audio effect detail list screen. It inflates a data-bound layout, makes the back icon
 * close the page, sets the title text, and gives the binding a newly made
 * AudioEffectDetailViewModel.
 */
package module.pushscreen.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import common.base.activity.BaseActivity;

import module.audioeffect.viewmodel.AudioEffectDetailViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectDetailListBinding;

public class AudioEffectActivity extends BaseActivity{

    private AudioEffectDetailViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null parent with attachToParent false returns an unattached root, which setContentView
        // then installs as the whole screen.
        EarphoneAudioEffectDetailListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.earphone_audio_effect_detail_list, null, false);
        setContentView(binding.getRoot());
        binding.getRoot().findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        ((TextView) binding.getRoot().findViewById(R.id.topTv)).setText(getString(R.string.volume_type));

        // A new view model is built on every onCreate and set on the binding, which reads its
        // values from it.
        viewModel = new AudioEffectDetailViewModel();
        binding.setViewModel(viewModel);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

}
