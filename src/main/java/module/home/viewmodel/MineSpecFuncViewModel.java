/*
 * Fills the shared function list with the special-function items from ConfigHomeManager and titles
 * it with the name configured for "specialFunction".
 */
package module.home.viewmodel;

import common.manager.ConfigHomeManager;

import java.util.List;

import module.home.model.HomeConfigInfo;

public class MineSpecFuncViewModel extends MineFuncBaseViewModel {

    public MineSpecFuncViewModel(){
        List<HomeConfigInfo.ExtraItemData> miniFuncItemData = ConfigHomeManager.getInstance().getSpecFuncItemData();
        funcTitle.set(ConfigHomeManager.getInstance().getMineFuncName("specialFunction"));
        formDataList(miniFuncItemData);
    }
}
