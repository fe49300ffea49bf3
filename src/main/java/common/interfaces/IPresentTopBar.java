/*
 * Top bar hook that takes an int progress and re-initialises the web title.
 */
package common.interfaces;

/**
 * Description: 改变进度条宽度
 *
 */
public interface IPresentTopBar {
    void progressChange(int progress);

    void initWebUrlTitle();
}
