// Stand-in for the IM client's device signal: an instruction from the server to this device.
package com.iqiyi.hcim.entity;

public class SignalMessage {
    private String messageId;
    private String bid;
    private String content;
    private long createTime;
    private String domain;
    private long ttl;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }
}
