/*
 * Keeps one channel set of a scene as a greenDAO row and as a Serializable object. setId is the
 * set's identifier as text, while id is the local row key assigned on insert. online is
 * @Transient, so it is never stored and reads false on each loaded row until it is set during a
 * merge.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * A channel set (menu tab) of a scene. isShow and position keep the user's own order;
 * online marks, while merging a fresh server list, the stored rows the server still has.
 */
@Entity
public class SetContent implements Serializable {

    /**
     * A fixed version number, so Java deserialization accepts objects written before compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String setId;
    private String name;
    private String sence;  // 所属场景
    private boolean isShow;  // 是否显示
    /**
     * position defaults to 0 with the no-argument constructor, so two new rows share it until each
     * is given its own position.
     */
    private int position;
    @Transient
    private boolean online;

    public SetContent(Long id, String setId, String name, String sence, boolean isShow, int position) {
        this.id = id;
        this.setId = setId;
        this.name = name;
        this.sence = sence;
        this.isShow = isShow;
        this.position = position;
    }

    public SetContent() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSence() {
        return sence;
    }

    public void setSence(String sence) {
        this.sence = sence;
    }

    /**
     * Named getIsShow rather than isIsShow, to match the boolean field isShow.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
