// Replacement for the base library's org.velreren.basecard.v3.parser.gson.GsonParser (the library
// is not available): reads card JSON into the card classes with Gson.
package org.velreren.basecard.v3.parser.gson;

import com.google.gson.Gson;

public class GsonParser {

    private static final GsonParser INSTANCE = new GsonParser();

    private final Gson mGson = new Gson();

    private GsonParser() {
    }

    public static GsonParser getInstance() {
        return INSTANCE;
    }

    public <T> T parse(String json, Class<T> type) {
        return mGson.fromJson(json, type);
    }
}
