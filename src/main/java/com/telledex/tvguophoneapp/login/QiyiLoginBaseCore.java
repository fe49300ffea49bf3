/*
 * Backs the passport SDK's key-value storage with SharedPreferencesFactory. Each method passes the
 * caller's key, value or default, and separate argument straight through, together with the
 * context fetched from Passport at call time rather than held in a field. The String, int, boolean
 * and long overloads differ only in type. The file hooks store nothing and read back an empty
 * string, and printLog forwards to DebugLog at debug level. QiyiLoginClient.initPassport hands an
 * instance to the SDK through PassportConfig.
 */
package com.telledex.tvguophoneapp.login;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.external.IBaseCore;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class QiyiLoginBaseCore implements IBaseCore{

	@Override
	public void saveKeyValue(String key, String value, String separate) {
		SharedPreferencesFactory.set(Passport.getApplicationContext(), key, value, separate);
	}

	@Override
	public void saveKeyValue(String key, int value, String separate) {
		SharedPreferencesFactory.set(Passport.getApplicationContext(), key, value, separate);
	}

	@Override
	public void saveKeyValue(String key, boolean value, String separate) {
		SharedPreferencesFactory.set(Passport.getApplicationContext(), key, value, separate);
	}

	@Override
	public String getValue(String key, String default_value, String separate) {
		return SharedPreferencesFactory.get(Passport.getApplicationContext(), key, default_value, separate);
	}

	@Override
	public int getValue(String key, int default_value, String separate) {
		return SharedPreferencesFactory.get(Passport.getApplicationContext(), key, default_value, separate);
	}

	@Override
	public boolean getValue(String key, boolean default_value, String separate) {
		return SharedPreferencesFactory.get(Passport.getApplicationContext(), key, default_value, separate);
	}

	@Override
	public void saveKeyValue(String key, long value, String separate) {
		SharedPreferencesFactory.set(Passport.getApplicationContext(), key, value, separate);
	}

	@Override
	public long getValue(String key, long default_value, String separate) {
		return SharedPreferencesFactory.get(Passport.getApplicationContext(), key, default_value, separate);
	}

	@Override
	public void removeKeyValue(String key, String separate) {
		SharedPreferencesFactory.remove(Passport.getApplicationContext(), key, separate);
	}

	/**
	 * Writes nothing, so content handed over by the SDK is dropped.
	 */
	@Override
	public void saveStringToFile(String fileName, String content) {

	}

	/**
	 * Returns an empty string whatever file name or directory is asked for, so a later read never
	 * sees anything from saveStringToFile.
	 */
	@Override
	public String getStringFromFile(String fileName, String fileDir) {
		return "";
	}

	@Override
	public void printLog(String tag, String content) {
		// Tag and content go to the debug level only.
		DebugLog.d(tag, content);
	}
}
