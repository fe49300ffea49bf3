// Replacement for the base library's org.velreren.basecore.card.model.item._B (the library is not
// available): a video item of a card: id, kind, picture, text lines, order, other values (among
// them the download flags "_dl", "dl_ctrl", "dl_level", "dl_user") and extra click events.
package org.velreren.basecore.card.model.item;

import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.model.unit.TEXT;
import org.velreren.basecore.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class _B extends _ITEM {

    public String _id;
    public int ctype;
    public String img;
    public List<TEXT> meta;
    public int order;
    public Map<String, String> other;
    public Map<String, EVENT> extra_events;

    /** True when the item's "_dl" is "1". */
    public boolean canBeDownload() {
        return other != null && "1".equals(other.get("_dl"));
    }

    /** The item's "dl_ctrl", -1 when it has none. */
    public int getDlCtrl() {
        return other != null ? StringUtils.toInt(other.get("dl_ctrl"), -1) : -1;
    }

    /** The item's "dl_level", -1 when it has none. */
    public int getDlLevel() {
        return other != null ? StringUtils.toInt(other.get("dl_level"), -1) : -1;
    }

    /** The named other value: "" without other values, null when this one is missing. */
    public String getStrOtherInfo(String key) {
        return other == null || key == null ? "" : other.get(key);
    }
}
