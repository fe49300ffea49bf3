/*
 * Half-screen dialog variant for the device that adds three effects. A row click closes the dialog
 * and applies the effect through Utils, then tracks the resulting index. Because itemClick is
 * overridden outright, the inherited view hiding and select listener do not run.
 */
package module.audioeffect.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.pingback.track.LanderelTrackApi;

import tv.landerel.androidphone.R;

public class DeviceAudioHalfViewModel extends AudioEffectHalfViewModel {
    private Context ctx;

    public DeviceAudioHalfViewModel(Context ctx) {
        super(ctx);
        // Assigned after super returns; the super constructor's initModel does not read it, and
        // performAudioEffect reads it on a click.
        this.ctx = ctx;
    }


    @Override
    public void initData() {
        super.initData();
        effectList.append(AUDIO_EFFECT_VALLEY, getString(R.string.audio_effect_valley));
        effectList.append(AUDIO_EFFECT_MIX, getString(R.string.audio_effect_mix));
        effectList.append(AUDIO_EFFECT_BASS, getString(R.string.audio_effect_bass));
    }

    @Override
    protected void performAudioEffect(int effectType) {
        int index = Utils.performAudioEffect(effectType);
        int blockType = Utils.getBlockTypeForTrack(ctx);
        LanderelTrackApi.trackTypedSeat(blockType, LanderelTrackApi.getSeatMap(23).put("effect", (index + 1) + ""));

    }

    @Override
    protected int getAudioEffectType() {
        // One more than DeviceUtil.getE1(), compared with row indices in initModel; for example, 0
        // from getE1 puts the arrow on row 1.
        return DeviceUtil.getE1() + 1;
    }


    @Override
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonDialogManager.getInstance().dismissAudioEffectDialog();
        performAudioEffect(position);
    }

    @Override
    protected void setAudioEffectType(int effectType) {
        PreferenceUtil.getmInstance().setDeviceAudioEffect(effectType);
    }
}
