/*
 * Builds the observable list of cast side-function tiles that a bound RecyclerView shows through
 * itemBinding. Each tile's state is read from DeviceUtil and picks the icon tint: 1 gives normal,
 * 2 gives selected, and any other value gives disabled. updateData builds or refreshes the whole
 * list by matching tiles on funcType. setDanmuState and updateDolbyState re-read a single state
 * and replace that tile by list index.
 */
package common.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import common.model.CastFuncItemModel;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import tv.landerel.androidphone.R;

public class CastFuncViewModel{
    //定义投屏辅功能的类型
    public static final int DANMU_POS = 0;
    public static final int DOLBY_POS = 1;
    public static final int MULTI_AUDIO_POS = 2;
    public static final int SUBTITLE_POS = 3;
    public static final int DEVICE_AUDIO_POS = 4;
    public static final int PIC_SET_POS = 5;


    private ObservableList<CastFuncItemModel> dataList = new ObservableArrayList<>();
    // 20 为 item 绑定变量在 BR 中的 id
    private ItemBinding<CastFuncItemModel> itemBinding = ItemBinding.of(20, R.layout.cast_func_item);

    /**
     * Icon tints for a disabled state, state 1 and state 2. They are resolved once, when the view
     * model is built.
     */
    private int cDisable = Utils.getColor(R.color.c_666666);
    private int cNormal = Utils.getColor(com.beizi.fusion.R.color.white);
    private int cSelect = Utils.getColor(R.color.c_46bd61);

    public CastFuncViewModel() {
        updateData();
    }

    /**
     * 设置弹幕状态
     */
    public void setDanmuState(int pos, int opt){
        if (dataList.size() < pos){
            return;
        }
        // pos is used here as a list index, not as a funcType. The first build in the constructor
        // puts danmaku at index 0.
        CastFuncItemModel item = dataList.get(pos);
        // The tile is changed in place, then set() at the same index makes the ObservableList
        // report the change so the bound row redraws.
        CastFuncItemModel itemNew = changeFuncItemResIcon(item, DeviceUtil.getDanMuStatus(), R.drawable.cast_danmu);
        dataList.set(pos, itemNew);
    }

    /**
     * 仅设置杜比状态
     */
    public void updateDolbyState(int opt){
        if (dataList.size() < CastFuncViewModel.DOLBY_POS){
            return;
        }
        CastFuncItemModel item = dataList.get(CastFuncViewModel.DOLBY_POS);
        CastFuncItemModel itemNew = changeFuncItemResIcon(item, DeviceUtil.getDolbyStatusNew(), R.drawable.ic_dolby);
        dataList.set(CastFuncViewModel.DOLBY_POS, itemNew);
    }


    /**
     * 刷新杜比状态
     * @param isDolby 是杜比还是多音轨
     */
    public void setDolbyState(boolean isDolby){
        if (isDolby){
            updateDolbyState(2);
        } else {
            updateDolbyState(1);
        }
    }

    /**
     * Can run again to refresh the tiles, because addData updates a tile that is already present
     * instead of adding a duplicate.
     */
    public void updateData(){
        addData(DANMU_POS, getCastFunItemModel(DANMU_POS, R.string.danmaku, DeviceUtil.getDanMuStatus(), R.drawable.cast_danmu));
        addData(DOLBY_POS, getCastFunItemModel(DOLBY_POS, R.string.dolby, DeviceUtil.getDolbyStatusNew(), R.drawable.ic_dolby));
        addData(MULTI_AUDIO_POS, getCastFunItemModel(MULTI_AUDIO_POS, R.string.audio_track, DeviceUtil.getMultiAudioStatus(), R.drawable.ic_audio));
        addData(SUBTITLE_POS, getCastFunItemModel(SUBTITLE_POS, R.string.subtitle, DeviceUtil.getSubtitleStatus(), R.drawable.subtitle_normal_icon));

        // The device audio effect tile is added only when its status is not 4. In that case the
        // picture tile lands at index 4 instead of 5, and a later status of 4 does not remove a
        // tile that is already there.
        if (DeviceUtil.getDeviceAudioEffectStatus() != 4) {
            addData(DEVICE_AUDIO_POS, getCastFunItemModel(DEVICE_AUDIO_POS, R.string.volume_type, DeviceUtil.getDeviceAudioEffectStatus(), R.drawable.ic_audio_effect));
        }

        addData(PIC_SET_POS, getCastFunItemModel(PIC_SET_POS, R.string.pic_set_text, DeviceUtil.getPicSetStatus(), R.drawable.ic_pic_set_disable));
    }

    /**
     * @param pos position仅用来区分不同项,不代表数据在列表的位置
     * @param item 待添加的数据
     */
    private void addData(int pos, CastFuncItemModel item){
        // Linear search by funcType. On a match, the state, icon background, icon and text colour
        // are copied over, but the name stays as first built.
        for (CastFuncItemModel tmpItem : dataList){
            if (pos == tmpItem.getFuncType()){
                //更新数据
                tmpItem.setFuncState(item.getFuncState());
                tmpItem.setIconBg(item.getIconBg());
                tmpItem.setIconResId(item.getIconResId());
                tmpItem.setTextColor(item.getTextColor());
                return;
            }
        }
        dataList.add(item);
    }

    private CastFuncItemModel getCastFunItemModel(int pos, int stringRes, int state, int picRes){
        CastFuncItemModel item = new CastFuncItemModel();
        item.setFuncName(getString(stringRes));

        // 设置初始化状态
        item.setFuncState(state);

        // 设置初始化type
        item.setFuncType(pos);
        // The circle background always gets the disabled tint, whatever the state.
        item.setIconBg(ViewUtil.setColorDrawableFilter(Utils.getDrawable(R.drawable.earphone_highlight_circle), cDisable));

        // 设置初始化icon
        switch (state) {
            // default is listed first but matches only states other than 1 and 2; for example,
            // state 2 tints the icon with cSelect.
            default:
                item.setIconResId(ViewUtil.setColorDrawableFilter(Utils.getDrawable(picRes), cDisable));
                break;
            case 1:
                item.setIconResId(ViewUtil.setColorDrawableFilter(Utils.getDrawable(picRes), cNormal));
                break;
            case 2:
                item.setIconResId(ViewUtil.setColorDrawableFilter(Utils.getDrawable(picRes), cSelect));
                break;
        }
        return item;
    }

    /**
     * Changes the given item and returns that same object. Unlike the builder, it leaves the icon
     * background and text colour untouched, and unknown states keep cDisable.
     */
    private CastFuncItemModel changeFuncItemResIcon(CastFuncItemModel item, int state, int picRes){
        int color = cDisable;
        //更新状态显示
        item.setFuncState(state);

        switch (state) {
            case 0:
                color = cDisable;
                break;
            case 1:
                color = cNormal;
                break;
            case 2:
                color = cSelect;
                break;
            default:
                break;
        }
        item.setIconResId(ViewUtil.setColorDrawableFilter(Utils.getDrawable(picRes), color));
        return item;
    }

    private String getString(int id){
        return Utils.getResources().getString(id);
    }

    public ObservableList<CastFuncItemModel> getDataList() {
        return dataList;
    }

    public ItemBinding<CastFuncItemModel> getItemBinding() {
        return itemBinding;
    }
}
