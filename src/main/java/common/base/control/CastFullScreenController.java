/*
 * Cast controller for full-screen playback that passes its activity and device-choose callback to
 * CastBaseController. initBackTitle does nothing.
 */
package common.base.control;

import android.app.Activity;

import common.interfaces.DeviceChooseInterface;

/**
 * 全屏播放时的投屏控制器
 */

public class CastFullScreenController extends CastBaseController {
    private CastFullScreenController castFullScreenController;

    public CastFullScreenController(Activity activity, DeviceChooseInterface callback) {
        super(activity, callback);
    }

    public void initBackTitle(String albumTitle) {
    }
}
