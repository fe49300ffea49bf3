/*
 * Declares the life-cycle and update callbacks of a plugin view: creating, showing, updating and
 * dismissing it, taking initial data as a string-keyed map, a target Device and per-message
 * results.
 */
package com.telledex.tvguophoneapp.interfaces;

import com.telledex.qimo.aidl.Device;

import java.util.Map;

public interface IPluginViewDelegate {

	void updateView();

	void initData(Map<String, Object> view_data);

	void createView();

	void dismissView();

	void onReceiveResultInfo();
	
	void onMsgResult(String id, boolean success, int operation);

	void setViewType(int viewType, String id);
	
	void onDestory();
	
	void setDevice(Device device);
	
	void showView();

	void updateMultiView();

	void showMgtvSplashView();

	void dimissMgtvSplashView();

}
