/*
 * Sends Qimo actions to the plugin module that ModuleManager supplies, wrapping each request in a
 * PluginExBean tagged with a fixed plugin package string. buildQimoPluginExBean does the shared
 * work: it refuses ids lacking the QIMO_ACTION_MARK bit and writes the caller package and optional
 * payload into the bean's Bundle. doQimoAction then queries the module synchronously and takes a
 * QimoParcelable from the reply's data key. asyncDoQimoAction sends the bean with a callback that
 * turns the reply's result key into a QimoActionBaseResult for the listener. A failure at any step
 * gives null on the sync path and QimoActionBaseResult.NULL on the async path.
 */
package org.teldetix.video.qimo;

import android.os.Bundle;
import android.os.Parcelable;

import org.teldetix.video.qimo.callbackresult.QimoActionBaseResult;
import org.teldetix.video.qimo.listener.IQimoResultListener;
import org.teldetix.video.qimo.parameterdata.QimoParcelable;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.EmptyCommunication;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugin.exbean.PluginExBean;

public class QimoServiceActionProcessor {
	
	private static final String TAG = "QimoServiceActionProcessor";
	/**
	 * Bit that marks an action id as a Qimo action; buildQimoPluginExBean builds no bean for ids
	 * without it.
	 */
	private static final int QIMO_ACTION_MARK = 0x2000;
	
	/**
	 * Caller package, fixed at construction and stamped into every request bean built here.
	 */
	private final String PACKAGE_TOKEN;
	
	public QimoServiceActionProcessor(String callerPackage) {
		PACKAGE_TOKEN = callerPackage;
	}
	
	
	
	/**
	 * 向Plugin传入Parcelable数据，同步方式
	 * @param actionId
	 * @param data
	 * @return
	 */
	public QimoParcelable doQimoAction(int actionId, QimoParcelable data) {
		// Stays null unless every step succeeds: a built bean, a real plugin module, a reply bean,
		// its Bundle and a QimoParcelable under the data key; each failure only logs.
		QimoParcelable retData = null;
		
		PluginExBean paramExBean = buildQimoPluginExBean(actionId, data);
		if (paramExBean == null) {
			DebugLog.i(TAG, "CallQimoPlugin with Null paramExBean # ");
			
		} else {
			ICommunication<PluginExBean> basePlugin = 
				(ICommunication<PluginExBean>) ModuleManager.getInstance().getPluginModule();
			// An EmptyCommunication is treated the same as null, so no request is sent to it.
			if (basePlugin == null || basePlugin instanceof EmptyCommunication) {
				DebugLog.i(TAG, "Got Empty basePlugin # ");
				
			} else {
				// Synchronous round trip; the payload is read from the data key, not the result
				// key used by the async path.
				PluginExBean resultExBean = (PluginExBean) basePlugin.getDataFromModule(paramExBean);
				if (resultExBean == null) {
					DebugLog.i(TAG, "Got Empty resultExBean # ");
					
				} else {
					Bundle bundle = resultExBean.getBundle();
					if (bundle == null) {
						DebugLog.i(TAG, "Got Empty resultExBean Bundle # ");
						
					} else {
						Parcelable _data = bundle.getParcelable(IQimoService.PLUGIN_EXBEAN_DATA_KEY);
						// instanceof is also false for null, so a reply without the data key falls
						// to the log branch.
						if (_data instanceof QimoParcelable) {
							retData = (QimoParcelable) _data;
							
						} else {
							DebugLog.i(TAG, "Got Data type unknow # ");
							
						}
					}
				}
			}
		}
		
		return retData;
	}
	
	/**
	 * 向Plugin传入Parcelable数据，回调方式
	 * 如果返回True，确保会有事件回调
	 * 如果返回False，不要认为会有事件回调
	 * @param actionId
	 * @param data
	 * @param resultListener
	 * @return
	 */
	public boolean asyncDoQimoAction(int actionId, QimoParcelable data, final IQimoResultListener resultListener) {
		// A null listener is the only failure that returns false with no callback; every later
		// failure calls onQimoResult(NULL) before returning false.
		if (resultListener == null) {
			DebugLog.i(TAG, "AsyncDoQimoAction with Null IQimoResultListener # ");
			return false;
		}
		
		// The bean is built before the module lookup, so an id without QIMO_ACTION_MARK is
		// reported through the listener without touching the module.
		PluginExBean paramExBean = buildQimoPluginExBean(actionId, data);
		if (paramExBean == null) {
			DebugLog.i(TAG, "AsyncCallQimoPlugin with Null paramExBean# ");
			resultListener.onQimoResult(QimoActionBaseResult.NULL);
			return false;
		}
		
		Callback<PluginExBean> callback = null;
		// Every path through this callback ends in exactly one onQimoResult call, with either the
		// plugin's result or QimoActionBaseResult.NULL.
		callback = new Callback<PluginExBean>() {
			public void onSuccess(PluginExBean resultExBean) {
				if (resultExBean == null) {
					DebugLog.i(TAG, "Got Empty resultExBean # ");
					resultListener.onQimoResult(QimoActionBaseResult.NULL);
					return;
				}
				
				Bundle bundle = resultExBean.getBundle();
				if (bundle == null) {
					DebugLog.i(TAG, "Got Empty resultExBean Bundle # ");
					resultListener.onQimoResult(QimoActionBaseResult.NULL);
					return;
				}
				
				Parcelable resultData = bundle.getParcelable(IQimoService.PLUGIN_EXBEAN_RESULT_KEY);
				if (resultData instanceof QimoActionBaseResult) {
					QimoActionBaseResult iosrResult = (QimoActionBaseResult) resultData;
					resultListener.onQimoResult(iosrResult);
					return;
					
				} else {
					DebugLog.i(TAG, "Got Data type unknow # ");
					resultListener.onQimoResult(QimoActionBaseResult.NULL);
					return;
					
				}
			}
			
			public void onFail(Object object) {
				DebugLog.i(TAG, "Callback<PluginExBean> onFail() # ");
				resultListener.onQimoResult(QimoActionBaseResult.NULL);
				return;
			}
		};
		
		ICommunication<PluginExBean> basePlugin = 
			(ICommunication<PluginExBean>) ModuleManager.getInstance().getPluginModule();
		// The callback built above is never sent when the module is missing, so the listener hears
		// only this NULL.
		if (basePlugin == null || basePlugin instanceof EmptyCommunication) {
			DebugLog.i(TAG, "Got Empty basePlugin # ");
			resultListener.onQimoResult(QimoActionBaseResult.NULL);
			return false;
		}
		
		// Returning true only means the bean was handed to the module; the result comes through
		// the callback, not the return value.
		basePlugin.sendDataToModule(paramExBean, callback);
		
		return true;
	}
	
	/**
	 * 构造相应的数据结构，并且判断是否为QIMOACTION
	 * @param actionId
	 * @param data
	 * @return
	 */
	private PluginExBean buildQimoPluginExBean(int actionId, QimoParcelable data) {
		PluginExBean paramExBean = null;
		// Example: 0x2005 & 0x2000 = 0x2000 passes, while 0x1005 & 0x2000 = 0 is refused and
		// yields null.
		if ((actionId & QIMO_ACTION_MARK) != QIMO_ACTION_MARK) {
			DebugLog.i(TAG, "ActionId is not QimoActionId # ");
			return paramExBean;
		}
		
		paramExBean = new PluginExBean(actionId, "com.velreren.plugin.qimo");
		Bundle bundle = paramExBean.getBundle();
		// Gives the bean a Bundle when it has none, so the puts below always have a target.
		if (bundle == null) {
			bundle = new Bundle();
			paramExBean.setBundle(bundle);
		}
		bundle.putString(IQimoService.PLUGIN_EXBEAN_PACKAGE_KEY, PACKAGE_TOKEN);
		// A null payload is left out, so the Bundle then carries only the package key.
		if (data != null) {
			bundle.putParcelable(IQimoService.PLUGIN_EXBEAN_DATA_KEY, data);
		}
		
		return paramExBean;
	}

}
