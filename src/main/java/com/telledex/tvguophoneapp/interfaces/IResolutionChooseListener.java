/*
 * Declares one callback, rateChanged, which receives a SwitchResListInfo.
 */
package com.telledex.tvguophoneapp.interfaces;

import com.telledex.tvguophoneapp.model.SwitchResListInfo;

public interface IResolutionChooseListener {
    public void rateChanged(SwitchResListInfo switchResListInfo);
}
