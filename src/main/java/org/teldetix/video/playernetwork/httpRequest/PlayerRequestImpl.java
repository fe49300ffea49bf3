/*
 * Holds one HTTP request's settings for the player network layer: URL, header map, POST parameters
 * or a JSON body with its content type, retry count, connection timeout, response type, and flags
 * for finished, cancelled and adding common parameters. Subclasses override getMethod,
 * buildRequestUrl, getRequestHeader or autoAddNetSecurityParams to shape a particular call. The
 * defaults describe a GET to the URL given to setRequestUrl, with no retries and a 10000 ms
 * timeout. The abstract methods of BaseRequestAdapter take these objects to send, run or cancel
 * them.
 */
package org.teldetix.video.playernetwork.httpRequest;

import android.content.Context;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 
 * 类说明：通过继承此类生成具体网络访问RequestBean，通过重写相应方法控制操作行为
 */
public class PlayerRequestImpl<T> implements IPlayerRequest {
	/**
	 * Only setIsFinish sets this, and nothing here resets it; the same holds for isCancel and
	 * setCancel.
	 */
	private boolean isFinish;
	private String url;
	/**
	 * This is a Hashtable, so null header keys or values throw; setmHeaders swaps in a whole new
	 * map rather than merging into this one.
	 */
	private Map<String, String> mHeaders = new Hashtable<String, String>();
	private String mBodyContentType;
	/** post提交数据 */
	private List<? extends NameValuePair> mPostParams;
	/** 最大重试次数 */
	private int maxRetries = 0;
	/** 连接超时时间，毫秒 **/
	private int mConnectionTimeout = 10000;
	/** 是否自动添加公共参数，默认添加 */
	private boolean autoAddParams = true;

	/** json param put to body */
	private String mJsonBody;

	public static final int GET = 1;
	public static final int POST = 2;

	private boolean isCancel;

	private Class<?> genericType;

	public Class<?> getGenericType() {
		// Falls back to String.class when no type was set, so the result is never null.
		return genericType == null ? String.class : genericType;
	}

	public void setGenericType(Class<?> genericType) {
		this.genericType = genericType;
	}

	public void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public void setConnectionTimeout(int mConnectionTimeout) {
		this.mConnectionTimeout = mConnectionTimeout;
	}

	public void setCancel() {
		this.isCancel = true;
	}

	/**
	 * 请求方式 默认get
	 */
	public int getMethod() {
		return GET;
	}

	/**
	 * 拼接请求URL
	 */
	public String buildRequestUrl(Context mContext, Object... params) {
		// The default ignores the context and params and returns the stored URL, which stays null
		// until setRequestUrl runs.
		return url;
	}

	/**
	 * 设置URL
	 */
	public void setRequestUrl(String url){
		this.url = url;
	}
	/**
	 * 获取用于POST提交的body的json参数
	 */
	public String getJsonBody() {
		return mJsonBody;
	}

	public void setJsonBody(String mJsonBody) {
		this.mJsonBody = mJsonBody;
	}

	public void setBodyContentType(String mBodyContentType) {
		this.mBodyContentType = mBodyContentType;
	}

	/**
	 * 获取json param put to body 的 Content-Type
	 */
	public String getBodyContentType() {
		return mBodyContentType;
	}

	/**
	 * 获取请求的URL
	 */
	public String getRequestUrl() {
		return url;
	}

	/**
	 * 设置头文件信息
	 */
	public void setmHeaders(Map<String, String> mHeaders) {
		this.mHeaders = mHeaders;
	}

	/**
	 * 获取头文件信息
	 */
	public Map<String, String> getRequestHeader() {
		return mHeaders;
	}

	/**
	 * 设置请求已完成
	 */
	public void setIsFinish() {
		this.isFinish = true;
	}

	/**
	 * 是否已经完成请求
	 */
	public boolean isFinish() {
		return isFinish;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setMaxRetriesAndTimeout(int maxRetries, int timeout) {
		this.maxRetries = maxRetries;
		this.mConnectionTimeout = timeout;
	}

	/**
	 * 最大重发次数
	 */
	public int getMaxRetries() {
		return maxRetries;
	}

	/**
	 * 连接超时时间
	 */
	public int getConnectionTimeout() {
		return mConnectionTimeout;
	}

	/**
	 * 获取post请求的参数
	 */
	public List<? extends NameValuePair> getPostParams() {
		return mPostParams;
	}

	/**
	 * 设置请求参数，POST在body的参数
	 */
	public void setPostParams(List<? extends NameValuePair> params){
		mPostParams = params;
	}
	
	/**
	 * 取消自动添加公共参数
	 */
	public void disableAutoAddParams(){
		autoAddParams = false;
	}
	
	public boolean getAutoAddParams(){
		return autoAddParams;
	}
	
	/**是否自动添加网络安全参数，默认不添加*/
	public boolean autoAddNetSecurityParams(){
		// Fixed at false here; a subclass must override this to turn the security parameters on.
		return false;
	}
}
