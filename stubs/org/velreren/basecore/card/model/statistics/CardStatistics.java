// Replacement for the base library's org.velreren.basecore.card.model.statistics.CardStatistics
// (the library is not available): the statistics labels a card carries for pingbacks.
package org.velreren.basecore.card.model.statistics;

import java.io.Serializable;

public class CardStatistics implements Serializable {

    public String area;
    public String bucket;
    public String cardlist;
    public String cardposlist;
    public String eventId;
    public String itemlist;
    public String itemposlist;
    public String itemsourcelist;
    public String from_type;
    public String from_subtype;
    public String from_page_id;
    public String from_card_id;
    public String from_page_name;
}
