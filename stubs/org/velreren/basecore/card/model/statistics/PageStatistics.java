// Part of the replacement for the base library's old card models (the library is not available):
// the statistics labels a card page carries for pingbacks.
package org.velreren.basecore.card.model.statistics;

import java.io.Serializable;

public class PageStatistics implements Serializable {

    public String rpage;
}
