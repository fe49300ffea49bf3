/*
 * Holds shared string constants, including the tag for player log lines.
 */
package base.videoplayer;

public class Constants {
    public static final String PLAYER_TAG = "PumaPlayerLanderel";
    public static final String PTID = "02023241030000000000";
}
