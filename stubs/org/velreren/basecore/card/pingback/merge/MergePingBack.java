// Stand-in for the base library's org.velreren.basecore.card.pingback.merge.MergePingBack (the
// library is not available; card pingbacks are analytics, which this build sends to no server): a
// builder per pingback type gathers the page, card (with its position), item, click event and extra
// values it is given, and report() writes the gathered values to the log.
package org.velreren.basecore.card.pingback.merge;

import android.os.Bundle;
import android.util.Log;

import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._ITEM;

import java.util.LinkedHashMap;
import java.util.Map;

public class MergePingBack {

    private static final String TAG = "MergePingBack";

    public static final ReporterFactory reporterFactory = new ReporterFactory();

    public static class ReporterFactory {

        public PingbackReporterBuilder getPingbackReporterBuilder(int type) {
            return new PingbackReporterBuilder(type);
        }
    }

    public static class PingbackReporterBuilder {

        private final Map<String, Object> mParams = new LinkedHashMap<>();

        PingbackReporterBuilder(int type) {
            mParams.put("t", type);
        }

        public PingbackReporterBuilder initWith(Page page) {
            if (page != null) {
                mParams.put("page", page.statistics);
            }
            return this;
        }

        /** position is the card's place on its page, -1 when not known. */
        public PingbackReporterBuilder initWith(int position, Card card) {
            if (card != null) {
                mParams.put("card", card.id);
                mParams.put("position", position);
                mParams.put("cardStatistics", card.statistics);
            }
            return this;
        }

        public PingbackReporterBuilder initWith(_ITEM item) {
            if (item != null && item.click_event != null) {
                mParams.put("event", item.click_event.eventStatistics);
            }
            return this;
        }

        public PingbackReporterBuilder initWith(EventData eventData) {
            if (eventData != null && eventData.event != null) {
                mParams.put("event", eventData.event.eventStatistics);
            }
            return this;
        }

        public PingbackReporterBuilder initWith(Bundle extras) {
            if (extras != null) {
                for (String key : extras.keySet()) {
                    mParams.put(key, extras.get(key));
                }
            }
            return this;
        }

        public void report() {
            Log.d(TAG, "pingback " + mParams);
        }
    }
}
