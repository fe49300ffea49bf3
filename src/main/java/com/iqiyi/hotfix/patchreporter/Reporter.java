/*
 * report gathers parameters from the subclass's ReportParams object and turns them into a
 * name-to-value map. It passes that map, with the fixed url, the headers and the result, to the
 * subclass's abstract report method, which does the sending. IllegalAccessException from reading
 * the fields reaches the caller.
 */
package com.iqiyi.hotfix.patchreporter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class Reporter {

    private final String url;
    private final Map<String, String> headers;

    public Reporter(@NonNull String url) {
        // headers is null when this constructor is used, and that null is passed on to the
        // abstract report.
        this(url, null);
    }

    public Reporter(@NonNull String url, @Nullable Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void report(ReportResult result) throws IllegalAccessException {
        Map<String, String> params = processReportParams();
        report(url, headers, params, result);
    }

    private Map<String, String> processReportParams() throws IllegalAccessException {
        Map<String, String> params = new HashMap<>();
        ReportParams reportParams = getReportParams();
        // getDeclaredFields covers only fields declared on the concrete class, not inherited ones.
        // Each must hold a String or null, because any other type fails the cast below with
        // ClassCastException. Example: an object whose only non-empty field is os = "android"
        // yields the map {os=android}.
        final Field[] fields = reportParams.getClass().getDeclaredFields();
        for(Field f : fields){
            f.setAccessible(true);
            String value= (String) f.get(reportParams);
            if (!TextUtils.isEmpty(value)) {
                params.put(f.getName(), value);
            }
        }
        return params;
    }

    @NonNull
    protected abstract ReportParams getReportParams();

    protected abstract void report(String url,
                                   Map<String, String> headers,
                                   Map<String, String> params,
                                   ReportResult result);
}
