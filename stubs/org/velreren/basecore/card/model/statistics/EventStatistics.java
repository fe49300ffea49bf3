// Replacement for the base library's org.velreren.basecore.card.model.statistics.EventStatistics
// (the library is not available): the statistics labels a click event carries for pingbacks.
package org.velreren.basecore.card.model.statistics;

import java.io.Serializable;

public class EventStatistics implements Serializable {

    public String aid;
    public String cardlist;
    public String itemsourcelist;
    public String rseat;
    public String docId;
    public String siteId;
}
