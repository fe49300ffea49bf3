/*
 * Bottom bar hook that also reports the bar's height as an int.
 */
package common.interfaces;

public interface IPresentBottomBar {
    void setBottomIconStatusWrap();
    void presentBottomBar();
    int getBottomBarHeight();
}
