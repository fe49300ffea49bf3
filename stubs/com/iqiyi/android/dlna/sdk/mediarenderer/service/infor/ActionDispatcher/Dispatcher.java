/*
 * Replacement for the cast SDK's per-sender handling of AVTransport actions: a dispatcher may
 * answer an action (true) or build a LastChange event its own way (true) for senders that expect
 * something else than the standard answer.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer.service.infor.ActionDispatcher;

import com.iqiyi.android.dlna.sdk.mediarenderer.service.AVTransport;

import org.cybergarage.upnp.Action;

public interface Dispatcher {
    boolean actionControlReceived(Action action);

    boolean sendLastChangeEvent(AVTransport.LastChange type, String uri, int pts, String position);
}
