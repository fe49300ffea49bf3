/*
 * Replacement for the community (paopao) module's request bean: an action with its context and
 * values.
 */
package org.velreren.video.module.paopao.exbean;

import android.content.Context;

import org.velreren.video.module.icommunication.ModuleBean;

public class PaoPaoExBean extends ModuleBean {
    public Context mContext;
    public int iValue1;
    public int iValue2;
    public String sValue1;
    public String sValue2;
    public Object obj1;

    public PaoPaoExBean(int action) {
        mAction = action;
    }
}
