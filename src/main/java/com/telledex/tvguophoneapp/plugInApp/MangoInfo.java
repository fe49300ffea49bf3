/*
 * Subclass of BasePluginVideoInfo that adds no fields or behavior.
 */
package com.telledex.tvguophoneapp.plugInApp;

public class MangoInfo extends BasePluginVideoInfo {
}
