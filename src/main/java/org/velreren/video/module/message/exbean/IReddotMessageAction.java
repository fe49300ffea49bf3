/*
 * Declares String keys as interface fields, which Java makes implicitly public static final, so
 * each is a compile-time constant. The keys split into MY_ entries and NAVI_TAB_ entries.
 */
package org.velreren.video.module.message.exbean;

public interface IReddotMessageAction {
    String MY_COLLECTION_REDDOT = "my_collection_reddot";
    String MY_COMIC_REDDOT = "my_comic_reddot";
    String MY_SUBSCRIBE_REDDOT = "my_subscribe_reddot";
    String MY_PAOPAO_GROUP_REDDOT = "my_paopao_group_reddot";
    String MY_GAME_DOWNLOAD_REDDOT = "my_game_download_reddot";
    String MY_DOWNLOAD_REDDOT = "my_download_reddot";
    String MY_MSG_REDDOT = "my_msg_redot";
    String NAVI_TAB_MY = "navi_tab_my";
    String NAVI_TAB_SERVICE_POSTER = "navi_tab_service_poster";
    String NAVI_TAB_SERVICE_LIST = "navi_tab_service_list";
    String NAVI_TAB_FRIEND = "navi_tab_firend";
}
