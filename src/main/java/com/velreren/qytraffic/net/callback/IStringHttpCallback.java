package com.velreren.qytraffic.net.callback;

/**
 * A request whose answer is read as text.
 */
public interface IStringHttpCallback extends IHttpCallback<String> {
}
