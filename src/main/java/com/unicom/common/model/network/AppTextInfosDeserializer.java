/*
 * Turns a JSON object into AppTextInfos for Gson: status and message are read by name, and the
 * first field whose value is an array becomes the item list. Each element of that array is mapped
 * to an AppTextItem by a plain Gson, and when the item's text starts with "[" that text is parsed
 * a second time as a list of TestBean rules. A text that looks like an array but fails to parse
 * keeps only its plain text.
 */
package com.unicom.common.model.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the app's texts: status, message and the array of items. An item whose text is itself
 * a JSON array of rules gets them as its textBeenList; other texts stay plain.
 */
public class AppTextInfosDeserializer implements JsonDeserializer<AppTextInfos> {

    @Override
    public AppTextInfos deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the JSON is not an object, so an array
        // or primitive at the top fails here.
        JsonObject object = json.getAsJsonObject();
        AppTextInfos infos = new AppTextInfos();
        infos.setStatus(string(object, "status"));
        infos.setMessage(string(object, "message"));
        // A fresh Gson without this deserializer, so items and rules are mapped by field name with
        // no special handling.
        Gson gson = new Gson();
        Type rulesType = new TypeToken<List<AppTextItem.TestBean>>() {
        }.getType();
        // Only the first array-valued entry in the object's field order is used, because of the
        // break below; if no entry is an array, appTextItems stays null.
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            List<AppTextItem> items = new ArrayList<>();
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                AppTextItem item = gson.fromJson(element, AppTextItem.class);
                String text = item.getText();
                // trim lets leading spaces through, so the text " [{...}]" is parsed into rules
                // while "abc" is kept as it is.
                if (text != null && text.trim().startsWith("[")) {
                    try {
                        JsonArray rules = JsonParser.parseString(text).getAsJsonArray();
                        item.setTextBeenList(gson.<List<AppTextItem.TestBean>>fromJson(rules, rulesType));
                    } catch (RuntimeException ignored) {
                        // Not a list of rules: the text stays as it is.
                    }
                }
                items.add(item);
            }
            infos.setAppTextItems(items);
            break;
        }
        return infos;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // A missing field or a JSON null gives null, while a value that is a JSON object makes
        // getAsString throw.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
