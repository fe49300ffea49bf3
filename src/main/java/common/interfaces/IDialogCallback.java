/*
 * Dialog listener generic in T, the item type passed to the first onItemClick; the second
 * onItemClick overload takes AdapterView arguments instead. Key handling returns a boolean, the
 * other callbacks return nothing.
 */
package common.interfaces;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 对话框监听
 */
public interface IDialogCallback<T> {
    void onItemClick(T archive);

    void onLeftClick(View v);

    void onRightClick(View v);

    void onCloseClick(View v);

    void onSingleClick(View v);

    void onAllClick(View v);

    void onItemClick(AdapterView<?> adapterView, View view, int position, long id);

    void onHintClick(View v);

    void onOtherClick(View v);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
