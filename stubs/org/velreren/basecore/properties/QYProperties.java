// Replacement for the base library's org.velreren.basecore.properties.QYProperties (the library is
// not available): which client this build is; it is the phone client.
package org.velreren.basecore.properties;

import org.velreren.context.constants.AppConstants;

public class QYProperties {

    private QYProperties() {
    }

    public static boolean isClientPad() {
        return AppConstants.getPlatformType() == AppConstants.PLATFORM_TYPE.GPAD;
    }

    public static boolean isClientPhone() {
        return !isClientPad();
    }
}
