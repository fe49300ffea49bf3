/*
 * Fills the shared function list with the help items from ConfigHomeManager and titles it with the
 * name configured for "help".
 */
package module.home.viewmodel;

import common.manager.ConfigHomeManager;

import java.util.List;

import module.home.model.HomeConfigInfo;

public class MineHelpFuncViewModel extends MineFuncBaseViewModel {


    public MineHelpFuncViewModel() {
        List<HomeConfigInfo.ExtraItemData> miniFuncItemData = ConfigHomeManager.getInstance().getHelpFuncItems();
        funcTitle.set(ConfigHomeManager.getInstance().getMineFuncName("help"));
        formDataList(miniFuncItemData);
    }
}
