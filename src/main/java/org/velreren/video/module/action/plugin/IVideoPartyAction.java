/*
 * Integer action codes 16385 to 16392: one for choosing a video, the rest for message, notice,
 * server connection, session update and user-conflict events.
 */
package org.velreren.video.module.action.plugin;

public interface IVideoPartyAction {
    int ACTION_CHOSE_VIDEO=16385;
    int VIDEOPARTY_ACTION__ON_MESSAGE_RECEIVE = 16386;
    int VIDEOPARTY_ACTION_ON_MESSAGE_SENT = 16387;
    int VIDEOPARTY_ACTION_ON_NOTICE_RECEIVE = 16388;
    int VIDEOPARTY_ACTION_ON_SERVER_CONNECTED = 16389;
    int VIDEOPARTY_ACTION_ON_SERVER_DISCONNECTED = 16390;
    int VIDEOPARTY_ACTION_ON_SESSION_UPDATE = 16391;
    int VIDEOPARTY_ACTION_USER_CONFLICT = 16392;
}
