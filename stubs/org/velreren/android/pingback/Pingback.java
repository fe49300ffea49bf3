// Replacement for the pingback library's pingback record: its parameters, the time it was built
// and the address path it goes to.
package org.velreren.android.pingback;

import java.util.LinkedHashMap;
import java.util.Map;

public class Pingback {
    private final String path;
    private final long createAt = System.currentTimeMillis();
    private final Map<String, String> params = new LinkedHashMap<>();

    public Pingback(String path) {
        this.path = path;
    }

    /** Adds the parameter unless one of that name is already there. */
    public Pingback addParamIfNotContains(String key, String value) {
        if (!params.containsKey(key)) {
            params.put(key, value);
        }
        return this;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getPath() {
        return path;
    }
}
