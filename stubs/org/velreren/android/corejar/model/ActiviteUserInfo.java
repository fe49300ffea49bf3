// Replacement for the base library's org.velreren.android.corejar.model.ActiviteUserInfo (the
// library is not available): a user shown on an activity card.
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class ActiviteUserInfo implements Serializable {

    public String id;
    public int type;
    public String url;
    public String page_t;
}
