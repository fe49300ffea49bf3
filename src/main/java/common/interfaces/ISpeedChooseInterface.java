/*
 * Single callback receiving the chosen SwitchSpeedListInfo.
 */
package common.interfaces;

import module.web.model.SwitchSpeedListInfo;

/**
 * 选择切换新码率接口
 */
public interface ISpeedChooseInterface {
    void speedChange(SwitchSpeedListInfo rateList);
}
