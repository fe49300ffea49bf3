// Replacement for the base library's org.velreren.android.corejar.player.PlayerEventData (the
// library is not available): a player page event: its code, its data, how it is shown, and the
// name and path of the page it opens.
package org.velreren.android.corejar.player;

import android.util.Pair;

public class PlayerEventData {

    public int eventCode;
    public Object data;
    public int show_type;
    public Pair<String, String> displayNameAndPath;
}
