/*
 * Turns raw sensor angles into requested screen orientations for an Activity, and holds off after
 * the user's own fullscreen toggle. Each onOrientationChanged call first checks that the activity
 * exists, that the info source is present and not finished, and that an IScreenRotate activity
 * wants rotation. It then maps the angle to portrait, landscape or reverse landscape. The three
 * set methods share orientationChangeTime and isExtendClick: each rotation they request stamps the
 * time, and setExtendClick raises the flag that blocks rotation until the hold is released.
 */
package common.listener;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import common.interfaces.IGetOrientationInfo;
import common.interfaces.IScreenRotate;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

/**
 * 原生方式的旋转屏监听
 * <p>
 * 根据传感器角度切换屏幕方向，用户主动点击全屏切换后暂停方向识别
 */
public class NativeOrientationListener extends OrientationEventListener {

    private Activity activity;
    private IGetOrientationInfo iGetInfo;
    //上次切换方向的时间，屏幕方向一旦改变，间隔一段时间后再恢复方向识别
    private long orientationChangeTime = 0;//0作为默认值
    /**
     * Hold in milliseconds, compared with the time since orientationChangeTime. A flag raised by
     * setExtendClick can clear only after more than 300 ms have passed.
     */
    private final int DURATION = 300;

    //扩展点击相关逻辑
    private boolean isExtendClick = false;//是否用户主动点击了全屏切换按钮

    public NativeOrientationListener(Activity activity, IGetOrientationInfo iGetInfo) {
        super(activity);
        this.activity = activity;
        this.iGetInfo = iGetInfo;
    }

    /**
     * 该方法用于获取点击按钮时的时间和进行全屏切换时的状态同步
     *
     * @param extendClick
     */
    public void setExtendClick(boolean extendClick) {
        isExtendClick = extendClick;
        // Stamping the time here restarts the hold, so sensor readings that arrive right after the
        // click cannot undo the toggle.
        orientationChangeTime = System.currentTimeMillis();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (activity == null)
            return;

        if (iGetInfo == null || iGetInfo.getIsFinished()) {
            return;
        }

        if (activity instanceof IScreenRotate) {
            IScreenRotate info = (IScreenRotate) activity;

            if (!info.needRotate()) {
                return;
            }
        }

        LogUtil.d("myVersion54 orientation： " + orientation);

        // Read once per callback and passed to the set methods, which compare it with 1, 2, 0 or 8
        // to decide whether a rotation is needed.
        final int configuration = Utils.getConfiguration();

        // 转屏的角度范围
        if ((orientation >= 0 && orientation < 45) || orientation > 315) {// 设置竖屏

            // Angles below 45 or above 315 count as portrait, 226 to 314 as landscape, and 46 to
            // 134 as reverse landscape. Exactly 45, 315 and anything from 135 to 225 match no
            // branch and change nothing. The same goes for ORIENTATION_UNKNOWN (-1).
            setPortrait(configuration, orientation);

        } else if (orientation > 225 && orientation < 315) {
            // 设置横屏
            setLandscape(configuration,orientation);


        } else if (orientation > 45 && orientation < 135) {
            // 设置反向横屏
            setReverseLandscape(configuration, orientation);


        }


    }

    /**
     * 判断在点击事件之前还是之后，之前的话就取消
     *
     * @param configuration
     * @param rotateCode
     */
    private boolean isBackBeforeExtendOrientation(int configuration, int rotateCode) {
        // True only when more than DURATION ms have passed since the last stamp and configuration
        // equals rotateCode. For example, with a click at t=0, a matching reading at t=200 keeps
        // the flag and one at t=400 clears it.
        return System.currentTimeMillis() - orientationChangeTime > DURATION && configuration == rotateCode;
    }

    /**抽出所竖屏的判断情况*/
    public void setPortrait(int configuration,int orientation) {
        LogUtil.d("设置竖屏");
        //如果距上次切换超过DURATION且已回到竖屏则清除标志
        if (isBackBeforeExtendOrientation(configuration, 1)) {
            isExtendClick = false;
        }

        //点击了全屏切换后，在标志清除之前不进行方向切换
        if (!isExtendClick && configuration != 1 && orientation != 9) {
            //防止9度情况出现
            orientationChangeTime = System.currentTimeMillis();
            // Stamping before the request makes automatic rotations restart the same 300 ms window
            // that isBackBeforeExtendOrientation measures.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**抽出所横屏的判断情况*/
    private void setLandscape(int configuration,int orientation) {
        LogUtil.d("设置横屏");
        if (isBackBeforeExtendOrientation(configuration, 2)) {
            isExtendClick = false;
        }

        // Landscape is requested only while the flag is clear and configuration is not 0.
        if (!isExtendClick && configuration != 0) {
            orientationChangeTime = System.currentTimeMillis();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**抽出所反向横屏的判断情况*/
    private void setReverseLandscape(int configuration,int orientation) {
        LogUtil.d("反向横屏");
        // Reverse landscape releases the flag on the same code 2 as landscape, so reaching either
        // landscape direction ends the hold.
        if (isBackBeforeExtendOrientation(configuration, 2)) {
            isExtendClick = false;
        }

        if (!isExtendClick && configuration != 8) {
            orientationChangeTime = System.currentTimeMillis();
            //反向
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

}
