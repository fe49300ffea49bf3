/*
 * Replacement for the UPnP stack's icon list of a device description.
 */
package org.cybergarage.upnp;

import java.util.ArrayList;

public class IconList extends ArrayList<Icon> {
}
