// Replacement for the base library's org.velreren.basecore.widget.ptr.internal.IPtrLayout (the
// library is not available): a part that puts its own views over a pull-to-refresh layout.
package org.velreren.basecore.widget.ptr.internal;

public interface IPtrLayout {

    void addToLayout(IPtrLayoutControl layoutControl);

    void removeFromLayout(IPtrLayoutControl layoutControl);
}
