// Replacement for the base library's com.velreren.qyui.style.theme.ThemeStyleRecordCenter (the
// library is not available): remembers which style (light or dark) each theme is shown in.
package com.velreren.qyui.style.theme;

import com.velreren.qyui.util.ICache;

import java.util.concurrent.ConcurrentHashMap;

public class ThemeStyleRecordCenter implements ICache<String, String> {

    public static final String THEME_DARK = "dark";

    private final ConcurrentHashMap<String, String> mStyles = new ConcurrentHashMap<>();

    @Override
    public String get(String themeName) {
        return themeName == null ? null : mStyles.get(themeName);
    }

    @Override
    public String putCache(String themeName, String styleName) {
        return themeName == null || styleName == null ? null : mStyles.put(themeName, styleName);
    }

    @Override
    public String removeCache(String themeName) {
        return themeName == null ? null : mStyles.remove(themeName);
    }

    @Override
    public void clear() {
        mStyles.clear();
    }
}
