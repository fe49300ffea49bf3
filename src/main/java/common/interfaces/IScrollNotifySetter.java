package common.interfaces;

/**
 * Description: 设置scroll 通知
 *
 */
public interface IScrollNotifySetter {
    /**
     * Takes a single IScrollNotify; no remove method is declared.
     */
    void setiScrollNotify(IScrollNotify iScrollNotify);
}
