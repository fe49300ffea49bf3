// Replacement for the base library's org.velreren.context.mode.AreaMode (the library is not
// available): the service area the app runs in and the language it shows.
package org.velreren.context.mode;

public class AreaMode {

    public enum Mode {
        ZH,
        TW
    }

    public enum Lang {
        CN,
        TW,
        HK
    }

    private AreaMode() {
    }
}
