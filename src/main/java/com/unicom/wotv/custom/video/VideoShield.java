package com.unicom.wotv.custom.video;

/**
 * A shield (a copyright block) on a video: level "1" blocks it completely, other levels only
 * show the message. A delayed shield starts delayTime ms from now.
 */
public class VideoShield {

    public static final String LEVEL_COMPLETE = "1";

    private String level;
    private String message;
    private boolean delay;
    private long delayTime;

    public boolean isCompleteShield() {
        return LEVEL_COMPLETE.equals(level);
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

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }
}
