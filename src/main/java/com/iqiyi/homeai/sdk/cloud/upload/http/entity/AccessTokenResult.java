/*
 * Plain holder for the outcome of an access-token request: token, expiry string, integer error
 * code and a success flag.
 */
package com.iqiyi.homeai.sdk.cloud.upload.http.entity;

/**
 * 获取accesstoken返回结果对象
 */
public class AccessTokenResult {

	private String mAccessToken;
	private int mErrorCode;
	private String mExpireTime;
	private boolean mResult;

	/**
	 * Defaults describe a failed result with code 101 until the setters fill in a real outcome.
	 */
	public AccessTokenResult() {
		mErrorCode = 101;
		mResult = false;
	}

	/**
	 * 获取Token
	 * 
	 * @return 接口证书对象
	 */
	public String getAccessToken() {
		return mAccessToken;
	}

	/**
	 * 获取错误码
	 * 
	 * @return 错误码
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * 获取token有效时间
	 * 
	 * @return 有效时间
	 */
	public String getExpireTime() {
		return mExpireTime;
	}

	/**
	 * 获取结果
	 * 
	 * @return 结果
	 */
	public boolean getResult() {
		return mResult;
	}

	/**
	 * 返回获取的状态
	 * 
	 * @return true成功，false失败
	 */
	public boolean isSuccess() {
		// Returns the same flag as getResult.
		return mResult;
	}

	/**
	 * 设置Token
	 * 
	 * @param token
	 *            token
	 */
	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	/**
	 * 设置有效期
	 * 
	 * @param expiretime
	 *            有效期
	 */
	public void setExpireTime(String expiretime) {
		mExpireTime = expiretime;
	}

	/**
	 * 设置结果
	 * 
	 * @param result
	 *            结果：true成功，false失败
	 */
	public void setResult(boolean result) {
		mResult = result;
	}

	/**
	 * Builds a brace-wrapped listing with CRLF after each line. For example, with only the token
	 * set to abc the lines read AccessToken = abc;, ExpireTime = null;, ErrorCode = 101;, Result =
	 * false; in that order.
	 */
	@Override
	public String toString() {
		String info = "";
		info += "AccessToken = " + mAccessToken + ";\r\n";
		info += "ExpireTime = " + mExpireTime + ";\r\n";
		info += "ErrorCode = " + mErrorCode + ";\r\n";
		info += "Result = " + mResult + ";\r\n";
		info = "{\r\n" + info + "}";
		return info;
	}
}
