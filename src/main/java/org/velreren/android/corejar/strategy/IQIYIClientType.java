/*
 * Ties each client kind to a fixed integer code from 0 to 12 and offers two static lookups from a
 * raw code. getClientType returns the matching constant, and getClientName returns a name string.
 * For every declared constant c, getClientType(c.getValue()) returns c, so a code survives a round
 * trip through int. getClientName has cases for only some codes and yields "0" for all others.
 */
package org.velreren.android.corejar.strategy;

public enum IQIYIClientType {
    BASELINE(0),
    PLUGIN_QIXIU(1),
    PLUGIN_PAOPAO(2),
    PLUGIN_SHANGCHENG(3),
    CLIENT_QIXIU(4),
    PLUGIN_DIANYINGPIAO(5),
    CLIENT_TOUTIAO(6),
    PLUGIN_DONGMAN(7),
    CLIENT_DONGHUAWU(8),
    PLUGIN_GAMELIVE(9),
    MI_PLUGIN(10),
    CLIENT_A71_LANDEREL(11),
    PLUGIN_MOVIE_PARTY(12);

    /**
     * The code stored for each constant. The constructor always overwrites the 0 initializer, so
     * each constant keeps the number written beside it.
     */
    private int value = 0;

    private IQIYIClientType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unrecognized codes fall back to BASELINE.
     */
    public static IQIYIClientType getClientType(int type) {
        IQIYIClientType clientType = BASELINE;
        // Each case picks the constant declared with that same number, so 9 gives PLUGIN_GAMELIVE,
        // while -1 matches no case and keeps the value assigned above.
        switch (type) {
            case 0:
                clientType = BASELINE;
                break;
            case 1:
                clientType = PLUGIN_QIXIU;
                break;
            case 2:
                clientType = PLUGIN_PAOPAO;
                break;
            case 3:
                clientType = PLUGIN_SHANGCHENG;
                break;
            case 4:
                clientType = CLIENT_QIXIU;
                break;
            case 5:
                clientType = PLUGIN_DIANYINGPIAO;
                break;
            case 6:
                clientType = CLIENT_TOUTIAO;
                break;
            case 7:
                clientType = PLUGIN_DONGMAN;
                break;
            case 8:
                clientType = CLIENT_DONGHUAWU;
                break;
            case 9:
                clientType = PLUGIN_GAMELIVE;
                break;
            case 10:
                clientType = MI_PLUGIN;
                break;
            case 11:
                clientType = CLIENT_A71_LANDEREL;
                break;
            case 12:
                clientType = PLUGIN_MOVIE_PARTY;
                break;
        }
        return clientType;
    }

    public static String getClientName(int type) {
        // "0" is also the default result. Codes 7, 10 and 11 have no case here, so
        // getClientName(7) returns "0", just as getClientName(0) and any code outside 0..12 do.
        String playerAppName = "0";
        switch (type) {
            case 0:
                playerAppName = "0";
                break;
            case 1:
                playerAppName = "biz_qishow";
                break;
            case 2:
                playerAppName = "biz_paopao";
                break;
            case 3:
                playerAppName = "biz_shangcheng";
                break;
            case 4:
                playerAppName = "client_qishow";
                break;
            case 5:
                playerAppName = "biz_movie";
                break;
            case 6:
                playerAppName = "biz_news";
                break;
            case 8:
                playerAppName = "cartoon";
                break;
            case 9:
                playerAppName = "biz_gamelive";
                break;
            case 12:
                playerAppName = "biz_moivehall";
                break;
        }
        return playerAppName;
    }
}
