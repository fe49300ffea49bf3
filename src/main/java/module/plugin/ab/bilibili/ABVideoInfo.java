/*
 * Holds per-video data on top of BasePluginVideoInfo: a string-keyed map of resource URLs, a time
 * string and a BasePluginDispose.Builder, each stored and returned by reference without copying or
 * checks.
 */
package module.plugin.ab.bilibili;

import module.plugin.ab.BasePluginDispose;
import module.plugin.ab.BasePluginVideoInfo;

import java.util.HashMap;

public class ABVideoInfo extends BasePluginVideoInfo{

	private HashMap<String, String> mResUrlMap;

	private String nowTime;
	private BasePluginDispose.Builder builder;

	public HashMap<String, String> getmResUrlMap() {
		return this.mResUrlMap;
	}

	public void setmResUrlMap(
			HashMap<String, String> mResUrlMap) {
		this.mResUrlMap = mResUrlMap;
	}

	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	public BasePluginDispose.Builder getBuilder() {
		return builder;
	}

	public void setBuilder(BasePluginDispose.Builder builder) {
		this.builder = builder;
	}

}
