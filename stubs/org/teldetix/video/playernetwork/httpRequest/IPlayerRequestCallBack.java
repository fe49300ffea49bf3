package org.teldetix.video.playernetwork.httpRequest;

public interface IPlayerRequestCallBack<T> {
}
