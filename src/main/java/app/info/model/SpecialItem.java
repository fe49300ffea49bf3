package app.info.model;

import app.command.ActivityIntent;

public class SpecialItem extends GenericInfo<ActivityIntent> {

    protected SpecialItem(float score) {
        setTypeAndScore(7, score);
    }

    /**
     * get the activity name to jump by user
     */
    public String getSourceTag() {
        ActivityIntent data = getData();
        if (data != null) {
            return data.activity;
        }
        return "";
    }
}
