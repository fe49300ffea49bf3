/*
 * Generic callback for a portrait data request: onSuccess takes the typed result, and onFail takes
 * a status code and an error object.
 */
package org.teldetix.video.data;

/**
 * portrait 数据服务的接口类
 * 
 */
public interface IPortraitRequestCallback<T> {

	public final static int SUCCESS = 200;
	public final static int ERROR = 404;
	public final static int NET_EXCEPTION = 500;
	public final static int EMPTY = 0;

	public void onSuccess(T portraitRealData);

	public void onFail(int code, Object error);
}
