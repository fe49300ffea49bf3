/*
 * Replacement for the UPnP stack's device list: an ordered list of devices.
 */
package org.cybergarage.upnp;

import java.util.ArrayList;

public class DeviceList extends ArrayList<Device> {
}
