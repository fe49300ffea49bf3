/*
 * Part of the stand-in for the program's web services, which can't be had here: the content
 * service (feed and topic groups, channels and filters, search, details and episodes, short
 * videos, the next video to cast), answering from the catalog and the request.
 */
package com.landerel.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.landerel.webservice.Catalog.text;

final class ContentService implements WebServices.Area {
    /** The code the content service's answers carry on success. */
    static final String OK = "NDSG00000";

    private Catalog mCatalog;

    @Override
    public void register(WebServices server) {
        mCatalog = server.catalog();
        server.on("cms/o/resource/group/query", request -> group(request.param("groupId")));
    }

    /** A feed or topic group: its places with their items. */
    private JsonObject group(String groupId) {
        JsonObject group = mCatalog.find("groups", "groupId", groupId);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", group == null ? "E00404" : OK);
        answer.addProperty("msg", group == null ? "no group " + groupId : "");
        if (group == null) {
            return answer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupId", groupId);
        data.addProperty("groupName", text(group, "title"));
        data.addProperty("title", text(group, "title"));
        data.addProperty("description", text(group, "description"));
        data.addProperty("imageUrl", Catalog.image(groupId, "h"));
        data.addProperty("headImageUrl", Catalog.image(groupId, "h"));
        JsonArray places = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("resourcePlaceId", text(place, "id"));
            out.addProperty("resourcePlaceName", text(place, "title"));
            out.addProperty("resourcePlaceTitle", text(place, "title"));
            out.addProperty("resourcePlaceType", text(place, "type"));
            out.addProperty("groupId", groupId);
            if (place.has("ext")) {
                out.addProperty("ext", place.get("ext").toString());
            }
            JsonArray items = new JsonArray();
            for (JsonElement item : place.getAsJsonArray("items")) {
                JsonObject feedItem = item.isJsonObject() ? topicItem(text(item.getAsJsonObject(), "topic")) : albumItem(mCatalog.album(item.getAsString()));
                if (feedItem != null) {
                    feedItem.addProperty("resourcePlaceId", text(place, "id"));
                    feedItem.addProperty("resourcePlaceType", text(place, "type"));
                    feedItem.addProperty("resourcePlaceTitle", text(place, "title"));
                    feedItem.addProperty("groupId", groupId);
                    items.add(feedItem);
                }
            }
            out.addProperty("resourcePlaceQuantity", String.valueOf(items.size()));
            out.add("resourcePlaceItemList", items);
            places.add(out);
        }
        data.add("resourcePlaceList", places);
        answer.add("data", data);
        return answer;
    }

    /** An album as a feed item (ResourcePlaceItemInfo). */
    JsonObject albumItem(JsonObject album) {
        if (album == null) {
            return null;
        }
        String id = text(album, "id");
        JsonObject item = new JsonObject();
        item.addProperty("docId", id);
        item.addProperty("qipuId", id);
        item.addProperty("entityId", id);
        item.addProperty("title", text(album, "title"));
        item.addProperty("description", text(album, "description"));
        item.addProperty("shortDescription", text(album, "description"));
        item.addProperty("actors", Catalog.stars(album));
        item.addProperty("source", Catalog.OWN_SITE);
        item.addProperty("channelId", text(album, "channelId"));
        item.addProperty("channelName", mCatalog.channelName(text(album, "channelId")));
        item.addProperty("score", text(album, "score"));
        item.addProperty("snsScore", text(album, "score"));
        item.addProperty("publishDate", text(album, "publishDate"));
        item.addProperty("paymark", text(album, "payMark"));
        item.addProperty("contentType", text(album, "type"));
        int count = album.getAsJsonArray("episodes").size();
        item.addProperty("totalVideosCount", String.valueOf(count));
        item.addProperty("latestPhaseNumber", String.valueOf(count));
        item.addProperty("imghUrl", Catalog.image(id, "h"));
        item.addProperty("imgvUrl", Catalog.image(id, "v"));
        item.addProperty("webUrl", Catalog.page(id));
        return item;
    }

    /** A topic (a group marked topic) as a feed item that opens it. */
    private JsonObject topicItem(String groupId) {
        JsonObject topic = mCatalog.find("groups", "groupId", groupId);
        if (topic == null) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("title", text(topic, "title"));
        item.addProperty("description", text(topic, "description"));
        item.addProperty("contentType", "contentTopic");
        item.addProperty("containerId", groupId);
        item.addProperty("imghUrl", Catalog.image(groupId, "h"));
        item.addProperty("imgvUrl", Catalog.image(groupId, "v"));
        return item;
    }
}
