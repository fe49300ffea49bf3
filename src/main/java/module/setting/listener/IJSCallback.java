/*
 * Declares host hooks: a destroyed check, snifferInject, and webCastViewUpdate visibility with
 * projectName.
 */
package module.setting.listener;

public interface IJSCallback {
    boolean isActivityDestroyed();

    void snifferInject();

    void webCastViewUpdate(boolean visible, String projectName);
}
