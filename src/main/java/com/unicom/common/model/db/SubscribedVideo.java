/*
 * Records one booking as a greenDAO row: the program cid and the action time as a long. Nothing
 * here makes cid unique, so booking the same program twice stores two rows unless the writer
 * checks first.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A live program the user booked a reminder for, keyed by the program cid.
 */
@Entity
public class SubscribedVideo {

    @Id(autoincrement = true)
    private Long id;
    private String cid;  // 节目id
    private long actionTime;  // 预约时间

    /**
     * A positional constructor that includes the row id. A new booking passes null so that
     * greenDAO assigns the id on insert.
     */
    public SubscribedVideo(Long id, String cid, long actionTime) {
        this.id = id;
        this.cid = cid;
        this.actionTime = actionTime;
    }

    public SubscribedVideo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }
}
