/*
 * Single callback taking a layout resource id as an int.
 */
package common.interfaces;

/**
 * Description: 重新显示Toast
 *
 */
public interface IJumpToastReLayout {
    void jumpToastRelayout(int layoutRes);
}
