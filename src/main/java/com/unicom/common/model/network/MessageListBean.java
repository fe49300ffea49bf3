/*
 * Serializable holder of one server message: an int msgId, the msgType as text, its MsgDataBean
 * payload, and msgStart and msgEnd. MsgDataBean is Serializable too, so a whole message can go
 * through Java serialization. msgId reads 0 when unset, and nothing here checks msgType against
 * the payload.
 */
package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * A message of the server: ad, notice, dialog or cache update.
 */
public class MessageListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int msgId;
    private String msgType;
    private MsgDataBean msgData;
    /**
     * msgStart and msgEnd stay strings, so any date parsing is up to the caller.
     */
    private String msgStart;
    private String msgEnd;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public MsgDataBean getMsgData() {
        return msgData;
    }

    public void setMsgData(MsgDataBean msgData) {
        this.msgData = msgData;
    }

    public String getMsgStart() {
        return msgStart;
    }

    public void setMsgStart(String msgStart) {
        this.msgStart = msgStart;
    }

    public String getMsgEnd() {
        return msgEnd;
    }

    public void setMsgEnd(String msgEnd) {
        this.msgEnd = msgEnd;
    }
}
