/*
 * Stand-in for the broadcast network setup, whose native sender hides the Wi-Fi name and password
 * in a burst of broadcast packets for a box that is not yet on the network. Here one datagram
 * carries them (URL-encoded headers SSID, PASSWORD, SENDERIP) to the box address of the settings
 * (see MediaControlPoint), where the stand-in box takes it as a network-setup command. Like the
 * native burst, a send takes a second.
 */
package com.broadcom.cooee;

import android.util.Log;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.mediarenderer.MediaRenderer;
import com.iqiyi.android.dlna.sdk.mediarenderer.StandInBox;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLEncoder;

import org.cybergarage.upnp.ssdp.SSDPPacket;

public final class Cooee {
    private static final String TAG = "Cooee";
    /** A send takes as long as the native sender's burst, so callers may send in a loop. */
    private static final long BURST_MS = 1000;

    private Cooee() {
    }

    /**
     * ip is this phone's address as Android's WifiInfo gives it (least significant byte first);
     * 0 lets the box answer the datagram's sender.
     */
    public static void send(String ssid, String password, int ip) {
        SSDPPacket packet = new SSDPPacket(MediaRenderer.SETUP_START_LINE);
        try {
            packet.setHeader("SSID", URLEncoder.encode(ssid == null ? "" : ssid, "UTF-8"));
            packet.setHeader("PASSWORD", URLEncoder.encode(password == null ? "" : password, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return;
        }
        if (ip != 0) {
            packet.setHeader("SENDERIP", (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff));
        }
        byte[] data = packet.getBytes();
        StandInBox.startIfLocal(MediaControlPoint.boxHost(), MediaControlPoint.boxPort());
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, new InetSocketAddress(MediaControlPoint.boxHost(), MediaControlPoint.boxPort())));
        } catch (IOException e) {
            Log.w(TAG, "send failed: " + e);
        }
        try {
            Thread.sleep(BURST_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
