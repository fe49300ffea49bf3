/*
 * Single-method callback that receives the clicked View.
 */
package common.interfaces;

import android.view.View;

public interface DialogOnClickInterface {
    void onClick(View view);
}
