/*
 * Fills the shared function list with the lab items from ConfigHomeManager and titles it with the
 * name configured for "lab".
 */
package module.home.viewmodel;

import common.manager.ConfigHomeManager;

import java.util.List;

import module.home.model.HomeConfigInfo;

public class MineExperimentFuncViewModel extends MineFuncBaseViewModel {

    public MineExperimentFuncViewModel(){
        List<HomeConfigInfo.ExtraItemData> miniFuncItemData = ConfigHomeManager.getInstance().getLabFuncItems();
        funcTitle.set(ConfigHomeManager.getInstance().getMineFuncName("lab"));
        formDataList(miniFuncItemData);
    }
}
