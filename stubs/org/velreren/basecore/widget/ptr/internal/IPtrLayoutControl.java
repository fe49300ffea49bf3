// Replacement for the base library's org.velreren.basecore.widget.ptr.internal.IPtrLayoutControl
// (the library is not available): lets a part add its own views over a pull-to-refresh layout.
package org.velreren.basecore.widget.ptr.internal;

import android.view.View;
import android.view.ViewGroup;

public interface IPtrLayoutControl {

    void addToLayoutList(View view, ViewGroup.LayoutParams params);

    void removeFromLayoutList(View view);
}
