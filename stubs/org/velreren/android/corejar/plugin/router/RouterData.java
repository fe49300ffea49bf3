// Replacement for the base library's org.velreren.android.corejar.plugin.router.RouterData (the
// library is not available): a download router the phone knows, by its device id.
package org.velreren.android.corejar.plugin.router;

import java.io.Serializable;

public class RouterData implements Serializable {

    private String mDeviceID = "";

    public String getDeviceID() {
        return mDeviceID;
    }
}
