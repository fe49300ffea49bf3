package com.iqiyi.passportsdk.register;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;
import java.util.Map;

/**
 * Sign-in SDK stand-in: result of fetching the phone number areas, by group ("local", "hotareas",
 * "areas"), or that there are none.
 */
public interface AreaCodeCallback {

    void onSuccess(Map<String, List<Region>> areas);

    void onFailed();
}
