// Replacement for the base library's org.velreren.basecore.card.parser.ParserHolder (the library is
// not available): reads a card page's JSON into the card page classes (with Gson).
package org.velreren.basecore.card.parser;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.velreren.basecore.card.model.Page;

public class ParserHolder {

    private static final ParserHolder INSTANCE = new ParserHolder();

    private final Gson mGson = new Gson();

    private ParserHolder() {
    }

    public static ParserHolder getInstance() {
        return INSTANCE;
    }

    /** The page, or null for a null object. */
    public Page parse(JSONObject json) {
        return json == null ? null : mGson.fromJson(json.toString(), Page.class);
    }
}
