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
 *  - cache commands go to its video cache (StandInBoxCache), settings queries that name a
 *    setting otherwise than its set command are answered by StandInBoxSettings;
 *  - any other set... command stores its value fields, which the get... commands and the state
 *    answer give back; any other command is taken with result true.
 * Every change of what plays is sent to subscribed control points as a sync message.
 * The box's model is a setting, read when the box starts (system properties):
 *  - cast.box.version: its generation (default 8, the newest that has every feature the phone
 *    gates on feature bits; 4 and 11 are the 4G boxes, 6/12/13/14/16 open their own entries);
 *  - cast.box.firmware: its firmware version in the app's six-digit form (default 608100, the
 *    highest the phone checks for);
 *  - cast.box.features: the feature bits of its description (default every bit the phone tests,
 *    less 0x20000000, "2.4 GHz Wi-Fi only");
 *  - cast.box.tvfeatures: the feature bits of its player, sent in its state (default 0xBF).
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import android.util.Log;

import com.iqiyi.android.dlna.sdk.dlnahttpserver.DlnaHttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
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
    /** Port of the phone's network-setup server (SmartConfigServer). */
    private static final int SETUP_REPORT_PORT = 40000;

    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_IDLE = 3;

    private static StandInBox sBox;

    private final MediaRenderer mRenderer;
    /** Serial number, which is also the key the phone knows the box by. */
    private final String mSn;
    private final int mVersion = Integer.getInteger("cast.box.version", 8);
    private final String mFirmware = System.getProperty("cast.box.firmware", "608100");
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
    private final JSONObject mSettings = new JSONObject();
    private final StandInBoxCache mCache = new StandInBoxCache();
    private final StandInBoxSettings mOwnSettings = new StandInBoxSettings();
    private String mSsid = "";
    private String mEarphoneState = "0";
    private String mEarphoneIp = "";
    private final ScheduledExecutorService mClock = Executors.newSingleThreadScheduledExecutor(DlnaHttpServer.daemonThreads("StandInBox"));

    private StandInBox(String host, int port) {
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
            Log.i(TAG, "stand-in box " + box.mName + " on " + host + ":" + port);
        } else {
            Log.w(TAG, "stand-in box not started: " + host + ":" + port + " is taken");
        }
    }

    /**
     * Switches the box off, as a user pulls its plug: it says byebye and answers nothing until
     * started again (startIfLocal), then with a fresh state and the model the settings give then.
     */
    public static synchronized void switchOff() {
        if (sBox != null) {
            sBox.mClock.shutdownNow();
            sBox.mRenderer.stop();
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
        mRes = mMedia.optString("res", mRes);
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
        play(mPlaylist.optJSONObject(index), "pushvideo");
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
        value.put("web_url", mMedia.optString("weburl", mMedia.optString("url", "")));
        value.put("res", mRes);
        value.put("res_list", new JSONArray().put(mRes.isEmpty() ? "2" : mRes));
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
        value.put("cache_video_id", mMedia.optString("cache_video_id", ""));
        if (mPlaylistIndex >= 0) {
            JSONObject next = mPlaylist.optJSONObject(mPlaylistIndex + 1);
            JSONObject previous = mPlaylist.optJSONObject(mPlaylistIndex - 1);
            value.put("title_next", next == null ? "" : next.optString("title", ""));
            value.put("video_id_next", next == null ? "" : next.optString("tvid", ""));
            value.put("title_previous", previous == null ? "" : previous.optString("title", ""));
            value.put("remain_episode", String.valueOf(mPlaylist.length() - mPlaylistIndex - 1));
        }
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
        synchronized (this) {
            try {
                switch (type) {
                    case "control":
                        if (control.startsWith("push") && !mCache.take(value)) {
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
                        mRes = value.optString("res", mRes);
                        extra.put("res", mRes);
                        changed = true;
                        break;
                    case "rename":
                        mName = value.optString("new_name", mName);
                        mRenderer.setFriendlyName(mName);
                        extra.put("new_name", mName);
                        break;
                    case "playnext":
                        ok = playQueued(mPlaylistIndex + 1);
                        changed = ok;
                        break;
                    case "playprev":
                        ok = playQueued(mPlaylistIndex - 1);
                        changed = ok;
                        break;
                    case "playlist":
                        mPlaylist = value.optJSONArray("playlist") == null ? new JSONArray() : value.optJSONArray("playlist");
                        ok = playQueued(0);
                        changed = ok;
                        break;
                    case "videoqueue":
                        changed = queue(value);
                        break;
                    case "exitplayer":
                        stopPlaying();
                        changed = true;
                        break;
                    case "smartconfig":
                        networkSetup(value);
                        break;
                    case "setaudioclient":
                        mEarphoneState = "1";
                        mEarphoneIp = value.optString("ip", "");
                        extra.put("earphone_state", mEarphoneState);
                        break;
                    case "stopaudioclient":
                        mEarphoneState = "0";
                        extra.put("earphone_state", mEarphoneState);
                        break;
                    default:
                        if (type.startsWith("set")) {
                            store(value);
                        } else if (type.startsWith("get")) {
                            copy(mSettings, extra);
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
     * control "add" appends to the play list; playing starts when the box is idle.
     */
    private synchronized boolean queue(JSONObject value) {
        JSONArray items = value.optJSONArray("playlist");
        if (items == null) {
            return false;
        }
        for (int i = 0; i < items.length(); i++) {
            mPlaylist.put(items.opt(i));
        }
        return mState == STATE_IDLE && playQueued(mPlaylistIndex + 1);
    }

    private synchronized void store(JSONObject value) throws JSONException {
        copy(value, mSettings);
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
                mSettings.put("play_mode", newPlayMode);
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
