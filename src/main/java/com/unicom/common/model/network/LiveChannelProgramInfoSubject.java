/*
 * Groups LiveChannelProgramInfo entries under one subjectName. Unlike its entries, this class
 * doesn't implement Serializable, so a whole group can't be written with Java serialization. Unset
 * fields stay null.
 */
package com.unicom.common.model.network;

import java.util.List;

/**
 * A group of live channels with their programs.
 */
public class LiveChannelProgramInfoSubject {

    private String subjectName;
    private List<LiveChannelProgramInfo> liveChannelProgramInfos;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<LiveChannelProgramInfo> getLiveChannelProgramInfos() {
        return liveChannelProgramInfos;
    }

    public void setLiveChannelProgramInfos(List<LiveChannelProgramInfo> liveChannelProgramInfos) {
        this.liveChannelProgramInfos = liveChannelProgramInfos;
    }
}
