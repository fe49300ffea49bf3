package org.teldetix.video.data;

public interface INetReqCallback<T> {
}
