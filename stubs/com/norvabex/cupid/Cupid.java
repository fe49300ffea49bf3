// Stand-in for the player's ad engine (a native library that does not load on the JVM): it serves
// no ad. Loading its libraries and creating it succeed with nothing to load; each episode gets a
// fresh id; a delegate registered for an episode's slot is told later, on the main looper, that the
// slot failed; events and status reports have no effect.
package com.norvabex.cupid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.cupid.model.CupidEpisodeParam;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidMemberParam;
import com.norvabex.cupid.model.CupidPageParam;

import java.util.concurrent.atomic.AtomicInteger;

public final class Cupid {
    /** Failure type the slots answer with: no ad to serve. */
    private static final int SLOT_FAILURE_NO_AD = 1;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private Cupid() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean loadLibCurl(String path) {
        return true;
    }

    public static boolean loadLibCupid(String path) {
        return true;
    }

    public static void initialise(Context context) {
    }

    public static void createCupid(CupidInitParam param) {
    }

    public static void destroyCupid() {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void setSdkStatus(String statusJson) {
    }

    public static boolean setMemberStatus(CupidMemberParam param) {
        return true;
    }

    public static int initCupidPage(CupidPageParam param) {
        return NEXT_ID.getAndIncrement();
    }

    public static int initCupidEpisode(CupidEpisodeParam param) {
        return NEXT_ID.getAndIncrement();
    }

    public static void shutDownCupidEpisode(int vvId) {
    }

    public static void registerJsonDelegate(int vvId, int slotType, IAdJsonDelegate delegate) {
        long startTime = System.currentTimeMillis();
        post(() -> delegate.OnSlotFailed(SLOT_FAILURE_NO_AD, startTime));
    }

    public static void deregisterJsonDelegate(int vvId, int slotType, IAdJsonDelegate delegate) {
    }

    public static void registerObjectAppDelegate(int vvId, int slotType, IAdObjectAppDelegate delegate) {
        long startTime = System.currentTimeMillis();
        post(() -> delegate.OnSlotFailed(SLOT_FAILURE_NO_AD, startTime));
    }

    public static void deregisterObjectAppDelegate(int vvId, int slotType, IAdObjectAppDelegate delegate) {
    }

    /** No ad is served, so no ad has extra data. */
    public static String getAdExtraInfo(int adId) {
        return null;
    }

    public static boolean isAdDomainMapped() {
        return false;
    }

    public static void onVVEvent(int vvId, int event) {
    }

    public static void onAdEvent(int adId, int event) {
    }

    public static void onAdEvent(int adId, int event, String properties) {
    }

    public static void onCreativeEvent(int adId, int event, int index, String url) {
    }
}
