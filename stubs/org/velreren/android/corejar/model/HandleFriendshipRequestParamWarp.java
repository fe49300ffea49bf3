// Replacement for the base library's
// org.velreren.android.corejar.model.HandleFriendshipRequestParamWarp (the library is not
// available): the parameters of a friendship (follow) request.
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class HandleFriendshipRequestParamWarp implements Serializable {

    public String openudid;
    public String myuid;
    public String uids;
    public String types;
    public String ftype;
    public String source;
    public String op;
    public String dsc_tp;
    public String pos;
    public String show_type;
    public String sub_showtype;
}
