/*
 * Notifies a listener when an Activity window gains or loses focus.
 */
package com.unicom.common.base.inter;

/**
 * 类描述：Activity窗口焦点改变
 */
public interface OnWindowFocusChangedInter {
     void onWindowFocusChanged(boolean hasFocus);
}
