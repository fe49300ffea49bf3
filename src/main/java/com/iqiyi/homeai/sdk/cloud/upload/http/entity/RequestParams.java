/*
 * Collects everything needed for one HTTP request (URL, method, headers, query string, and form or
 * file body entries) and turns it into OkHttp objects on demand. Each parameter map is created on
 * first add and stays null until then, which the builders use to skip absent parts.
 * getUrlWithQueryString appends the encoded query and getHeadersWithParams builds Headers.
 * getRequestBodyWithParams picks a form, raw-file or multipart body depending on which maps exist
 * and on the upload type. checkParams can be called before sending to reject empty header values
 * and file paths.
 */
package com.iqiyi.homeai.sdk.cloud.upload.http.entity;

import android.text.TextUtils;

import com.iqiyi.homeai.sdk.cloud.upload.http.consts.HttpCacheType;
import com.iqiyi.homeai.sdk.cloud.upload.http.consts.HttpMethod;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数封装
 */
public class RequestParams implements Serializable {

	private static final long serialVersionUID = 9029577035284941668L;

	/**
	 * Charset used when form-encoding the query string in getUrlWithQueryString.
	 */
	private static String ENCODING = "UTF-8";

	private HttpMethod mMethod;
	private String mUrl;
	/**
	 * Defaults to no caching; only stored and returned here.
	 */
	private HttpCacheType mCacheType = HttpCacheType.HTTP_CACHE_TYPE_NON;
	/**
	 * Selects the raw-file body branch in getRequestBodyWithParams when it equals FaceSwap.
	 */
	private String mUploadType;
	private String mContentType;

	/**
	 * All four maps are null until their first add. A repeated key replaces the earlier value, and
	 * HashMap iteration order, not insertion order, decides the order of headers, query pairs and
	 * body parts.
	 */
	private Map<String, String> headerParams;
	private Map<String, String> queryParams;
	private Map<String, String> entityFileParams;
	private Map<String, String> entityStringParams;

	/**
	 * Only called when queryParams is non-null; copies each entry into a name-value pair for
	 * URLEncodedUtils.
	 */
	private List<BasicNameValuePair> getQueryParamsList() {

		List<BasicNameValuePair> queryParamsList = new LinkedList<BasicNameValuePair>();

		for (Map.Entry<String, String> entry : queryParams.entrySet()) {
			queryParamsList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}

		return queryParamsList;
	}

	public RequestParams(String url, HttpMethod method) {
		this.mUrl = url;
		this.mMethod = method;
	}

	/**
	 * 添加实体参数，文件
	 * 
	 * @param key
	 * @param filePath
	 */
	public void addEntityFileParam(String key, String filePath) {
		if (entityFileParams == null) {
			entityFileParams = Collections.synchronizedMap(new HashMap<String, String>());
		}

		entityFileParams.put(key, filePath);
	}

	/**
	 * 添加实体参数，String参数
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            内容
	 */
	public void addEntityStringParam(String key, String value) {
		if (entityStringParams == null) {
			entityStringParams = Collections.synchronizedMap(new HashMap<String, String>());
		}

		entityStringParams.put(key, value);
	}

	/**
	 * 添加Http头
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            内容
	 */
	public void addHeaderParam(String key, double value) {
		// Numeric and boolean overloads store String.valueOf of the value, e.g. 2.5 becomes "2.5"
		// and true becomes "true".
		addHeaderParam(key, String.valueOf(value));
	}

	public void addHeaderParam(String key, float value) {
		addHeaderParam(key, String.valueOf(value));
	}

	public void addHeaderParam(String key, int value) {
		addHeaderParam(key, String.valueOf(value));
	}

	public void addHeaderParam(String key, long value) {
		addHeaderParam(key, String.valueOf(value));
	}

	public void addHeaderParam(String key, String value) {
		if (headerParams == null) {
			headerParams = Collections.synchronizedMap(new HashMap<String, String>());
		}

		headerParams.put(key, value);
	}

	public void addHeaderParam(String key, boolean value) {
		addHeaderParam(key, String.valueOf(value));
	}

	/**
	 * 添加queryString
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            内容
	 */
	public void addQueryParam(String key, double value) {
		addQueryParam(key, String.valueOf(value));
	}

	public void addQueryParam(String key, float value) {
		addQueryParam(key, String.valueOf(value));
	}

	public void addQueryParam(String key, int value) {
		addQueryParam(key, String.valueOf(value));
	}

	public void addQueryParam(String key, long value) {
		addQueryParam(key, String.valueOf(value));
	}

	public void addQueryParam(String key, String value) {
		if (queryParams == null) {
			queryParams = Collections.synchronizedMap(new HashMap<String, String>() {
				private static final long serialVersionUID = 1L;
			});
		}

		queryParams.put(key, value);
	}

	public void addQueryParam(String key, boolean value) {
		addQueryParam(key, String.valueOf(value));
	}

	/**
	 * 检测所有的参数是否合法
	 */
	public void checkParams() {
		// query string
		if (queryParams != null) {
			for (Map.Entry<String, String> entry : queryParams.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
			}
		}

		// header param
		if (headerParams != null) {
			// A null or empty header value throws IllegalArgumentException naming the key.
			for (Map.Entry<String, String> entry : headerParams.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (TextUtils.isEmpty(value)) {
					throw new IllegalArgumentException("The \"header param\" key \"" + key + "\", it's value is null");
				}
			}
		}

		// string entity
		if (entityStringParams != null) {
			for (Map.Entry<String, String> entry : entityStringParams.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
			}
		}

		// file entity
		if (entityFileParams != null) {
			// File paths get the same check; query and string-entity values are not rejected here.
			for (Map.Entry<String, String> entry : entityFileParams.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (TextUtils.isEmpty(value)) {
					throw new IllegalArgumentException("The \"entity file\" key \"" + key + "\", it's value is null");
				}
			}
		}

	}

	/**
	 * Setting the map back to null makes getHeadersWithParams return null and lets the next add
	 * start a fresh map.
	 */
	public void clearHeaderParams() {
		if (headerParams != null) {
			headerParams.clear();
			headerParams = null;
		}
	}

	/**
	 * Afterwards getUrlWithQueryString returns the bare URL.
	 */
	public void clearQueryParams() {
		if (queryParams != null) {
			queryParams.clear();
			queryParams = null;
		}
	}

	public String getContentType() {
		return mContentType;
	}

	/**
	 * Returns null, not an empty Headers, when no header map exists or it is empty.
	 */
	public Headers getHeadersWithParams() {
		Headers headers = null;
		if (headerParams != null && headerParams.size() != 0) {

			Headers.Builder headerBuilder = new Headers.Builder();

			int i = 0;
			for (Map.Entry<String, String> entry : headerParams.entrySet()) {
				headerBuilder.add(entry.getKey(), entry.getValue());
				i++;
			}
			headers = headerBuilder.build();
		}
		return headers;
	}

	public HttpMethod getMethod() {

		return mMethod;
	}

	/**
	 * Returns null when neither entity map exists; a missing file throws FileNotFoundException
	 * before any body is built.
	 */
	public RequestBody getRequestBodyWithParams() throws FileNotFoundException {
		RequestBody body = null;

		if (entityFileParams != null || entityStringParams != null) {

			// String entries only: builds a url-encoded form, skipping null values. An entry with
			// a null key and a non-null value instead short-circuits into a raw url-encoded body
			// holding just that value.
			if (entityFileParams == null) {

				FormBody.Builder builder = new FormBody.Builder();

				for (Map.Entry<String, String> entry : entityStringParams.entrySet()) {

					if (entry.getKey() == null && entry.getValue() != null) {
						return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), entry.getValue());
					}

					if (entry.getKey() != null && entry.getValue() != null) {
						builder.add(entry.getKey(), entry.getValue());
					}

				}
				body = builder.build();

			} else if ("FaceSwap".equals(getUploadType()) && entityFileParams != null) {

				FormBody.Builder builder = new FormBody.Builder();

				// FaceSwap upload: the first entry with a non-null path is sent as a raw
				// octet-stream body of that file, and string entries are ignored. If no entry has
				// a path, an empty form is returned.
				for (Map.Entry<String, String> entry : entityFileParams.entrySet()) {
					if (entry.getValue() != null) {
						String filePath = entry.getValue();

						File file = new File(filePath);

						if (!file.exists()) {
							throw new FileNotFoundException("entity file not found!");
						}
						return RequestBody.create(MediaType.parse("application/octet-stream"), file);
					}

				}
				body = builder.build();

			} else {
				// Otherwise a multipart form is built, file parts first, then string parts. A null
				// key in either map returns that single file or value as the whole body instead,
				// discarding any parts already added.
				MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

				// entity file
				if (entityFileParams != null) {
					for (Map.Entry<String, String> entry : entityFileParams.entrySet()) {
						String filePath = entry.getValue();

						File file = new File(filePath);

						if (!file.exists()) {
							throw new FileNotFoundException("entity file not found!");
						}

						if (entry.getKey() == null) {
							return RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), file);
						}
						// Every file part uses the fixed file name "filename" and no media type.
						builder.addFormDataPart(entry.getKey(), "filename", RequestBody.create(null, file));
					}
				}

				// entity string
				if (entityStringParams != null) {
					for (Map.Entry<String, String> entry : entityStringParams.entrySet()) {

						if (entry.getKey() == null) {
							return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), entry.getValue());
						}

						builder.addFormDataPart(entry.getKey(), entry.getValue());

					}
				}

				body = builder.build();
			}
		}

		return body;
	}

	public HttpCacheType getRequestCacheType() {
		return mCacheType;
	}

	/**
	 * Returns this object itself as the request tag.
	 */
	public Object getTagWithParams() {
		return this;
	}

	public String getUploadType() {
		return mUploadType;
	}

	/**
	 * Example: url /p with query a=1 gives /p?a=1. If the URL already contains ?, the pair is
	 * joined with &, so /p?x=2 gives /p?x=2&a=1.
	 */
	public String getUrlWithQueryString() {

		String url = mUrl;

		if (queryParams != null) {
			String paramString = URLEncodedUtils.format(getQueryParamsList(), ENCODING);

			if (url.indexOf("?") == -1) {
				url += "?" + paramString;
			} else {
				url += "&" + paramString;
			}
		}

		return url;
	}

	public void setContentType(String type) {
		this.mContentType = type;
	}

	public void setRequestCacheType(HttpCacheType type) {
		this.mCacheType = type;
	}

	public void setUploadType(String type) {
		this.mUploadType = type;
	}

	public String toShortString() {
		return "<url>:" + mUrl;
	}

	/**
	 * Only non-empty maps add a section; header and string values appear in full, and file entries
	 * appear as key=[FILE]path.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("<url>:" + mUrl);

		sb.append(";<method>:" + mMethod);

		// query string
		if (queryParams != null && queryParams.size() != 0) {
			sb.append(";<queryParams>:");
			for (Map.Entry<String, String> entry : queryParams.entrySet()) {
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
				sb.append(";");
			}
		}

		// header param
		if (headerParams != null && headerParams.size() != 0) {
			sb.append("<headerParams>:");
			for (Map.Entry<String, String> entry : headerParams.entrySet()) {
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
				sb.append(";");
			}
		}

		// string entity
		if (entityStringParams != null && entityStringParams.size() != 0) {
			sb.append("<entityStringParams>:");
			for (Map.Entry<String, String> entry : entityStringParams.entrySet()) {
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
				sb.append(";");
			}
		}

		// file entity
		if (entityFileParams != null && entityFileParams.size() != 0) {
			sb.append("<entityFileParams>:");
			for (Map.Entry<String, String> entry : entityFileParams.entrySet()) {
				sb.append(entry.getKey());
				sb.append("=[FILE]");
				sb.append(entry.getValue());
				sb.append(";");
			}
		}

		return sb.toString();
	}
}
