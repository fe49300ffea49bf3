// Replacement for the base library's org.velreren.android.corejar.model.PlayerSearchDataManager
// (the library is not available): the search the player jumps out to.
package org.velreren.android.corejar.model;

public class PlayerSearchDataManager {

    public static SearchData currentSearchData;

    private PlayerSearchDataManager() {
    }
}
