// Replacement for the base library's org.velreren.basecard.v3.data.Page (the library is not
// available): a v3 card page: its cards, each a list of blocks, as the card JSON gives them.
package org.velreren.basecard.v3.data;

import org.velreren.basecard.v3.data.component.Block;

import java.io.Serializable;
import java.util.List;

public class Page implements Serializable {

    /** One card of the page. */
    public static class Card implements Serializable {
        public String id;
        public List<Block> blockList;
    }

    public List<Card> cardList;
}
