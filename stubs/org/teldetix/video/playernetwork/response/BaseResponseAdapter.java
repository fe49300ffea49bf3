package org.teldetix.video.playernetwork.response;

public class BaseResponseAdapter<T> {
}
