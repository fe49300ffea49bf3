/*
 * Replacement for the network doctor's platform ids.
 */
package com.netdoc;

public enum PlatformType {
    TYPE_ANDROID
}
