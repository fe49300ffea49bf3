package org.velreren.android.analytics.eventdata;

/**
 * Event参数
 */
public abstract class EventParameter {
}
