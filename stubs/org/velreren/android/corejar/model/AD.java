// Replacement for the base library's org.velreren.android.corejar.model.AD (the library is not
// available): an ad of the old card pages.
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class AD implements Serializable {

    public String partner_id;
    public int ad_id;
    public int slotid;
}
