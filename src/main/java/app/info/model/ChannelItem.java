/*
 * Wraps a command parsed from the detail text, keeping it only when it is a ValueAction. The
 * getters read its fields, or return -1 when none was kept, and equality compares the wrapped
 * actions.
 */
package app.info.model;

import app.command.BaseCommand2;
import app.command.ValueAction;

public class ChannelItem extends ResultItem {

    private ValueAction data = null;

    protected ChannelItem(float score) {
        setTypeAndScore(5, score);
    }

    protected boolean isSameStar(ResultItem another) {
        if (another == null || !(another instanceof ChannelItem)) {
            return false;
        }
        ChannelItem item = (ChannelItem)another;
        return data == null ? item.data == null : data.equals(item.data);
    }

    protected void loadDetail(String json) {
        BaseCommand2 base = BaseCommand2.parse(json);
        // Any other command type, or a parse that yields null, leaves data null.
        if (base != null && base instanceof ValueAction)
            data = (ValueAction)base;
    }

    public int getChannelId() {
        if (data == null) {
            return -1;
        }
        return data.secValue;
    }

    public int getChannelType() {
        if (data == null) {
            return -1;
        }
        return data.type3;
    }

    public int getChannelStatus() {
        if (data == null) {
            return -1;
        }
        return data.value;
    }
}
