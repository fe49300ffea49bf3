// Stand-in for the Duer SDK's dialogue message: the raw reply of the Duer service.
package com.baidu.duersdk.datas;

import org.json.JSONObject;

public class DuerMessage {

    private final String clientMsgId;
    private final JSONObject bubbleRawData;

    public DuerMessage(String clientMsgId, JSONObject bubbleRawData) {
        this.clientMsgId = clientMsgId;
        this.bubbleRawData = bubbleRawData;
    }

    public String getClient_msg_id() {
        return clientMsgId;
    }

    public JSONObject getmBubbleRawDataJson() {
        return bubbleRawData;
    }
}
