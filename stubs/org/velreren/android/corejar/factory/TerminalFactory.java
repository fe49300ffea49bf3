// Replacement for the base library's org.velreren.android.corejar.factory.TerminalFactory (the
// library is not available): the kinds of client that play records name, with their ids.
package org.velreren.android.corejar.factory;

public enum TerminalFactory {
    IPHONE_CLIENT(1),
    IPAD_CLIENT(2),
    PC_CLIENT(3);

    public final int id;

    TerminalFactory(int id) {
        this.id = id;
    }
}
