/*
 * Single callback receiving the chosen SwitchResListInfo.
 */
package common.interfaces;

import module.web.model.SwitchResListInfo;

/**
 * 选择切换新清晰度接口
 */
public interface IResolutionChooseListener {
    void rateChanged(SwitchResListInfo rateList);
}
