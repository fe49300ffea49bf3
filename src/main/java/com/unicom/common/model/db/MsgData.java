/*
 * Keeps one server message as a greenDAO row: its JSON body as text, plus its validity window
 * stored twice, once as the server's text and once as numbers. Nothing here parses msgData or
 * derives startTime from msgStart. Callers fill both forms, and the fields only hold what they are
 * given.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A stored server message (ad, notice, dialog, cache update), keyed by id and type.
 * startTime and endTime are msgStart and msgEnd in ms.
 */
@Entity
public class MsgData {

    @Id(autoincrement = true)
    private Long id;
    /**
     * msgId is an int separate from the row id. The same message can therefore be stored in more
     * than one row unless writers check msgId and msgType first.
     */
    private int msgId;
    private String msgType;
    private String msgData;  // 消息内容json
    private String msgStart;
    private String msgEnd;
    /**
     * Set independently of msgStart. With the no-argument constructor both startTime and endTime
     * stay 0, which as ms is the start of the epoch and so earlier than any current time.
     */
    private long startTime;
    private long endTime;

    /**
     * The arguments are positional. msgStart and msgEnd are both Strings, and startTime and
     * endTime are both longs, so swapping either pair compiles and reverses the window.
     */
    public MsgData(Long id, int msgId, String msgType, String msgData, String msgStart, String msgEnd, long startTime, long endTime) {
        this.id = id;
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgData = msgData;
        this.msgStart = msgStart;
        this.msgEnd = msgEnd;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public MsgData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
