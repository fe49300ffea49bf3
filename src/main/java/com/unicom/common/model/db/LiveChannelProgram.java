/*
 * Holds one schedule entry both as a greenDAO row and as a Serializable object. Stored columns are
 * filled through the all-fields constructor or through the setters. uiType and reservation are
 * @Transient, so they are not columns: on every loaded row they read back as 0 and false and must
 * be set again before display.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * A program of a live channel's schedule. start and end come from the server as text;
 * startTime and endTime are the same in ms. contentId is the channel, attributionTime the day
 * the schedule was fetched for and programType the schedule source. uiType (1 ended, 2 on air,
 * 3 coming) and reservation are worked out for display.
 */
@Entity
public class LiveChannelProgram implements Serializable {

    /**
     * A fixed version number, so Java deserialization accepts objects written before compatible
     * field changes. Changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String cid;  // 节目id
    private String name;
    private String start;
    private String end;
    private String playType;
    private String contentId;  // 频道id
    /**
     * programType is an int, unlike playType, which is text. A row built with the no-argument
     * constructor has programType 0.
     */
    private int programType;
    private String attributionTime;  // 所属日期
    /**
     * Kept separately from start: setStart does not update startTime and setStartTime does not
     * update start, so a caller changing one must change the other.
     */
    private long startTime;
    private long endTime;
    @Transient
    private int uiType;
    @Transient
    private boolean reservation;

    /**
     * Takes only the stored columns and leaves uiType and reservation at 0 and false. The
     * arguments are positional, so swapping two String arguments such as start and end still
     * compiles and silently stores them wrong.
     */
    public LiveChannelProgram(Long id, String cid, String name, String start, String end, String playType, String contentId, int programType, String attributionTime, long startTime, long endTime) {
        this.id = id;
        this.cid = cid;
        this.name = name;
        this.start = start;
        this.end = end;
        this.playType = playType;
        this.contentId = contentId;
        this.programType = programType;
        this.attributionTime = attributionTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public LiveChannelProgram() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getAttributionTime() {
        return attributionTime;
    }

    public void setAttributionTime(String attributionTime) {
        this.attributionTime = attributionTime;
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

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public boolean isReservation() {
        return reservation;
    }

    public void setReservation(boolean reservation) {
        this.reservation = reservation;
    }
}
