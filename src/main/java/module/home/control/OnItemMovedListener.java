/*
 * Callback carrying an item's old and new list positions.
 */
package module.home.control;

/**
 * 条目移动回调接口
 */
public interface OnItemMovedListener {
    void onItemMoved(int fromPosition, int toPosition);
}
