/*
 * Stand-in for the cast box itself, which is a separate device and not part of this program: one
 * box on this machine, served by a MediaRenderer on the box address of the settings (see
 * MediaControlPoint). It does not decode or show media; it keeps the state the phone's commands
 * set and answers the way a box answers:
 *  - pushes (control pushvideo / pushnetvideo / pushpicture), play lists and video queues start
 *    playing; the position then runs with the clock at the set speed until the nominal length is
 *    reached (the pushed play_duration when given, else NOMINAL_DURATION_MS), then the next queued
 *    video starts or the box goes idle;
 *  - one-byte commands: 50 play/pause, 51 stop, 53/54 and 57/58 seek back/forward, 55/56 volume,
 *    97 restart;
 *  - seek, getposition, setvolume, setspeed, changeres, rename, playnext / playprev, exitplayer,
 *    the sync command (the state), smartconfig (network setup: the box reports to the phone's setup
 *    server and remembers it as the linked phone), setaudioclient / stopaudioclient (the
 *    earphone link, kept as earphone_state; no audio is sent);
 *  - changeres to one of the definitions it offers (res_list); se, one of its audio effects (e2);
 *  - setstopdelay: the phone's timer, the episodes to play before stopping (remain_episode, 0
 *    when none; "-1" clears it); setplaymode: play_mode (0 at first, 1 loops); both send the state;
 *  - setdolby: none of the definitions it offers is a Dolby one, so Dolby on is refused with its
 *    word for the phone to show (msg);
 *  - setaudioclient opens the earphone link to the phone's audio ports (data and control; no
 *    sound is sent) and stopaudioclient closes it; both send the state;
 *  - getmirrorport names the port of its mirror listener, which takes a mirror client's stream
 *    (GET /stream.xml), answers OK and drops what comes (no renderer): the box reports player type 4
 *    while the link is open;
 *  - setwifidisplay / setwfdpersistent / getwifidisplay: Wi-Fi display on (landerel_state 1) and
 *    kept on across restarts;
 *  - pushsubtitle lists the pushed subtitles as "number|file name" (subtitle_list, the name
 *    URL-decoded), choosesubtitle picks one by its number (another number: none), showsubtitle
 *    false turns it off (true: the one chosen, else the first);
 *  - keyevent: the volume keys (24 up, 25 down) change the volume as 55/56 do, 164 switches
 *    mute; other keys have nothing here to change;
 *  - sethdmiin: a generation with an HDMI input (HDMI_IN_VERSIONS) reports hdmi_state, bit 2 for
 *    the player plugged into its input and the two bits that sethdmiin sets (0 at first);
 *  - takescreenshot / getscreenshot: the session of the last shot and the address of its picture,
 *    which the box serves (a plain placeholder, as nothing is drawn);
 *  - gettvguohwinfo / getmacaddress: its hardware, with ip_v6_enable as setipv6 left it;
 *  - getactivity / joinactivity: the new-user activity, open for seven days from the box's first
 *    start (new_dongle), then from the day it was joined (activity_price); its detail is
 *    "seconds cast since joined|CAST_TASK_SECONDS";
 *  - every new video starts at normal speed; activetvguo activates a generation-4 box's SIM card;
 *  - getdevicebindcode: its bind code, which it asks of the web services (web.services.host /
 *    web.services.port), and its app id;
 *  - escontrol: start_es runs a quick app (es_running_package), es_close ends it;
 *  - o7 / o8 / startota: it offers and takes the newest firmware the phone knows (LATEST_FIRMWARE);
 *  - its soft-AP set-up service (port 4900 of the address the phone joins), open while the user
 *    holds its set-up key (holdSetUpKey) until a set-up arrives: "WifiInfo ..." answered "OK",
 *    then the set-up as for smartconfig;
 *  - cache commands go to its video cache (StandInBoxCache), settings queries that name a
 *    setting otherwise than its set command are answered by StandInBoxSettings, the traffic
 *    commands of a 4G box by StandInBoxTraffic, its network info and SIM card commands by
 *    StandInBoxSim;
 *  - any other set<name> command stores its value fields under name, which get<name> gives back;
 *    any other command is taken with result true.
 * Every change of what plays is sent to subscribed control points as a sync message.
 * The box's model is a setting, read when the box starts (system properties):
 *  - cast.box.version: its generation (default 8, the newest that has every feature the phone
 *    gates on feature bits; 4 and 11 are the 4G boxes, with the SIM card in (mobile_sim_state 1;
 *    0 on a 4 until the phone activates it) and on their mobile network (network_type 2) until
 *    changeoperationmode puts them on Wi-Fi (network_type 1); 6/12/13/14/16 open their own
 *    entries);
 *  - cast.box.wifi: the Wi-Fi network it is on until a set-up gives another (default HomeWifi);
 *  - cast.box.traffic: the mobile data the devices on a 4G box's hotspot used (StandInBoxTraffic);
 *  - cast.box.firmware: its firmware version in the app's six-digit form (default 608100, the
 *    highest the phone checks for);
 *  - cast.box.features: the feature bits of its description (default every bit the phone tests,
 *    less 0x20000000, "2.4 GHz Wi-Fi only");
 *  - cast.box.tvfeatures: the feature bits of its player, sent in its state (default 0xBF).
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import android.util.Log;

import com.iqiyi.android.dlna.sdk.dlnahttpserver.DlnaHttpServer;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInBox implements QiyiDLNAListener, QuicklySendMessageListener, StandardDLNAListener, AVTransportListener {
    private static final String TAG = "StandInBox";

    public static final long NOMINAL_DURATION_MS = 45 * 60 * 1000L;
    /**
     * Description features: earphone 0x80, subtitles 0x100, switches 0x4000, screenshot 0x8000,
     * picture scaling 0x40000, speed 0x80000, timer 0x100000, Wi-Fi display 0x200000, cache
     * 0x400000, audio effects 0x800000, original pictures 0x1000000, audio pass-through 0x2000000,
     * auto play 0x8000000, danmaku 0x10000000, BLE set-up 0x40000000.
     */
    private static final int DEFAULT_FEATURES = 0x5BFCC180;
    /** Player features: earphone 1, Dolby 2, 4, 8, 0x10, audio effects 0x20, quick apps 0x80. */
    private static final long DEFAULT_TV_FEATURES = 0xBF;
    /** The newest firmware the phone knows (PushQueueController's 608100): the box offers it. */
    private static final String LATEST_FIRMWARE = "608100";
    /** Definitions its player offers: 1 fluent, 2 high, 4 720P, 5 1080P, 10 4K. */
    private static final String[] DEFINITIONS = {"1", "2", "4", "5", "10"};
    /** Audio effects it offers: original, cinema, vocals, valley, mix, bass. */
    private static final int[] AUDIO_EFFECTS = {0, 1, 2, 3, 4, 5};
    /** Port of the set-up service on its own hotspot (ConfigAPAnimActivity sends there). */
    private static final int SOFT_AP_PORT = 4900;
    private static final long NEW_USER_PERIOD_MS = 7 * 24 * 3600 * 1000L;
    /** Seconds of casting that the new-user activity asks for once joined. */
    private static final long CAST_TASK_SECONDS = 30 * 60;
    /** Generations with an HDMI input, whose player the box plugged into it feeds (hdmi_state). */
    private static final List<Integer> HDMI_IN_VERSIONS = Arrays.asList(6, 9, 10, 12, 13, 14, 16);
    /** Port of the phone's network-setup server (SmartConfigServer). */
    private static final int SETUP_REPORT_PORT = 40000;

    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_IDLE = 3;

    private static StandInBox sBox;

    private final MediaRenderer mRenderer;
    private final String mHost;
    /** Serial number, which is also the key the phone knows the box by. */
    private final String mSn;
    private final int mVersion = Integer.getInteger("cast.box.version", 8);
    private String mFirmware = System.getProperty("cast.box.firmware", LATEST_FIRMWARE);
    private final int mFeatures = Long.decode(System.getProperty("cast.box.features", String.valueOf(DEFAULT_FEATURES))).intValue();
    private final long mTvFeatures = Long.decode(System.getProperty("cast.box.tvfeatures", String.valueOf(DEFAULT_TV_FEATURES)));
    private String mName;
    private int mVolume = 50;
    private boolean mMuted;

    private JSONObject mMedia = new JSONObject();
    private String mControl = "";
    private int mPlayerType = 1;
    private int mState = STATE_IDLE;
    private long mPositionBase;
    private long mPlayingSince;
    private float mRate = 1f;
    private long mDuration;
    private String mRes = "";
    private JSONArray mPlaylist = new JSONArray();
    private int mPlaylistIndex = -1;
    /** What played when a play list that leaves it out came: playprev goes back to it from the list's first entry. */
    private JSONObject mBeforeList;
    /** What set<name> commands stored, by name. */
    private final Map<String, JSONObject> mSettings = new HashMap<>();
    private final long mStartedAt = System.currentTimeMillis();
    private String mActivityId = "";
    private long mActivityJoinedAt;
    private long mCastMs;
    private int mLanderelState;
    private JSONArray mSubtitles = new JSONArray();
    private String mSubtitle = "";
    private String mShotSession = "";
    private int mAudioEffect;
    private String mEsPackage = "";
    private final List<Socket> mEarphoneLinks = new ArrayList<>();
    private final List<Closeable> mServices = new ArrayList<>();
    private int mMirrorPort = -1;
    private String mFileAddress = "";
    private final StandInBoxCache mCache = new StandInBoxCache();
    private final StandInBoxSettings mOwnSettings = new StandInBoxSettings();
    private final StandInBoxTraffic mTraffic = new StandInBoxTraffic(System.getProperty("cast.box.traffic", ""));
    private final StandInBoxSim mSim = new StandInBoxSim();
    private String mSsid = System.getProperty("cast.box.wifi", "HomeWifi");
    private String mOperationMode = "lte";
    /** A 4G box's SIM card is activated by the phone (activetvguo); the MiFi's comes so. */
    private boolean mSimActive = mVersion != 4;
    private int mHdmiIn;
    private String mEarphoneState = "0";
    private String mEarphoneIp = "";
    private final ScheduledExecutorService mClock = Executors.newSingleThreadScheduledExecutor(DlnaHttpServer.daemonThreads("StandInBox"));
    /** Runs the open links (mirror, earphone, set-up). */
    private final ExecutorService mLinks = Executors.newCachedThreadPool(DlnaHttpServer.daemonThreads("StandInBox-link"));

    private StandInBox(String host, int port) {
        mHost = host;
        String serial = UUID.nameUUIDFromBytes((host + ":" + port).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        mSn = "SB" + serial.substring(0, 18).toUpperCase(Locale.US);
        mName = "Stand-in Box " + serial.substring(0, 4).toUpperCase(Locale.US);
        mRenderer = new MediaRenderer(1, 0);
        mRenderer.setTVGUOSN(mSn);
        mRenderer.setHardware("PCBA-SB1", "SB1", mFirmware);
        mRenderer.setFriendlyName(mName);
        mRenderer.setManufacture("Stand-in");
        mRenderer.setModelName("Stand-in cast box");
        mRenderer.setModelNumber("SB1");
        mRenderer.setModelDescription("Stand-in for the cast box");
        mRenderer.setServerIP(host);
        mRenderer.setSearchPort(port);
        mRenderer.setDONGLEVERSION(mVersion);
        mRenderer.setTVGUOFEATUREBITMAP(mFeatures);
        mRenderer.setTVGUOMARKETCHANNEL(0L);
        mRenderer.setQiyiDLNAListener(this);
        mRenderer.setQuicklySend(true);
        mRenderer.setQuicklySendMessageListener(this);
        mRenderer.setStandardDLNAListener(this);
        mRenderer.setAVTransportListener(this);
        mRenderer.initialize();
    }

    /**
     * Starts the one stand-in box at host:port when that address is on this machine, unless it
     * runs already. When the port is taken (another program's box), nothing is started and the
     * phone talks to that one.
     */
    public static synchronized void startIfLocal(String host, int port) {
        if (sBox != null || !isThisMachine(host)) {
            return;
        }
        StandInBox box = new StandInBox(host, port);
        if (box.mRenderer.start()) {
            box.mClock.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    box.tick();
                }
            }, 1, 1, TimeUnit.SECONDS);
            sBox = box;
            box.openServices(host);
            Log.i(TAG, "stand-in box " + box.mName + " on " + host + ":" + port);
        } else {
            Log.w(TAG, "stand-in box not started: " + host + ":" + port + " is taken");
        }
    }

    /**
     * The user holds the box's set-up key: it serves the soft-AP set-up until one arrives. A box
     * on the network leaves the port free, so that another box on this machine takes none of the
     * set-ups meant for this one.
     */
    public static synchronized void holdSetUpKey() {
        final StandInBox box = sBox;
        if (box == null) {
            return;
        }
        try {
            final ServerSocket softAp = new ServerSocket(SOFT_AP_PORT, 4, InetAddress.getByName(box.mHost));
            box.mServices.add(softAp);
            box.accept(softAp, new Connection() {
                @Override
                public void handle(Socket link) throws IOException {
                    if (box.softApSetup(link)) {
                        softAp.close();
                    }
                }
            });
        } catch (IOException e) {
            Log.w(TAG, "the set-up service did not start: " + e);
        }
    }

    /**
     * Switches the box off, as a user pulls its plug: it says byebye and answers nothing until
     * started again (startIfLocal), then with a fresh state and the model the settings give then.
     */
    public static synchronized void switchOff() {
        if (sBox != null) {
            sBox.mClock.shutdownNow();
            sBox.mLinks.shutdownNow();
            sBox.mRenderer.stop();
            sBox.closeEarphoneLinks();
            for (Closeable service : sBox.mServices) {
                closeQuietly(service);
            }
            sBox = null;
        }
    }

    private static boolean isThisMachine(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || address.isAnyLocalAddress() || NetworkInterface.getByInetAddress(address) != null;
        } catch (IOException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ state

    private synchronized long position() {
        if (mState != STATE_PLAYING) {
            return mPositionBase;
        }
        long pos = mPositionBase + (long) ((System.currentTimeMillis() - mPlayingSince) * mRate);
        return mDuration > 0 ? Math.min(pos, mDuration) : pos;
    }

    private synchronized void setState(int state) {
        mPositionBase = position();
        mPlayingSince = System.currentTimeMillis();
        mState = state;
    }

    private synchronized void seekTo(long ms) {
        mPositionBase = Math.max(0, mDuration > 0 ? Math.min(ms, mDuration) : ms);
        mPlayingSince = System.currentTimeMillis();
    }

    private synchronized void play(JSONObject media, String control) {
        mMedia = media == null ? new JSONObject() : media;
        mControl = control;
        mPlayerType = "pushpicture".equals(control) ? 3 : 1;
        mDuration = mPlayerType == 3 ? 0 : mMedia.optLong("play_duration", NOMINAL_DURATION_MS);
        mRes = offered(mMedia.optString("res", mRes)) ? mMedia.optString("res", mRes) : "4";
        mRate = 1f;
        mPositionBase = 0;
        mPlayingSince = System.currentTimeMillis();
        mState = STATE_PLAYING;
        String history = mMedia.optString("history", "");
        if (!history.isEmpty() && !"0".equals(history)) {
            try {
                seekTo(Long.parseLong(history));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private synchronized void stopPlaying() {
        mPositionBase = 0;
        mState = STATE_IDLE;
    }

    private void tick() {
        boolean finished;
        synchronized (this) {
            finished = mState == STATE_PLAYING && mDuration > 0 && position() >= mDuration;
            mCastMs += mState == STATE_PLAYING && !mActivityId.isEmpty() ? 1000 : 0;
            if (finished && !playQueued(mPlaylistIndex + 1)) {
                mPositionBase = mDuration;
                mState = STATE_IDLE;
            }
        }
        if (finished) {
            stateChanged();
        }
    }

    /**
     * Plays entry index of the play list; false when there is none.
     */
    private synchronized boolean playQueued(int index) {
        if (index < 0 || index >= mPlaylist.length()) {
            return false;
        }
        mPlaylistIndex = index;
        JSONObject item = mPlaylist.optJSONObject(index);
        if (!item.has("source") && mMedia.has("source")) {
            // the list goes on on the service of the video before it
            try {
                item.put("source", mMedia.optString("source"));
            } catch (JSONException ignored) {
            }
        }
        play(item, "pushvideo");
        return true;
    }

    private synchronized JSONObject stateValue() throws JSONException {
        JSONObject value = new JSONObject();
        value.put("title", mMedia.optString("title", ""));
        value.put("video_id", mMedia.optString("tvid", ""));
        value.put("album_id", mMedia.optString("aid", ""));
        value.put("collection_id", mMedia.optString("collection_id", ""));
        value.put("channel_id", mMedia.optString("channel_id", ""));
        value.put("session", mMedia.optString("session", ""));
        value.put("key", mMedia.optString("key", ""));
        value.put("source", mMedia.optString("source", ""));
        JSONObject picture = mMedia.optJSONObject("picture");
        value.put("web_url", mMedia.optString("weburl", mMedia.optString("url", picture == null ? "" : picture.optString("url"))));
        value.put("res", mPlayerType == 1 ? mRes : "");
        value.put("res_list", mPlayerType == 1 ? new JSONArray(Arrays.asList(DEFINITIONS)) : new JSONArray());
        value.put("player_type", mPlayerType);
        value.put("player_state", mState);
        value.put("play_state", mState);
        value.put("play_position", position());
        value.put("play_duration", mDuration);
        value.put("player_rate", (double) mRate);
        value.put("volume", String.valueOf(mVolume));
        value.put("uuid", mSn);
        value.put("dongle_ver", mFirmware);
        value.put("feature_bitmap", mTvFeatures);
        value.put("ssid", mSsid);
        value.put("hardware_id", "SB1");
        value.put("earphone_state", mEarphoneState);
        value.put("earphone_ip", mEarphoneIp);
        value.put("landerel_state", mLanderelState);
        value.put("subtitle_list", mSubtitles);
        value.put("subtitle", mSubtitle);
        value.put("e1", mAudioEffect);
        value.put("e2", new JSONArray(AUDIO_EFFECTS));
        value.put("activity", new JSONArray().put(activity()));
        value.put("app_id", appId());
        value.put("es_running_package", mEsPackage);
        value.put("cache_video_id", mMedia.optString("cache_video_id", ""));
        if (mVersion == 4 || mVersion == 11) {
            value.put("network_type", "lte".equals(mOperationMode) ? "2" : "1");
            value.put("mobile_sim_state", mSimActive ? "1" : "0");
        }
        if (HDMI_IN_VERSIONS.contains(mVersion)) {
            value.put("hdmi_state", String.valueOf(4 | mHdmiIn));
        }
        if (mPlaylist.length() > 0) {
            JSONObject next = mPlaylist.optJSONObject(mPlaylistIndex + 1);
            JSONObject previous = mPlaylist.optJSONObject(mPlaylistIndex - 1);
            value.put("title_next", next == null ? "" : next.optString("title", ""));
            value.put("video_id_next", next == null ? "" : next.optString("tvid", ""));
            value.put("title_previous", previous == null ? "" : previous.optString("title", ""));
        }
        value.put("remain_episode", String.valueOf(Math.max(0, setting("stopdelay").optInt("episode"))));
        value.put("play_mode", setting("playmode").optInt("play_mode"));
        return value;
    }

    private String syncMessage() {
        try {
            return new JSONObject().put("control", "play").put("type", "sync").put("value", stateValue())
                    .put("version", "reserved").toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Tells subscribed control points (and DLNA subscribers) what plays now.
     */
    private void stateChanged() {
        mRenderer.sendNotifyMessage(syncMessage());
        String transport;
        synchronized (this) {
            transport = mState == STATE_PLAYING ? "PLAYING" : mState == STATE_PAUSED ? "PAUSED_PLAYBACK" : "STOPPED";
        }
        mRenderer.getAVTransport().setPlayingState(transport, mMedia.optString("url", null), 1, "", "");
    }

    // ------------------------------------------------------------------ JSON commands

    @Override
    public void onReceiveSendMessage(int code, String msg, StringBuffer buffer) {
        JSONObject command;
        try {
            command = new JSONObject(msg);
        } catch (JSONException e) {
            buffer.append(result("unknown", false, null));
            return;
        }
        String type = command.optString("type", "");
        String control = command.optString("control", "");
        JSONObject value = command.optJSONObject("value");
        if (value == null) {
            value = new JSONObject();
        }
        boolean changed = false;
        boolean ok = true;
        JSONObject extra = new JSONObject();
        String bindCode = "getdevicebindcode".equals(type) ? requestBindCode() : "";
        if ("videoqueue".equals(type)) {
            reportQueue(control, value);
        }
        synchronized (this) {
            try {
                switch (type) {
                    case "control":
                        if (control.startsWith("push") && !mCache.take(value)) {
                            mPlaylist = new JSONArray();
                            mPlaylistIndex = -1;
                            mBeforeList = null;
                            play(value, control);
                            changed = true;
                        }
                        break;
                    case "tvguosync":
                    case "sync":
                        buffer.append(syncMessage());
                        return;
                    case "getposition":
                        extra.put("time_stamp", String.valueOf(position()));
                        extra.put("time_duration", String.valueOf(mDuration));
                        extra.put("play_position", position());
                        extra.put("play_duration", mDuration);
                        break;
                    case "seek":
                        seekTo(Long.parseLong(value.optString("time_stamp", "0").trim()));
                        extra.put("play_position", position());
                        changed = true;
                        break;
                    case "setvolume":
                        mVolume = Math.max(0, Math.min(100, Integer.parseInt(value.optString("volume", "0").trim())));
                        extra.put("volume", String.valueOf(mVolume));
                        changed = true;
                        break;
                    case "setspeed":
                        setState(mState);
                        mRate = Float.parseFloat(value.optString("speed", "1").trim());
                        changed = true;
                        break;
                    case "changeres":
                        ok = offered(value.optString("res"));
                        mRes = ok ? value.optString("res") : mRes;
                        extra.put("res", mRes);
                        changed = ok;
                        break;
                    case "se":
                        ok = Arrays.binarySearch(AUDIO_EFFECTS, value.optInt("e1", -1)) >= 0;
                        mAudioEffect = ok ? value.optInt("e1") : mAudioEffect;
                        changed = ok;
                        break;
                    case "setdolby":
                        // Dolby plays a Dolby definition (14, 15, 16, 20), which it offers none of.
                        ok = !"true".equals(value.optString("enable"));
                        if (!ok) {
                            extra.put("msg", "当前视频不支持杜比");
                        }
                        break;
                    case "rename":
                        mName = value.optString("new_name", mName);
                        mRenderer.setFriendlyName(mName);
                        extra.put("new_name", mName);
                        changed = true;
                        break;
                    case "playnext":
                        ok = playQueued(mPlaylistIndex + 1);
                        changed = ok;
                        break;
                    case "playprev":
                        if (mPlaylistIndex == 0 && mBeforeList != null) {
                            mPlaylistIndex = -1;
                            play(mBeforeList, "pushvideo");
                        } else {
                            ok = playQueued(mPlaylistIndex - 1);
                        }
                        changed = ok;
                        break;
                    case "playlist":
                        // What plays now, in the list or before it; an idle box starts the list.
                        mPlaylist = value.optJSONArray("playlist") == null ? new JSONArray() : value.optJSONArray("playlist");
                        mPlaylistIndex = -1;
                        for (int i = 0; i < mPlaylist.length(); i++) {
                            if (mPlaylist.optJSONObject(i).optString("tvid").equals(mMedia.optString("tvid", "-"))) {
                                mPlaylistIndex = i;
                            }
                        }
                        mBeforeList = mPlaylistIndex < 0 && mState != STATE_IDLE ? mMedia : null;
                        ok = mState != STATE_IDLE || playQueued(0);
                        changed = true;
                        break;
                    case "videoqueue":
                        changed = queue(control, value);
                        break;
                    case "setstopdelay":
                    case "setplaymode":
                        store(type.substring(3), value);
                        changed = true;
                        break;
                    case "exitplayer":
                        stopPlaying();
                        changed = true;
                        break;
                    case "smartconfig":
                        networkSetup(value);
                        break;
                    case "setaudioclient":
                        closeEarphoneLinks();
                        mEarphoneIp = value.optString("ip", "");
                        ok = openEarphoneLink(value.optInt("AudioDataPort")) && openEarphoneLink(value.optInt("ControlPort"));
                        mEarphoneState = ok ? "1" : "0";
                        extra.put("earphone_state", mEarphoneState);
                        changed = true;
                        break;
                    case "stopaudioclient":
                        closeEarphoneLinks();
                        mEarphoneState = "0";
                        extra.put("earphone_state", mEarphoneState);
                        changed = true;
                        break;
                    case "getmirrorport":
                        extra.put("mirror_port", String.valueOf(mMirrorPort));
                        break;
                    case "setwifidisplay":
                        store(type, value);
                        mLanderelState = "true".equals(value.optString("enable")) ? 1 : 0;
                        changed = true;
                        break;
                    case "getwifidisplay":
                        extra.put("enable", String.valueOf(mLanderelState == 1));
                        extra.put("persistent", setting("wfdpersistent").optString("enable", "false"));
                        break;
                    case "pushsubtitle":
                        mSubtitles = new JSONArray();
                        JSONArray urls = value.optJSONArray("url_list");
                        for (int i = 0; urls != null && i < urls.length(); i++) {
                            String url = URLDecoder.decode(urls.optString(i).split("[?#]")[0], StandardCharsets.UTF_8);
                            mSubtitles.put((i + 1) + "|" + url.substring(url.lastIndexOf('/') + 1));
                        }
                        changed = true;
                        break;
                    case "choosesubtitle":
                        mSubtitle = "";
                        for (int i = 0; i < mSubtitles.length(); i++) {
                            if (mSubtitles.optString(i).startsWith(value.optString("subtitle") + "|")) {
                                mSubtitle = mSubtitles.optString(i);
                            }
                        }
                        changed = true;
                        break;
                    case "showsubtitle":
                        boolean show = "true".equals(value.optString("show_subtitle"));
                        mSubtitle = !show ? "" : mSubtitle.isEmpty() ? mSubtitles.optString(0, "") : mSubtitle;
                        changed = true;
                        break;
                    case "getsubtitle":
                        extra.put("subtitle_list", mSubtitles);
                        extra.put("subtitle", mSubtitle);
                        break;
                    case "takescreenshot":
                        mShotSession = value.optString("session");
                        break;
                    case "getscreenshot":
                        ok = !mShotSession.isEmpty();
                        extra.put("session", mShotSession);
                        extra.put("uri", mFileAddress + "/screenshot/" + Math.abs(mShotSession.hashCode()) + ".bmp");
                        break;
                    case "gettvguohwinfo":
                        extra.put("product_name", "Stand-in cast box");
                        extra.put("device_version", "SB" + mVersion);
                        extra.put("mc_ver", mFirmware);
                        extra.put("mac", mac());
                        boolean ipv6 = !"false".equals(setting("ipv6").optString("enable"));
                        extra.put("ip_v6_enable", String.valueOf(ipv6));
                        extra.put("ip_v6", ipv6 ? "fe80::" + mSn.substring(2, 6).toLowerCase(Locale.US) : "");
                        break;
                    case "getmacaddress":
                        extra.put("mac", mac());
                        break;
                    case "getactivity":
                        extra.put("activity", new JSONArray().put(activity()));
                        break;
                    case "joinactivity":
                        mActivityId = value.optString("activity_id");
                        mActivityJoinedAt = System.currentTimeMillis();
                        changed = true;
                        break;
                    case "getdevicebindcode":
                        extra.put("bind_code", bindCode);
                        extra.put("app_id", appId());
                        break;
                    case "escontrol":
                        JSONObject es = new JSONObject(value.optString("esdata", "{}"));
                        JSONObject args = es.optJSONObject("args");
                        if ("start_es".equals(es.optString("action"))) {
                            mEsPackage = es.optString("pkg");
                        } else if (args != null && "es_close".equals(args.optString("intention"))) {
                            mEsPackage = "";
                        }
                        changed = true;
                        break;
                    case "keyevent":
                        int key = value.optInt("key_code");
                        mVolume = Math.max(0, Math.min(100, mVolume + (key == 24 ? 5 : key == 25 ? -5 : 0)));
                        mMuted = key == 164 ? !mMuted : mMuted;
                        changed = key == 24 || key == 25 || key == 164;
                        break;
                    case "sethdmiin":
                        mHdmiIn = Integer.parseInt(value.optString("hdmi_in", "0").trim()) & 3;
                        changed = true;
                        break;
                    case "activetvguo":
                        mSimActive = true;
                        changed = true;
                        break;
                    case "changeoperationmode":
                        mOperationMode = value.optString("operation_mode", mOperationMode);
                        changed = true;
                        break;
                    case "getltetraffic":
                    case "setltetraffic":
                    case "resetltetraffic":
                        mTraffic.answer(type, value, extra);
                        break;
                    case "getltenetworkinfo":
                    case "setmobiledataswitch":
                    case "setphonenumber":
                    case "getsimpinstatus":
                    case "verifysimpin":
                    case "switchsimpinlock":
                    case "setsimpin":
                        ok = mSim.answer(type, value, extra, "lte".equals(mOperationMode), mTraffic.usedToday());
                        break;
                    case "o8":
                        boolean older = mFirmware.compareTo(LATEST_FIRMWARE) < 0;
                        extra.put("v", older ? LATEST_FIRMWARE : "");
                        extra.put("d5", older ? "固件 " + LATEST_FIRMWARE : "");
                        break;
                    case "startota":
                        mFirmware = LATEST_FIRMWARE;
                        mRenderer.setHardware("PCBA-SB1", "SB1", mFirmware);
                        changed = true;
                        break;
                    default:
                        if (type.startsWith("set")) {
                            store(type.substring(3), value);
                        } else if (type.startsWith("get")) {
                            copy(setting(type.substring(3)), extra);
                        }
                        mOwnSettings.answer(type, value, extra);
                        JSONObject cached = mCache.answer(type, value, extra);
                        if (cached != null) {
                            play(cached, "pushvideo");
                            changed = true;
                        }
                        break;
                }
            } catch (JSONException | NumberFormatException e) {
                ok = false;
            }
        }
        buffer.append(result(control.isEmpty() ? type : control, ok, extra));
        if (changed) {
            stateChanged();
        }
    }

    /**
     * control "add" appends to the play list; playing starts when the box is idle. "remove" drops
     * the entries of the keys (aid, a JSON list; "" all), "reorder" puts them in the order of keys;
     * what plays stays playing.
     */
    private synchronized boolean queue(String control, JSONObject value) throws JSONException {
        JSONArray items = value.optJSONArray("playlist");
        if ("remove".equals(control) || "reorder".equals(control)) {
            String aid = value.optString("aid");
            JSONArray keys = "remove".equals(control) ? (aid.isEmpty() ? new JSONArray() : new JSONArray(aid)) : value.optJSONArray("keys");
            JSONObject playing = mPlaylistIndex >= 0 ? mPlaylist.optJSONObject(mPlaylistIndex) : null;
            JSONArray kept = new JSONArray();
            for (int k = 0; "reorder".equals(control) && keys != null && k < keys.length(); k++) {
                for (int i = 0; i < mPlaylist.length(); i++) {
                    if (mPlaylist.optJSONObject(i).optString("tvid").equals(keys.optString(k))) {
                        kept.put(mPlaylist.opt(i));
                    }
                }
            }
            for (int i = 0; i < mPlaylist.length(); i++) {
                String key = mPlaylist.optJSONObject(i).optString("tvid");
                boolean listed = keys != null && keys.toString().contains("\"" + key + "\"");
                if ("remove".equals(control) ? !aid.isEmpty() && !listed : !listed) {
                    kept.put(mPlaylist.opt(i));
                }
            }
            mPlaylist = kept;
            mPlaylistIndex = -1;
            for (int i = 0; i < kept.length(); i++) {
                mPlaylistIndex = kept.opt(i) == playing ? i : mPlaylistIndex;
            }
            return false;
        }
        if (items == null) {
            return false;
        }
        for (int i = 0; i < items.length(); i++) {
            mPlaylist.put(items.opt(i));
        }
        return mState == STATE_IDLE && playQueued(mPlaylistIndex + 1);
    }

    /**
     * The box keeps its queue with the web services, in the form their queue calls take (the
     * phone's own calls for a box it reaches only through them): add, remove and reorder.
     */
    private void reportQueue(String control, JSONObject value) {
        try {
            String keys;
            if ("add".equals(control) && value.optJSONArray("playlist") != null) {
                JSONArray videos = new JSONArray();
                JSONArray items = value.optJSONArray("playlist");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    videos.put(new JSONObject().put("key", item.optString("tvid")).put("aid", item.optString("aid"))
                            .put("title", item.optString("title")).put("site", item.optString("source", value.optString("source")))
                            .put("vurl", item.optString("weburl")).put("url", item.optString("url")).put("id1", item.optString("id1"))
                            .put("authcookie", value.optString("auth")));
                }
                webServices("open/o/queue/sd/add", "videosInfoJSON=" + URLEncoder.encode(videos.toString(), "UTF-8"));
            } else if ("remove".equals(control)) {
                JSONArray all = new JSONArray();
                for (int i = 0; i < mPlaylist.length(); i++) {
                    all.put(mPlaylist.optJSONObject(i).optString("tvid"));
                }
                keys = value.optString("aid").isEmpty() ? all.toString() : value.optString("aid");
                webServices("open/o/queue/sd/remove", "keys=" + URLEncoder.encode(keys, "UTF-8"));
            } else if ("reorder".equals(control) && value.optJSONArray("keys") != null) {
                webServices("open/o/queue/sd/reorder", "keys=" + URLEncoder.encode(value.optJSONArray("keys").toString(), "UTF-8"));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "queue not kept: " + e);
        }
    }

    private synchronized void store(String name, JSONObject value) throws JSONException {
        copy(value, setting(name));
    }

    private synchronized JSONObject setting(String name) {
        JSONObject stored = mSettings.get(name);
        if (stored == null) {
            stored = new JSONObject();
            mSettings.put(name, stored);
        }
        return stored;
    }

    private static boolean offered(String res) {
        return Arrays.asList(DEFINITIONS).contains(res);
    }

    private synchronized JSONObject activity() throws JSONException {
        long deadline = (mActivityId.isEmpty() ? mStartedAt : mActivityJoinedAt) + NEW_USER_PERIOD_MS;
        return new JSONObject().put("activity_id", mActivityId).put("new_dongle", String.valueOf(mStartedAt + NEW_USER_PERIOD_MS))
                .put("activity_price", mActivityId.isEmpty() ? "" : String.valueOf(deadline)).put("activity_end", String.valueOf(deadline))
                .put("detail", mCastMs / 1000 + "|" + CAST_TASK_SECONDS);
    }

    private String appId() {
        return "box" + mVersion;
    }

    private String mac() {
        String hex = mSn.substring(2, 12);
        return "02:" + hex.substring(0, 2) + ":" + hex.substring(2, 4) + ":" + hex.substring(4, 6) + ":" + hex.substring(6, 8) + ":" + hex.substring(8, 10);
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }

    private String result(String control, boolean ok, JSONObject extra) {
        try {
            JSONObject value = extra == null ? new JSONObject() : extra;
            value.put("result", String.valueOf(ok));
            synchronized (this) {
                value.put("key", mMedia.optString("key", ""));
            }
            return new JSONObject().put("control", control).put("type", "result").put("value", value)
                    .put("version", "reserved").toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * The box joins the network it was given and reports "key#name#" to the phone's setup server
     * at senderip.
     */
    private void networkSetup(JSONObject value) {
        final String sender = value.optString("senderip", "");
        synchronized (this) {
            mSsid = value.optString("ssid", "");
        }
        stateChanged();
        if (sender.isEmpty()) {
            return;
        }
        mRenderer.setLinkedPhone(sender);
        final String report = mSn + "#" + mName + "#";
        mClock.execute(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(sender, SETUP_REPORT_PORT), 3000);
                    OutputStream out = socket.getOutputStream();
                    out.write(report.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException e) {
                    Log.w(TAG, "setup report to " + sender + " failed: " + e);
                }
            }
        });
    }

    // ------------------------------------------------------------------ its other services

    /**
     * The mirror listener and the server of its pictures, on the box's address.
     */
    private void openServices(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            final ServerSocket mirror = new ServerSocket(0, 4, address);
            mMirrorPort = mirror.getLocalPort();
            mServices.add(mirror);
            accept(mirror, new Connection() {
                @Override
                public void handle(Socket link) throws IOException {
                    mirror(link);
                }
            });
            final DlnaHttpServer files = new DlnaHttpServer(new DlnaHttpServer.Handler() {
                @Override
                public DlnaHttpServer.Response handle(DlnaHttpServer.Request request) {
                    if (!request.path.startsWith("/screenshot/")) {
                        return new DlnaHttpServer.Response(404);
                    }
                    DlnaHttpServer.Response picture = new DlnaHttpServer.Response(200);
                    picture.headers.put("Content-Type", "image/bmp");
                    picture.body = screenPicture();
                    return picture;
                }
            });
            if (files.start(address, 0)) {
                mFileAddress = "http://" + host + ":" + files.getPort();
                mServices.add(new Closeable() {
                    @Override
                    public void close() {
                        files.stop();
                    }
                });
            }
        } catch (IOException e) {
            Log.w(TAG, "a service of the box did not start: " + e);
        }
    }

    private interface Connection {
        void handle(Socket link) throws IOException;
    }

    private void accept(final ServerSocket server, final Connection connection) {
        new Thread("StandInBox-" + server.getLocalPort()) {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket link = server.accept();
                        mLinks.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    connection.handle(link);
                                } catch (IOException e) {
                                    Log.w(TAG, "link " + e);
                                } finally {
                                    closeQuietly(link);
                                }
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }.start();
    }

    /**
     * A mirror client's link: its request is answered OK and its stream dropped until it closes.
     */
    private void mirror(Socket link) throws IOException {
        InputStream in = link.getInputStream();
        StringBuilder request = new StringBuilder();
        int c;
        while (request.indexOf("\r\n\r\n") < 0 && (c = in.read()) >= 0) {
            request.append((char) c);
        }
        link.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        synchronized (this) {
            mMedia = new JSONObject();
            mPlayerType = 4;
            mDuration = 0;
            mPositionBase = 0;
            mState = STATE_PLAYING;
        }
        stateChanged();
        byte[] buffer = new byte[8192];
        while (in.read(buffer) >= 0) {
            // no renderer: the stream is dropped
        }
        synchronized (this) {
            if (mPlayerType == 4) {
                stopPlaying();
            }
        }
        stateChanged();
    }

    /**
     * "WifiInfo secureType ssidLength passwordLength ssid password phoneIp [Captive]", the lengths
     * in bytes, answered "OK"; true once taken.
     */
    private boolean softApSetup(Socket link) throws IOException {
        String line = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8)).readLine();
        String[] head = line == null ? new String[0] : line.split(" ", 5);
        if (head.length < 5 || !"WifiInfo".equals(head[0])) {
            return false;
        }
        byte[] rest = head[4].getBytes(StandardCharsets.UTF_8);
        int ssidLength = Integer.parseInt(head[2]);
        int passwordLength = Integer.parseInt(head[3]);
        String ssid = new String(rest, 0, ssidLength, StandardCharsets.UTF_8);
        String password = new String(rest, ssidLength + 1, passwordLength, StandardCharsets.UTF_8);
        int ip = ssidLength + passwordLength + 2;
        String phoneIp = new String(rest, ip, rest.length - ip, StandardCharsets.UTF_8).split(" ")[0];
        link.getOutputStream().write("OK\n".getBytes(StandardCharsets.US_ASCII));
        try {
            networkSetup(new JSONObject().put("ssid", ssid).put("password", password).put("senderip", phoneIp));
        } catch (JSONException ignored) {
        }
        return true;
    }

    /** The earphone link to one of the phone's audio ports; what the phone sends is dropped. */
    private boolean openEarphoneLink(int port) {
        final Socket link = new Socket();
        try {
            link.connect(new InetSocketAddress(mEarphoneIp, port), 3000);
        } catch (IOException e) {
            Log.w(TAG, "earphone link to " + mEarphoneIp + ":" + port + " failed: " + e);
            return false;
        }
        mEarphoneLinks.add(link);
        mLinks.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = link.getInputStream();
                    byte[] buffer = new byte[1024];
                    while (in.read(buffer) >= 0) {
                        // heartbeats of the phone
                    }
                } catch (IOException ignored) {
                }
            }
        });
        return true;
    }

    private synchronized void closeEarphoneLinks() {
        for (Socket link : mEarphoneLinks) {
            closeQuietly(link);
        }
        mEarphoneLinks.clear();
    }

    /** The code the web services give this box for phones to bind it; "" without them. */
    private String requestBindCode() {
        try {
            String form = "tcudid=" + URLEncoder.encode(mSn, "UTF-8") + "&appId=" + appId()
                    + "&deviceName=" + URLEncoder.encode(mName, "UTF-8") + "&deviceVersion=" + mVersion;
            DlnaHttpServer.Response answer = webServices("open/o/cloud/sd/code", form);
            return answer == null || answer.status != 200 ? "" : new JSONObject(answer.bodyText()).getJSONObject("data").optString("code");
        } catch (IOException | JSONException e) {
            Log.w(TAG, "no bind code: " + e);
            return "";
        }
    }

    /** A form posted to the web services (web.services.host / port) for this box (its id as the phone knows it); null without them. */
    private DlnaHttpServer.Response webServices(String path, String form) throws IOException {
        String host = System.getProperty("web.services.host");
        if (host == null) {
            return null;
        }
        form += "&receiverTcudid=" + mSn + "&receiverAppId=" + appId();
        return DlnaHttpServer.send("http://" + host + ":" + System.getProperty("web.services.port", "41901") + "/" + path, "POST",
                Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded"), form.getBytes(StandardCharsets.UTF_8), 5000);
    }

    /** What the box shows, as a picture: a plain dark screen (nothing is drawn here). */
    private static byte[] screenPicture() {
        int width = 160;
        int height = 90;
        int size = 54 + width * height * 3;
        ByteBuffer bmp = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(size).putInt(0).putInt(54);
        bmp.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24).putInt(0).putInt(width * height * 3)
                .putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int i = 0; i < width * height; i++) {
            bmp.put((byte) 0x60).put((byte) 0x30).put((byte) 0x20);
        }
        return bmp.array();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    // ------------------------------------------------------------------ one-byte commands

    @Override
    public void onQuicklySendMessageRecieved(byte... data) {
        if (data == null || data.length == 0) {
            return;
        }
        synchronized (this) {
            switch (data[0]) {
                case 50:
                    if (mState == STATE_PLAYING) {
                        setState(STATE_PAUSED);
                    } else if (mState == STATE_PAUSED) {
                        setState(STATE_PLAYING);
                    }
                    break;
                case 51:
                case 97:
                    stopPlaying();
                    break;
                case 53:
                    seekTo(position() - 5000);
                    break;
                case 54:
                    seekTo(position() + 5000);
                    break;
                case 57:
                    seekTo(position() - 15000);
                    break;
                case 58:
                    seekTo(position() + 15000);
                    break;
                case 55:
                    mVolume = Math.min(100, mVolume + 5);
                    break;
                case 56:
                    mVolume = Math.max(0, mVolume - 5);
                    break;
                default:
                    return;
            }
        }
        stateChanged();
    }

    // ------------------------------------------------------------------ standard DLNA actions

    @Override
    public void SetAVTransportURI(int insanceID, String currentURI, DlnaMediaModel metaData) {
        synchronized (this) {
            try {
                play(new JSONObject().put("url", currentURI).put("title", metaData == null ? "" : metaData.getTitle()), "pushnetvideo");
            } catch (JSONException ignored) {
            }
            setState(STATE_IDLE);
        }
        stateChanged();
    }

    @Override
    public void SetNextAVTransportURI(int insanceID, String nextURI, DlnaMediaModel metaData) {
        try {
            synchronized (this) {
                mPlaylist.put(new JSONObject().put("url", nextURI).put("title", metaData == null ? "" : metaData.getTitle()));
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void Play(int insanceID, String speed) {
        setState(STATE_PLAYING);
        stateChanged();
    }

    @Override
    public void Stop(int insanceID) {
        stopPlaying();
        stateChanged();
    }

    @Override
    public void Pause(int insanceID) {
        setState(STATE_PAUSED);
        stateChanged();
    }

    @Override
    public void Next(int insanceID) {
        if (playQueued(mPlaylistIndex + 1)) {
            stateChanged();
        }
    }

    @Override
    public void Previous(int insanceID) {
        if (playQueued(mPlaylistIndex - 1)) {
            stateChanged();
        }
    }

    @Override
    public void Seek(int insanceID, int unit, String timetarget) {
        String[] parts = timetarget == null ? new String[0] : timetarget.split(":");
        if (unit == 1 && parts.length == 3) {
            try {
                seekTo((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + (long) Double.parseDouble(parts[2])) * 1000);
                stateChanged();
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public void SetPlayMode(int insanceID, String newPlayMode) {
        try {
            synchronized (this) {
                setting("playmode").put("play_mode", newPlayMode);
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized int GetVolume(int instanceID, String channel) {
        return mVolume;
    }

    @Override
    public void SetVolume(int instanceID, String channel, int targetValue) {
        synchronized (this) {
            mVolume = Math.max(0, Math.min(100, targetValue));
        }
        stateChanged();
    }

    @Override
    public synchronized boolean GetMute(int instanceID, String channel) {
        return mMuted;
    }

    @Override
    public synchronized void SetMute(int instanceID, String channel, boolean desiredMute) {
        mMuted = desiredMute;
    }

    @Override
    public synchronized String getTrackDuration() {
        return clock(mDuration);
    }

    @Override
    public String getPosition() {
        return clock(position());
    }

    @Override
    public int getCurrResType() {
        return 0;
    }

    private static String clock(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
