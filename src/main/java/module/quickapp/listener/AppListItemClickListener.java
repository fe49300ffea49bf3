/*
 * Callback for a tap on one app entry in the quick-app list.
 */
package module.quickapp.listener;

import module.quickapp.model.QuickAppItem;

/**
 * @brief: 应用快捷键监听器
 */
public interface AppListItemClickListener {
    public void onItemClick(QuickAppItem.ResultListItem itemData);
}
