/*
 * Detail list variant for the device, which offers six effects instead of three and keeps its
 * choice in the device effect preference. It adds three effects in initData and supplies icons and
 * device tips for all six in initModelData. It also replaces performAudioEffect, so a click
 * applies the effect through Utils and sends a tracking event.
 */
package module.audioeffect.viewmodel;

import android.content.Context;

import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.pingback.track.LanderelTrackApi;

import tv.landerel.androidphone.R;

public class DeviceAudioDetailViewModel extends AudioEffectDetailViewModel {


    @Override
    public void initData() {
        // Runs from the base constructor before AudioEffectDetailViewModel's fields are
        // initialized, so only base fields such as effectList may be used here.
        super.initData();
        effectList.append(AUDIO_EFFECT_VALLEY, getString(R.string.audio_effect_valley));
        effectList.append(AUDIO_EFFECT_MIX, getString(R.string.audio_effect_mix));
        effectList.append(AUDIO_EFFECT_BASS, getString(R.string.audio_effect_bass));
    }

    @Override
    protected void initModelData() {
        drawableIcon.append(AUDIO_EFFECT_CINEMA, getDrawable(R.drawable.audio_cinema));
        drawableIcon.append(AUDIO_EFFECT_PURE, getDrawable(R.drawable.audio_pure));
        drawableIcon.append(AUDIO_EFFECT_INIT, getDrawable(R.drawable.audio_init));
        drawableIcon.append(AUDIO_EFFECT_VALLEY, getDrawable(R.drawable.audio_valley));
        drawableIcon.append(AUDIO_EFFECT_MIX, getDrawable(R.drawable.audio_mix));
        drawableIcon.append(AUDIO_EFFECT_BASS, getDrawable(R.drawable.audio_bass));
        audioSubTip.append(AUDIO_EFFECT_CINEMA, getString(R.string.audio_device_cinema_tip));
        audioSubTip.append(AUDIO_EFFECT_PURE, getString(R.string.audio_device_pure_tip));
        audioSubTip.append(AUDIO_EFFECT_INIT, getString(R.string.audio_device_init_tip));
        audioSubTip.append(AUDIO_EFFECT_VALLEY, getString(R.string.audio_device_valley_tip));
        audioSubTip.append(AUDIO_EFFECT_MIX, getString(R.string.audio_device_mix_tip));
        audioSubTip.append(AUDIO_EFFECT_BASS, getString(R.string.audio_device_bass_tip));
    }

    @Override
    protected void performAudioEffect(int position) {
        // Tracks the effect as the returned index plus one; for example, index 0 is sent as "1".
        int index = Utils.performAudioEffect(position);
        Context context = Utils.getTopActivity();
        int blockType = Utils.getBlockTypeForTrack(context);
        LanderelTrackApi.trackTypedSeat(blockType, LanderelTrackApi.getSeatMap(23).put("effect", (index + 1) + ""));
    }

    public void updateAudioIndex(int pos) {
        // Positions at or beyond the row count are logged instead of applied.
        if(detailData != null && pos < detailData.size()){
            int curIndex = detailData.get(pos).getAudioEffectId();
            setAudioEffectType(curIndex);
            // onItem expects a row position; passing the id works because rows were built in key
            // order 0 to 5, so the id and the row position match.
            onItem(curIndex);
        }else {
            LogUtil.e("myVersion523 index error.");
        }

    }

    @Override
    protected int getAudioEffectType() {
        return PreferenceUtil.getmInstance().getDeviceAudioEffect();
    }

    @Override
    protected void setAudioEffectType(int effectType) {
        PreferenceUtil.getmInstance().setDeviceAudioEffect(effectType);
    }

}
