/*
 * Callback for an adapter-view item click, with its view, position and row id.
 */
package common.interfaces;

import android.view.View;
import android.widget.AdapterView;

public interface DialogOnItemClickInterface {
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
}
