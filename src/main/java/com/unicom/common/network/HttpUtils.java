/*
 * Builds and sends this SDK's HTTP requests through the OkHttpUtils builders: GET, form POST,
 * string and JSON POST, PUT, file upload and file download. Each request carries the instance tag,
 * and the shared User-Agent whenever that is non-empty. Most form methods join their pairs into
 * one "k=v;k=v" string and let appendUserParams add user, app and version fields. They encrypt
 * that string with EncodeAndDecodeUtil and send it as a URL-encoded "code" field next to
 * "platform=android". The static AGENT is built by the first constructor call and read by the
 * request methods. sendRequestByGetForGBK and readContentFromPost block on HttpURLConnection
 * instead, and the latter keeps a session cookie in the instance between calls.
 */
package com.unicom.common.network;

import android.text.TextUtils;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.base.exception.ParamsException;
import com.unicom.common.encrypt.EncodeAndDecodeUtil;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.SDKLog;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.OkHttpUtils;
import com.unicom.wotv.custom.http.builder.GetBuilder;
import com.unicom.wotv.custom.http.builder.OtherRequestBuilder;
import com.unicom.wotv.custom.http.builder.PostFormBuilder;
import com.unicom.wotv.custom.http.builder.PostStringBuilder;
import com.unicom.wotv.custom.http.callback.Callback;
import com.unicom.wotv.custom.http.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * T is only the result type handed to the Callback of the asynchronous methods; no field or return
 * value of this class has type T.
 */
public class HttpUtils<T> {

	/**
	 * Attached to every builder-based request so cancelRequest can cancel them as a group; stays
	 * "HTTP" when the constructor is given a null or empty tag.
	 */
	private String tag = "HTTP";
	/**
	 * Session cookie used only by readContentFromPost: empty until a response with Set-Cookie
	 * arrives during a call with useCookie true, then sent on later useCookie calls of this same
	 * instance.
	 */
	private String cookie = "";
    /**
     * Static, so all instances share it: the first constructor fills it, and later constructors
     * find it non-empty and leave it unchanged. Request methods send it as User-Agent only when it
     * is non-empty.
     */
    public static String AGENT = "";

	public HttpUtils(String tag) {
		if (!TextUtils.isEmpty(tag)) {
			this.tag = tag;
		}
		
        String phoneModel = "";
        try
        {
            // The model is URL-encoded before it is embedded, so spaces and slashes in it become
            // '+' or %-escapes and cannot be confused with the '/' separators of AGENT.
            phoneModel = URLEncoder.encode(Util.getMobileModel(), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // On an encoding failure the exception goes to the crash log, and the literal "unknow"
            // takes the model's place in the agent string.
            CrashHandler.getInstance().saveCatchLog(this.tag, e);
            phoneModel = "unknow";
        }
        // Joined with '/': a fixed prefix, the system info, the app version name, the encoded
        // model and a fixed suffix.
        if (TextUtils.isEmpty(AGENT)) {
            AGENT = "WoTV/android " + Util.getSystemInfo() + "/" + Util.getAppVersionName(VideoSdkConfig.getInstance().getApplicationContext()) + "/" + phoneModel + "/CoreMedia/EMVideoView";
        }
	}
	
	public String getTag() {
		return tag;
	}

	/**
	 * Sends a form POST with no fields at all: no code, no platform and no user fields. A null or
	 * empty url throws NullPointerException before any builder is made, as in every request method
	 * of this class.
	 */
	public void post(String url, Callback<T> callback) {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		PostFormBuilder builder = OkHttpUtils.post();
		if (!TextUtils.isEmpty(AGENT)) {
			builder.addHeader("User-Agent", AGENT);
		}
		// The tag is what lets cancelRequest drop this call; the outcome is delivered to callback
		// by the library.
		builder.url(url).tag(tag).build().execute(callback);
	}
	
	/**
	 * Plain GET of the url exactly as given; no platform, code or user fields are added.
	 */
	public void get(String url, Callback<T> callback) {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		GetBuilder builder = OkHttpUtils.get();
		if (!TextUtils.isEmpty(AGENT)) {
			builder.addHeader("User-Agent", AGENT);
		}
		builder.url(url).tag(tag).build().execute(callback);
	}
	
	/**
	 * Same as the two-argument get, except that the caller's id is set on the request before it is
	 * built.
	 */
	public void get(String url, int id, Callback<T> callback) {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		GetBuilder builder = OkHttpUtils.get();
		if (!TextUtils.isEmpty(AGENT)) {
			builder.addHeader("User-Agent", AGENT);
		}
		builder.id(id).url(url).tag(tag).build().execute(callback);
	}
	
	/**
	 * keys and params must be non-null and equal in length, else ParamsException. With encrypt
	 * false each value is URL-encoded and added as its own field, and sb stays null, so
	 * appendUserParams returns at once and no user fields or code are sent. With encrypt true,
	 * keys {"a","b"} and params {"1","2"} give "a=1;b=2;" and appendUserParams adds its fields.
	 * The trailing ';' is then dropped, and the encrypted text is sent as code.
	 */
	public void get(String url, String[] keys, String[] params, boolean encrypt, Callback<T> callback) throws Exception {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		if (keys == null || params == null || keys.length != params.length) {
			throw new ParamsException();
		}
		StringBuffer sb = null;
		if (encrypt) {
			sb = new StringBuffer();
		}
		GetBuilder builder = OkHttpUtils.get();
		builder.url(url);
		builder.tag(tag);
		if (!TextUtils.isEmpty(AGENT)) {
			builder.addHeader("User-Agent", AGENT);
		}

		for (int i = 0; i < keys.length; i++) {
			if (encrypt) {
				// Values are joined without escaping, so a ';' or '=' inside a value becomes part
				// of the string that is encrypted.
				sb.append(keys[i] + "=" + params[i] + ";");
			} else {
				builder.addParams(keys[i], URLEncoder.encode(params[i], "UTF-8"));
			}
		}

        // 设置名字
        if("0004".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            // This branch and its siblings differ only in the appName passed on; any app type code
            // not listed falls to the final else.
            appendUserParams(url, sb, "internet+");
        }else if("0002".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "cocojl");
        }else if("0006".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "landerel");
        }else if("0007".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "sdk_all");
        }else {
            appendUserParams(url, sb, "woshipin");
        }

		if (encrypt) {
		    // By now appendUserParams has put at least an appName entry into the non-null buffer,
		    // so this test passes on every encrypted call.
		    if (sb.length() > 0) {
		        // Drops the trailing ';' of the last pair, so "a=1;appName=x;" becomes
		        // "a=1;appName=x" before logging and encryption.
		        sb.deleteCharAt(sb.length() - 1);
                // Logs the plaintext string before it is encrypted.
                logRequest(url, sb.toString(), encrypt);
                // The ciphertext is URL-encoded, the same way plain values are encoded in the
                // unencrypted branch, and travels under the single key code.
                builder.addParams("code", URLEncoder.encode(EncodeAndDecodeUtil.encrypt(sb.toString()), "UTF-8"));
            }
		}
		// platform is added whether or not encrypt is set.
		builder.addParams("platform", URLEncoder.encode("android", "UTF-8"));
		builder.build().execute(callback);
	}
	
	/**
	 * Sends keys and params as plain form fields, without URL-encoding, user fields or code, then
	 * adds platform and logs them. keys and params may both be null, which leaves only platform,
	 * but exactly one null or unequal lengths throws ParamsException.
	 */
	public void postNormal(String url, String[] keys, String[] params, Callback<T> callback) throws Exception {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		if ((keys != null && params != null && keys.length != params.length) || (keys == null && params != null) || (keys != null && params == null)) {
			WOLog.d("Http", "post参数错误。。。。。");
			throw new ParamsException();
		}
		PostFormBuilder builder = OkHttpUtils.post();
		builder.url(url);
		if (!TextUtils.isEmpty(AGENT)) {
			builder.addHeader("User-Agent", AGENT);
		}
		builder.tag(tag);
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				builder.addParams(keys[i], params[i]);
			}
		}
		builder.addParams("platform", URLEncoder.encode("android", "UTF-8"));
		
		// Passes encrypt=false to LogUtils.saveCatchLog, and does so only when LogUtils debug is
		// on.
		logParams(url, keys, params, false);
		
		builder.build().execute(callback);
	}
	
	/**
	 * Cancels every pending request carrying this tag value, including those started by other
	 * instances constructed with the same tag.
	 */
	public void cancelRequest() {
		OkHttpUtils.getInstance().cancelTag(tag);
	}

	/**
	 * Always encrypts: all pairs plus the user fields go into code, and only code and platform are
	 * sent as fields. Null handling and length checks are the same as in postNormal, and both-null
	 * sends only the user fields.
	 */
	public void post(String url, String[] keys, String[] params, final Callback<T> callback) throws Exception {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		if ((keys != null && params != null && keys.length != params.length) || (keys == null && params != null) || (keys != null && params == null)) {
			WOLog.d("Http", "post参数错误。。。。。");
			throw new ParamsException();
		}
		PostFormBuilder builder = OkHttpUtils.post();
		builder.url(url);
		if (!TextUtils.isEmpty(AGENT)) {
			builder.addHeader("User-Agent", AGENT);
		}
		builder.tag(tag);
		StringBuffer sb = new StringBuffer();

		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				sb.append(keys[i] + "=" + params[i] + ";");
			}
		}

        // 设置名字
        if("0004".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "internet+");
        }else if("0002".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "cocojl");
        }else if("0006".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "landerel");
        }else if("0007".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "sdk_all");
        }else {
            appendUserParams(url, sb, "woshipin");
        }

		// The buffer already holds at least the appName entry here, so this branch runs on every
		// call.
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
            // Logs the joined plaintext, with the trailing ';' already removed, before encryption.
            logRequest(url, sb.toString(), true);
			builder.addParams("code", URLEncoder.encode(EncodeAndDecodeUtil.encrypt(sb.toString()), "UTF-8"));
		}
		builder.addParams("platform", URLEncoder.encode("android", "UTF-8"));

		builder.build().execute(callback);
	}

    /**
     * Same flow as the four-argument post: all pairs plus user fields go into code, beside
     * platform. It differs only in the appName used by the final else branch.
     */
    public void postV2(String url, String[] keys, String[] params, final Callback<T> callback) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must not be empty!");
        }
        if ((keys != null && params != null && keys.length != params.length) || (keys == null && params != null) || (keys != null && params == null)) {
            WOLog.d("Http", "post参数错误。。。。。");
            throw new ParamsException();
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        if (!TextUtils.isEmpty(AGENT)) {
            builder.addHeader("User-Agent", AGENT);
        }
        builder.tag(tag);
        StringBuffer sb = new StringBuffer();
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                sb.append(keys[i] + "=" + params[i] + ";");
            }
        }

        // 设置名字
        if("0004".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "internet+");
        }else if("0002".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "cocojl");
        }else if("0006".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "landerel");
        }else if("0007".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "sdk_all");
        }else {
            appendUserParams(url, sb, "ver_woshipin");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            logRequest(url, sb.toString(), true);
            builder.addParams("code", URLEncoder.encode(EncodeAndDecodeUtil.encrypt(sb.toString()), "UTF-8"));
        }
        builder.addParams("platform", URLEncoder.encode("android", "UTF-8"));
        builder.build().execute(callback);
    }

    /**
     * Map variant: each entry becomes "key=value;" in the map's iteration order, so a HashMap
     * gives no fixed order. There is no ParamsException check here; a null map sends only the user
     * fields.
     */
    public void postV2(String url, Map<String, Object> params, final Callback<T> callback) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must not be empty!");
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        if (!TextUtils.isEmpty(AGENT)) {
            builder.addHeader("User-Agent", AGENT);
        }
        builder.tag(tag);
        StringBuffer sb = new StringBuffer();
        if (params != null) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                String key = next.getKey();
                Object value = next.getValue();
                // A null value is replaced by "" first, so the pair reads "key=;" instead of
                // "key=null;".
                sb.append(String.format("%s=%s;", key, value == null ? "" : value.toString()));
            }
        }

        // 设置名字
        if("0004".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "internet+");
        }else if("0002".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "cocojl");
        }else if("0006".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "landerel");
        }else if("0007".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "sdk_all");
        }else {
            appendUserParams(url, sb, "ver_woshipin");
        }

        // Only trimming and logging depend on the length; code is added below regardless.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            logRequest(url, sb.toString(), true);
        }

        // Any failure in encryption or encoding is printed and swallowed, and the request is still
        // built and sent. If encrypt throws, neither code nor platform is added, since both sit in
        // this one try block.
        try {
            builder.addParams("code", URLEncoder.encode(EncodeAndDecodeUtil.encrypt(sb.toString()), "UTF-8"));
            builder.addParams("platform", URLEncoder.encode("android", "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.build().execute(callback);
    }

    /**
     * Sends only the user fields: the buffer starts empty and is filled solely by
     * appendUserParams.
     */
    public void postV2(String url, final Callback<T> callback) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must not be empty!");
        }
        StringBuffer sb = new StringBuffer();
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        if (!TextUtils.isEmpty(AGENT)) {
            builder.addHeader("User-Agent", AGENT);
        }
        builder.tag(tag);
        // 设置名字
        if("0004".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "internet+");
        }else if("0002".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "cocojl");
        }else if("0006".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "landerel");
        }else if("0007".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "sdk_all");
        }else {
            appendUserParams(url, sb, "ver_woshipin");
        }

        // The url was checked non-empty and the buffer is fresh, so appendUserParams has appended
        // at least "appName=...;". That leaves a trailing ';' to drop with no length check.
        sb.deleteCharAt(sb.length() - 1);
        builder.addParams("code", URLEncoder.encode(EncodeAndDecodeUtil.encrypt(sb.toString()), "UTF-8"));
        builder.addParams("platform", URLEncoder.encode("android", "UTF-8"));
        builder.build().execute(callback);
    }

    /**
     * keys/params go into code when encrypt is true, or out as URL-encoded plain fields when
     * false. keysRaw/paramsRaw are always sent as URL-encoded plain fields. keysRaw must be
     * non-null and paramsRaw at least as long, since the raw loop indexes both without checks.
     * With encrypt false, sb is null, so no user fields are added.
     */
    public void post(String url, String[] keys, String[] params, String[] keysRaw, String[] paramsRaw, boolean encrypt, final Callback<T> callback) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must not be empty!");
        }
        if ((keys != null && params != null && keys.length != params.length) || (keys == null && params != null) || (keys != null && params == null)) {
            WOLog.d("Http", "post参数错误。。。。。");
            throw new ParamsException();
        }
        StringBuffer sb = null;
        if (encrypt) {
            sb = new StringBuffer();
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        if (!TextUtils.isEmpty(AGENT)) {
            builder.addHeader("User-Agent", AGENT);
        }
        builder.tag(tag);
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                if (encrypt) {
                    sb.append(keys[i] + "=" + params[i] + ";");
                } else {
                    builder.addParams(keys[i], URLEncoder.encode(params[i], "UTF-8"));
                }
            }
        }

        // 设置名字
        if("0004".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "internet+");
        }else if("0002".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "cocojl");
        }else if("0006".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "landerel");
        }else if("0007".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
            appendUserParams(url, sb, "sdk_all");
        }else {
            appendUserParams(url, sb, "woshipin");
        }

        // When encrypt is true the buffer holds at least appName by now, so code is sent even if
        // keys was null.
        if (encrypt && sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            builder.addParams("code", URLEncoder.encode(EncodeAndDecodeUtil.encrypt(sb.toString()), "UTF-8"));
        }

        // Raw pairs bypass encryption entirely; they sit outside code, beside platform.
        for (int i = 0; i < keysRaw.length; i++) {
            builder.addParams(keysRaw[i], URLEncoder.encode(paramsRaw[i], "UTF-8"));
        }

        builder.addParams("platform", URLEncoder.encode("android", "UTF-8"));

        // Logs encrypted and raw pairs as separate lists, before execute, and only when LogUtils
        // debug is on.
        logEncryptedParams(url, keys, params, keysRaw, paramsRaw);

        builder.build().execute(callback);
    }

    /**
     * PUT with content as the raw request body. If content is null or empty nothing is built or
     * executed, so callback is never invoked.
     */
    public void putByContent(String url, String content, Callback<T> callback) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must not be empty!");
        }

        OtherRequestBuilder builder = OkHttpUtils.put();
        builder.url(url);
        if (!TextUtils.isEmpty(AGENT)) {
            builder.addHeader("User-Agent", AGENT);
        }
        builder.tag(tag);
        if (!TextUtils.isEmpty(content)) {
            builder.requestBody(content);
            builder.build().execute(callback);
        }
    }
	
	 /**
	  * Uploads one file as form part "mFile" named after the file itself, with APP-Key and
	  * APP-Secret headers added through a header map. No code, platform or user fields are sent.
	  */
	 public void uploadFile(String url, String filePath, Callback<T> callback) throws Exception {
	        if (TextUtils.isEmpty(url)) {
	            throw new NullPointerException("url must not be empty!");
	        }
	        
	        PostFormBuilder builder = OkHttpUtils.post();
	        builder.url(url);
	        if (!TextUtils.isEmpty(AGENT)) {
	            builder.addHeader("User-Agent", AGENT);
			}
	        builder.tag(tag);
	        Map<String,String > headers = new HashMap<String, String>();
	        headers.put("APP-Key", "APP_KEY_PLACEHOLDER");
	        headers.put("APP-Secret", "APP_SECRET_PLACEHOLDER");
	        builder.headers(headers);
	        // filePath is used as given; no existence check is made before the part is added.
	        File srcFile = new File(filePath);
	        builder.addFile("mFile", srcFile.getName(), srcFile);
	        
	        builder.build().execute(callback);
	    }

    /**
     * Non-empty params are encrypted into code, without appendUserParams, so no user fields are
     * added. Each files value is either one path String or a List of path Strings under a form
     * key. Empty paths and paths that are not regular files are skipped, and values of any other
     * type are ignored.
     */
    public void uploadFiles(String url, Map<String, Object> params, Map<String, Object> files, Callback<T> callback) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must not be empty!");
        }

        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        if (!TextUtils.isEmpty(AGENT)) {
            builder.addHeader("User-Agent", AGENT);
        }
        builder.tag(tag);

        StringBuffer sb = null;
        if (params != null) {
            sb = new StringBuffer();
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                String key = next.getKey();
                Object value = next.getValue();
                sb.append(String.format("%s=%s;", key, value == null ? "" : value.toString()));
            }
        }

        // sb is null when params is null, and empty when params is empty; in both cases no code is
        // sent.
        if (null != sb && sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            builder.addParams("code", URLEncoder.encode(EncodeAndDecodeUtil.encrypt(sb.toString()), "UTF-8"));
            logRequest(url, sb.toString(), true);
        }

        builder.addParams("platform", URLEncoder.encode("android", "UTF-8"));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP_KEY_PLACEHOLDER");
        headers.put("APP-Secret", "APP_SECRET_PLACEHOLDER");
        builder.headers(headers);
        if (null != files) {
            Iterator<Map.Entry<String, Object>> iterator = files.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                String key = next.getKey();
                Object value = next.getValue();
                Map<String, File> filesMap = null;
                // Files are keyed by name in filesMap, so two paths ending in the same file name
                // keep only the later one. Each list element is cast to String, and a non-String
                // element throws ClassCastException.
                if (value instanceof List) {
                    filesMap = new HashMap<String, File>();
                    List list = (List) value;
                    for (int i = 0; i < list.size(); i++) {
                        String path = (String) list.get(i);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.isFile()) {
                                filesMap.put(file.getName(), file);
                            }
                        }
                    }
                } else if (value instanceof String) {
                    filesMap = new HashMap<String, File>();
                    String path = (String) value;
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.isFile()) {
                            filesMap.put(file.getName(), file);
                        }
                    }
                }

                // A key whose paths were all skipped still reaches builder.files, with an empty
                // map.
                if (null != filesMap) {
                    builder.files(key, filesMap);
                }
            }
        }

        builder.build().execute(callback);
    }

	 /**
	  * 上传文件
	  * 
	  * @param url
	  * @param keys
	  *            加密参数名
	  * @param params
	  *            加密参数值
	  * @param needCode
	  *            是否需要加密
	  * @param filePath
	  *            上传文件的路径
	  * @param callback
	  * @throws Exception
	  */
		public void uploadFile(String url, String[] keys, String[] params, boolean needCode, String filePath, Callback<T> callback) throws Exception {
			if (TextUtils.isEmpty(url)) {
				throw new NullPointerException("url must not be empty!");
			}
			// Unlike the other encrypting methods, this one never calls appendUserParams, so code
			// holds only the caller's pairs. Arrays must be non-null and equal in length.
			if (keys == null || params == null || keys.length != params.length) {
				throw new ParamsException();
			}
			StringBuffer sb = null;
			if (needCode) {
				sb = new StringBuffer();
			}
			PostFormBuilder builder = OkHttpUtils.post();
			if (!TextUtils.isEmpty(AGENT)) {
				builder.addHeader("User-Agent", AGENT);
			}
			builder.url(url);
			builder.tag(tag);

			for (int i = 0; i < keys.length; i++) {
				if (needCode) {
					sb.append(keys[i] + "=" + params[i] + ";");
				} else {
					builder.addParams(keys[i], URLEncoder.encode(params[i], "UTF-8"));
				}
			}

			// With needCode true but empty arrays, the buffer stays empty and no code is sent;
			// platform still is.
			if (needCode && sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
				builder.addParams("code", URLEncoder.encode(EncodeAndDecodeUtil.encrypt(sb.toString()), "UTF-8"));
			}

			builder.addParams("platform", URLEncoder.encode("android", "UTF-8"));

			Map<String, String> headers = new HashMap<String, String>();
			headers.put("APP-Key", "APP_KEY_PLACEHOLDER");
			headers.put("APP-Secret", "APP_SECRET_PLACEHOLDER");
			builder.headers(headers);
			File srcFile = new File(filePath);
			builder.addFile("mFile", srcFile.getName(), srcFile);
			builder.build().execute(callback);
		}
	
	/**
	 * Returns at once for a null buffer, which is how the unencrypted paths skip user fields. Each
	 * field is appended only when the buffer does not already contain "name=" anywhere, so
	 * caller-supplied values win. That test is a substring match, so "xmobile=" also counts as
	 * "mobile=". Example: url ".../3.0.0/video/list", buffer "a=1;" and uid "u1" give
	 * "a=1;mobile=u1;appName=x;version=v;", followed by province and token when set.
	 */
	private void appendUserParams(String url, StringBuffer sb, String appName) {
		if(TextUtils.isEmpty(url) || null == sb) {
			return;
		}
		// "3.0.0/video/" must be tested before "/video/": every such url also contains "/video/"
		// and would otherwise get uid= rather than mobile=. Because the url test and the key test
		// share one condition, a matching url whose key is already present falls through to later
		// branches. A "/video/" url already holding uid= can still get mobile=uid from the final
		// branch.
		if(url.contains("3.0.0/video/") && !sb.toString().contains("mobile=")) {
            if (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid())) {
                sb.append("mobile=" + VideoSdkConfig.getInstance().getUser().getUid() + ";");
            }
        } else if(url.contains("/video/") && !sb.toString().contains("uid=")) {
            if (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid())) {
                sb.append("uid=" + VideoSdkConfig.getInstance().getUser().getUid() + ";");
            }
        } else if(url.contains("/charge/") && !sb.toString().contains("mobile=")) {
            if(!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUserPhone())) {
                sb.append("mobile=" + VideoSdkConfig.getInstance().getUser().getUserPhone() + ";");
            }
        } else if(url.contains("/promotion/") && !sb.toString().contains("mobile=")) {
            if(!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUserPhone())) {
                sb.append("mobile=" + VideoSdkConfig.getInstance().getUser().getUserPhone() + ";");
            }
        } else if(!sb.toString().contains("mobile=") && !TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid())) {
            sb.append("mobile=" + VideoSdkConfig.getInstance().getUser().getUid() + ";");
        }
		// appName and version are appended on every call that reaches here, unless the caller
		// already supplied them.
		if(!sb.toString().contains("appName=")) {
			sb.append("appName=" + appName+";");
		}
		if (!sb.toString().contains("version=")) {
			sb.append("version=" + Util.getAppVersionName(VideoSdkConfig.getInstance().getApplicationContext()) + ";");
		}
		// province and token are added only when the user object holds non-empty values.
		if (!sb.toString().contains("province=") && !TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getProvince())) {
			sb.append("province=" + VideoSdkConfig.getInstance().getUser().getProvince() + ";");
		}
		if (!sb.toString().contains("token=") && !TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUserToken())) {
			sb.append("token=" + VideoSdkConfig.getInstance().getUser().getUserToken() + ";");
		}
        // sessionid has no presence check, so it is appended on every call while LogUtils debug is
        // on, even if the caller sent one.
        if(LogUtils.getInstance().isDebug){
            sb.append("sessionid=" + LogUtils.getInstance().getSessionId() + ";");
        }
	}

	/**
	 * Blocking GET that reads the body as GBK, so it blocks the calling thread, which Android
	 * forbids on the main thread. Lines are joined without separators. Any exception is printed
	 * and the text read so far is returned, "" if nothing was read.
	 */
	public String sendRequestByGetForGBK(String url) {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		String returnStr = "";
		BufferedReader br = null;
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			if (!TextUtils.isEmpty(AGENT)) {
				conn.setRequestProperty("User-Agent", AGENT);
			}

			conn.connect();
			br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "GBK"));
			String line;
			while ((line = br.readLine()) != null) {
				returnStr += line;
			}
			// Removes a leading byte-order mark, which would otherwise remain as the first
			// character after decoding.
			if (returnStr.startsWith("\uFEFF")) {
				returnStr = returnStr.substring(1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally { // 使用finally块来关闭输入流

			// Closes the reader whether or not reading failed; a failure while closing is only
			// printed.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return returnStr;
	}
	
	/**
	 * Plain GET whose response is handed to the FileCallBack; no fields are added.
	 */
	public void downloadFile(String url, FileCallBack callBack) {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		GetBuilder builder = OkHttpUtils.get();
		if (!TextUtils.isEmpty(AGENT)) {
			builder.addHeader("User-Agent", AGENT);
		}
		builder.url(url).tag(tag).build().execute(callBack);
	}

	/**
	 * desc is appended to the User-Agent, so AGENT "A" and desc "d" send "A/d". With an empty
	 * AGENT no User-Agent is sent at all, desc included.
	 */
	public void downloadFile(String url, String desc, FileCallBack callBack) {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		GetBuilder builder = OkHttpUtils.get();
		if (!TextUtils.isEmpty(AGENT)) {
			if (!TextUtils.isEmpty(desc)) {
				builder.addHeader("User-Agent", AGENT+"/"+desc);
			} else {
				builder.addHeader("User-Agent", AGENT);
			}
		}
		builder.url(url).tag(tag).build().execute(callBack);
	}

	/**
	 * 会将参数作为json对象放入body中（忽略key），而不是作为参数拼到url后面
	 * @param url
	 * @param body
	 * @param callback
	 * @throws Exception
	 */
	public void postByJSON(String url, JSONObject body, Callback<T> callback) throws Exception {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}

		PostStringBuilder builder = OkHttpUtils.postString();
		builder.url(url);
		if (!TextUtils.isEmpty(AGENT)) {
			builder.addHeader("User-Agent", AGENT);
		}
		builder.tag(tag);
		builder.mediaType(MediaType.parse("application/json; charset=utf-8"));
		// A null body sends an empty application/json body; the request is still executed, unlike
		// the content-based posts below.
		if (null != body) {
			builder.content(body.toString());
		} else {
			builder.content("");
		}

		builder.build().execute(callback);
	}

    /**
     * @param url
     * @param id
     * @param content 放在http请求body体里面的内容
     * @param authHeader
     * @param callback
     * @throws Exception
     */
    public void postByContent(String url, int id, String content, String authHeader, Callback<T> callback) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must not be empty!");
        }

        PostStringBuilder builder = OkHttpUtils.postString();
        builder.url(url);
        // The caller's id is set on the request; Authorization is added only when authHeader is
        // non-empty.
        builder.id(id);
        if (!TextUtils.isEmpty(AGENT)) {
            builder.addHeader("User-Agent", AGENT);
        }

        if (!TextUtils.isEmpty(authHeader)) {
            builder.addHeader("Authorization", authHeader);
        }

        builder.tag(tag);
        builder.mediaType(MediaType.parse("application/json; charset=utf-8"));
        // Empty or null content means nothing is built or executed, so callback is never invoked.
        if (!TextUtils.isEmpty(content)) {
            builder.content(content);
            builder.build().execute(callback);
        }
    }

    /**
     * @param url
     * @param content 放在http请求body体里面的内容
     * @param userToken
     * @param authHeader
     * @param callback
     * @throws Exception
     */
    public void postByContentV2(String url, String content, String userToken, String authHeader, Callback<T> callback) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must not be empty!");
        }

        PostStringBuilder builder = OkHttpUtils.postString();
        builder.url(url);
        if (!TextUtils.isEmpty(AGENT)) {
            builder.addHeader("User-Agent", AGENT);
        }

        // userToken is sent verbatim as the Cookie header and authHeader as X_CSRFToken, each only
        // when non-empty.
        if (!TextUtils.isEmpty(userToken)) {
            builder.addHeader("Cookie", userToken);
        }

        if (!TextUtils.isEmpty(authHeader)) {
            builder.addHeader("X_CSRFToken", authHeader);
        }

        builder.tag(tag);
        builder.mediaType(MediaType.parse("application/json; charset=utf-8"));
        // Same empty-content rule as postByContent: no content, no request and no callback.
        if (!TextUtils.isEmpty(content)) {
            builder.content(content);
            builder.build().execute(callback);
        }
    }

	/**
	 * Blocking JSON POST through HttpURLConnection; call it off the main thread. Returns the
	 * response lines joined without separators. Errors from opening, writing or reading propagate
	 * as IOException.
	 */
	public String readContentFromPost(String url, JSONObject body, boolean useCookie) throws IOException {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be empty!");
		}
		// Post请求的url，与get不同的是不需要带参数
		URL postUrl = new URL(url);
		// 打开连接
		HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
		// 设置是否向connection输出，因为这个是post请求，参数要放在
		// http正文内，因此需要设为true
		connection.setDoOutput(true);
		// Read from the connection.
		connection.setDoInput(true);
		// Set the post method. Default is GET
		connection.setRequestMethod("POST");
		// Post cannot use caches
		// Post 请求不能使用缓存
		connection.setUseCaches(false);
		// Redirects are followed automatically by the connection.
		connection.setInstanceFollowRedirects(true);
		connection.setRequestProperty("Content-Type", "application/json");
		if (!TextUtils.isEmpty(AGENT)) {
			connection.setRequestProperty("User-Agent", AGENT);
		}
		if (useCookie && cookie != null && !"".equals(cookie)) {
			connection.setRequestProperty("Cookie", cookie);
		}

		// Request properties must all be set before this call; setting them after connecting
		// throws IllegalStateException. The body is then written before any response field is
		// read, since reading the response completes the request.
		connection.connect();
		if (body != null) {
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body.toString().getBytes("UTF-8"));
			out.flush();
			out.close(); // flush and close
		}

		// Stores a cookie only while none is held, keeping the part before the first ';', so
		// "sid=abc; Path=/" becomes "sid=abc". getHeaderField yields a single Set-Cookie value
		// even when the server sends several.
		if (useCookie && (cookie == null || "".equals(cookie))) {
			String val = connection.getHeaderField("Set-Cookie");
			if (val != null) {
				int end = val.indexOf(";");
				cookie = end >= 0 ? val.substring(0, end) : val;
			}
		}
		String line = "";
		String message = "";
		BufferedReader reader = null;
		try {
			// Decoded with the default charset, UTF-8 on Android. For an error status of 400 or
			// above getInputStream throws IOException, which reaches the caller after the finally
			// block has disconnected.
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			while ((line = reader.readLine()) != null) {
				message += line;
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
			connection.disconnect();
		}
		return message;
	}

    /**
     * Writes the plaintext parameters to WOLog only when WOLog debug is on and SDKLog debug is
     * off. It also saves url and parameters through LogUtils with the encrypt flag when LogUtils
     * debug is on.
     */
    private void logRequest(String url, String params, boolean encrypt){
        if(WOLog.DEBUG && !SDKLog.DEBUG)
            WOLog.d("HTTP", "post参数:" + params);
        if(LogUtils.getInstance().isDebug) {
            StringBuffer sb = new StringBuffer();
            sb.append(url + "\n");
            sb.append(" 参数:" + params);
            LogUtils.getInstance().saveCatchLog(encrypt, sb.toString());
        }
    }

	/**
	 * Builds a three-part record: the url line, then the keys as "a;b;" and the values as "1;2;",
	 * each prefixed by its label. A list's label is written only when it has at least one element,
	 * and a null array is skipped entirely.
	 */
	private void logParams(String url, String[] keys, String[] params, boolean encrypt){
		if (LogUtils.getInstance().isDebug) {
			StringBuffer sb = new StringBuffer();
			sb.append("访问接口名称：" + url + "\n");
			if (keys != null) {
				for (int i = 0; i < keys.length; i++) {
					if (i == 0) {
						sb.append("参数名称列表:");
					}
					sb.append(keys[i] + ";");
				}
				sb.append("\n");
			}

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i == 0) {
						sb.append("参数值列表:");
					}
					sb.append(params[i] + ";");
				}
			}
			LogUtils.getInstance().saveCatchLog(encrypt, sb.toString());
		}
	}

    /**
     * Same layout as logParams with four lists: encrypted names, encrypted values, raw names and
     * raw values. A null list writes nothing. The record is always saved with the encrypt flag
     * true.
     */
    private void logEncryptedParams(String url, String[] keysEncrypt, String[] paramsEncrypt, String[] keysRaw, String[] paramsRaw){
        if (LogUtils.getInstance().isDebug) {
            StringBuffer sb = new StringBuffer();
            sb.append("访问接口名称：" + url + "\n");
            if (keysEncrypt != null) {
                for (int i = 0; i < keysEncrypt.length; i++) {
                    if (i == 0) {
                        sb.append("加密参数名称列表:");
                    }
                    sb.append(keysEncrypt[i] + ";");
                }
                sb.append("\n");
            }

            if (paramsEncrypt != null) {
                for (int i = 0; i < paramsEncrypt.length; i++) {
                    if (i == 0) {
                        sb.append("加密参数值列表:");
                    }
                    sb.append(paramsEncrypt[i] + ";");
                }
                sb.append("\n");
            }

            if (keysRaw != null) {
                for (int i = 0; i < keysRaw.length; i++) {
                    if (i == 0) {
                        sb.append("不加密参数名称列表:");
                    }
                    sb.append(keysRaw[i] + ";");
                }
                sb.append("\n");
            }

            if (paramsRaw != null) {
                for (int i = 0; i < paramsRaw.length; i++) {
                    if (i == 0) {
                        sb.append("加密参数值列表:");
                    }
                    sb.append(paramsRaw[i] + ";");
                }
            }
            LogUtils.getInstance().saveCatchLog(true, sb.toString());
        }
    }

    /**
     * Posts plain form parameters with the wocloud headers.
     * @param url
     * @param keys
     * @param params
     * @param callback
     * @throws Exception
     */
    public void woCloudPost(String url, String[] keys, String[] params, final Callback<T> callback) throws Exception {
        // Sends the pairs as plain form fields without URL-encoding, user fields, code or
        // platform. Instead of User-Agent it sets three fixed version, network-access and channel
        // headers. Array rules match postNormal.
        if(TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must not be empty!");
        }
        if((keys != null && params != null && keys.length != params.length) || (keys == null && params != null) || (keys !=null && params == null)) {
            WOLog.d("Http", "post参数错误。。。。。");
            throw new ParamsException();
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.addHeader("x-wocloud-version-v", "3.0");
        builder.addHeader("x-wocloud-net-access", "ETHER");
        builder.addHeader("channel", "wovideo");
        builder.tag(tag);
        StringBuffer sb = new StringBuffer();

        if(keys != null){
            // Each pair is written at info level, keyed by its index, only while WOLog debug is
            // on.
            if(WOLog.DEBUG)
            {
                for (int i = 0; i < keys.length; i++)
                {
                    WOLog.i("post参数" + i + ":", keys[i] + ":" + params[i]);
                }
            }
            for (int i = 0; i < keys.length; i++) {
                sb.append(keys[i] + "=" + params[i] + ";");
            }
            for (int i = 0; i < keys.length; i++) {
                builder.addParams(keys[i], params[i]);
            }
        }

        // Saved through LogUtils with encrypt=true, only when LogUtils debug is on.
        logParams(url, keys, params, true);

        builder.build().execute(callback);
    }
}
