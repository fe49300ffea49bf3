/*
 * Builds the full-screen effect list with one row per effectList entry. The row whose index equals
 * the stored effect type is colored c_3ab435 and the rest are white. Rows are built after the base
 * constructor has run initData, so effects that subclasses add there are included.
 */
package module.audioeffect.viewmodel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.audioeffect.model.AudioEffectCastItemData;

import tv.landerel.androidphone.R;

public class AudioEffectFullViewModel extends EarphoneAudioEffectBaseViewModel {
    private final ItemBinding<String> itemBinding = ItemBinding.of(15, R.layout.earphone_audio_effect_full_list_item);

    public ItemBinding<String> getItemBinding() {
        return itemBinding;
    }

    public AudioEffectFullViewModel() {
        initModel();
    }

    private void initModel() {
        for (int i = 0; i < effectList.size(); i++) {
            AudioEffectCastItemData audioEffectCastItemData = new AudioEffectCastItemData();
            // Compares the loop index, not a key, to the stored type; the two agree because effect
            // keys run from 0 without gaps.
            if (getAudioEffectType() == i) {
                audioEffectCastItemData.setColor(getColor(R.color.c_3ab435));
            } else {
                audioEffectCastItemData.setColor(getColor(com.beizi.fusion.R.color.white));
            }
            audioEffectCastItemData.setEffectName(effectList.get(i));
            listData.add(audioEffectCastItemData);
        }
    }

}
