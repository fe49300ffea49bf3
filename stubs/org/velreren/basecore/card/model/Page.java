// Replacement for the base library's org.velreren.basecore.card.model.Page (the library is not
// available): a page of cards: its cards, the pingbacks it allows and its statistics labels.
package org.velreren.basecore.card.model;

import org.velreren.basecore.card.model.statistics.PageStatistics;

import java.io.Serializable;
import java.util.List;

public class Page implements Serializable {

    public List<Card> cards;
    /** Comma-separated pingback kinds this page sends. */
    public String pingback_switch;
    public PageStatistics statistics;
}
