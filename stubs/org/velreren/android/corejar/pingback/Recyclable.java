// Replacement for the base library's org.velreren.android.corejar.pingback.Recyclable (the library
// is not available): a pingback object that can be put back in its pool once sent.
package org.velreren.android.corejar.pingback;

public interface Recyclable {

    void recycle();
}
