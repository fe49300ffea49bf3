/*
 * Holds one app key's voice settings, credentials and wake-word lists, and owns that key's
 * recognizer and the VoiceRecordManager session built on the application context. Words go into
 * two lists, words and pendingWords. While wakeup is on, each addition or removal is also applied
 * to the shared WakeupManager under appKey. setWakeupEnabled re-pushes both lists when turned on
 * and clears the key when turned off. getRecognizer loads the recognizer by reflection in modes 2
 * to 4 and destroys it in any other mode. release clears the key's wake words, destroys the
 * recognizer and releases the session.
 */
package com.iqiyi.valrovia.core.internal;

import android.content.Context;
import android.text.TextUtils;

import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;
import com.iqiyi.valrovia.core.UserProfile;
import com.iqiyi.valrovia.core.log.AppInfo;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.iqiyi.valrovia.core.voice.VoiceEngine;
import com.iqiyi.valrovia.core.voice.VoiceRecordManager;
import com.iqiyi.valrovia.core.voice.WakeupManager;
import com.velreren.cloud.common.utils.StringFuzzyMatcher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-app-key configuration. While wakeup is enabled, words and pendingWords are mirrored into the
 * shared WakeupManager under appKey.
 */
public class InternalConfig {

    private final String appKey;

    /**
     * 维持一个公用的applicationContext
     */
    private final Context appContext;

    public InternalConfig(Context context, String appKey) {
        this.appKey = appKey;

        // Keeping the application context rather than the caller's stops this long-lived object
        // from holding on to an Activity.
        appContext = context.getApplicationContext();

        wordStore = WakeupManager.getInstance(appContext);
        // Field initialisers declared further down still run before this body, so the lists and
        // defaults already exist when the session receives this.
        session = new VoiceRecordManager(appContext, appKey, this);
    }

    /**
     * Only this list is searched by containsWord and containsSimilarWord; pendingWords is checked
     * separately through isPendingWord.
     */
    private List<String> words = new ArrayList<>();
    private List<String> pendingWords = new ArrayList<>();
    private int mode = 2;
    /**
     * Set by the first setMode call; after that, only a forced call can change mode.
     */
    private boolean modeLocked = false;

    private boolean autoRestart = false;
    private String deviceId;
    private String sessionToken = "";
    private String accessToken = "";
    private boolean recording = false;
    private boolean wakeupEnabled = true;
    private boolean silent = false;

    public int getVolumeLevel() {
        return volumeLevel;
    }

    private int volumeLevel;

    private boolean autoCommit;

    private boolean asrEnabled = true;

    private boolean ttsEnabled = true;

    private boolean useLocation = true;

    /**
     * Default timeout of 10 seconds.
     */
    private long timeoutMs = 10000L;
    private int maxLength = 100;

    public int getMaxLength() {
        return maxLength;
    }

    public boolean isWakeupEnabled() {
        return wakeupEnabled;
    }

    private WakeupManager wordStore;

    public long getTimeoutMs() {
        return timeoutMs;
    }

    private VoiceRecordManager session;

    public VoiceRecordManager getSession() {
        return session;
    }

    public List<String> getWords() {
        return words;
    }

    /**
     * Maps true to 2 and false to 1, so it overwrites any other value set earlier through setEnv.
     */
    public void setTestEnv( boolean test ) {
        this.env = ( test ? 2 : 1 ) ;
    }

    public void setWakeWord( String word ) {
        this.wakeWord = word;
    }

    public void setRecording( boolean enabled ) {
        recording = enabled;
    }

    public int getMode() {
        return mode;
    }

    public boolean isAutoRestart() {
        return autoRestart;
    }

    /**
     * Loads the wrapper by name through VoiceEngine's class loader and calls its static
     * createInstance(Context). If anything throws, the error is printed and recognizer stays null,
     * so getRecognizer returns null and the next call tries again.
     */
    void initRecognizer() {
        // 检查引用是否为null
        if ( recognizer != null ) {
            return;
        }
        try {

            Class<?> cls = VoiceEngine.class.getClassLoader()
                    .loadClass("com.valrovia.addon.qy_asr_wrapper.QyAsrWrapper");
            Method m = cls.getMethod("createInstance", Context.class);
            recognizer = (IAudioSpeechRecognizer) m.invoke(null, appContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setLogEnabled( boolean logEnabled ) {
        this.logEnabled = logEnabled;
    }

    public void setSilent( boolean silent ) {
        this.silent = silent;
    }

    /**
     * Reads the field without loading anything, so it reports 1 until a getRecognizer call in
     * modes 2 to 4 succeeds. For example, mode 3 with a loaded recognizer gives 2, and mode 2
     * gives 0.
     */
    public int getRecognizerState() {
        int mode = getMode();
        if (recognizer == null) {
            return 1;
        } else if (mode == 3 || mode == 4) {
            return 2;
        } else {
            return 0;
        }
    }

    public void setDebugMode( boolean verbose ) {
        this.verbose = verbose;
    }

    public void setSessionToken( String token ) {
        this.sessionToken = token;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String token ) {
        this.accessToken = token;
    }

    public boolean isAsrEnabled() {
        return asrEnabled;
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }

    public void setFallbackEnabled( boolean enabled ) {
        this.fallbackEnabled = enabled;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public boolean isVerbose() {
        return verbose;
    }

    /**
     * Clears the wake words even when wakeup is disabled. In that state the store was already
     * cleared by setWakeupEnabled(false).
     */
    public void release() {
        wordStore.clearWakeupWord(appKey);

        if ( recognizer != null ) {
            recognizer.destory();
        }
        recognizer = null;
        session.release();
    }

    public void setEnv( int env ) {
        this.env = env;
    }

    public void setSingleShot( boolean singleShot ) {
        this.singleShot = singleShot;
    }

    public boolean isSingleShot() {
        return singleShot;
    }

    private boolean verbose;
    private boolean useCache = true;
    private boolean logEnabled = true;

    private boolean fallbackEnabled = false;

    private int env = 1;
    private int retryCount = 0;

    /**
     * The first call always applies and locks the mode. For example, setMode(3, false) followed by
     * setMode(1, false) leaves 3, while setMode(1, true) would switch to 1.
     */
    public void setMode( int mode, boolean force ) {
        if ( !modeLocked || force ) {
            this.mode = mode;
            modeLocked = true;
        }
    }

    public void setVolumeLevel(int level) {
        volumeLevel = level;
    }

    public void setRetryCount( int count ) {
        this.retryCount = count;
    }

    public void setTimeoutMs( long timeout ) {
        this.timeoutMs = timeout;
    }

    public void setClientCredentials( Context context, String secret, String id ) {
        this.clientSecret = secret;
        this.clientId = id;
    }

    public void setUseCache( boolean enabled ) {
        this.useCache = enabled;
    }

    /**
     * Duplicates within pendingWords are ignored, but a word already in words is still added here,
     * because each list is checked on its own.
     */
    public void addPendingWord( String word ) {
        if ( !pendingWords.contains( word ) ) {
            pendingWords.add( word );
            if ( wakeupEnabled ) {
                wordStore.addWakeupWord(appKey, word);
            }
        }
    }

    public boolean isPendingWord( String word ) {
        return pendingWords.contains( word );
    }

    public void setAutoRestart( boolean autoRestart ) {
        this.autoRestart = autoRestart;
    }

    private boolean singleShot = false;

    private boolean autoLearn = false;

    public void setAutoLearn( boolean autoLearn ) {
        this.autoLearn = autoLearn;
    }

    public boolean isAutoLearn() {
        return this.autoLearn;
    }

    /**
     * A non-empty override wins. Otherwise a null context yields an empty string, and any other
     * context asks AppInfo.
     */
    public String getLocation(Context context) {
        if (!TextUtils.isEmpty(locationOverride)) {
            return locationOverride;
        } else if (context == null) {
            return "";
        }

        return AppInfo.getInstance(context).getLocation();
    }

    public void setLocationOverride(String location) {
        this.locationOverride = location;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setWakeupEnabled( boolean enabled ) {
        LogUtils2.logDebug("InternalConfig", "set wakeup enabled: " + enabled);
        // Returning early when nothing changed keeps a repeated enable from pushing every word to
        // the store a second time.
        if ( wakeupEnabled == enabled ) {
            LogUtils2.logDebug("InternalConfig", "wakeup status not changed");
            return;
        }
        wakeupEnabled = enabled;

        if (!wakeupEnabled) {
            wordStore.clearWakeupWord(appKey);
        } else {
            // Regular words are pushed first, then pending ones. A word held in both lists is
            // pushed twice.
            for (String word : words) {
                wordStore.addWakeupWord(appKey, word);
            }
            for (String word : pendingWords) {
                wordStore.addWakeupWord(appKey, word);
            }
        }
    }

    public void setAutoCommit( boolean autoCommit ) {
        this.autoCommit = autoCommit;
    }

    public boolean isAutoCommit() {
        return autoCommit;
    }

    private boolean punctuation = true;

    public boolean isPunctuation() {
        return this.punctuation;
    }

    public void setPunctuation( boolean punctuation ) {
        this.punctuation = punctuation;
    }

    public void setUseLocation( boolean enabled ) {
        this.useLocation = enabled;
    }

    public void setAsrEnabled( boolean enabled ) {
        this.asrEnabled = enabled;
    }

    public void setTtsEnabled( boolean enabled ) {
        this.ttsEnabled = enabled;
    }

    public void setMaxLength( int maxLength ) {
        this.maxLength = maxLength;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isRecording() {
        // True only when recording was switched on and the mode is 1; in any other mode this
        // reports false even after setRecording(true).
        return recording && mode == 1;
    }

    public boolean isUseLocation() {
        return useLocation;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public String getAppKey() {
        return appKey;
    }

    private String wakeWord = "";

    /**
     * Returns true at the first entry of words whose compareTwoString score against word is above
     * 80. Pending words are not checked, and an empty list gives false.
     */
    public boolean containsSimilarWord( String word ) {
        List<String> wordList = getWords();
        for ( String item : wordList ) {
            if ( StringFuzzyMatcher.compareTwoString( word, item ) > 80 ) {
                return true;
            }
        }
        return false;
    }

    public boolean containsWord( String word ) {
        return words.contains( word );
    }

    private IAudioSpeechRecognizer recognizer;

    public IAudioSpeechRecognizer getRecognizer() {

        int mode = getMode();
        // the recognizer is only kept in modes 2, 3 and 4
        if (mode == 3
                || mode == 2
                || mode == 4) {
            initRecognizer();
        } else {
            // Destroying the recognizer here frees it when the mode leaves 2 to 4; a later call in
            // one of those modes builds a new instance.
            if (recognizer != null) {
                recognizer.destory();
                recognizer = null;
            }
        }

        return recognizer;
    }

    /**
     * The store is touched only while wakeup is on. When wakeup is off, the key was already
     * cleared on disabling.
     */
    public void clearWords() {
        words.clear();
        pendingWords.clear();
        if ( wakeupEnabled ) {
            wordStore.clearWakeupWord(appKey);
        }
    }

    public void addWord( String word ) {
        if ( !words.contains( word ) ) {
            words.add( word );
            if ( wakeupEnabled ) {
                wordStore.addWakeupWord( appKey, word );
            }
        }
    }

    /**
     * Removes the word from both lists and calls the store only if it was in at least one. The add
     * methods never store duplicates, so one remove per list is enough.
     */
    public void removeWord( String word ) {
        boolean changed = false;
        if ( words.contains( word ) ) {
            words.remove( word );
            changed = true;
        }
        if ( pendingWords.contains( word ) ) {
            pendingWords.remove( word );
            changed = true;
        }
        if ( changed ) {
            if ( wakeupEnabled ) {
                wordStore.removeWakeupWord( appKey, word );
            }
        }
    }

    private double threshold;

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold( double threshold ) {
        this.threshold = threshold;
    }

    public void setUserId( String userId ) {
        this.userId = userId;
    }

    public void setDeviceId( String deviceId ) {
        this.deviceId = deviceId;
    }

    public void setUserProfile( UserProfile profile ) {
        this.userProfile = profile;
    }

    private String clientId = "";
    private String clientSecret = "";
    private String locationOverride = "";
    private UserProfile userProfile = null;

    private String userId = "";

    private final String testUrl = "http://203.0.113.14:80";
    private String defaultUrl = "";
    private String path = "";
    private String homeUrl = common.utils.URLEnviroment.webServicesOr("https://home.service.example");
    public String uaaUrl = "https://uaa.service.example";

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        // A null device id is reported as an empty string.
        return deviceId == null ? "" : deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getWakeWord() {
        return wakeWord;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setPath( String path ) {
        this.path = path;
    }

    public void setDefaultUrl( String url ) {
        this.defaultUrl = url;
    }

    /**
     * With env 1 the path is appended to homeUrl, e.g. path "/api" gives homeUrl followed by
     * "/api". Any env other than 1 or 2 returns defaultUrl, which is empty unless setDefaultUrl
     * was called. The warning is logged on every test-env call.
     */
    public String getBaseUrl() {

        // env 2 is the test environment, env 1 the home environment
        if ( env == 2 ) {
            LogUtils2.logError("InternalConfig", "WARNING: using test env");
            return testUrl;
        } else if ( env == 1 ) {
            return homeUrl + path;
        } else {
            return defaultUrl;
        }
    }
}
