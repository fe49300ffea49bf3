/*
 * Extends BaseBean, so its status and message sit beside four fields: maxMsgId, the list of
 * MessageListBean messages, the RRSInfo stream servers and the UserInfo profile. maxMsgId is an
 * int and reads 0 when unset, while the three object fields stay null. Nothing here compares
 * maxMsgId with the ids in messageList.
 */
package com.unicom.common.model.network;

import java.util.List;

/**
 * The start message of the portrait app: new messages (up to maxMsgId), stream servers and profile.
 */
public class InitPortMessageData extends BaseBean {

    private int maxMsgId;
    private List<MessageListBean> messageList;
    private RRSInfo rrsInfo;
    private UserInfo userInfo;

    public int getMaxMsgId() {
        return maxMsgId;
    }

    public void setMaxMsgId(int maxMsgId) {
        this.maxMsgId = maxMsgId;
    }

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageListBean> messageList) {
        this.messageList = messageList;
    }

    public RRSInfo getRrsInfo() {
        return rrsInfo;
    }

    public void setRrsInfo(RRSInfo rrsInfo) {
        this.rrsInfo = rrsInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
