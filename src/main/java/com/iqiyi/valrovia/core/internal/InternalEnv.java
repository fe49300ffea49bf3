/*
 * Process-wide static settings for the voice SDK: audio source, API credentials, feature flags,
 * record thresholds, and the last known location with its city name. updateLocation keeps the most
 * accurate fix and, at most once an hour, starts a CityUpdater thread. That thread
 * reverse-geocodes lastLocation and writes cityName back here. The speech, TTS and Duer auth
 * getters throw IllegalStateException when their keys are incomplete, so the matching setter has
 * to be called first. getAppAuth returns null instead.
 */
package com.iqiyi.valrovia.core.internal;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.iqiyi.valrovia.core.ValroViaAudioSource;
import com.iqiyi.valrovia.core.ValroViaEnv;

public class InternalEnv {

    /**
     * Values outside 1 to 9 are ignored and the previous level is kept, e.g.
     * setRecordThresholds(0, 7) changes only the far-field level to 7.
     */
    public static void setRecordThresholds( int near, int far ) {
        if ( near > 0 && near < 10 ) {
            InternalEnv.nearFieldLevel = near;
        }
        if ( far > 0 && far < 10 ) {
            InternalEnv.farFieldLevel = far;
        }
    }

    private static int nearFieldLevel = 5;
    private static int farFieldLevel = 5;

    static Location lastLocation;

    /**
     * Starts at 0, so the first updateLocation call always sees more than an hour elapsed and
     * triggers a refresh.
     */
    private static long lastLocationTime;

    static String cityName = "";

    private static void refreshLocation( Context context ) {

        // The time is recorded before the thread starts, so calls within the next hour start no
        // second lookup even while this one is still running.
        lastLocationTime = System.currentTimeMillis();

        // Geocoder lookups block on the network, so they run on a separate thread instead of the
        // caller's.
        Thread t = new Thread( new CityUpdater( context ) );
        t.start();

    }

    public static void updateLocation(Context context, Location location) {

        // The first fix is always taken. A later fix replaces it only if the later one has an
        // accuracy and either the old fix has none or the new radius is smaller. For example, old
        // 50 m and new 20 m replaces; new 80 m keeps the old; a later fix without accuracy never
        // replaces.
        if ( lastLocation == null ) {
            lastLocation = location;
        } else if ( ( !lastLocation.hasAccuracy() && location.hasAccuracy() )
                || ( location.hasAccuracy() && location.getAccuracy() < lastLocation.getAccuracy() ) ) {
            lastLocation = location;
        }

        long now = System.currentTimeMillis();
        // 3600000 ms is one hour. The refresh geocodes whatever lastLocation holds, even when this
        // call's fix was not kept.
        if ( now - lastLocationTime > 3600000L ) {
            refreshLocation( context );
        }

    }

    private static ValroViaAudioSource audioSource;
    private static ValroViaEnv.ApiAuth speechAuth;
    private static ValroViaEnv.ApiAuth ttsAuth;
    private static ValroViaEnv.ApiAuth duerAuth;
    private static boolean duerEnabled;
    private static String language;

    private static String scene = "";

    public static void setAudioSource( ValroViaAudioSource source ) {
        InternalEnv.audioSource = source;
    }

    private static ValroViaEnv.ApiAuth appAuth;

    public static void setAppAuth( ValroViaEnv.ApiAuth auth ) {
        InternalEnv.appAuth = auth;
    }

    public static void setAuths( ValroViaEnv.ApiAuth speech, ValroViaEnv.ApiAuth tts, ValroViaEnv.ApiAuth duer ) {
        InternalEnv.speechAuth = speech;
        InternalEnv.ttsAuth = tts;
        InternalEnv.duerAuth = duer;
    }

    private static String speechKey = "";
    private static String speechSecret = "";

    public static void setSpeechCredentials( String key, String secret ) {
        InternalEnv.speechKey = key;
        InternalEnv.speechSecret = secret;
    }

    public static void setDuerEnabled( boolean enabled ) {
        InternalEnv.duerEnabled = enabled;
    }

    public static void setLanguage( String language ) {
        InternalEnv.language = language;
    }

    private static boolean asrEnabledFlag;
    private static boolean ttsOn;

    public static void setAsrEnabled( boolean enabled ) {
        InternalEnv.asrEnabledFlag = enabled;
    }

    public static ValroViaAudioSource getAudioSource() {
        return audioSource;
    }

    private static boolean locationEnabled;

    private static String productId = "";
    /**
     * Defaults to the text "0" until setApiVersion is called.
     */
    private static String apiVersion = "0";
    private static String channel = "";
    private static String ttsServerUrl = "";

    public static void setProductId( String productId ) {
        InternalEnv.productId = productId;
    }

    public static void setTtsOn( boolean ttsOn ) {
        InternalEnv.ttsOn = ttsOn;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setApiVersion( String apiVersion ) {
        InternalEnv.apiVersion = apiVersion;
    }

    public static void setLocationEnabled( boolean locationEnabled ) {
        InternalEnv.locationEnabled = locationEnabled;
    }

    public static String getProductId() {
        return productId;
    }

    public static void setChannel( String channel ) {
        InternalEnv.channel = channel;
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    public static void setTtsServerUrl( String ttsServerUrl ) {
        InternalEnv.ttsServerUrl = ttsServerUrl;
    }

    public static void setScene( String scene ) {
        InternalEnv.scene = scene;
    }

    public static ValroViaEnv.ApiAuth getSpeechAuth() {
        // All three of appId, apiKey and secretKey must be non-empty.
        if ( speechAuth == null
                || TextUtils.isEmpty( speechAuth.appId )
                || TextUtils.isEmpty( speechAuth.apiKey )
                || TextUtils.isEmpty( speechAuth.secretKey ) ) {
            throw new IllegalStateException( "Speech auth key is not set before initializing it" );
        } else {
            return speechAuth;
        }
    }

    public static ValroViaEnv.ApiAuth getTtsAuth() {
        if ( ttsAuth == null
                || TextUtils.isEmpty( ttsAuth.appId )
                || TextUtils.isEmpty( ttsAuth.apiKey )
                || TextUtils.isEmpty( ttsAuth.secretKey ) ) {
            throw new IllegalStateException( "TTS auth key is not set before initializing it" );
        } else {
            return ttsAuth;
        }
    }

    public static String getSpeechKey() {
        return speechKey;
    }

    public static String getSpeechSecret() {
        return speechSecret;
    }

    public static ValroViaEnv.ApiAuth getDuerAuth() {

        // Unlike speech and TTS auth, only appId and apiKey are required here; secretKey may be
        // empty.
        if ( duerAuth == null
                || TextUtils.isEmpty( duerAuth.appId )
                || TextUtils.isEmpty( duerAuth.apiKey ) ) {
            throw new IllegalStateException( "Duer auth key is not set before initializing it" );
        } else {
            return duerAuth;
        }
    }

    public static String getChannel() {
        return channel;
    }

    public static String getTtsServerUrl() {
        // A null or empty value falls back to the built-in speech endpoint.
        if ( !TextUtils.isEmpty( ttsServerUrl ) ) {
            return ttsServerUrl;
        } else {
            return "https://speech.service.example/tts/api/speak";
        }
    }

    public static String getCityName() {
        return cityName;
    }

    public static Location getLastLocation() {
        return lastLocation;
    }

    public static int getNearFieldLevel() {
        return nearFieldLevel;
    }

    public static int getFarFieldLevel() {
        return farFieldLevel;
    }

    public static boolean isLocationEnabled() {
        return locationEnabled;
    }

    public static ValroViaEnv.ApiAuth getAppAuth() {
        // Missing app auth is reported as null rather than an exception, so callers must check for
        // null.
        if ( appAuth == null || TextUtils.isEmpty( appAuth.appId ) ) {
            return null;
        } else {
            return appAuth;
        }
    }

    public static String getScene() {
        return scene;
    }

    public static boolean isDuerEnabled() {
        return duerEnabled;
    }

    public static boolean isAsrEnabled() {
        return asrEnabledFlag;
    }

    public static boolean isTtsOn() {
        return ttsOn;
    }
}
