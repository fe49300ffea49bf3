/*
 * Process-wide entry point for player HTTP requests: one eagerly created instance holds a single
 * BaseRequestAdapter and forwards sending, synchronous execution, cancellation and work-thread
 * callback registration to it. Each forwarding method does nothing, or returns null, when no
 * adapter is bound.
 */
package org.teldetix.video.playernetwork.httpManagerAdapter;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.BaseRequestAdapter;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;

public class PlayerRequestManager
{
	private static final PlayerRequestManager manager;
	private BaseRequestAdapter baseRequestAdapter;
	static {
		manager = new PlayerRequestManager();
	}

	private PlayerRequestManager()
	{
		// The constructor binds an OKHttpRequestAdapter, and bindRequestAdapter accepts an adapter
		// only while none is set, so later calls on the shared instance have no effect.
		bindRequestAdapter(new OKHttpRequestAdapter());
	}

	public static PlayerRequestManager getInstance() {
		return manager;
	}
	public void bindRequestAdapter(BaseRequestAdapter requestAdapter) {
		if (this.baseRequestAdapter == null) {
			this.baseRequestAdapter = requestAdapter;
		}
	}

	/**
	 * Returns this so sendRequest can be chained. The request must be marked before its response
	 * arrives, because the adapter checks membership when the result comes in.
	 */
	public PlayerRequestManager requestWorkThreadCallback(PlayerRequestImpl playerRequest) {
		if (baseRequestAdapter != null) {
			baseRequestAdapter.requestWorkThreadCallback(playerRequest);
		}
		return this;
	}

	/**
	 * 发送请求
	 * @param mContext
	 * @param playerRequestImpl
	 * @param callBack
	 * @param params
	 */
	public void sendRequest(Context mContext, final PlayerRequestImpl playerRequestImpl,
			final IPlayerRequestCallBack callBack, Object... params) {
		if (baseRequestAdapter != null) {
			// Passes a null response adapter, matching the adapter's own short overload.
			baseRequestAdapter.sendRequest(mContext, playerRequestImpl, callBack, null, params);
		}
	}

	/**
	 * 同步请求
	 * @param mContext
	 * @param playerRequestImpl
	 * @param params
	 * @return
	 */
	public Object execute(Context mContext, PlayerRequestImpl playerRequestImpl, Object... params) {
		return baseRequestAdapter != null ? baseRequestAdapter.execute(mContext, playerRequestImpl, params) : null;
	}

	/**
	 * 带返回值适配器的发送请求接口
	 * @param mContext
	 * @param playerRequestImpl
	 * @param callBack
	 * @param responseAdapter
	 * @param params
	 */
	public void sendRequest(Context mContext, final PlayerRequestImpl playerRequestImpl,
			final IPlayerRequestCallBack callBack, BaseResponseAdapter responseAdapter, Object... params) {
		if (baseRequestAdapter != null) {
			baseRequestAdapter.sendRequest(mContext, playerRequestImpl, callBack, responseAdapter, params);
		}
	}

	/**
	 * 取消请求
	 * @param playerRequestImpl
	 */
	public void cancleRequest(PlayerRequestImpl playerRequestImpl) {
		if (baseRequestAdapter != null) {
			baseRequestAdapter.cancelRequest(playerRequestImpl);
		}
	}

}
