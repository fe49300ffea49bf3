/*
 * Single no-argument callback to scroll to the top.
 */
package common.interfaces;

public interface IScrollTop {
    void scrollTop();
}
