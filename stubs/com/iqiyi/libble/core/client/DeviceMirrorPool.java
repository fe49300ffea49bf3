/*
 * Replacement for the BLE library's pool of connected boxes on the phone side.
 */
package com.iqiyi.libble.core.client;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceMirrorPool {
    private final Map<String, DeviceMirror> mirrors = Collections.synchronizedMap(new LinkedHashMap<String, DeviceMirror>());

    public void put(DeviceMirror mirror) {
        mirrors.put(mirror.getUniqueSymbol(), mirror);
    }

    public boolean isContainDevice(DeviceMirror mirror) {
        return mirror != null && mirrors.get(mirror.getUniqueSymbol()) == mirror;
    }
}
