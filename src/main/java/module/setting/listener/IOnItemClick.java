/*
 * Generic click callback that passes the clicked view and its typed item.
 */
package module.setting.listener;

import android.view.View;

public interface IOnItemClick<T> {
    void onItemClick(View view,T m);
}
