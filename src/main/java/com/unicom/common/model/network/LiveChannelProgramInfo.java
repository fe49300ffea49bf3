/*
 * Serializable holder of one live channel. Its id, name and logo are strings, and its programs are
 * a list of the database model LiveChannelProgram rather than a separate network type. No field is
 * checked, and unset ones stay null.
 */
package com.unicom.common.model.network;

import com.unicom.common.model.db.LiveChannelProgram;

import java.io.Serializable;
import java.util.List;

/**
 * A live channel (id) and its programs.
 */
public class LiveChannelProgramInfo implements Serializable {

    /**
     * Fixed at 1 so stored copies stay readable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String logo;
    private List<LiveChannelProgram> liveChannelPrograms;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<LiveChannelProgram> getLiveChannelPrograms() {
        return liveChannelPrograms;
    }

    public void setLiveChannelPrograms(List<LiveChannelProgram> liveChannelPrograms) {
        this.liveChannelPrograms = liveChannelPrograms;
    }
}
