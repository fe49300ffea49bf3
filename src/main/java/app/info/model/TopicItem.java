package app.info.model;

import app.command.ActivityJump;

public class TopicItem extends GenericInfo<ActivityJump> {

    protected TopicItem(float score) {
        setTypeAndScore(6, score);
    }

    /**
     * get the activity name to jump by user
     */
    public String getSourceTag() {
        ActivityJump data = getData();
        if (data != null) {
            return data.activity;
        }
        return "";
    }
}
