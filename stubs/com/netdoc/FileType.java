/*
 * Replacement for the network doctor's kinds of media file to diagnose.
 */
package com.netdoc;

public enum FileType {
    TYPE_F4V,
    TYPE_HLS
}
