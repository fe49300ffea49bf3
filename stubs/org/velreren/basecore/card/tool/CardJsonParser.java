// Replacement for the base library's org.velreren.basecore.card.tool.CardJsonParser (the library is
// not available): reads a card page's JSON into the card page classes.
package org.velreren.basecore.card.tool;

import org.json.JSONObject;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.parser.ParserHolder;

public class CardJsonParser {

    private CardJsonParser() {
    }

    public static Page parsePage(JSONObject json) {
        return ParserHolder.getInstance().parse(json);
    }
}
