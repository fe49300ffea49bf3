/*
 * Answers only GetPositionInfo. While the transport is not STOPPED it reports live duration and
 * position and caches the duration. Once STOPPED it reports Track 0 and gives that cached duration
 * as TrackDuration, RelTime and AbsTime. Other actions and every LastChange event return false.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer.service.infor.ActionDispatcher;

import com.iqiyi.android.dlna.sdk.mediarenderer.service.AVTransport;

import org.cybergarage.upnp.Action;

public class Dispatcher_LETV implements Dispatcher {

	private AVTransport mAVTransport;

	/**
	 * Set on each non-STOPPED query; this initial value is used if STOPPED is seen first.
	 */
	private String mDuration = "00:00:00";

	public Dispatcher_LETV(AVTransport at) {
		mAVTransport = at;
	}

	@Override
	public boolean actionControlReceived(Action action) {

		String actionName = action.getName();
		if (actionName.equals("GetPositionInfo")) {
			String d = mAVTransport.getTrackDuration();
			String rel = mAVTransport.getPosition();
			String abs = mAVTransport.getPosition();

			String transState = mAVTransport.getStateVariable("TransportState").getValue_dlna();
			if ("STOPPED".equals(transState)) {
				action.setArgumentValue("Track", "0");
				action.setArgumentValue("TrackDuration", mDuration);
				// Example: stopping a 00:45:00 track reports RelTime and AbsTime as 00:45:00, so
				// position equals duration.
				action.setArgumentValue("RelTime", mDuration);
				action.setArgumentValue("AbsTime", mDuration);

			} else {

				mDuration = d;

				action.setArgumentValue("Track", "1");
				action.setArgumentValue("TrackDuration", d);
				action.setArgumentValue("RelTime", rel);
				action.setArgumentValue("AbsTime", abs);

			}
			// URI and metadata come live from the state variables in both branches.
			action.setArgumentValue("TrackMetaData", mAVTransport.getStateVariable("CurrentTrackMetaData").getValue_dlna());
			action.setArgumentValue("TrackURI", mAVTransport.getStateVariable("CurrentTrackURI").getValue_dlna());
			action.setArgumentValue("RelCount", "2147483647");
			action.setArgumentValue("AbsCount", "2147483647");
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean sendLastChangeEvent(AVTransport.LastChange type, String uri, int pts, String position) {
		return false;
	}
}
