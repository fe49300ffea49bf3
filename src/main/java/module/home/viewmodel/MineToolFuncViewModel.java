/*
 * Fills the shared function list with the tool items from ConfigHomeManager and titles it with the
 * name configured for "tool".
 */
package module.home.viewmodel;

import common.manager.ConfigHomeManager;

import java.util.List;

import module.home.model.HomeConfigInfo;

public class MineToolFuncViewModel extends MineFuncBaseViewModel {



    public MineToolFuncViewModel(){
        List<HomeConfigInfo.ExtraItemData> miniFuncItemData = ConfigHomeManager.getInstance().getToolFuncItems();
        funcTitle.set(ConfigHomeManager.getInstance().getMineFuncName("tool"));
        formDataList(miniFuncItemData);
    }

}
