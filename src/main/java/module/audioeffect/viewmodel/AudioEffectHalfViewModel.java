/*
 * Backs the half-screen effect dialog. It builds one row per effect, shows the arrow only on the
 * row whose index equals the stored type, and closes the dialog on a row click or on cancel. A
 * click applies the effect through the base class and then reports the stored effect's name to the
 * listener set with setItemSelectAction.
 */
package module.audioeffect.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import common.manager.CommonDialogManager;
import common.utils.generic.Action1;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.audioeffect.model.AudioEffectCastItemData;

import tv.landerel.androidphone.R;

public class AudioEffectHalfViewModel extends EarphoneAudioEffectBaseViewModel {
    private final ItemBinding<String> itemBinding = ItemBinding.of(15, R.layout.earphone_audio_effect_half_list_item);
    private Action1<String> itemSelectAction;
    private Context ctx;

    public AudioEffectHalfViewModel(Context ctx) {
        this.ctx = ctx;
        initModel();
    }

    public void setItemSelectAction(Action1<String> listener) {
        itemSelectAction = listener;
    }

    public ItemBinding<String> getItemBinding() {
        return itemBinding;
    }

    private void initModel() {
        for (int i = 0; i < effectList.size(); i++) {
            AudioEffectCastItemData audioEffectCastItemData = new AudioEffectCastItemData();
            // Every row shares c_333333 as its normal color and c_1ed75e as its selected color;
            // only the arrow marks the current effect.
            if (getAudioEffectType() == i) {
                audioEffectCastItemData.setShowArrow(true);
            } else {
                audioEffectCastItemData.setShowArrow(false);
            }
            audioEffectCastItemData.setColor((Utils.getResources().getColor(R.color.c_333333)));
            audioEffectCastItemData.setSelectColor(ViewUtil.getColor(R.color.c_1ed75e));
            audioEffectCastItemData.setEffectName(effectList.get(i));
            listData.add(audioEffectCastItemData);
        }
    }



    @Override
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonDialogManager.getInstance().dismissAudioEffectDialog();
        // The base itemClick dismisses the dialog again, hides the view four parents above the row
        // and applies the effect, which stores the new type.
        super.itemClick(parent,view,position,id);
        if (null != itemSelectAction) {
            // Reads back the earphone effect that performAudioEffect just stored and looks up its
            // name; for example, a stored 1 gives the cinema name.
            itemSelectAction.invoke(effectList.get(PreferenceUtil.getmInstance().getAudioEffect()));
        }
    }

    public void cancelClick(View view) {
        CommonDialogManager.getInstance().dismissAudioEffectDialog();
    }
}
