/*
 * Replacement for the UPnP stack's device: what the control point knows of one cast box or
 * renderer, merged from every link it was found on (Wi-Fi discovery, BLE, the cloud IM service).
 * The Wi-Fi fields come from the SSDP answer and the XML description (see fromDescription); the
 * link mode is a bit set: 1 Wi-Fi, 2 BLE, 4 IM.
 */
package org.cybergarage.upnp;

import com.iqiyi.libble.protocol.profile.SerialPortProfile;

import java.util.Locale;

import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Device {
    public static final int MODE_WIFI = 1;
    public static final int MODE_BLE = 2;
    public static final int MODE_IM = 4;

    /** Service types of the description; the private service carries the box's JSON commands. */
    public static final String SERVICE_PRIVATE = "urn:schemas-upnp-org:service:PrivateServer:1";
    public static final String SERVICE_AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String SERVICE_RENDERING = "urn:schemas-upnp-org:service:RenderingControl:1";

    private String location;
    private String udn = "";
    private String friendlyName = "";
    private String modelNumber = "";
    private String deviceType = "";
    private int deviceName;
    private String deviceVersion = "";
    private int qiyiDeviceVersion;
    private int featureBitmap;
    private long marketChannel;
    private String sn = "";
    private String pcba = "";
    private String model = "";
    private int deviceMode;
    private SSDPPacket ssdpPacket;

    private String privateControlUrl;
    private String privateEventUrl;
    private String avTransportControlUrl;
    private String avTransportEventUrl;
    private String renderingControlUrl;

    private String imId;
    private String imAppId;
    private String imType;
    private String imMode;
    private String imToken;
    private String imBindToken;
    private String imBindWay;
    private boolean imAvailable;

    private boolean bleConnectable;
    private int bleState;
    private SerialPortProfile serialPortProfile;

    private Object userData;

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setInternalFriendlyName(String name) {
        friendlyName = name == null ? "" : name;
    }

    /**
     * The key that names one box on every link: its serial number, else its UUID.
     */
    public String getDeviceKey() {
        return sn.isEmpty() ? getUUID() : sn;
    }

    /**
     * The UDN without its "uuid:" prefix.
     */
    public String getUUID() {
        return udn.startsWith("uuid:") ? udn.substring(5) : udn;
    }

    public void setUDN(String udn) {
        this.udn = udn == null ? "" : udn;
    }

    /**
     * Kind of device, one of DeviceName's kinds; 0 for a plain DLNA renderer.
     */
    public int getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(int deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Firmware version the box reports in its description.
     */
    public String getDeviceVersion() {
        return deviceVersion;
    }

    public int getQiyiDeviceVersion() {
        return qiyiDeviceVersion;
    }

    public void setQiyiDeviceVersion(Integer version) {
        qiyiDeviceVersion = version == null ? 0 : version;
    }

    public int getLanderelFeatureBitmap() {
        return featureBitmap;
    }

    public void setLanderelFeatureBitmap(Integer bitmap) {
        featureBitmap = bitmap == null ? 0 : bitmap;
    }

    public long getLanderelMarketChannel() {
        return marketChannel;
    }

    public void setLanderelMarketChannel(Long channel) {
        marketChannel = channel == null ? 0 : channel;
    }

    public String getLanderelSN() {
        return sn;
    }

    public void setLanderelSN(String sn) {
        this.sn = sn == null ? "" : sn.toUpperCase(Locale.US);
    }

    public String getLanderelPCBA() {
        return pcba;
    }

    public void setLanderelPCBA(String pcba) {
        this.pcba = pcba;
    }

    public String getLanderelMODEL() {
        return model;
    }

    public void setLanderelMODEL(String model) {
        this.model = model;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(int mode) {
        deviceMode = mode;
    }

    /**
     * URL of the XML description; null for a box not found on Wi-Fi.
     */
    public String getLocation() {
        return location;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public SSDPPacket getSSDPPacket() {
        return ssdpPacket;
    }

    public void setSSDPPacket(SSDPPacket packet) {
        ssdpPacket = packet;
    }

    /**
     * Event URL of the private service, the key of its subscription; null without Wi-Fi.
     */
    public String getPrivateServer() {
        return privateEventUrl;
    }

    public String getPrivateControlURL() {
        return privateControlUrl;
    }

    public String getAVTransportControlURL() {
        return avTransportControlUrl;
    }

    public String getAVTransportEventURL() {
        return avTransportEventUrl;
    }

    public String getRenderingControlURL() {
        return renderingControlUrl;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImAppId() {
        return imAppId;
    }

    public void setImAppId(String imAppId) {
        this.imAppId = imAppId;
    }

    public void setImType(String imType) {
        this.imType = imType;
    }

    public void setImMode(String imMode) {
        this.imMode = imMode;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setImBindToken(String imBindToken) {
        this.imBindToken = imBindToken;
    }

    public void setImBindWay(String imBindWay) {
        this.imBindWay = imBindWay;
    }

    /**
     * True when the box can be reached through the IM service.
     */
    public boolean isImFlag() {
        return (deviceMode & MODE_IM) != 0;
    }

    /**
     * True while the IM service reports the box online.
     */
    public boolean getImAvailable() {
        return imAvailable;
    }

    public void setImAvailable(boolean available) {
        imAvailable = available;
    }

    public boolean isBleConnnectable() {
        return bleConnectable;
    }

    /**
     * Whether the box's BLE advertisement takes a connection.
     */
    public void setBleConnectable(boolean connectable) {
        bleConnectable = connectable;
    }

    /**
     * 0 not connected, 1 connecting, 2 connected.
     */
    public int getBleState() {
        return bleState;
    }

    public void setBleState(int state) {
        bleState = state;
    }

    /**
     * The serial port of a connected BLE link, else null.
     */
    public SerialPortProfile getSerialPortProfile() {
        return serialPortProfile;
    }

    public void setSerialPortProfile(SerialPortProfile profile) {
        serialPortProfile = profile;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        userData = data;
    }

    /**
     * Fills the Wi-Fi fields from the description at location. Elements of the box's own
     * namespace-less extension (boxKind, boxGeneration, featureBitmap, marketChannel, sn,
     * pcba, hardwareModel, firmwareVersion) are absent on a plain DLNA renderer, which keeps kind
     * 0. Relative service URLs are resolved against location.
     */
    public static Device fromDescription(String location, Element root) {
        Device device = new Device();
        device.location = location;
        device.deviceMode = MODE_WIFI;
        Element node = first(root, "device");
        if (node == null) {
            return null;
        }
        device.deviceType = text(node, "deviceType");
        device.friendlyName = text(node, "friendlyName");
        device.modelNumber = text(node, "modelNumber");
        device.setUDN(text(node, "UDN"));
        device.deviceName = toInt(text(node, "boxKind"));
        device.qiyiDeviceVersion = toInt(text(node, "boxGeneration"));
        device.featureBitmap = toInt(text(node, "featureBitmap"));
        device.marketChannel = toLong(text(node, "marketChannel"));
        device.setLanderelSN(text(node, "sn"));
        device.pcba = text(node, "pcba");
        device.model = text(node, "hardwareModel");
        device.deviceVersion = text(node, "firmwareVersion");
        NodeList services = node.getElementsByTagName("service");
        for (int i = 0; i < services.getLength(); i++) {
            Element service = (Element) services.item(i);
            String type = text(service, "serviceType");
            String control = resolve(location, text(service, "controlURL"));
            String event = resolve(location, text(service, "eventSubURL"));
            if (SERVICE_PRIVATE.equals(type)) {
                device.privateControlUrl = control;
                device.privateEventUrl = event;
            } else if (SERVICE_AVTRANSPORT.equals(type)) {
                device.avTransportControlUrl = control;
                device.avTransportEventUrl = event;
            } else if (SERVICE_RENDERING.equals(type)) {
                device.renderingControlUrl = control;
            }
        }
        return device;
    }

    /**
     * Takes over what a newer description of the same box says, keeping the BLE and IM links.
     */
    public void updateFrom(Device found) {
        location = found.location;
        friendlyName = found.friendlyName;
        modelNumber = found.modelNumber;
        deviceType = found.deviceType;
        deviceName = found.deviceName;
        deviceVersion = found.deviceVersion;
        qiyiDeviceVersion = found.qiyiDeviceVersion;
        featureBitmap = found.featureBitmap;
        marketChannel = found.marketChannel;
        pcba = found.pcba;
        model = found.model;
        ssdpPacket = found.ssdpPacket;
        privateControlUrl = found.privateControlUrl;
        privateEventUrl = found.privateEventUrl;
        avTransportControlUrl = found.avTransportControlUrl;
        avTransportEventUrl = found.avTransportEventUrl;
        renderingControlUrl = found.renderingControlUrl;
        deviceMode |= MODE_WIFI;
    }

    /**
     * Takes over the IM link of the same box as reported by the IM service. Fields the Wi-Fi
     * description already gave are kept.
     */
    public void mergeIm(Device im) {
        imId = im.imId;
        imAppId = im.imAppId;
        imType = im.imType;
        imMode = im.imMode;
        imToken = im.imToken;
        imBindToken = im.imBindToken;
        imBindWay = im.imBindWay;
        imAvailable = true;
        deviceMode |= MODE_IM;
        if (friendlyName.isEmpty()) {
            friendlyName = im.friendlyName;
        }
        if (udn.isEmpty()) {
            udn = im.udn;
        }
        if (deviceName == 0) {
            deviceName = im.deviceName;
            qiyiDeviceVersion = im.qiyiDeviceVersion;
            featureBitmap = im.featureBitmap;
            marketChannel = im.marketChannel;
            pcba = im.pcba;
            model = im.model;
        }
    }

    /**
     * Forgets the IM link.
     */
    public void clearIm() {
        imAvailable = false;
        deviceMode &= ~MODE_IM;
    }

    /**
     * Forgets the Wi-Fi link; the box may still be reachable by BLE or IM.
     */
    public void clearWifi() {
        location = null;
        ssdpPacket = null;
        privateControlUrl = null;
        privateEventUrl = null;
        avTransportControlUrl = null;
        avTransportEventUrl = null;
        renderingControlUrl = null;
        deviceMode &= ~MODE_WIFI;
    }

    public boolean isRenderer() {
        return deviceType.contains(":MediaRenderer:");
    }

    private static Element first(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    private static String text(Element parent, String tag) {
        Element e = first(parent, tag);
        return e == null ? "" : e.getTextContent().trim();
    }

    private static int toInt(String value) {
        try {
            return value.isEmpty() ? 0 : Integer.decode(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long toLong(String value) {
        try {
            return value.isEmpty() ? 0 : Long.decode(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String resolve(String base, String url) {
        if (url.isEmpty()) {
            return null;
        }
        try {
            return new java.net.URL(new java.net.URL(base), url).toString();
        } catch (java.net.MalformedURLException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "Device{" + friendlyName + ", key=" + getDeviceKey() + ", mode=" + deviceMode + ", location=" + location + "}";
    }
}
