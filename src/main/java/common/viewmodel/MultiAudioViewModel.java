/*
 * Turns the device's audio track strings into an observable list of rows for a bound RecyclerView
 * and highlights the track in use. Each raw entry, such as "3|国语", is split into an id and a
 * display name. The last row hides its divider line.
 */
package common.viewmodel;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import common.model.MultiAudioItemModel;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import tv.landerel.androidphone.R;

public class MultiAudioViewModel extends BaseObservable{
    // 27 为 item 绑定变量在 BR 中的 id
    private ItemBinding<MultiAudioItemModel> itemBinding = ItemBinding.of(27, R.layout.multi_audio_item_layout);
    private ObservableList<MultiAudioItemModel> observableAudioList  = new ObservableArrayList<>();
    /**
     * With init false, the list stays empty.
     */
    public MultiAudioViewModel(boolean init){
        if (init){
            initAudioData();
        }
    }

    private void initAudioData(){
        String[] audioList = DeviceUtil.getAduioTrackList();

        // With no tracks there are no rows, which also keeps the last-row step from reading an
        // empty list.
        if (audioList == null || audioList.length < 1){
            return;
        } else {
            for (String item : audioList){
                MultiAudioItemModel audioItem = new MultiAudioItemModel();
                String audioName = getAudioName(item);
                audioItem.setAudioId(getAudioId(item));
                audioItem.setAudioName(audioName);

                // The current track is compared with the raw entry before parsing, so it has to
                // match the whole string. It is fetched again for each entry.
                String curAudio = DeviceUtil.getCurrentAudioTrack();
                if (curAudio != null && curAudio.equals(item)){
                    audioItem.setNameTextColor(Utils.getColor(R.color.c_00c32a));
                    audioItem.setCurrentFocus(true);
                } else {
                    audioItem.setNameTextColor(Utils.getColor(com.beizi.fusion.R.color.white));
                    audioItem.setCurrentFocus(false);
                }
                observableAudioList.add(audioItem);
            }
            //最后一条去掉下划线
            observableAudioList.get(observableAudioList.size() - 1).setLineVisible(View.GONE);
        }
    }

    /**
     * Takes the text before the first '|', so "3|国语" gives "3"; without a '|', only the first
     * character is kept. The input is not trimmed.
     */
    private String getAudioId(String item){
        if (item == null){
            return "";
        }
        //3|国语
        String id = "";
        if (item.contains("|")) {
            int pos = item.indexOf("|");
            id = item.substring(0, pos);
        } else {
            id = item.substring(0, 1);
        }
        return id;
    }

    /**
     * Trims the entry, then keeps the part after the first '|', so " 3|国语 " gives "国语". With no
     * '|', or with nothing after it as in "3|" (split drops the trailing empty part), the trimmed
     * string is returned whole.
     */
    private String getAudioName(String item){
        LogUtil.e("audio=======" + item);
        if (item == null){
            return "";
        }
        String audioName = item.trim();
        //3|国语
        if (audioName.contains("|")) {
            String[] audios = audioName.split("\\|");
            if (audios.length >= 2) {
                audioName = audios[1];
            }
        }
        return audioName;
    }

    public ItemBinding<MultiAudioItemModel> getItemBinding() {
        return itemBinding;
    }

    public ObservableList<MultiAudioItemModel> getObservableAudioList() {
        return observableAudioList;
    }

}
