/*
 * Reports a PLAYING transport as TRANSITIONING while its position is empty or 00:00:00. This
 * applies both in GetTransportInfo replies and in the PLAYING LastChange event. Each path reads
 * the position and state from the AVTransport. The event path builds the LastChange XML itself and
 * hands it to mAVTransport.sendLastChangeEvent.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer.service.infor.ActionDispatcher;

import android.text.TextUtils;

import com.iqiyi.android.dlna.sdk.mediarenderer.service.AVTransport;

import org.cybergarage.upnp.Action;
import org.cybergarage.util.Debug;

/**
 * 当playing时，若进度值为0或为空即上报TRANSITIONING
 */
public class Dispatcher_RENREN implements Dispatcher {

	public static final String TAG = "Dispatcher_MGTV";
	private String mTrackDuration = "00:00:00";
	private AVTransport mAVTransport;

	public Dispatcher_RENREN(AVTransport at) {
		mAVTransport = at;
	}

	@Override
	public boolean actionControlReceived(Action action) {

		String actionName = action.getName();
		if (actionName.equals("GetTransportInfo")) {

			String pts = mAVTransport.getPosition();
			String transState = mAVTransport.getStateVariable("TransportState").getValue_dlna();

			if ("PLAYING".equals(transState)) {

				// Example: PLAYING with position "" or "00:00:00" reports TRANSITIONING, and
				// "00:00:05" reports PLAYING. Non-PLAYING states pass through unchanged.
				if ("00:00:00".equals(pts) || TextUtils.isEmpty(pts)) {
					action.setArgumentValue("CurrentTransportState", "TRANSITIONING");
				} else {
					action.setArgumentValue("CurrentTransportState", "PLAYING");
				}

			} else {
				action.setArgumentValue("CurrentTransportState", transState);
			}
			// Status and speed are fixed values in every state.
			action.setArgumentValue("CurrentTransportStatus", "OK");
			action.setArgumentValue("CurrentSpeed", "1");
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean sendLastChangeEvent(AVTransport.LastChange type, String uri, int pts, String position) {

		if (type == AVTransport.LastChange.PLAYING) {
			// Duration and position are read from the transport, not taken from the pts or
			// position parameters.
			String DURATION = mAVTransport.getTrackDuration();
			String POSITION = mAVTransport.getPosition();

			String val;

			// This is the same empty-or-zero test as GetTransportInfo, so polled state and evented
			// state agree.
			if ("00:00:00".equals(POSITION) || TextUtils.isEmpty(POSITION)) {

				// The TRANSITIONING event carries only the state, the transport URI, the track URI
				// and the metadata, with no timing fields.
				val = "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">";
				val += "<TransportState val=\"TRANSITIONING\"/>";
				val += "<AVTransportURI val=\"" + mAVTransport.getStateVariable("AVTransportURI").getValue_dlna() + "\"/>";
				val += "<CurrentTrackURI val=\"" + mAVTransport.getStateVariable("CurrentTrackURI").getValue_dlna() + "\"/>";
				val += "<CurrentTrackMetaData val=\"" + mAVTransport.getStateVariable("CurrentTrackMetaData").getValue_dlna() + "\"/>";
				val += "</InstanceID>";
				val += "</Event>";
			} else {

				val = "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">";
				val += "<AVTransportURI val=\"" + mAVTransport.getStateVariable("AVTransportURI").getValue_dlna() + "\"/>";
				// The track URI here is the uri parameter, while AVTransportURI comes from the
				// state variable.
				val += "<CurrentTrackURI val=\"" + uri + "\"/>";
				val += "<TransportState val=\"PLAYING\"/>";
				val += "<CurrentTransportActions val=\"Play,Pause,Stop\"/>";
				val += "<CurrentTrackDuration val=\"" + DURATION + "\"/>";
				val += "<CurrentMediaDuration val=\"" + DURATION + "\"/>";
				val += "<AbsoluteTimePosition val=\"" + POSITION + "\"/>";
				val += "<RelativeTimePosition val=\"" + POSITION + "\"/>";
				val += "<NumberOfTracks val=\"1\"/>";
				val += "<CurrentTrack val=\"1\"/>";
				val += "<TransportStatus val=\"OK\"/>";
				val += "</InstanceID>";
				val += "</Event>";
			}

			// Returning true after sending reports that this dispatcher handled the PLAYING event.
			mAVTransport.sendLastChangeEvent(val);
			return true;
		} else {

			// Every non-PLAYING type is logged and returns false without sending anything.
			Debug.message(TAG, "SendLastChangeEvent: " + type.name() + " not handled");
			return false;

		}
	}
}
