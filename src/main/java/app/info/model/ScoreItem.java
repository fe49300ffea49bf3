/*
 * Score result that wraps a ControlCommand obtained through getData; its getters return the
 * command's param and type2 fields, or -1 when no command is present.
 */
package app.info.model;

import app.command.ControlCommand;

public class ScoreItem extends GenericInfo<ControlCommand> {

    protected ScoreItem(float score) {
        setTypeAndScore(1, score);
    }
    /**
     * get the rank value to display
     */
    public int getRankValue() {
        ControlCommand data = getData();
        if (data == null) {
            return -1;
        }
        return data.param;
    }
    /**
     * get the rank level icon
     */
    public int getRankLevel() {
        ControlCommand data = getData();
        if (data == null) {
            return -1;
        }
        return data.type2;
    }

}
