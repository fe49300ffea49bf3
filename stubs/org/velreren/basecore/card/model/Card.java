// Replacement for the base library's org.velreren.basecore.card.model.Card (the library is not
// available): one card of a card page: id, page, the pingbacks it allows, statistics labels and its
// top banner.
package org.velreren.basecore.card.model;

import org.velreren.basecore.card.model.item._ITEM;
import org.velreren.basecore.card.model.statistics.CardStatistics;

import java.io.Serializable;
import java.util.List;

public class Card implements Serializable {

    /** The banner at a card's top and its items. */
    public static class TopBanner implements Serializable {
        public List<_ITEM> item_list;
    }

    public String id;
    public Page page;
    /** Comma-separated pingback kinds this card sends. */
    public String pingback_switch;
    public CardStatistics statistics;
    public TopBanner top_banner;
}
