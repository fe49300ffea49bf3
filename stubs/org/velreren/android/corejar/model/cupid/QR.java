// Replacement for the base library's org.velreren.android.corejar.model.cupid.QR (the library is not
// available): the QR code part of a CupidAD.
package org.velreren.android.corejar.model.cupid;

import java.io.Serializable;

public class QR implements Serializable {
}
