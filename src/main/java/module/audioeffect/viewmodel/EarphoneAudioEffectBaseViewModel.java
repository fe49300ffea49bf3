/*
 * Shared base for the earphone and device effect view models. It holds the effect names keyed by
 * id, the rows for the full and half lists, and the click path that applies an effect. The
 * constructor calls initData, so any subclass override of it runs before that subclass's fields
 * are initialized. performAudioEffect records the choice through setAudioEffectType, switches the
 * earphone effect and sends a behavior ping back, and subclasses override these methods to change
 * the storage and the effect call.
 */
package module.audioeffect.viewmodel;

import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.landerel.audiophonetest.Earphone;

import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.audioeffect.model.AudioEffectCastItemData;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import tv.landerel.androidphone.R;

public class EarphoneAudioEffectBaseViewModel extends BaseObservable {
    /**
     * Effect ids, used as keys into effectList and as the stored effect type; the base switch
     * handles only 0 to 2.
     */
    public static final int AUDIO_EFFECT_INIT = 0;
    public static final int AUDIO_EFFECT_CINEMA = 1;
    public static final int AUDIO_EFFECT_PURE = 2;
    public static final int AUDIO_EFFECT_VALLEY = 3;
    public static final int AUDIO_EFFECT_MIX = 4;
    public static final int AUDIO_EFFECT_BASS = 5;

    /**
     * Rows for the full and half lists; subclasses append to it while they are being constructed.
     */
    public final ObservableList<AudioEffectCastItemData> listData = new ObservableArrayList<>();

    public SparseArray<String> effectList = new SparseArray<>();

    public EarphoneAudioEffectBaseViewModel() {
        initData();
    }


    public void initData() {
        effectList.append(AUDIO_EFFECT_INIT, getString(R.string.audio_effect_init));
        effectList.append(AUDIO_EFFECT_CINEMA, getString(R.string.audio_effect_cinema));
        effectList.append(AUDIO_EFFECT_PURE, getString(R.string.audio_effect_pure_vocal));
    }


    protected String getString(int resId) {
        return StringUtil.getString(resId);
    }

    protected int getColor(int id) {
        return Utils.getResources().getColor(id);
    }


    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonDialogManager.getInstance().dismissAudioEffectDialog();
        // Hides the view four parents above the clicked row before applying the effect.
        View parentView = (View) view.getParent().getParent().getParent().getParent();
        parentView.setVisibility(View.GONE);
        performAudioEffect(position);
    }


    /**
     * 开启音效
     */
    protected void performAudioEffect(int position) {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        try {
            switch (position) {
                case AUDIO_EFFECT_INIT:
                // Any position without its own case, such as 3 to 5, lands here: category "0",
                // stored type 0 and the earphone effect disabled.
                default:
                    behaviorPingBackInfo.setCategory("0");
                    setAudioEffectType(AUDIO_EFFECT_INIT);
                    Earphone.getInstance().disablAudioEffect2();
                    break;
                case AUDIO_EFFECT_CINEMA:
                    behaviorPingBackInfo.setCategory("1");
                    setAudioEffectType(AUDIO_EFFECT_CINEMA);
                    Earphone.getInstance().performCinemaAudioEffect2();
                    break;
                case AUDIO_EFFECT_PURE:
                    behaviorPingBackInfo.setCategory("2");
                    setAudioEffectType(AUDIO_EFFECT_PURE);
                    Earphone.getInstance().performPureVocalAudioEffect2();
                    break;
            }

            // Sent only if the switch finishes; an exception from any call above skips it and is
            // only logged.
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("soundeffect", behaviorPingBackInfo);

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }


    }


    /**
     * Uses the earphone preference by default; device subclasses override the getter and setter to
     * use other sources.
     */
    protected int getAudioEffectType() {
        return PreferenceUtil.getmInstance().getAudioEffect();
    }

    protected void setAudioEffectType(int effectType) {
        PreferenceUtil.getmInstance().setAudioEffect(effectType);
    }


}
