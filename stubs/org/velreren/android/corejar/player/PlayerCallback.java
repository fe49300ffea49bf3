// Replacement for the base library's org.velreren.android.corejar.player.PlayerCallback (the
// library is not available): told when something the player asked for is done.
package org.velreren.android.corejar.player;

public interface PlayerCallback {

    void callback(Object object);
}
