package org.cybergarage.upnp;
public class DeviceList {}
