/*
 * Full-screen list variant for the device: it adds three effects to the base three and reads and
 * writes the device effect preference. A row click hides a view ancestor and applies the chosen
 * effect through Utils instead of the base switch.
 */
package module.audioeffect.viewmodel;

import android.view.View;
import android.widget.AdapterView;

import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class DeviceAudioFullViewModel extends AudioEffectFullViewModel {


    @Override
    public void initData() {
        super.initData();
        effectList.append(AUDIO_EFFECT_VALLEY, getString(R.string.audio_effect_valley));
        effectList.append(AUDIO_EFFECT_MIX, getString(R.string.audio_effect_mix));
        effectList.append(AUDIO_EFFECT_BASS, getString(R.string.audio_effect_bass));
    }

    @Override
    protected void performAudioEffect(int effectType) {
        Utils.performAudioEffect(effectType);
        //设置播放器的音効
    }

    @Override
    protected int getAudioEffectType() {
        return PreferenceUtil.getmInstance().getDeviceAudioEffect();
    }


    @Override
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the view three parents above the row, one level fewer than the base itemClick
        // climbs.
        View parentView = (View) view.getParent().getParent().getParent();
        parentView.setVisibility(View.GONE);
        performAudioEffect(position);
    }

    @Override
    protected void setAudioEffectType(int effectType) {
        PreferenceUtil.getmInstance().setDeviceAudioEffect(effectType);
    }


}
