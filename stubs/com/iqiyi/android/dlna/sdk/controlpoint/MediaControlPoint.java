/*
 * Replacement for the cast SDK's control point: it finds cast boxes and DLNA renderers and talks
 * to them over each link it has.
 *  - Wi-Fi: an SSDP M-SEARCH sent every few seconds to the box address of the settings
 *    (system properties cast.box.host and cast.box.port, by default this machine's
 *    loopback address and port 41900); each answer's XML description becomes a Device. A box that
 *    misses three searches in a row has lost its Wi-Fi link. Commands go to the box's private
 *    service as JSON (long messages) or single bytes (short messages); box state arrives as GENA
 *    events of that service. Plain renderers are driven with AVTransport / RenderingControl SOAP.
 *    When the box address is on this machine, start() also starts the stand-in box there
 *    (StandInBox), since the device itself is not part of this program.
 *  - IM: the cloud push service through PushServiceRemoter.
 *  - BLE: through LibBleClient.
 * A small file server (StartQimoWebServer) hands local files to a box by URL.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.android.dlna.sdk.QimoDecoder;
import com.iqiyi.android.dlna.sdk.Utils;
import com.iqiyi.android.dlna.sdk.controlpoint.proxy.LanderelProxy;
import com.iqiyi.android.dlna.sdk.dlnahttpserver.DlnaHttpServer;
import com.iqiyi.android.dlna.sdk.mediarenderer.MediaRenderer;
import com.iqiyi.android.dlna.sdk.mediarenderer.StandInBox;
import com.iqiyi.libble.LibBleClient;
import com.iqiyi.libble.protocol.profile.SerialPortProfile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MediaControlPoint {
    private static final String TAG = "MediaControlPoint";

    public static final String BOX_HOST_PROPERTY = "cast.box.host";
    public static final String BOX_PORT_PROPERTY = "cast.box.port";
    public static final int DEFAULT_BOX_PORT = 41900;

    /** Header of a request to a box's private service: "long" (JSON) or "short" (one byte). */
    public static final String BOX_ACTION_HEADER = "BOXACTION";
    public static final String CMD_ID = "CMD_ID";

    private static final int SEARCH_INTERVAL_MS = 5000;
    private static final int MISSED_SEARCHES = 3;
    private static final int HTTP_TIMEOUT_MS = 5000;
    private static final int SUBSCRIBE_SECONDS = 1800;

    public interface H5DeviceEventCallBack {
        void onH5DeviceMessageReceived(String udid, String inforMessage);

        void onH5DeviceAvailable(String udid);

        void onH5DeviceUnavailable(String udid);
    }

    private volatile DeviceChangeListener mDeviceChangeListener;
    private volatile NotifyMessageListener mNotifyListener;
    private volatile H5DeviceEventCallBack mH5Callback;
    private volatile boolean mNmprMode = true;
    private volatile DeviceType mFindDeviceType = DeviceType.MEDIA_RENDERER;
    private volatile String mLocalMac = "";

    /** Every known device by key, whatever its links. */
    private final Map<String, Device> mDevices = Collections.synchronizedMap(new LinkedHashMap<String, Device>());
    private final Map<String, Long> mLastSeen = new HashMap<>();
    private final Map<String, Long> mConfigIds = new HashMap<>();
    private final Map<String, String> mLocationKeys = new HashMap<>();

    private volatile boolean mRunning;
    private DatagramSocket mSearchSocket;
    private final Object mSearchLock = new Object();
    private volatile boolean mSearchNow;
    private final ExecutorService mWorker = Executors.newCachedThreadPool(DlnaHttpServer.daemonThreads("MediaControlPoint-worker"));

    private DlnaHttpServer mEventServer;
    private final Map<String, Subscription> mSubscriptions = Collections.synchronizedMap(new HashMap<String, Subscription>());

    private DlnaHttpServer mFileServer;
    private final Set<String> mSharedFiles = Collections.synchronizedSet(new HashSet<String>());

    private volatile Device mDlnaDevice;
    private final AtomicInteger mSerial = new AtomicInteger();

    private static class Subscription {
        String sid;
        String eventUrl;
        String deviceKey;
        boolean avTransport;
        long expires;
    }

    public MediaControlPoint() {
    }

    // ------------------------------------------------------------------ settings

    public void setDeviceChangeListener(DeviceChangeListener listener) {
        mDeviceChangeListener = listener;
    }

    public void setReceiveNotifyMessageListener(NotifyMessageListener listener) {
        mNotifyListener = listener;
    }

    public void setH5DeviceEventCallBack(H5DeviceEventCallBack callback) {
        mH5Callback = callback;
    }

    /**
     * On, a box is driven through its private service; off, every device is handled as a plain
     * renderer.
     */
    public void setNMPRMode(boolean on) {
        mNmprMode = on;
    }

    public void setFindDeviceType(DeviceType type) {
        mFindDeviceType = type == null ? DeviceType.MEDIA_RENDERER : type;
    }

    /**
     * Marks a control point running in an app other than the box maker's; only logged.
     */
    public void setExternalApp(boolean external) {
        Log.i(TAG, "setExternalApp " + external);
    }

    /**
     * The phone id that names this control point in commands (CMD_ID, short messages).
     */
    public void setLocalMacAddr(String mac) {
        mLocalMac = mac == null ? "" : mac;
    }

    /**
     * Asks for long messages on a kept-alive connection; each message here uses its own
     * connection, so this is only logged.
     */
    public void SetSendMessageForLongAsKeepLive(boolean keepAlive) {
        Log.i(TAG, "SetSendMessageForLongAsKeepLive " + keepAlive);
    }

    // ------------------------------------------------------------------ discovery

    /**
     * The box address of the settings.
     */
    public static String boxHost() {
        return System.getProperty(BOX_HOST_PROPERTY, InetAddress.getLoopbackAddress().getHostAddress());
    }

    public static int boxPort() {
        try {
            return Integer.parseInt(System.getProperty(BOX_PORT_PROPERTY, String.valueOf(DEFAULT_BOX_PORT)));
        } catch (NumberFormatException e) {
            return DEFAULT_BOX_PORT;
        }
    }

    public synchronized boolean start() {
        if (mRunning) {
            return true;
        }
        String host = boxHost();
        int port = boxPort();
        StandInBox.startIfLocal(host, port);
        try {
            mSearchSocket = new DatagramSocket();
            mSearchSocket.setSoTimeout(500);
        } catch (IOException e) {
            Log.e(TAG, "start: no search socket " + e);
            return false;
        }
        mEventServer = new DlnaHttpServer(new DlnaHttpServer.Handler() {
            @Override
            public DlnaHttpServer.Response handle(DlnaHttpServer.Request request) {
                return onEvent(request);
            }
        });
        if (!mEventServer.start(null, 0)) {
            mSearchSocket.close();
            return false;
        }
        mRunning = true;
        mSearchNow = true;
        Thread searcher = new Thread("MediaControlPoint-search") {
            @Override
            public void run() {
                searchLoop();
            }
        };
        searcher.setDaemon(true);
        searcher.start();
        Log.i(TAG, "started, searching " + host + ":" + port);
        return true;
    }

    /**
     * Stops searching and forgets the Wi-Fi links without reporting them; the next start finds
     * the boxes again.
     */
    public synchronized boolean stop() {
        if (!mRunning) {
            return true;
        }
        mRunning = false;
        synchronized (mSearchLock) {
            mSearchLock.notifyAll();
        }
        mSearchSocket.close();
        for (Subscription s : snapshotSubscriptions()) {
            unsubscribe(s);
        }
        mEventServer.stop();
        synchronized (mDevices) {
            Iterator<Device> it = mDevices.values().iterator();
            while (it.hasNext()) {
                Device d = it.next();
                d.clearWifi();
                if (d.getDeviceMode() == 0) {
                    it.remove();
                }
            }
        }
        synchronized (mLastSeen) {
            mLastSeen.clear();
            mConfigIds.clear();
            mLocationKeys.clear();
        }
        return true;
    }

    /**
     * Sends a search now instead of at the next interval.
     */
    public void search() {
        mSearchNow = true;
        synchronized (mSearchLock) {
            mSearchLock.notifyAll();
        }
    }

    private void searchLoop() {
        long nextSearch = 0;
        byte[] buffer = new byte[2048];
        while (mRunning) {
            long now = System.currentTimeMillis();
            if (mSearchNow || now >= nextSearch) {
                mSearchNow = false;
                sendSearch();
                expireWifi(now);
                renewSubscriptions(now);
                nextSearch = now + SEARCH_INTERVAL_MS;
            }
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                mSearchSocket.receive(packet);
                final SSDPPacket answer = SSDPPacket.parse(packet.getData(), packet.getLength(), packet.getAddress(), packet.getPort());
                if (answer.isResponse() && answer.getLocation() != null) {
                    mWorker.execute(new Runnable() {
                        @Override
                        public void run() {
                            onSearchAnswer(answer);
                        }
                    });
                } else if (answer.isByeBye()) {
                    mWorker.execute(new Runnable() {
                        @Override
                        public void run() {
                            onByeBye(answer.getHeader("USN"));
                        }
                    });
                }
            } catch (SocketTimeoutException e) {
                // Nothing this round.
            } catch (IOException e) {
                if (mRunning) {
                    Log.w(TAG, "search receive failed " + e);
                }
            }
        }
    }

    private void sendSearch() {
        String target = mFindDeviceType == DeviceType.MEDIA_QIYI ? MediaRenderer.BOX_DEVICE_TYPE : "urn:schemas-upnp-org:device:MediaRenderer:1";
        byte[] data = SSDPPacket.search(target, 2, boxHost() + ":" + boxPort()).getBytes();
        try {
            mSearchSocket.send(new DatagramPacket(data, data.length, new InetSocketAddress(boxHost(), boxPort())));
        } catch (IOException e) {
            Log.w(TAG, "search send failed " + e);
        }
    }

    private void onSearchAnswer(SSDPPacket answer) {
        String location = answer.getLocation();
        long now = System.currentTimeMillis();
        String knownKey;
        synchronized (mLastSeen) {
            knownKey = mLocationKeys.get(location);
            if (knownKey != null) {
                mLastSeen.put(knownKey, now);
            }
        }
        Device known = knownKey == null ? null : mDevices.get(knownKey);
        if (known != null && known.getLocation() != null) {
            Long configId;
            synchronized (mLastSeen) {
                configId = mConfigIds.get(knownKey);
            }
            SSDPPacket before = known.getSSDPPacket();
            boolean sameLink = before != null && TextUtils.equals(before.getLinkedIp(), answer.getLinkedIp());
            if (configId != null && configId == answer.getConfigId() && sameLink) {
                known.setSSDPPacket(answer);
                return;
            }
        }
        Device found = fetchDescription(location);
        if (found == null || !wanted(found)) {
            return;
        }
        found.setSSDPPacket(answer);
        String key = found.getDeviceKey();
        synchronized (mLastSeen) {
            mLastSeen.put(key, now);
            mConfigIds.put(key, answer.getConfigId());
            mLocationKeys.put(location, key);
        }
        Device existing;
        synchronized (mDevices) {
            existing = mDevices.get(key);
            if (existing == null) {
                mDevices.put(key, found);
            } else {
                existing.updateFrom(found);
            }
        }
        DeviceChangeListener listener = mDeviceChangeListener;
        if (existing == null) {
            Log.i(TAG, "device added " + found);
            if (listener != null) {
                listener.deviceAdded(found);
            }
            if (isBox(found) && mH5Callback != null) {
                mH5Callback.onH5DeviceAvailable(key);
            }
        } else {
            Log.i(TAG, "device updated " + existing);
            if (listener != null) {
                listener.deviceUpdated(existing);
            }
        }
    }

    private boolean wanted(Device device) {
        if (mFindDeviceType == DeviceType.MEDIA_QIYI) {
            return isBox(device);
        }
        return device.isRenderer() || isBox(device);
    }

    private boolean isBox(Device device) {
        return mNmprMode && (device.getDeviceName() == 2 || device.getDeviceName() == 3);
    }

    private Device fetchDescription(String location) {
        DlnaHttpServer.Response response = DlnaHttpServer.send(location, "GET", null, null, HTTP_TIMEOUT_MS);
        if (response == null || response.status != 200) {
            return null;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(response.body)).getDocumentElement();
            return Device.fromDescription(location, root);
        } catch (Exception e) {
            Log.w(TAG, "bad description at " + location + ": " + e);
            return null;
        }
    }

    /**
     * A box that says byebye (switched off) has lost its Wi-Fi link at once.
     */
    private void onByeBye(String usn) {
        String uuid = usn == null ? "" : usn.split("::")[0].replace("uuid:", "");
        synchronized (mLastSeen) {
            for (Device d : mDevices.values().toArray(new Device[0])) {
                if (d.getUUID().equals(uuid)) {
                    mLastSeen.put(d.getDeviceKey(), 0L);
                }
            }
        }
        expireWifi(System.currentTimeMillis());
    }

    private void expireWifi(long now) {
        List<Device> lost = new ArrayList<>();
        synchronized (mLastSeen) {
            Iterator<Map.Entry<String, Long>> it = mLastSeen.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Long> e = it.next();
                if (now - e.getValue() > (long) MISSED_SEARCHES * SEARCH_INTERVAL_MS) {
                    Device d = mDevices.get(e.getKey());
                    if (d != null) {
                        lost.add(d);
                        mLocationKeys.values().remove(e.getKey());
                    }
                    mConfigIds.remove(e.getKey());
                    it.remove();
                }
            }
        }
        for (Device d : lost) {
            Log.i(TAG, "Wi-Fi link lost " + d);
            dropSubscriptions(d.getDeviceKey());
            d.clearWifi();
            dropOrUpdate(d);
        }
    }

    /**
     * After a link is gone: a device with no link left is removed, else updated.
     */
    private void dropOrUpdate(Device d) {
        DeviceChangeListener listener = mDeviceChangeListener;
        if (d.getDeviceMode() == 0) {
            mDevices.remove(d.getDeviceKey());
            if (listener != null) {
                listener.deviceRemoved(d);
            }
            if (mH5Callback != null) {
                mH5Callback.onH5DeviceUnavailable(d.getDeviceKey());
            }
        } else if (listener != null) {
            listener.deviceUpdated(d);
        }
    }

    public Device getDeviceFromKey(String key) {
        return key == null ? null : mDevices.get(key);
    }

    /**
     * Forgets the device and reports it removed; a box still present is found again by the next
     * search.
     */
    public void removeDevice(Device device) {
        if (device == null) {
            return;
        }
        String key = device.getDeviceKey();
        dropSubscriptions(key);
        synchronized (mLastSeen) {
            mLastSeen.remove(key);
            mConfigIds.remove(key);
            mLocationKeys.values().remove(key);
        }
        if (mDevices.remove(key) != null && mDeviceChangeListener != null) {
            mDeviceChangeListener.deviceRemoved(device);
        }
    }

    // ------------------------------------------------------------------ private service

    private DlnaHttpServer.Response postPrivate(Device device, String kind, String body) {
        if (device == null || device.getPrivateControlURL() == null) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(BOX_ACTION_HEADER, kind);
        headers.put("CONTENT-TYPE", "application/json; charset=utf-8");
        try {
            return DlnaHttpServer.send(device.getPrivateControlURL(), "POST", headers, body.getBytes("UTF-8"), HTTP_TIMEOUT_MS);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Sends a JSON command to the box and returns its answer; null when the box can't be reached.
     * Without needReply a reached box gives "".
     */
    public String sendMessage(String msg, boolean needReply, Device device) {
        DlnaHttpServer.Response response = postPrivate(device, "long", msg == null ? "" : msg);
        if (response == null || response.status != 200) {
            return null;
        }
        return needReply ? response.bodyText() : "";
    }

    /**
     * Sends a one-byte command ("phone#serial#byte"); true when the box took it.
     */
    public boolean sendMessage(byte command, Device device) {
        String params = mLocalMac + "#" + mSerial.incrementAndGet() + "#" + (char) (command & 0xff);
        DlnaHttpServer.Response response = postPrivate(device, "short", params);
        return response != null && response.status == 200 && "true".equals(response.bodyText().trim());
    }

    /**
     * Sends the command over Wi-Fi without waiting; the answer comes to
     * DeviceChangeListener.onAsyncResponseReceived with tag.
     */
    public boolean sendAsyncMessage(final String msg, final String tag, final Device device) {
        if (device == null || device.getPrivateControlURL() == null) {
            return false;
        }
        final String request = withCmdId(msg, tag);
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                DlnaHttpServer.Response response = postPrivate(device, "long", request);
                if (response != null && response.status == 200 && !response.bodyText().isEmpty()) {
                    deliverAsyncAnswer(device, response.bodyText(), tag);
                }
            }
        });
        return true;
    }

    private String withCmdId(String msg, String tag) {
        try {
            JSONObject json = new JSONObject(msg);
            json.put(CMD_ID, "REQUEST#" + mLocalMac + "#" + tag + "#" + mSerial.incrementAndGet());
            return json.toString();
        } catch (JSONException | NullPointerException e) {
            return msg;
        }
    }

    private void deliverAsyncAnswer(Device device, String answer, String tag) {
        DeviceChangeListener listener = mDeviceChangeListener;
        if (listener != null) {
            listener.onAsyncResponseReceived(device, answer, tag);
        }
    }

    private static String tagOf(String answer) {
        try {
            String[] fields = new JSONObject(answer).optString(CMD_ID, "").split("#");
            return fields.length >= 3 ? fields[2] : "";
        } catch (JSONException e) {
            return "";
        }
    }

    public boolean subscribePrivateService(Device device) {
        if (!mNmprMode || device == null) {
            return false;
        }
        return subscribe(device, device.getPrivateServer(), false);
    }

    public boolean subscribeAVTransportService(Device device) {
        return device != null && subscribe(device, device.getAVTransportEventURL(), true);
    }

    public boolean unsubscribePrivateService(Device device) {
        if (device == null || device.getPrivateServer() == null) {
            return false;
        }
        Subscription s = findSubscription(device.getPrivateServer());
        return s != null && unsubscribe(s);
    }

    /**
     * True while the event URL (see Device.getPrivateServer) has a live subscription.
     */
    public boolean isSubscribed(String eventUrl) {
        Subscription s = findSubscription(eventUrl);
        return s != null && s.expires > System.currentTimeMillis();
    }

    private boolean subscribe(Device device, String eventUrl, boolean avTransport) {
        if (eventUrl == null || !mRunning) {
            return false;
        }
        if (isSubscribed(eventUrl)) {
            return true;
        }
        try {
            URL url = new URL(eventUrl);
            InetAddress local = DlnaHttpServer.localAddressFor(url.getHost(), url.getPort() == -1 ? 80 : url.getPort());
            Map<String, String> headers = new HashMap<>();
            headers.put("CALLBACK", "<http://" + local.getHostAddress() + ":" + mEventServer.getPort() + "/event>");
            headers.put("NT", "upnp:event");
            headers.put("TIMEOUT", "Second-" + SUBSCRIBE_SECONDS);
            DlnaHttpServer.Response response = DlnaHttpServer.send(eventUrl, "SUBSCRIBE", headers, null, HTTP_TIMEOUT_MS);
            if (response == null || response.status != 200 || response.header("SID") == null) {
                return false;
            }
            Subscription s = new Subscription();
            s.sid = response.header("SID");
            s.eventUrl = eventUrl;
            s.deviceKey = device.getDeviceKey();
            s.avTransport = avTransport;
            s.expires = System.currentTimeMillis() + SUBSCRIBE_SECONDS * 1000L;
            mSubscriptions.put(s.sid, s);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "subscribe failed " + e);
            return false;
        }
    }

    private boolean unsubscribe(Subscription s) {
        mSubscriptions.remove(s.sid);
        Map<String, String> headers = new HashMap<>();
        headers.put("SID", s.sid);
        DlnaHttpServer.Response response = DlnaHttpServer.send(s.eventUrl, "UNSUBSCRIBE", headers, null, HTTP_TIMEOUT_MS);
        return response != null && response.status == 200;
    }

    private void renewSubscriptions(long now) {
        for (Subscription s : snapshotSubscriptions()) {
            if (s.expires - now < 2L * SEARCH_INTERVAL_MS) {
                Map<String, String> headers = new HashMap<>();
                headers.put("SID", s.sid);
                headers.put("TIMEOUT", "Second-" + SUBSCRIBE_SECONDS);
                DlnaHttpServer.Response response = DlnaHttpServer.send(s.eventUrl, "SUBSCRIBE", headers, null, HTTP_TIMEOUT_MS);
                if (response != null && response.status == 200) {
                    s.expires = now + SUBSCRIBE_SECONDS * 1000L;
                } else {
                    mSubscriptions.remove(s.sid);
                }
            }
        }
    }

    private List<Subscription> snapshotSubscriptions() {
        synchronized (mSubscriptions) {
            return new ArrayList<>(mSubscriptions.values());
        }
    }

    private Subscription findSubscription(String eventUrl) {
        for (Subscription s : snapshotSubscriptions()) {
            if (s.eventUrl.equals(eventUrl)) {
                return s;
            }
        }
        return null;
    }

    private void dropSubscriptions(String deviceKey) {
        for (Subscription s : snapshotSubscriptions()) {
            if (s.deviceKey.equals(deviceKey)) {
                mSubscriptions.remove(s.sid);
            }
        }
    }

    private DlnaHttpServer.Response onEvent(DlnaHttpServer.Request request) {
        if (!"NOTIFY".equals(request.method)) {
            return new DlnaHttpServer.Response(400);
        }
        Subscription s = request.header("SID") == null ? null : mSubscriptions.get(request.header("SID"));
        if (s == null) {
            return new DlnaHttpServer.Response(412);
        }
        Device device = mDevices.get(s.deviceKey);
        NotifyMessageListener listener = mNotifyListener;
        if (device != null && listener != null) {
            if (s.avTransport) {
                String state = lastChangeValue(request.bodyText(), "TransportState");
                if (state != null) {
                    listener.onPlayStateChanged(device, PlayState.fromTransportState(state));
                }
            } else {
                listener.onReceiveMessage(device, request.bodyText());
            }
        }
        return new DlnaHttpServer.Response(200);
    }

    /**
     * The val attribute of one variable in the LastChange property of an AVTransport event.
     */
    private static String lastChangeValue(String propertySet, String variable) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(propertySet.getBytes("UTF-8"))).getDocumentElement();
            NodeList lastChange = root.getElementsByTagName("LastChange");
            if (lastChange.getLength() == 0) {
                return null;
            }
            Element event = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(lastChange.item(0).getTextContent().getBytes("UTF-8"))).getDocumentElement();
            NodeList values = event.getElementsByTagName(variable);
            return values.getLength() == 0 ? null : ((Element) values.item(0)).getAttribute("val");
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ H5 games on a box

    /**
     * The boxes that can run H5 games, as a JSON object of key to name; "{}" when none.
     */
    public String getH5DeviceList() {
        JSONObject list = new JSONObject();
        synchronized (mDevices) {
            for (Device d : mDevices.values()) {
                if (isBox(d)) {
                    try {
                        list.put(d.getDeviceKey(), d.getFriendlyName());
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        return list.toString();
    }

    /**
     * Hands msg to the H5 game on the box with that key; the box's answer, if it carries a
     * message, comes back through H5DeviceEventCallBack.
     */
    public boolean sendH5Message(String key, String msg) {
        Device device = getDeviceFromKey(key);
        if (device == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", "h5message");
            json.put("value", new JSONObject().put("message", msg));
            String answer = sendMessage(json.toString(), true, device);
            if (answer == null) {
                return false;
            }
            String reply = new JSONObject(answer).optJSONObject("value") == null ? ""
                    : new JSONObject(answer).optJSONObject("value").optString("message", "");
            if (!reply.isEmpty() && mH5Callback != null) {
                mH5Callback.onH5DeviceMessageReceived(key, reply);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ plain DLNA renderers

    public void setDLNACurrentDevice(Device device) {
        mDlnaDevice = device;
    }

    private Map<String, String> soap(boolean avTransport, String action, Map<String, String> args) {
        Device device = mDlnaDevice;
        if (device == null) {
            return null;
        }
        String url = avTransport ? device.getAVTransportControlURL() : device.getRenderingControlURL();
        String service = avTransport ? Device.SERVICE_AVTRANSPORT : Device.SERVICE_RENDERING;
        if (url == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<s:Body><u:" + action + " xmlns:u=\"" + service + "\">");
        for (Map.Entry<String, String> e : args.entrySet()) {
            body.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
        }
        body.append("</u:").append(action).append("></s:Body></s:Envelope>");
        Map<String, String> headers = new HashMap<>();
        headers.put("CONTENT-TYPE", "text/xml; charset=\"utf-8\"");
        headers.put("SOAPACTION", "\"" + service + "#" + action + "\"");
        try {
            DlnaHttpServer.Response response = DlnaHttpServer.send(url, "POST", headers, body.toString().getBytes("UTF-8"), HTTP_TIMEOUT_MS);
            if (response == null || response.status != 200) {
                return null;
            }
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(response.body)).getDocumentElement();
            Map<String, String> out = new HashMap<>();
            NodeList all = root.getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element e = (Element) all.item(i);
                if (e.getElementsByTagName("*").getLength() == 0) {
                    String name = e.getTagName();
                    out.put(name.contains(":") ? name.substring(name.indexOf(':') + 1) : name, e.getTextContent());
                }
            }
            return out;
        } catch (Exception e) {
            Log.w(TAG, action + " failed " + e);
            return null;
        }
    }

    private static Map<String, String> args(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("InstanceID", "0");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Loads url on the current renderer and plays it.
     */
    public boolean play(String url, String title, MediaType type) {
        String metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"0\" parentID=\"-1\" restricted=\"1\">"
                + "<dc:title>" + escape(title) + "</dc:title><upnp:class>" + (type == null ? MediaType.VIDEO : type).getUpnpClass() + "</upnp:class>"
                + "<res protocolInfo=\"http-get:*:*:*\">" + escape(url) + "</res></item></DIDL-Lite>";
        return soap(true, "SetAVTransportURI", args("CurrentURI", url, "CurrentURIMetaData", metadata)) != null
                && soap(true, "Play", args("Speed", "1")) != null;
    }

    public boolean pause() {
        return soap(true, "Pause", args()) != null;
    }

    public boolean resume() {
        return soap(true, "Play", args("Speed", "1")) != null;
    }

    public boolean stopplaying() {
        return soap(true, "Stop", args()) != null;
    }

    /**
     * target is "hh:mm:ss".
     */
    public boolean seek(String target) {
        return soap(true, "Seek", args("Unit", "REL_TIME", "Target", target)) != null;
    }

    /**
     * STOPPED without a current renderer, ERROR_OCCURRED when it doesn't answer.
     */
    public PlayState getTransportState() {
        if (mDlnaDevice == null) {
            return PlayState.STOPPED;
        }
        Map<String, String> out = soap(true, "GetTransportInfo", args());
        return PlayState.fromTransportState(out == null ? null : out.get("CurrentTransportState"));
    }

    /**
     * "hh:mm:ss", or "" when unknown.
     */
    public String getMediaDuration() {
        Map<String, String> out = soap(true, "GetPositionInfo", args());
        return out == null || out.get("TrackDuration") == null ? "" : out.get("TrackDuration");
    }

    /**
     * "hh:mm:ss", or "" when unknown.
     */
    public String getPositionInfo() {
        Map<String, String> out = soap(true, "GetPositionInfo", args());
        return out == null || out.get("RelTime") == null ? "" : out.get("RelTime");
    }

    /**
     * Bounds of RenderingControl's Volume: the usual 0..100, as no service description is read.
     */
    public int getMaxVolumeValue() {
        return 100;
    }

    public int getMinVolumeValue() {
        return 0;
    }

    public int getVoice() {
        Map<String, String> out = soap(false, "GetVolume", args("Channel", "Master"));
        try {
            return out == null ? 0 : Integer.parseInt(out.get("CurrentVolume").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public boolean setVoice(int volume) {
        return soap(false, "SetVolume", args("Channel", "Master", "DesiredVolume", String.valueOf(volume))) != null;
    }

    // ------------------------------------------------------------------ local files for a box

    public synchronized boolean StartQimoWebServer() {
        if (mFileServer != null) {
            return true;
        }
        DlnaHttpServer server = new DlnaHttpServer(new DlnaHttpServer.Handler() {
            @Override
            public DlnaHttpServer.Response handle(DlnaHttpServer.Request request) {
                return serveFile(request);
            }
        });
        if (!server.start(null, 0)) {
            return false;
        }
        mFileServer = server;
        return true;
    }

    public synchronized boolean StopQimoWebServer() {
        if (mFileServer != null) {
            mFileServer.stop();
            mFileServer = null;
        }
        mSharedFiles.clear();
        return true;
    }

    /**
     * The URL at which a box on the network reaches the local file path through the phone at ip;
     * null while the web server is stopped.
     */
    public synchronized String GetQimoFileAddress(String ip, String path) {
        if (mFileServer == null || ip == null || path == null) {
            return null;
        }
        mSharedFiles.add(path);
        try {
            return "http://" + ip + ":" + mFileServer.getPort() + "/file/" + URLEncoder.encode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private DlnaHttpServer.Response serveFile(DlnaHttpServer.Request request) {
        if (!request.path.startsWith("/file/") || !("GET".equals(request.method) || "HEAD".equals(request.method))) {
            return new DlnaHttpServer.Response(404);
        }
        try {
            String path = URLDecoder.decode(request.path.substring(6), "UTF-8");
            File file = new File(path);
            if (!mSharedFiles.contains(path) || !file.isFile()) {
                return new DlnaHttpServer.Response(404);
            }
            DlnaHttpServer.Response response = new DlnaHttpServer.Response(200);
            String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
            response.headers.put("CONTENT-TYPE", type == null ? "application/octet-stream" : type);
            response.file = file;
            return response;
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return new DlnaHttpServer.Response(400);
        }
    }

    // ------------------------------------------------------------------ IM link

    public boolean setImHostAddr(String landerelHost, String imHost) {
        return PushServiceRemoter.getInstance().setImHostAddr(landerelHost, imHost);
    }

    /**
     * Signs in to the push service and starts listening for boxes bound to this phone; the
     * arguments go to PushServiceRemoter.start in the same order.
     */
    public boolean startPushService(Context context, String account, String deviceId, String platform, String deviceName,
                                    String mct, String mcid, String mcv, String bitmap, String ext, String appId, String appKey,
                                    String processName, String clientVersion) {
        PushServiceRemoter remoter = PushServiceRemoter.getInstance();
        remoter.setControlPoint(this);
        return remoter.start(context, account, deviceId, platform, deviceName, mct, mcid, mcv, bitmap, ext, appId, appKey,
                processName, clientVersion);
    }

    public boolean stopPushService() {
        return PushServiceRemoter.getInstance().stop();
    }

    public boolean newBindImDevice(String appId, String uuid, String code) {
        return PushServiceRemoter.getInstance().IM_NewBind(appId, uuid, code);
    }

    public boolean newUnbindImDevice(String appId, String uuid) {
        return PushServiceRemoter.getInstance().IM_NewUnbind(appId, uuid);
    }

    public boolean unbindImDevice(Device device) {
        return device != null && PushServiceRemoter.getInstance().IM_Bind("1", device.getLanderelSN());
    }

    public boolean sendImLongMesssage(Device device, String msg, String tag) {
        if (device == null || TextUtils.isEmpty(device.getImId())) {
            return false;
        }
        return PushServiceRemoter.getInstance().IM_SendNotice(device.getImId(), "json_long", withCmdId(msg, tag));
    }

    public boolean sendImShortMesssage(Device device, byte command) {
        if (device == null || TextUtils.isEmpty(device.getImId())) {
            return false;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("userid", PushServiceRemoter.getInstance().getUserId());
            json.put("timestamp", String.valueOf(System.currentTimeMillis()));
            json.put("cmd", String.valueOf(command));
            return PushServiceRemoter.getInstance().IM_SendNotice(device.getImId(), "json_short", json.toString());
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A box bound to this phone, as the IM service lists it; it joins the device of the same key.
     */
    public void onImDeviceAdded(Device imDevice) {
        if (imDevice == null) {
            return;
        }
        Device existing;
        synchronized (mDevices) {
            existing = mDevices.get(imDevice.getDeviceKey());
            if (existing == null) {
                imDevice.setImAvailable(true);
                mDevices.put(imDevice.getDeviceKey(), imDevice);
            } else {
                existing.mergeIm(imDevice);
            }
        }
        DeviceChangeListener listener = mDeviceChangeListener;
        if (listener != null) {
            if (existing == null) {
                listener.deviceAdded(imDevice);
            } else {
                listener.deviceUpdated(existing);
            }
        }
    }

    public void onImDeviceRemoved(Device imDevice) {
        Device existing = imDevice == null ? null : mDevices.get(imDevice.getDeviceKey());
        if (existing != null) {
            existing.clearIm();
            dropOrUpdate(existing);
        }
    }

    /**
     * A notice from a box through IM: "json_long" answers a command, "json_notify" carries the
     * box's state.
     */
    public void onImMessageReceived(String from, String type, String body) {
        Device device = null;
        synchronized (mDevices) {
            for (Device d : mDevices.values()) {
                if (from != null && from.equals(d.getImId())) {
                    device = d;
                    break;
                }
            }
        }
        if (device == null || body == null) {
            Log.w(TAG, "IM message from unknown box " + from);
            return;
        }
        if ("json_long".equals(type)) {
            String tag = tagOf(body);
            deliverAsyncAnswer(device, body, tag);
            LanderelProxy.getInstance().processAsyncResponseMessage(device, body, tag);
        } else if ("json_notify".equals(type)) {
            NotifyMessageListener listener = mNotifyListener;
            if (listener != null) {
                listener.onReceiveMessage(device, body);
            }
            LanderelProxy.getInstance().processNotifyMessage(device, body);
        } else {
            Log.i(TAG, "IM message of type " + type + " ignored");
        }
    }

    /**
     * Publishes a renderer on the phone that forwards what other DLNA senders push to device
     * through IM.
     */
    public boolean startProxy(Device device, String alias) {
        return device != null && LanderelProxy.getInstance().startProxy(this, device, alias);
    }

    public boolean stopProxy() {
        return LanderelProxy.getInstance().stopProxy();
    }

    // ------------------------------------------------------------------ BLE link

    public boolean startBleModule(Context context) {
        return LibBleClient.getInstance().init(context);
    }

    public boolean stopBleModule() {
        LibBleClient.getInstance().terminate();
        return true;
    }

    public boolean startBleScan() {
        if (!LibBleClient.getInstance().startScan()) {
            return false;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                bleScan();
            }
        });
        return true;
    }

    /**
     * What the stand-in radio hears: the box of the settings, once its Wi-Fi answers have named
     * it.
     */
    private void bleScan() {
        DeviceChangeListener listener = mDeviceChangeListener;
        for (Device d : mDevices.values().toArray(new Device[0])) {
            boolean inRange = d.getLocation() != null && boxHost().equals(Uri.parse(d.getLocation()).getHost());
            if (isBox(d) && inRange && (d.getDeviceMode() & Device.MODE_BLE) == 0) {
                d.setDeviceMode(d.getDeviceMode() | Device.MODE_BLE);
                d.setBleConnectable(true);
                if (listener != null) {
                    listener.deviceUpdated(d);
                }
            }
        }
        if (listener != null) {
            listener.onBleScanFinish();
        }
    }

    public boolean stopBleScan() {
        return LibBleClient.getInstance().stopScan();
    }

    /**
     * Connects the BLE link of a box that a BLE scan found; false while LibBleClient has no
     * radio.
     */
    public boolean connectBleDevice(Device device) {
        if (device == null || (device.getDeviceMode() & Device.MODE_BLE) == 0 || !LibBleClient.getInstance().isReady()) {
            return false;
        }
        if (device.getSerialPortProfile() == null) {
            device.setSerialPortProfile(new SerialPortProfile(LibBleClient.getInstance().connect(device.getDeviceKey())));
        }
        DeviceChangeListener listener = mDeviceChangeListener;
        if (listener != null) {
            listener.onBleConnectSuccess(device);
        }
        return true;
    }

    public boolean disconnectBleDevice(Device device) {
        if (device == null || device.getSerialPortProfile() == null) {
            return false;
        }
        device.setSerialPortProfile(null);
        device.setBleState(0);
        DeviceChangeListener listener = mDeviceChangeListener;
        if (listener != null) {
            listener.onBleDisconnect(device);
        }
        return true;
    }

    public void removeBleDevice(Device device) {
        Device existing = device == null ? null : mDevices.get(device.getDeviceKey());
        if (existing != null) {
            existing.setSerialPortProfile(null);
            existing.setDeviceMode(existing.getDeviceMode() & ~Device.MODE_BLE);
            dropOrUpdate(existing);
        }
    }

    /**
     * Writes the command, key-compressed (QimoDecoder) and zlib-compressed, to the box's BLE
     * serial port.
     */
    public boolean sendBleAsyncMessage(String msg, Device device, String tag) {
        if (device == null || device.getSerialPortProfile() == null) {
            return false;
        }
        device.getSerialPortProfile().writeData(tag, Utils.compress(QimoDecoder.getInstance().encode(withCmdId(msg, tag))));
        return true;
    }
}
