/*
 * Callback for a tap on a category, given the category's name.
 */
package module.quickapp.listener;

/**
 * @brief: 类型监听器
 */
public interface AppTypeItemClickListener {
    public void onItemClick(String categoryName);
}
