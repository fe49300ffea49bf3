/*
 * Names supported characteristic properties as distinct single bits (1, 2, 4 and 8), so several
 * can be OR-ed into one mask; read plus notify, for example, is 5.
 */
package com.iqiyi.libble.common.client;

/**
 * BLE Support's Property Type.
 */
public enum PropertyType {
    PROPERTY_READ(1),
    PROPERTY_WRITE(1 << 1),
    PROPERTY_NOTIFY(1 << 2),
    PROPERTY_INDICATE(1 << 3);

    private int mPropertyValue;

    PropertyType(int value) {
        this.mPropertyValue = value;
    }

    public int getPropertyValue() {
        return mPropertyValue;
    }
}
