/*
 * Replacement for the player module's request bean.
 */
package org.velreren.video.module.player.exbean;

import org.velreren.video.module.icommunication.ModuleBean;

public class PlayerExBean extends ModuleBean {

    public static PlayerExBean obtain(int action) {
        PlayerExBean bean = new PlayerExBean();
        bean.mAction = action;
        return bean;
    }
}
