/*
 * Abstract base for adapters that send, run or cancel a PlayerRequestImpl, passing the varargs on
 * to the request's URL building and optionally taking a response adapter. It also holds a
 * CopyOnWriteArrayList of requests registered for a work-thread callback, which
 * requestWorkThreadCallback adds to and removeWorkThreadCallback drops from.
 */
package org.teldetix.video.playernetwork.httpRequest;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;

/** 
 * 请求Adapter的基类
 */
public abstract class BaseRequestAdapter {
	/** 需要在WorkThread回调的Request */
	protected final List<PlayerRequestImpl> mWorkThreadCallbackRequests = new CopyOnWriteArrayList<PlayerRequestImpl>();
	/**
	 * 发送请求
	 * @param params	buildRequestUrl所需
	 */
	public abstract void sendRequest(Context context, PlayerRequestImpl request, IPlayerRequestCallBack callback, BaseResponseAdapter responseAdapter,
			Object... params);
	public abstract void sendRequest(Context context, PlayerRequestImpl request, IPlayerRequestCallBack callback,
			Object... params);
	public abstract Object execute(Context context, PlayerRequestImpl request, Object... params);
    
	/**
	 * 取消请求
	 */
	public abstract void cancelRequest(PlayerRequestImpl request); 
	/**
	 * 往WorkThread添加需要回调的Request
	 */
	public void requestWorkThreadCallback(PlayerRequestImpl request){
		mWorkThreadCallbackRequests.add(request);
	}
	/**
	 * 移除已经由WorkThread回调的Request
	 */
	public void removeWorkThreadCallback(PlayerRequestImpl request){
		// Removes only the first matching entry, so a request that was added twice stays listed
		// once.
		mWorkThreadCallbackRequests.remove(request);
	}
}
