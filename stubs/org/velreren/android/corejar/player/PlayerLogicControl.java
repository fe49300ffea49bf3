// Replacement for the base library's org.velreren.android.corejar.player.PlayerLogicControl (the
// library is not available): the host's handler of player events and text lookups.
package org.velreren.android.corejar.player;

import android.os.Handler;

public interface PlayerLogicControl {

    Object doEvent(int eventId, Handler handler, Object... args);

    String getString(int eventId, Object... args);
}
