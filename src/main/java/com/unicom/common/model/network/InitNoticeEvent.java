package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * The keys of the program list and the texts the server has newer versions of.
 */
public class InitNoticeEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private String programNotice;
    private String textNotice;

    public String getProgramNotice() {
        return programNotice;
    }

    public void setProgramNotice(String programNotice) {
        this.programNotice = programNotice;
    }

    public String getTextNotice() {
        return textNotice;
    }

    public void setTextNotice(String textNotice) {
        this.textNotice = textNotice;
    }
}
