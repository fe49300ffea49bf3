package org.velreren.video.module.message.exbean;

public class BaseEventBusMessageEvent<T> {
}
