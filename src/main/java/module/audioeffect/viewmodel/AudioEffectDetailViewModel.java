/*
 * Builds the audio effect detail list and keeps at most one row styled as in use. Construction
 * runs the base initData to fill effectList, then initModelData to fill the icon and tip maps,
 * then initModel to create one row per effect, so the maps are ready before any row reads them. A
 * row click reaches onItem, which restyles the rows and passes the position to performAudioEffect,
 * where the base class or a subclass stores and applies the effect.
 */
package module.audioeffect.viewmodel;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.databinding.ObservableArrayList;

import common.interfaces.IAudioEffectItemClick;
import common.utils.tool.Utils;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.audioeffect.model.AudioEffectDetailItemData;

import tv.landerel.androidphone.R;

public class AudioEffectDetailViewModel extends EarphoneAudioEffectBaseViewModel implements IAudioEffectItemClick {

    /**
     * Binds this view model as an extra variable of each row layout, so every row can reach it.
     */
    private final ItemBinding<Object> itemBinding = ItemBinding.of(15, R.layout.earphone_audio_effect_detail_list_item).bindExtra(6, this);
    public ObservableArrayList<AudioEffectDetailItemData> detailData = new ObservableArrayList<>();
    public SparseArray<Drawable> drawableIcon = new SparseArray<>();
    public SparseArray<String> audioSubTip = new SparseArray<>();

    /**
     * Runs after the base constructor, so effectList already holds every effect, including any
     * that an overriding initData adds.
     */
    public AudioEffectDetailViewModel() {
        initModelData();
        initModel();
    }

    @Override
    public void onItem(int position) {
        // Resets every row to the unused style first, so the previously used row loses its
        // highlight.
        clearItemListData();
        AudioEffectDetailItemData audioEffectDetailItemData = detailData.get(position);
        audioEffectDetailItemData.setBtnString(getString(R.string.using));
        audioEffectDetailItemData.setBtnTextColor(getColor(R.color.c_1ed75e));
        audioEffectDetailItemData.setBtnDrawable(getDrawable(R.drawable.button_bg_stroke_border_selected));
        // Setting the same object back makes the observable list report a change, so the bound row
        // redraws.
        detailData.set(position, audioEffectDetailItemData);

        performAudioEffect(position);
    }


    /**
     * Keyed by effect id; an id with no entry here leaves that row's icon or tip null in
     * initModel.
     */
    protected void initModelData() {
        drawableIcon.append(AUDIO_EFFECT_CINEMA, getDrawable(R.drawable.audio_cinema));
        drawableIcon.append(AUDIO_EFFECT_PURE, getDrawable(R.drawable.audio_pure));
        drawableIcon.append(AUDIO_EFFECT_INIT, getDrawable(R.drawable.audio_init));
        audioSubTip.append(AUDIO_EFFECT_CINEMA, getString(R.string.audio_sub_tip_cinema));
        audioSubTip.append(AUDIO_EFFECT_PURE, getString(R.string.audio_sub_tip_pure));
        audioSubTip.append(AUDIO_EFFECT_INIT, getString(R.string.audio_sub_tip_init));

    }

    private void clearItemListData() {
        for (int i = 0; i < detailData.size(); i++) {
            AudioEffectDetailItemData d = detailData.get(i);
            d.setBtnString(getString(R.string.use));
            d.setBtnTextColor(getColor(R.color.c_363636));
            d.setBtnDrawable(getDrawable(R.drawable.button_bg_stroke_border));
            detailData.set(i, d);
        }
    }

    protected Drawable getDrawable(int res) {
        return Utils.getDrawable(res);
    }


    /**
     * Walks effectList in ascending key order, so the row index equals the effect id when keys run
     * from 0 without gaps, as the ids 0 to 5 do.
     */
    private void initModel() {
        for (int i = 0; i < effectList.size(); i++) {
            int id = effectList.keyAt(i);
            AudioEffectDetailItemData audioEffectDetailItemData = new AudioEffectDetailItemData();
            audioEffectDetailItemData.setAudioEffectId(id);
            audioEffectDetailItemData.setIconRes((drawableIcon.get(id)));
            audioEffectDetailItemData.setTitle(effectList.get(id));
            audioEffectDetailItemData.setSubTip(audioSubTip.get(id));

            // Example: with a stored type of 2, only the row with id 2 gets the using text, the
            // c_1ed75e color and the selected background.
            int audio = getAudioEffectType();
            if (id == audio) {
                audioEffectDetailItemData.setBtnString(getString(R.string.using));
                audioEffectDetailItemData.setBtnTextColor(getColor(R.color.c_1ed75e));
                audioEffectDetailItemData.setBtnDrawable(getDrawable(R.drawable.button_bg_stroke_border_selected));

            } else {
                audioEffectDetailItemData.setBtnString(getString(R.string.use));
                audioEffectDetailItemData.setBtnTextColor(getColor(R.color.c_363636));
                audioEffectDetailItemData.setBtnDrawable(getDrawable(R.drawable.button_bg_stroke_border));
            }
            detailData.add(audioEffectDetailItemData);
        }
    }

    public ItemBinding<Object> getItemBinding() {
        return itemBinding;
    }
}
