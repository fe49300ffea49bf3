// Stand-in for the Duer SDK's outgoing dialogue query.
package com.baidu.duersdk.message;

public class SendMessageData {

    private String query;
    private String localSystemName;
    private float localLatitude;
    private float localLongitude;

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public void setLocalSystemName(String name) {
        localSystemName = name;
    }

    public void setLocalLatitude(float latitude) {
        localLatitude = latitude;
    }

    public void setLocalLongitude(float longitude) {
        localLongitude = longitude;
    }
}
