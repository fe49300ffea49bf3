package com.unicom.common.model.network;

import java.util.List;

/**
 * A text of the app by name. A text that holds a JSON array of rules (the shield list)
 * has them in textBeenList.
 */
public class AppTextItem {

    private String name;
    private String text;
    private List<TestBean> textBeenList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<TestBean> getTextBeenList() {
        return textBeenList;
    }

    public void setTextBeenList(List<TestBean> textBeenList) {
        this.textBeenList = textBeenList;
    }

    /**
     * A rule: the video (cid) it covers, from startTime to endTime, at level with message.
     */
    public static class TestBean {
        private String cid;
        private String startTime;
        private String endTime;
        private String level;
        private String message;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
