/*
 * Replacement for the UPnP stack's state variable of a renderer service: a named string value.
 */
package org.cybergarage.upnp;

public class StateVariable {
    private final String name;
    private volatile String value;

    public StateVariable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /**
     * The value as sent in DLNA answers and events.
     */
    public String getValue_dlna() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }
}
