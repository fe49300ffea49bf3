/*
 * Adapts the passport SDK's storage, logging and toast hooks to the app's own utilities. Each
 * key/value save, read and remove uses the passport application context and passes key, value or
 * default and area straight to SharedPreferencesFactory, with one overload per value type. Large
 * strings go through SPBigStringFileFactory, logs go to DebugLog at debug level, and toasts go
 * through ToastUtils.
 */
package support.iqiyi.login;

import android.content.Context;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.external.IBaseCore;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SPBigStringFileFactory;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.widget.ToastUtils;

public class QiyiLoginBaseCore implements IBaseCore {


    @Override
    public void saveKeyValue(String key, String value, String area) {
        // Overloads differ only in value type; the type chosen here must match the getValue
        // overload used later for the same key and area.
        SharedPreferencesFactory.set(Passport.getApplicationContext(), key, value, area);
    }

    @Override
    public void saveKeyValue(String key, int value, String area) {
        SharedPreferencesFactory.set(Passport.getApplicationContext(), key, value, area);
    }

    @Override
    public void saveKeyValue(String key, boolean value, String area) {
        SharedPreferencesFactory.set(Passport.getApplicationContext(), key, value, area);
    }

    @Override
    public void saveKeyValue(String key, long value, String area) {
        SharedPreferencesFactory.set(Passport.getApplicationContext(), key, value, area);
    }

    @Override
    public String getValue(String key, String def, String area) {
        // Returns def when SharedPreferencesFactory has no value for the key in that area.
        return SharedPreferencesFactory.get(Passport.getApplicationContext(), key, def, area);
    }

    @Override
    public int getValue(String key, int def, String area) {
        return SharedPreferencesFactory.get(Passport.getApplicationContext(), key, def, area);
    }

    @Override
    public boolean getValue(String key, boolean def, String area) {
        return SharedPreferencesFactory.get(Passport.getApplicationContext(), key, def, area);
    }

    @Override
    public long getValue(String key, long def, String area) {
        return SharedPreferencesFactory.get(Passport.getApplicationContext(), key, def, area);
    }

    @Override
    public void removeKeyValue(String key, String area) {
        SharedPreferencesFactory.remove(Passport.getApplicationContext(), key, area);
    }

    @Override
    public void saveStringToFile(String key, String value) {
        // Saving is asynchronous, so the value may not yet be stored when this method returns.
        SPBigStringFileFactory.getInstance(Passport.getApplicationContext()).addKeyAsync(key, value);
    }

    @Override
    public String getStringFromFile(String key, String defValue) {
        return "";
    }

    @Override
    public void printLog(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    @Override
    public void toast(Context context, String msg) {
        // Both toast overloads show the default toast, one from text and one from a string
        // resource id.
        ToastUtils.defaultToast(context, msg);
    }

    @Override
    public void toast(Context context, int stringId) {
        ToastUtils.defaultToast(context, stringId);
    }
}
