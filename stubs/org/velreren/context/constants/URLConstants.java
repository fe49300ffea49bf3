// Replacement for the base library's org.velreren.context.constants.URLConstants (the library is
// not available): the addresses of the content services that the player's requests use. Those
// services can't be had, so each address is a placeholder host under .example; callers append the
// query themselves.
package org.velreren.context.constants;

public class URLConstants {

    private URLConstants() {
    }

    public static String getCardViewInterface_v3() {
        return "http://cards.example/views/3.0/card_view";
    }

    public static String getCardViewV3Interface() {
        return "http://cards.example/views/3.0/card_view";
    }

    public static String getEducationPlanInterface() {
        return "http://cards.example/views/3.0/education_plan?";
    }

    public static String getIFACE2_GETPLAYADDR() {
        return "http://iface2.example/video/3.0/v_play";
    }

    public static String getIFACE2_Recommend() {
        return "http://iface2.example/video/3.0/recommend?";
    }

    public static String getIFACE_Comment_Reply() {
        return "http://iface.example/comment/get_replies?";
    }

    public static String sendIFACE_Comment_Reply() {
        return "http://iface.example/comment/send_reply";
    }

    public static String getIFACE_URI() {
        return "http://iface.example/api/";
    }

    public static String getKDB_LOG_URI() {
        return "http://kdb-log.example/kdb";
    }

    public static String getM3u8LiveBossInterface() {
        return "http://live-boss.example/live/auth?";
    }

    public static String getM3u8LiveVideoInterface() {
        return "http://live.example/live/m3u8?";
    }

    public static String getM3u8VideoInterface() {
        return "http://cache-video.example/vms";
    }

    public static String getPaoPaoPlayerTabsInterface_v3() {
        return "http://cards.example/views/3.0/paopao_player_tabs";
    }

    public static String getPaopaoPingbackUrl() {
        return "http://paopao-stats.example/pingback";
    }

    public static String getPlayerTabsCardV3Interface() {
        return "http://cards.example/views/3.0/player_tabs";
    }

    public static String getPlayerTabsInterface_v3() {
        return "http://cards.example/views/3.0/player_tabs_v3";
    }

    public static String getPreviewEpisodeInterface() {
        return "http://cards.example/views/3.0/preview_episode?";
    }

    public static String getScoreURL() {
        return "http://score.example/score/";
    }

    public static String getVoteStarURL() {
        return "http://vote.example/vote/star?";
    }

    public static String getVoteTopMusicURL() {
        return "http://vote.example/vote/top_music?";
    }
}
