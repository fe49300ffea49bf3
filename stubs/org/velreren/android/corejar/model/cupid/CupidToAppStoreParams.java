// Replacement for the base library's org.velreren.android.corejar.model.cupid.CupidToAppStoreParams
// (the library is not available): what an app-download ad hands to the download or store page.
package org.velreren.android.corejar.model.cupid;

import java.io.Serializable;

public class CupidToAppStoreParams implements Serializable {

    public String _id;
    public int ad_id;
    public String ad_link;
    public String ad_name;
    public int app_type;
    public String list_logo;
    public String md5;
    public int open_type;
    public String pack_name;
    public String pack_version;
    public String partner_id;
    public String recomType;
    public int slotid;
    public String tunnel;
    public int type;
}
