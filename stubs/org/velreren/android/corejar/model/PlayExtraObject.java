// Replacement for the base library's org.velreren.android.corejar.model.PlayExtraObject (the library
// is not available): what is playing (its album), handed to the recommendation request.
package org.velreren.android.corejar.model;

import hessian._A;

import java.io.Serializable;

public class PlayExtraObject implements Serializable {

    private _A mA;

    public _A getA() {
        return mA;
    }

    public void setA(_A a) {
        mA = a;
    }

    /** True when there is no album to tell of. */
    public boolean ifNullTObject() {
        return mA == null;
    }
}
