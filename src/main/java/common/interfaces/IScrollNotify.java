package common.interfaces;

/**
 * Description: Scroll Notify Interface
 *
 */
public interface IScrollNotify {
    /**
     * scrollY is an int vertical offset, like View scroll values.
     */
    void scrollNotify(int scrollY);
}
