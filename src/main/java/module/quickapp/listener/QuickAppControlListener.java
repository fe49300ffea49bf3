/*
 * Remote-control callback with one no-argument method for each key action.
 */
package module.quickapp.listener;

/**
 * @brief: 遥控器回调
 */
public interface QuickAppControlListener {
    void left();
    void right();
    void top();
    void bottom();
    void ok();
    void back();
    void add();
    void reduce();
    void menu();
    void close();
}
