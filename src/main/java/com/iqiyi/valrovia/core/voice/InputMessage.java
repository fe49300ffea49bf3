/*
 * Holds one recognized user utterance with its server result and intent JSON, and turns it into
 * the JSON bodies sent upstream. The message id is fixed at construction. setData supplies the
 * result, intent and text and re-arms parsing, after which parseDirectives derives the type code,
 * input type and face-recognition requests once. toJson and toJsonWithUser assemble the msgid,
 * result, environment and user sections from the config, player and client env. Both can also pull
 * screenshot bytes from the client env, which getBitmap later decodes on demand.
 */
package com.iqiyi.valrovia.core.voice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.text.TextUtils;

import com.iqiyi.valrovia.core.BuildConfig;
import com.iqiyi.valrovia.core.UserProfile;
import com.iqiyi.valrovia.core.internal.InternalConfig;
import com.iqiyi.valrovia.core.internal.InternalEnv;
import com.iqiyi.valrovia.core.log.AppInfo;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.iqiyi.valrovia.core.playback.PlayerManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputMessage {
	private int sdkVersion = 1;
	private final String msgId;
	private JSONObject resultJson;
	private JSONObject intentJson;
	private final String rawText;
	/**
	 * Guards setType so that the first type set wins until setData clears this flag.
	 */
	private boolean typeSet;
	private String inputType;
	private int typeCode;
	private String text;
	/**
	 * Face-recognition type codes requested by directives; parseDirectives only ever adds 1.
	 */
	private Set<Integer> faceTypes = new HashSet<>();
	/**
	 * Holds bytes from ClientEnv.getScreenshot(); getBitmap decodes them and hasAudio reports
	 * whether they are set.
	 */
	private byte[] audioData;
	/**
	 * Stays -1 until setAge is called, and is sent as the user's age either way.
	 */
	private int age = -1;
	private Bitmap bitmap;
	private boolean onlyAsr;

	public InputMessage(Context ctx, int version, InternalConfig config, String msgId, String rawText) {
		// A null or empty id falls back to a generated id of the form "<location>_<millis>".
		if(!TextUtils.isEmpty(msgId)) {
			this.msgId = msgId;
		} else {
			this.msgId = buildMsgId(ctx, config);
		}
		this.rawText = rawText;
		this.typeSet = false;
		this.sdkVersion = version;
	}

	public InputMessage(Context context, int version, InternalConfig config, String msgId, String rawText, JSONObject resultJson, JSONObject intentJson, String text) {
		this(context, version, config, msgId, rawText);
		setData(resultJson, intentJson, text);
	}

	/**
	 * Profile, location (as "lat,lng") and city are added only when present, while age is always
	 * written.
	 */
	public static JSONObject buildUserInfo(Context context, int age, InternalConfig config) throws JSONException {
		JSONObject user = new JSONObject();
		user.put("uid", config.getClientSecret());
		user.put("authcookie", config.getClientId());
		user.put("device_id", config.getLocation(context));

		UserProfile profile = config.getUserProfile();
		if (profile != null) {
			user.put("profile", profile.toJson());
		}

		Location location = InternalEnv.getLastLocation();
		if (location != null) {
			user.put("location", location.getLatitude() + "," + location.getLongitude());
		}

		String city = InternalEnv.getCityName();
		if (!TextUtils.isEmpty(city)) {
			user.put("city", city);
		}

		user.put("age", age);

		return user;
	}

	/**
	 * Only the first call takes effect; later calls just log until setData resets typeSet.
	 */
	private void setType(int typeCode, String inputType) {
		if (this.typeSet) {
			LogUtils2.logDebug("InputMessage", "type is already specified, can't parse another json");
			return;
		}

		this.inputType = inputType;
		this.typeCode = typeCode;
		this.typeSet = true;
	}

	public static String buildMsgId(Context context, InternalConfig config) {
		return config.getLocation(context) + "_" + System.currentTimeMillis();
	}

	/**
	 * screen is written as 1 or 0, and the client section appears only with a non-null clientEnv,
	 * which filters its content by keys.
	 */
	public static JSONObject buildEnvironment(Context context, ClientEnv clientEnv, InternalConfig config, PlayerManager player, Set<Integer> keys) throws JSONException {
		JSONObject environment = new JSONObject();
		environment.put("screen", player.isScreenOn() ? 1 : 0);
		environment.put("version", config.getUserId());
		environment.put("appVersion", AppInfo.getInstance(context).getVersionName());
		environment.put("rom", config.getWakeWord());
		environment.put("apiVersion", BuildConfig.SDK_API_VERSION);
		if (clientEnv != null) {
			environment.put("client", clientEnv.buildEnvJson(keys));
		}

		return environment;
	}

	/**
	 * Marks the type as set with code 0 and an empty input type, so parseDirectives will not run
	 * again before the next setData.
	 */
	private void reset() {
		setType(0, "");
	}

	public JSONObject buildParams(Context ctx, InternalConfig config) {
		JSONObject root = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			String location = config.getLocation(ctx);
			params.put("postId", location + "_" + System.currentTimeMillis());
			params.put("text", this.text);
			params.put("deviceId", location);
			String userId = config.getClientSecret();
			// An empty or null client secret is sent as userId "1".
			params.put("userId", TextUtils.isEmpty(userId) ? "1" : userId);
			root.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return root;
	}

	public JSONObject toJson(Context context, ClientEnv env, InternalConfig config, PlayerManager player, Set<Integer> keys) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("msgid", msgId);
			obj.put("source", config.getAppKey());
			obj.put("only_asr", onlyAsr);
			obj.put("token", config.getDeviceId() + System.currentTimeMillis());
			obj.put("result", resultJson);
			obj.put("raw", rawText);

			JSONObject environment = buildEnvironment(context, env, config, player, keys);
			if (env != null) {
				// The screenshot is fetched only when keys include 1; otherwise audioData keeps
				// whatever it held before.
				if (keys != null && keys.contains(1)) {
					audioData = env.getScreenshot();
				}
			}
			obj.put("environment", environment);
			obj.put("user", buildUserInfo(context, age, config));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Differs from toJson in four ways: the environment is built inline without apiVersion or
	 * client, fillEnvInfo writes into the root object, the screenshot is fetched whenever
	 * clientEnv is non-null, and only_asr is not sent.
	 */
	public JSONObject toJsonWithUser(Context context, ClientEnv clientEnv, PlayerManager player, InternalConfig config) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("msgid", msgId);
			obj.put("source", config.getAppKey());
			obj.put("token", config.getDeviceId() + System.currentTimeMillis());
			obj.put("result", resultJson);
			obj.put("raw", rawText);

			JSONObject environment = new JSONObject();
			environment.put("screen", player.isScreenOn() ? 1 : 0);
			environment.put("version", config.getUserId());
			environment.put("appVersion", AppInfo.getInstance(context).getVersionName());
			environment.put("rom", config.getWakeWord());
			if (clientEnv != null) {
				clientEnv.fillEnvInfo(obj);
				audioData = clientEnv.getScreenshot();
			}

			obj.put("environment", environment);
			JSONObject user = new JSONObject();
			user.put("uid", config.getClientSecret());
			user.put("authcookie", config.getClientId());
			user.put("device_id", config.getLocation(context));
			UserProfile profile = config.getUserProfile();
			if (profile != null) {
				user.put("profile", profile.toJson());
			}

			Location location = InternalEnv.getLastLocation();
			if (location != null) {
				user.put("location", location.getLatitude() + "," + location.getLongitude());
			}

			String city = InternalEnv.getCityName();
			if (!TextUtils.isEmpty(city)) {
				user.put("city", city);
			}

			user.put("age", age);
			obj.put("user", user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Requires setData to have supplied non-null result and intent JSON; a null one throws here,
	 * since it is used before any check.
	 */
	public void parseDirectives() {
		if (this.typeSet) {
			return;
		}

		String id = this.resultJson.optString("bot_id", "");
		String intent = this.intentJson.optString("intent", "");
		LogUtils2.logDebug("InputMessage", "from bot: " + id);

		// For these playback intents, the stream URL of the first directive becomes the input
		// type, with type code 1.
		if (("audio.music.play".equalsIgnoreCase(intent))
				|| ("audio.music.next".equalsIgnoreCase(intent))
				|| ("audio.music.continue".equalsIgnoreCase(intent))
				|| ("audio.live.play".equalsIgnoreCase(intent))
				|| ("audio.unicast.play".equalsIgnoreCase(intent))
				|| ("audio.unicast.next".equalsIgnoreCase(intent))) {

			JSONArray directiveJson = this.resultJson.optJSONArray("directives");
			if ((directiveJson != null) && (directiveJson.length() > 0)) {
				JSONObject directive = directiveJson.optJSONObject(0);
				if (directive != null) {
					// Any missing level in the payload, audio_item, stream chain throws inside the
					// try, and is caught. The type then stays unset, and reset applies below.
					try {
						JSONObject payload = directive.optJSONObject("payload");
						JSONObject audioItem = payload.optJSONObject("audio_item");
						JSONObject stream = audioItem.optJSONObject("stream");
						String url = stream.optString("url");
						setType(1, url);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			JSONArray directiveJson = this.resultJson.optJSONArray("directives");
			if (directiveJson != null) {
				// Every other intent scans all directives, adding face type 1 for each
				// StartRecognize whose payload type is "face".
				for (int i = 0; i < directiveJson.length(); i++) {
					JSONObject directive = directiveJson.optJSONObject(i);
					if (directive != null) {
						JSONObject header = directive.optJSONObject("header");
						JSONObject payload = directive.optJSONObject("payload");
						if ((header != null) && (payload != null)) {
							String href = header.optString("name", "");
							if (!TextUtils.isEmpty(href)) {
								switch (href) {
								case "StartRecognize":
									if ("face".equals(payload.optString("type", ""))) {
										this.faceTypes.add(Integer.valueOf(1));
									}
									break;
								}
							}
						}
					}
				}
			}
		}

		// Ensures typeSet is true after each run, whichever branch was taken.
		if (!this.typeSet) {
			reset();
		}
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setData(JSONObject result, JSONObject intent, String text) {
		this.text = text;
		this.intentJson = intent;
		// Clearing typeSet re-arms parseDirectives and setType for the new data.
		this.typeSet = false;
		this.resultJson = result;
	}

	public int getTypeCode() {
		return this.typeCode;
	}

	public Set<Integer> getFaceTypes() {
		// Callers get null rather than the set when the message is marked ASR-only.
		if (this.onlyAsr) {
			return null;
		}
		return this.faceTypes;
	}

	public String getText() {
		return this.text;
	}

	public String getMsgId() {
		return this.msgId;
	}

	public Bitmap getBitmap() {
		// The bitmap is decoded once and cached, so later changes to audioData do not affect it.
		if (this.bitmap == null) {
			if (this.audioData != null) {
				this.bitmap = BitmapFactory.decodeByteArray(this.audioData, 0, this.audioData.length);
			}
		}
		return this.bitmap;
	}

	public String getRawText() {
		return this.rawText;
	}

	public int getSdkVersion() {
		return this.sdkVersion;
	}

	public String getInputType() {
		return this.inputType == null ? "" : this.inputType;
	}

	public boolean hasAudio() {
		return this.audioData != null;
	}

	public boolean isOnlyAsr() {
		return this.onlyAsr;
	}

	public void markOnlyAsr() {
		this.onlyAsr = true;
	}
}
