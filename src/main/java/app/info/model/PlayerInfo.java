/*
 * Player result item with type code 15 that keeps a parsed command only when it is a VideoQuery,
 * and matches another PlayerInfo when both queries are null or equal.
 */
package app.info.model;

import app.command.BaseCommand2;
import app.command.VideoQuery;

public class PlayerInfo extends ResultItem {
    private VideoQuery data;

    protected PlayerInfo(float score) {
        setTypeAndScore(15, score);
    }

    @Override
    protected boolean isSameStar(ResultItem info) {
        if (info==null) return false;
        if (!(info instanceof PlayerInfo)) return false;
        PlayerInfo si = (PlayerInfo) info;
        return data == null ? si.data == null : data.equals(si.data);
    }

    @Override
    protected void loadDetail(String dataStr) {
        BaseCommand2 base = BaseCommand2.parse(dataStr);
        // Any other command type, or a null parse, leaves data unchanged.
        if ((base != null)&&(base instanceof VideoQuery)) {
            this.data = ((VideoQuery)base);
        }
    }

}
