/*
 * Builds the quiet-mode panel for full-screen video: a switch, a sync button and an audio-effect
 * entry, inflated once in the constructor and exposed through getView. The constructor registers
 * the instance with the EarphoneManager singleton as its callback and draws the switch from the
 * stored earphone state. Tapping the switch hides it behind a spinning loader and disables it
 * until the manager reports back through earPhoneState, which restores the switch and shows or
 * hides the sync and audio-effect rows. releaseData passes on to the manager.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import common.interfaces.IClosable;
import common.manager.EarphoneManager;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import module.audioeffect.viewmodel.AudioEffectFullViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectCastFullListBinding;

public class ViewEarphoneFullVideo implements IClosable, View.OnClickListener, EarphoneManager.IEarphoneCallback {
    private Context context;
    /**
     * Shared singleton; init in the constructor hands it this instance, so its state callbacks
     * land here.
     */
    private EarphoneManager mEarphoneManager = EarphoneManager.getmInstance();

    private View mView;
    private ImageView mEarPhoneImg;
    private TextView mEarPhoneText;
    private ImageView mLoagImg;
    private FrameLayout mSynLayout;
    private Button mSyncButton;
    private RelativeLayout rlEarphoneSetting;
    private RelativeLayout rlAudioEffect;
    private TextView tvAudioEffectTip;


    public ViewEarphoneFullVideo(Activity context) {
        this.context = context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_earphone_full_layout, null);
        mEarPhoneText = mView.findViewById(R.id.earphoneTextId);
        mEarPhoneImg = mView.findViewById(R.id.earphone_switch);
        mLoagImg = mView.findViewById(R.id.earphone_loading);
        mSynLayout = mView.findViewById(R.id.earphoneSyncId);
        mSyncButton = mView.findViewById(R.id.force_sync_button);
        rlEarphoneSetting = mView.findViewById(R.id.rlEarPhoneSetting);
        rlAudioEffect = mView.findViewById(R.id.rlAudioEffect);
        tvAudioEffectTip = mView.findViewById(R.id.tvAudioEffectTip);
        rlAudioEffect.setOnClickListener(this);
        mEarPhoneImg.setOnClickListener(this);
        mSyncButton.setOnClickListener(this);
        // Registered before the first state is drawn; the initial image and rows come from the
        // stored app state, not from the manager.
        mEarphoneManager.init(this, context);

        mEarPhoneText.setText(context.getString(R.string.quiet_mode) + ":");
        mEarPhoneImg.setImageResource(MyApplicationLike.getmInstance().appInfo.isEarphoneOn() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        setEarPhoneStateView(MyApplicationLike.getmInstance().appInfo.isEarphoneOn());
    }

    public EarphoneManager getEarphoneManager() {
        return mEarphoneManager;
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.force_sync_button:
                mEarphoneManager.syncEarphone();
                break;
            case R.id.earphone_switch:
                // The switch is hidden and disabled so a second tap cannot start another toggle
                // before earPhoneState runs.
                mEarPhoneImg.setVisibility(View.INVISIBLE);
                mEarPhoneImg.setEnabled(false);
                mLoagImg.setVisibility(View.VISIBLE);
                Utils.startAnim(mLoagImg);
                mEarphoneManager.setSeat("2");
                mEarphoneManager.onClick();

                break;
            case R.id.rlAudioEffect:
                // Existing settings views are removed first, so repeated taps replace the list
                // instead of stacking copies; the binding attaches the new layout directly, with a
                // fresh view model each time.
                rlEarphoneSetting.removeAllViews();
                EarphoneAudioEffectCastFullListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.earphone_audio_effect_cast_full_list, rlEarphoneSetting, true);
                binding.setViewModel(new AudioEffectFullViewModel());
                break;

        }
    }

    @Override
    public void earPhoneState(boolean isOpen) {
        // Undoes the loading state from the switch tap: the loader is hidden and its animation
        // stopped before the switch is enabled again.
        mLoagImg.setVisibility(View.GONE);
        mLoagImg.clearAnimation();
        mEarPhoneImg.setEnabled(true);
        mEarPhoneImg.setVisibility(View.VISIBLE);
        mEarPhoneImg.setImageResource(isOpen ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        setEarPhoneStateView(isOpen);
    }

    private void setEarPhoneStateView(boolean isOpen) {
        // The sync, audio-effect and tip rows are shown only while quiet mode is on.
        mSynLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        rlAudioEffect.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        tvAudioEffectTip.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void releaseData() {
        if (mEarphoneManager != null) mEarphoneManager.releaseData();
    }
}
