/*
 * Exposes a finished flag and the NativeOrientationListener in use.
 */
package common.interfaces;

import common.listener.NativeOrientationListener;

/**
 * Description: 自动旋转监听
 *
 */
public interface IGetOrientationInfo {
    boolean getIsFinished();
    NativeOrientationListener getOrientation();
}
