package org.cybergarage.upnp.ssdp;
public class SSDPPacket {}
