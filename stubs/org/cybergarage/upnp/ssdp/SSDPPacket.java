/*
 * Replacement for the UPnP stack's SSDP datagram: an M-SEARCH request or its answer, an HTTP-style
 * start line with headers. Besides LOCATION, USN, ST and CACHE-CONTROL, a cast box answers with
 * CONFIGID (raised when its description changes), PCBA, and LINKEDIP / LINKEDELAPSE: the address of
 * the phone that last set up its network, and the milliseconds since then.
 */
package org.cybergarage.upnp.ssdp;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SSDPPacket {
    public static final String ST_ALL = "ssdp:all";

    private final String startLine;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private InetAddress remoteAddress;
    private int remotePort;

    public SSDPPacket(String startLine) {
        this.startLine = startLine;
    }

    /**
     * Parses a received datagram; header names are kept upper-case.
     */
    public static SSDPPacket parse(byte[] data, int length, InetAddress from, int port) {
        String[] lines = new String(data, 0, length, StandardCharsets.UTF_8).split("\r\n");
        SSDPPacket packet = new SSDPPacket(lines.length > 0 ? lines[0].trim() : "");
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                packet.headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.US), lines[i].substring(colon + 1).trim());
            }
        }
        packet.remoteAddress = from;
        packet.remotePort = port;
        return packet;
    }

    /**
     * An M-SEARCH for searchTarget sent to host ("address:port").
     */
    public static SSDPPacket search(String searchTarget, int maxWait, String host) {
        SSDPPacket packet = new SSDPPacket("M-SEARCH * HTTP/1.1");
        packet.setHeader("HOST", host);
        packet.setHeader("MAN", "\"ssdp:discover\"");
        packet.setHeader("MX", String.valueOf(maxWait));
        packet.setHeader("ST", searchTarget);
        return packet;
    }

    public boolean isSearchRequest() {
        return startLine.startsWith("M-SEARCH");
    }

    public boolean isByeBye() {
        return startLine.startsWith("NOTIFY") && "ssdp:byebye".equals(getHeader("NTS"));
    }

    public boolean isResponse() {
        return startLine.startsWith("HTTP/1.1 200");
    }

    public void setHeader(String name, String value) {
        if (value != null) {
            headers.put(name.toUpperCase(Locale.US), value);
        }
    }

    public String getHeader(String name) {
        return headers.get(name.toUpperCase(Locale.US));
    }

    public String getLocation() {
        return getHeader("LOCATION");
    }

    public String getST() {
        return getHeader("ST");
    }

    public long getConfigId() {
        try {
            String value = getHeader("CONFIGID");
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getLinkedIp() {
        return getHeader("LINKEDIP");
    }

    public long getElapseTime() {
        try {
            String value = getHeader("LINKEDELAPSE");
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPCBA() {
        return getHeader("PCBA");
    }

    public InetAddress getRemoteAddress() {
        return remoteAddress;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public byte[] getBytes() {
        StringBuilder sb = new StringBuilder(startLine).append("\r\n");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        return sb.append("\r\n").toString().getBytes(StandardCharsets.UTF_8);
    }
}
