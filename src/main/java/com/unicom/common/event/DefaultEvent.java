/*
 * Event object carrying one mutable text message, set at construction and readable or replaceable
 * through its accessors.
 */
package com.unicom.common.event;

/**
 * Desc: 默认事件
 */
public class DefaultEvent {
    private String message;

    public DefaultEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
