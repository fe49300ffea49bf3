// Replacement for the base library's org.velreren.android.corejar.model.cupid.RateAD (the library is
// not available): the kind of a rate ad's creative in CupidAD.
package org.velreren.android.corejar.model.cupid;

import java.io.Serializable;

public class RateAD implements Serializable {
}
