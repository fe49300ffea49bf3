// Replacement for the base library's org.velreren.basecore.card.CardInternalNameEnum (the library
// is not available): the internal names of the player page's cards; a name not listed is unknown.
package org.velreren.basecore.card;

public enum CardInternalNameEnum {
    play_collection,
    play_series,
    play_old_program,
    play_video_list,
    play_like,
    play_ta_video,
    play_rec,
    play_around,
    play_subject,
    package_album,
    play_spoiler,
    play_multi_camera,
    play_hot_video,
    play_focus,
    unknown;

    /** The card kind of that name, or unknown. */
    public static CardInternalNameEnum valueOfwithDefault(String name) {
        if (name != null) {
            for (CardInternalNameEnum value : values()) {
                if (value.name().equals(name)) {
                    return value;
                }
            }
        }
        return unknown;
    }
}
