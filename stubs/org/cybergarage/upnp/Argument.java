/*
 * Replacement for the UPnP stack's action argument: a named string value.
 */
package org.cybergarage.upnp;

public class Argument {
    private final String name;
    private String value = "";

    public Argument(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }
}
