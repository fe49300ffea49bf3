/*
 * Integer action codes for registering and unregistering the message event bus and for posting to
 * it directly or sticky.
 */
package org.velreren.video.module.action.message;

public interface IMessageDispatchAction {

	int REGISTER_MESSAGE_EVENTBUS = 102;
    int UNREGISTER_MESSAGE_EVENTBUS = 103;
    int SEND_EVENT_BUS_MESSAGE_STICKY = 104;
    int SEND_EVENT_BUS_MESSAGE_DIRECT = 101;
	
}
