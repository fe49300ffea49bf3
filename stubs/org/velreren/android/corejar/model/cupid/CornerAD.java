// Replacement for the base library's org.velreren.android.corejar.model.cupid.CornerAD (the library
// is not available): the kind of a corner ad's creative in CupidAD.
package org.velreren.android.corejar.model.cupid;

import java.io.Serializable;

public class CornerAD implements Serializable {
}
