// Replacement for the base library's org.velreren.android.corejar.qimo.BasePlayerAgent4Qimo (the
// library is not available): the player's side of casting, which the host sets with
// Player4Qimo.setPlayerAgent.
package org.velreren.android.corejar.qimo;

public abstract class BasePlayerAgent4Qimo {
}
