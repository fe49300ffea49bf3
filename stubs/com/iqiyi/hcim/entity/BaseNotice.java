// Stand-in for the IM client's notice message: a body of a custom type from one user to another.
package com.iqiyi.hcim.entity;

public class BaseNotice {
    private final String body;
    private String customType;
    private String from;
    private String to;
    private String messageId;

    public BaseNotice(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMessageId() {
        return messageId;
    }
}
