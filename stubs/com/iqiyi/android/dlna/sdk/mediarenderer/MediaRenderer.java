/*
 * Replacement for the cast SDK's media renderer, the device side of the link, in place of its
 * native DLNA core: it answers SSDP searches sent to its search port, serves its XML description,
 * takes JSON and one-byte commands on its private service (through JniCallbackListener, as the
 * native core did, so the racing ids apply), takes AVTransport / RenderingControl SOAP actions
 * (handed to the StandardDLNAListener), and sends GENA events to subscribed control points.
 * A network-setup datagram (see com.broadcom.cooee.Cooee) reaching the search port is handed to
 * the QiyiDLNAListener as a "smartconfig" command.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import android.util.Log;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.dlnahttpserver.DlnaHttpServer;
import com.iqiyi.android.dlna.sdk.mediarenderer.service.AVTransport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Icon;
import org.cybergarage.upnp.IconList;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MediaRenderer {
    private static final String TAG = "MediaRenderer";

    /** Search target that only cast boxes answer. */
    public static final String BOX_DEVICE_TYPE = "urn:schemas-upnp-org:device:CastBox:1";
    private static final String RENDERER_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    /** Header of a network-setup datagram's start line. */
    public static final String SETUP_START_LINE = "SETUP * HTTP/1.1";
    private static final int MAX_AGE = 1800;

    private static volatile boolean sDlnaMode = true;

    private final int mAvInstances;
    private final int mHttpPort;
    private String mFriendlyName = "";
    private String mManufacturer = "";
    private String mManufacturerUrl = "";
    private String mModelDescription = "";
    private String mModelName = "";
    private String mModelNumber = "";
    private String mModelUrl = "";
    private IconList mIcons = new IconList();
    private String mServerIp;
    private int mDongleVersion;
    private long mMarketChannel;
    private int mFeatureBitmap;
    private String mSn;
    private String mPcba = "";
    private String mHardwareModel = "";
    private String mFirmwareVersion = "";
    private volatile String mLinkedIp;
    private volatile long mLinkedSince;
    private int mSearchPort;

    private QiyiDLNAListener mQiyiDLNAListener;
    private StandardDLNAListener mStandardDLNAListener;
    private boolean mQuicklySend;
    private QuicklySendMessageListener mQuicklySendMessageListener;
    private ControlPointConnectRendererListener mConnectListener;
    private AVTransportListener mAVTransportListener;

    private AVTransport mAVTransport;
    private JniCallbackListener mJniCallback;
    private DlnaHttpServer mHttpServer;
    private DatagramSocket mSearchSocket;
    private volatile boolean mRunning;
    private final AtomicLong mConfigId = new AtomicLong(1);
    private final ExecutorService mEventSender = Executors.newSingleThreadExecutor(DlnaHttpServer.daemonThreads("MediaRenderer-events"));
    /** Where searches came from: they hear the byebye when the renderer stops. */
    private final Set<InetSocketAddress> mSearchers = Collections.synchronizedSet(new HashSet<InetSocketAddress>());
    private final Map<String, Subscriber> mSubscribers = Collections.synchronizedMap(new LinkedHashMap<String, Subscriber>());

    private static class Subscriber {
        String sid;
        String callback;
        boolean avTransport;
        long expires;
        long seq;
    }

    /**
     * avInstances AVTransport instances (one is served); the description is served on httpPort,
     * 0 for any free port.
     */
    public MediaRenderer(int avInstances, int httpPort) {
        mAvInstances = avInstances;
        mHttpPort = httpPort;
    }

    /**
     * On, the renderer also answers searches for plain DLNA media renderers.
     */
    public static void setDlnaMode(boolean on) {
        sDlnaMode = on;
    }

    public synchronized void setFriendlyName(String name) {
        if (name != null && !name.equals(mFriendlyName)) {
            mFriendlyName = name;
            mConfigId.incrementAndGet();
        }
    }

    public void setManufacture(String manufacturer) {
        mManufacturer = manufacturer;
    }

    public void setManufactureURL(String url) {
        mManufacturerUrl = url;
    }

    public void setModelDescription(String description) {
        mModelDescription = description;
    }

    public void setModelName(String name) {
        mModelName = name;
    }

    public void setModelNumber(String number) {
        mModelNumber = number;
    }

    public void setModelURL(String url) {
        mModelUrl = url;
    }

    public void setIconList(IconList icons) {
        mIcons = icons == null ? new IconList() : icons;
    }

    /**
     * Address to listen on and announce; null for every interface.
     */
    public void setServerIP(String ip) {
        mServerIp = ip;
    }

    public void setDONGLEVERSION(int version) {
        mDongleVersion = version;
    }

    public void setTVGUOMARKETCHANNEL(long channel) {
        mMarketChannel = channel;
    }

    public void setTVGUOFEATUREBITMAP(int bitmap) {
        mFeatureBitmap = bitmap;
    }

    public void setQiyiDLNAListener(QiyiDLNAListener listener) {
        mQiyiDLNAListener = listener;
    }

    public QiyiDLNAListener getQiyiDLNAListener() {
        return mQiyiDLNAListener;
    }

    public void setStandardDLNAListener(StandardDLNAListener listener) {
        mStandardDLNAListener = listener;
    }

    public StandardDLNAListener getStandardDLNAListener() {
        return mStandardDLNAListener;
    }

    /**
     * On, one-byte commands are taken.
     */
    public void setQuicklySend(boolean on) {
        mQuicklySend = on;
    }

    public void setQuicklySendMessageListener(QuicklySendMessageListener listener) {
        mQuicklySendMessageListener = listener;
    }

    public QuicklySendMessageListener getQuicklySendMessageListener() {
        return mQuicklySendMessageListener;
    }

    public void setControlPointConnectRendererListener(ControlPointConnectRendererListener listener) {
        mConnectListener = listener;
    }

    public void setAVTransportListener(AVTransportListener listener) {
        mAVTransportListener = listener;
    }

    public AVTransportListener getAVTransportListener() {
        return mAVTransportListener;
    }

    public AVTransport getAVTransport() {
        return mAVTransport;
    }

    /**
     * The box's serial number (system property sys.device.sn unless the box set one).
     */
    public String getTVGUOSN() {
        return mSn != null ? mSn : SystemProperties.get("sys.device.sn", "0123456789ABCDEF");
    }

    void setTVGUOSN(String sn) {
        mSn = sn;
    }

    void setHardware(String pcba, String model, String firmwareVersion) {
        mPcba = pcba;
        mHardwareModel = model;
        mFirmwareVersion = firmwareVersion;
    }

    /**
     * The phone that last set up the box's network; announced with each search answer.
     */
    void setLinkedPhone(String ip) {
        mLinkedIp = ip;
        mLinkedSince = System.currentTimeMillis();
    }

    /**
     * UDP port answering searches; 0 (the default) for any free port, which only a control point
     * told the port finds.
     */
    void setSearchPort(int port) {
        mSearchPort = port;
    }

    public String getUDN() {
        return "uuid:" + UUID.nameUUIDFromBytes(("renderer:" + getTVGUOSN() + ":" + mModelNumber).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * True while no control point is subscribed to the private service, the channel that carries
     * answers to commands that came another way (BLE).
     */
    public boolean isAsyncWifiChannelEmpty() {
        for (Subscriber s : snapshotSubscribers()) {
            if (!s.avTransport && s.expires > System.currentTimeMillis()) {
                return false;
            }
        }
        return true;
    }

    public void initialize() {
        mAVTransport = new AVTransport(this);
        mJniCallback = new JniCallbackListener(this);
    }

    public synchronized boolean start() {
        if (mRunning) {
            return true;
        }
        if (mAVTransport == null) {
            initialize();
        }
        InetAddress bind = null;
        try {
            if (mServerIp != null) {
                bind = InetAddress.getByName(mServerIp);
            }
            mSearchSocket = new DatagramSocket(null);
            mSearchSocket.setReuseAddress(true);
            mSearchSocket.bind(new InetSocketAddress(bind, mSearchPort));
        } catch (IOException e) {
            Log.e(TAG, "start: search port " + mSearchPort + " unavailable: " + e);
            return false;
        }
        mHttpServer = new DlnaHttpServer(new DlnaHttpServer.Handler() {
            @Override
            public DlnaHttpServer.Response handle(DlnaHttpServer.Request request) {
                return onRequest(request);
            }
        });
        if (!mHttpServer.start(bind, mHttpPort)) {
            mSearchSocket.close();
            return false;
        }
        mRunning = true;
        Thread responder = new Thread("MediaRenderer-ssdp") {
            @Override
            public void run() {
                answerSearches();
            }
        };
        responder.setDaemon(true);
        responder.start();
        Log.i(TAG, "started " + mFriendlyName + " search port " + mSearchSocket.getLocalPort() + " http port " + mHttpServer.getPort());
        return true;
    }

    /**
     * Stops; the control points that searched it hear an ssdp:byebye, as when a box is switched
     * off.
     */
    public synchronized void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        SSDPPacket byebye = new SSDPPacket("NOTIFY * HTTP/1.1");
        byebye.setHeader("NTS", "ssdp:byebye");
        byebye.setHeader("USN", getUDN());
        byte[] data = byebye.getBytes();
        for (InetSocketAddress searcher : new ArrayList<>(mSearchers)) {
            try {
                mSearchSocket.send(new DatagramPacket(data, data.length, searcher));
            } catch (IOException e) {
                Log.w(TAG, "byebye to " + searcher + " " + e);
            }
        }
        mSearchSocket.close();
        mHttpServer.stop();
        mSubscribers.clear();
    }

    // ------------------------------------------------------------------ SSDP

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        DatagramSocket socket = mSearchSocket;
        while (mRunning) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                SSDPPacket request = SSDPPacket.parse(packet.getData(), packet.getLength(), packet.getAddress(), packet.getPort());
                if (request.isSearchRequest()) {
                    answerSearch(socket, request);
                } else if (new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).startsWith(SETUP_START_LINE)) {
                    onNetworkSetup(request);
                }
            } catch (IOException e) {
                if (mRunning) {
                    Log.w(TAG, "search socket " + e);
                }
            }
        }
    }

    private void answerSearch(DatagramSocket socket, SSDPPacket request) throws IOException {
        String st = request.getST();
        String udn = getUDN();
        boolean match = SSDPPacket.ST_ALL.equals(st) || "upnp:rootdevice".equals(st) || udn.equals(st) || BOX_DEVICE_TYPE.equals(st)
                || (sDlnaMode && RENDERER_TYPE.equals(st));
        if (!match) {
            return;
        }
        String host = mServerIp != null ? mServerIp
                : DlnaHttpServer.localAddressFor(request.getRemoteAddress().getHostAddress(), request.getRemotePort()).getHostAddress();
        SSDPPacket answer = new SSDPPacket("HTTP/1.1 200 OK");
        answer.setHeader("CACHE-CONTROL", "max-age=" + MAX_AGE);
        answer.setHeader("EXT", "");
        answer.setHeader("LOCATION", "http://" + host + ":" + mHttpServer.getPort() + "/description.xml");
        answer.setHeader("SERVER", "Android/1 UPnP/1.0 MediaRenderer/1.0");
        answer.setHeader("ST", st);
        answer.setHeader("USN", udn.equals(st) ? udn : udn + "::" + st);
        answer.setHeader("CONFIGID", String.valueOf(mConfigId.get()));
        answer.setHeader("PCBA", mPcba);
        if (mLinkedIp != null) {
            answer.setHeader("LINKEDIP", mLinkedIp);
            answer.setHeader("LINKEDELAPSE", String.valueOf(System.currentTimeMillis() - mLinkedSince));
        }
        byte[] data = answer.getBytes();
        socket.send(new DatagramPacket(data, data.length, request.getRemoteAddress(), request.getRemotePort()));
        mSearchers.add(new InetSocketAddress(request.getRemoteAddress(), request.getRemotePort()));
    }

    private void onNetworkSetup(SSDPPacket request) {
        QiyiDLNAListener listener = mQiyiDLNAListener;
        if (listener == null) {
            return;
        }
        try {
            String sender = request.getHeader("SENDERIP");
            if (sender == null || sender.isEmpty()) {
                sender = request.getRemoteAddress().getHostAddress();
            }
            JSONObject value = new JSONObject();
            value.put("ssid", URLDecoder.decode(request.getHeader("SSID") == null ? "" : request.getHeader("SSID"), "UTF-8"));
            value.put("password", URLDecoder.decode(request.getHeader("PASSWORD") == null ? "" : request.getHeader("PASSWORD"), "UTF-8"));
            value.put("senderip", sender);
            JSONObject command = new JSONObject();
            command.put("type", "smartconfig");
            command.put("value", value);
            listener.onReceiveSendMessage(0, command.toString(), new StringBuffer());
        } catch (JSONException | IOException e) {
            Log.w(TAG, "bad setup datagram " + e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private DlnaHttpServer.Response onRequest(DlnaHttpServer.Request request) {
        String path = request.path;
        if ("GET".equals(request.method) && "/description.xml".equals(path)) {
            return new DlnaHttpServer.Response(200, "text/xml; charset=\"utf-8\"", description());
        }
        if ("SUBSCRIBE".equals(request.method) || "UNSUBSCRIBE".equals(request.method)) {
            return onSubscription(request);
        }
        if (!"POST".equals(request.method)) {
            return new DlnaHttpServer.Response(404);
        }
        switch (path) {
            case "/control/private":
                return onPrivate(request);
            case "/control/avtransport":
                return onSoap(request, true);
            case "/control/rendering":
                return onSoap(request, false);
            default:
                return new DlnaHttpServer.Response(404);
        }
    }

    private String description() {
        StringBuilder icons = new StringBuilder();
        for (Icon icon : mIcons) {
            icons.append(icon.toXml());
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>" + RENDERER_TYPE + "</deviceType>"
                + "<friendlyName>" + xml(mFriendlyName) + "</friendlyName>"
                + "<manufacturer>" + xml(mManufacturer) + "</manufacturer><manufacturerURL>" + xml(mManufacturerUrl) + "</manufacturerURL>"
                + "<modelDescription>" + xml(mModelDescription) + "</modelDescription><modelName>" + xml(mModelName) + "</modelName>"
                + "<modelNumber>" + xml(mModelNumber) + "</modelNumber><modelURL>" + xml(mModelUrl) + "</modelURL>"
                + "<UDN>" + getUDN() + "</UDN>"
                + "<boxKind>2</boxKind><boxGeneration>" + mDongleVersion + "</boxGeneration>"
                + "<featureBitmap>" + mFeatureBitmap + "</featureBitmap><marketChannel>" + mMarketChannel + "</marketChannel>"
                + "<sn>" + xml(getTVGUOSN()) + "</sn><pcba>" + xml(mPcba) + "</pcba><hardwareModel>" + xml(mHardwareModel) + "</hardwareModel>"
                + "<firmwareVersion>" + xml(mFirmwareVersion) + "</firmwareVersion>"
                + "<iconList>" + icons + "</iconList><serviceList>"
                + service(Device.SERVICE_AVTRANSPORT, "avtransport") + service(Device.SERVICE_RENDERING, "rendering")
                + service(Device.SERVICE_PRIVATE, "private")
                + "</serviceList></device></root>";
    }

    private static String service(String type, String name) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>urn:upnp-org:serviceId:" + name + "</serviceId>"
                + "<controlURL>/control/" + name + "</controlURL><eventSubURL>/event/" + name + "</eventSubURL>"
                + "<SCPDURL>/scpd/" + name + ".xml</SCPDURL></service>";
    }

    private static String xml(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private DlnaHttpServer.Response onPrivate(DlnaHttpServer.Request request) {
        String kind = request.header(MediaControlPoint.BOX_ACTION_HEADER);
        if ("short".equals(kind)) {
            boolean taken = mQuicklySend && mJniCallback.OnQuickMessage(request.bodyText());
            return new DlnaHttpServer.Response(200, "text/plain", String.valueOf(taken));
        }
        String answer = mJniCallback.OnSendMessage(request.bodyText());
        return new DlnaHttpServer.Response(200, "application/json; charset=utf-8", answer == null ? "" : answer);
    }

    private DlnaHttpServer.Response onSoap(DlnaHttpServer.Request request, boolean avTransport) {
        Action action;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(request.body)).getDocumentElement();
            Element body = firstElement(root);
            while (body != null && !localName(body).equals("Body")) {
                body = nextElement(body);
            }
            Element call = body == null ? null : firstElement(body);
            if (call == null) {
                return new DlnaHttpServer.Response(400);
            }
            Map<String, String> args = new LinkedHashMap<>();
            for (Element arg = firstElement(call); arg != null; arg = nextElement(arg)) {
                args.put(localName(arg), arg.getTextContent());
            }
            action = new Action(localName(call), args);
        } catch (Exception e) {
            return new DlnaHttpServer.Response(400);
        }
        boolean done = avTransport ? mAVTransport.actionControlReceived(action) : renderingAction(action);
        String service = avTransport ? Device.SERVICE_AVTRANSPORT : Device.SERVICE_RENDERING;
        if (!done) {
            return new DlnaHttpServer.Response(500, "text/xml; charset=\"utf-8\"", "<?xml version=\"1.0\"?>"
                    + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault><faultcode>s:Client</faultcode>"
                    + "<faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\">"
                    + "<errorCode>401</errorCode><errorDescription>Invalid Action</errorDescription></UPnPError></detail>"
                    + "</s:Fault></s:Body></s:Envelope>");
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action.getName() + "Response xmlns:u=\"" + service + "\">");
        for (Argument argument : action.getOutputArguments().values()) {
            out.append('<').append(argument.getName()).append('>').append(xml(argument.getValue())).append("</").append(argument.getName()).append('>');
        }
        out.append("</u:").append(action.getName()).append("Response></s:Body></s:Envelope>");
        return new DlnaHttpServer.Response(200, "text/xml; charset=\"utf-8\"", out.toString());
    }

    private boolean renderingAction(Action action) {
        StandardDLNAListener listener = mStandardDLNAListener;
        String channel = action.getArgumentValue("Channel");
        switch (action.getName()) {
            case "GetVolume":
                action.setArgumentValue("CurrentVolume", String.valueOf(listener == null ? 0 : listener.GetVolume(0, channel)));
                return true;
            case "SetVolume":
                if (listener != null) {
                    try {
                        listener.SetVolume(0, channel, Integer.parseInt(action.getArgumentValue("DesiredVolume").trim()));
                    } catch (NumberFormatException e) {
                        return false;
                    }
                }
                return true;
            case "GetMute":
                action.setArgumentValue("CurrentMute", listener != null && listener.GetMute(0, channel) ? "1" : "0");
                return true;
            case "SetMute":
                if (listener != null) {
                    String mute = action.getArgumentValue("DesiredMute");
                    listener.SetMute(0, channel, "1".equals(mute) || "true".equalsIgnoreCase(mute));
                }
                return true;
            default:
                return false;
        }
    }

    private static String localName(Node node) {
        String name = node.getNodeName();
        return name.contains(":") ? name.substring(name.indexOf(':') + 1) : name;
    }

    private static Element firstElement(Node parent) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element) {
                return (Element) children.item(i);
            }
        }
        return null;
    }

    private static Element nextElement(Node node) {
        for (Node n = node.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ events

    private DlnaHttpServer.Response onSubscription(DlnaHttpServer.Request request) {
        boolean avTransport = "/event/avtransport".equals(request.path);
        if (!avTransport && !"/event/private".equals(request.path)) {
            return new DlnaHttpServer.Response(404);
        }
        String sid = request.header("SID");
        if ("UNSUBSCRIBE".equals(request.method)) {
            if (sid == null || mSubscribers.remove(sid) == null) {
                return new DlnaHttpServer.Response(412);
            }
            connectionChanged();
            return new DlnaHttpServer.Response(200);
        }
        Subscriber subscriber;
        if (sid != null) {
            subscriber = mSubscribers.get(sid);
            if (subscriber == null) {
                return new DlnaHttpServer.Response(412);
            }
        } else {
            String callback = request.header("CALLBACK");
            if (callback == null || !callback.startsWith("<") || !callback.contains(">")) {
                return new DlnaHttpServer.Response(412);
            }
            subscriber = new Subscriber();
            subscriber.sid = "uuid:" + UUID.randomUUID();
            subscriber.callback = callback.substring(1, callback.indexOf('>'));
            subscriber.avTransport = avTransport;
            mSubscribers.put(subscriber.sid, subscriber);
        }
        int seconds = MAX_AGE;
        String timeout = request.header("TIMEOUT");
        if (timeout != null && timeout.toLowerCase(Locale.US).startsWith("second-")) {
            try {
                seconds = Integer.parseInt(timeout.substring(7).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        subscriber.expires = System.currentTimeMillis() + seconds * 1000L;
        connectionChanged();
        DlnaHttpServer.Response response = new DlnaHttpServer.Response(200);
        response.headers.put("SID", subscriber.sid);
        response.headers.put("TIMEOUT", "Second-" + seconds);
        return response;
    }

    private void connectionChanged() {
        ControlPointConnectRendererListener listener = mConnectListener;
        if (listener != null) {
            listener.onReceiveDeviceConnect(!snapshotSubscribers().isEmpty());
        }
    }

    private List<Subscriber> snapshotSubscribers() {
        synchronized (mSubscribers) {
            return new ArrayList<>(mSubscribers.values());
        }
    }

    /**
     * Sends a JSON message (the box's state, or an answer that came in over BLE) to every
     * control point subscribed to the private service.
     */
    void sendNotifyMessage(String json) {
        sendEvent(false, json);
    }

    /**
     * Sends an AVT Event document as LastChange to every AVTransport subscriber.
     */
    public void notifyAVTransportEvent(String lastChange) {
        sendEvent(true, "<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property><LastChange>"
                + xml(lastChange) + "</LastChange></e:property></e:propertyset>");
    }

    private void sendEvent(boolean avTransport, final String body) {
        long now = System.currentTimeMillis();
        for (final Subscriber s : snapshotSubscribers()) {
            if (s.expires < now) {
                mSubscribers.remove(s.sid);
                continue;
            }
            if (s.avTransport != avTransport) {
                continue;
            }
            final long seq = s.seq++;
            mEventSender.execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> headers = new LinkedHashMap<>();
                    headers.put("CONTENT-TYPE", s.avTransport ? "text/xml; charset=\"utf-8\"" : "application/json; charset=utf-8");
                    headers.put("NT", "upnp:event");
                    headers.put("NTS", "upnp:propchange");
                    headers.put("SID", s.sid);
                    headers.put("SEQ", String.valueOf(seq));
                    DlnaHttpServer.Response response = DlnaHttpServer.send(s.callback, "NOTIFY", headers, body.getBytes(StandardCharsets.UTF_8), 5000);
                    if (response == null || response.status == 412) {
                        mSubscribers.remove(s.sid);
                        connectionChanged();
                    }
                }
            });
        }
    }

    /**
     * A JSON command that came in over BLE from the phone at address: it is run like one that
     * came over Wi-Fi, and its answer goes out on the private service's events.
     */
    public void dispatchBleCommand(String address, String msg) {
        Log.i(TAG, "BLE command from " + address);
        String answer = mJniCallback.OnSendMessage(msg);
        if (answer != null && !answer.isEmpty()) {
            sendNotifyMessage(answer);
        }
    }
}
