/*
 * Answers GetPositionInfo and GetMediaInfo for the given AVTransport, filling the reply arguments
 * from its state variables. While the transport is not STOPPED, each query caches the values it
 * reports. GetPositionInfo caches duration and position, and GetMediaInfo caches duration only.
 * Once STOPPED with a non-zero current resource type, the cached values are reported with FAKE_URI
 * in place of the track URI and metadata. Otherwise live values are reported. Because both actions
 * share mDuration, a GetMediaInfo call also changes what a later stopped GetPositionInfo reports.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer.service.infor.ActionDispatcher;

import android.util.Log;

import com.iqiyi.android.dlna.sdk.mediarenderer.service.AVTransport;

import org.cybergarage.upnp.Action;

/**
 * KG特殊适配:
 * STOP态时，按当前资源类型上报缓存的时长、进度及固定的FakeURI
 */
public class Dispatcher_KUGOU implements Dispatcher {

	private static final String TAG = "Dispatcher_KUGOU";
	private AVTransport mAVTransport;

	/**
	 * Either action refreshes this duration while not STOPPED. This initial value is reported if
	 * the transport stops before any query has cached one.
	 */
	private String mDuration = "00:00:00";
	/**
	 * Only GetPositionInfo caches this position. It is reported as both RelTime and AbsTime when
	 * STOPPED with a non-zero resource type.
	 */
	private String mPos = "00:00:00";

	/**
	 * Sent as both the URI and the metadata in the STOPPED, non-zero resource case.
	 */
	private String FAKE_URI = "www.fake.com";

	public Dispatcher_KUGOU(AVTransport at) {
		mAVTransport = at;
	}

	@Override
	public boolean actionControlReceived(Action action) {

		String actionName = action.getName();
		if (actionName.equals("GetPositionInfo")) {
			// These values are read before the state check, so the non-STOPPED branch caches
			// exactly what it reports.
			String d = mAVTransport.getTrackDuration();
			String rel = mAVTransport.getPosition();
			String abs = mAVTransport.getPosition();

			String transState = mAVTransport.getStateVariable("TransportState").getValue_dlna();

			// Track is 1 only in PLAYING or PAUSED_PLAYBACK; STOPPED and every other state report
			// 0.
			if ("PLAYING".equals(transState)
					|| "PAUSED_PLAYBACK".equals(transState)) { // 暂停态

				action.setArgumentValue("Track", "1");
			} else {

				action.setArgumentValue("Track", "0");
			}

			if (!"STOPPED".equals(transState)) {

				// 非STOP态，缓存播放的时间点
				mDuration = d;
				mPos = rel;
				action.setArgumentValue("TrackDuration", d);
				action.setArgumentValue("RelTime", rel);
				action.setArgumentValue("AbsTime", abs);
				action.setArgumentValue("TrackMetaData", mAVTransport.getStateVariable("CurrentTrackMetaData").getValue_dlna());
				action.setArgumentValue("TrackURI", mAVTransport.getStateVariable("CurrentTrackURI").getValue_dlna());
			} else {
				// STOP态：资源类型非0时上报缓存的时长与进度
				int currentResource = mAVTransport.getCurrResType();
				Log.d(TAG, "GetPositionInfo currentResource " + currentResource);

				// Example: a query while PLAYING at 00:01:30 caches that position. After a stop
				// with a non-zero resource type, RelTime and AbsTime stay 00:01:30 rather than the
				// live position.
				if (currentResource != 0) {
					action.setArgumentValue("TrackDuration", mDuration);
					action.setArgumentValue("RelTime", mPos);
					action.setArgumentValue("AbsTime", mPos);
					action.setArgumentValue("TrackMetaData", FAKE_URI);
					action.setArgumentValue("TrackURI", FAKE_URI);
				} else {

					action.setArgumentValue("TrackDuration", d);
					action.setArgumentValue("RelTime", abs);
					action.setArgumentValue("AbsTime", rel);
					action.setArgumentValue("TrackMetaData", mAVTransport.getStateVariable("CurrentTrackMetaData").getValue_dlna());
					action.setArgumentValue("TrackURI", mAVTransport.getStateVariable("CurrentTrackURI").getValue_dlna());

				}
			}
			// Both counts are the int maximum, 2147483647, in every branch.
			action.setArgumentValue("RelCount", "2147483647");
			action.setArgumentValue("AbsCount", "2147483647");
		} else if (actionName.equals("GetMediaInfo")) {
			String d = mAVTransport.getTrackDuration(); // 播放时长

			String transState = mAVTransport.getStateVariable("TransportState").getValue_dlna();
			if ("PLAYING".equals(transState)
					|| "PAUSED_PLAYBACK".equals(transState)) { // 暂停态

				action.setArgumentValue("NrTracks", "1");
			} else {

				action.setArgumentValue("NrTracks", "0");
			}

			// Only mDuration is refreshed here; mPos keeps whatever GetPositionInfo last cached.
			if (!"STOPPED".equals(transState)) {

				// 非STOP态，缓存播放的时间点
				mDuration = d;

				action.setArgumentValue("MediaDuration", d);
				action.getArgument("CurrentURI").setValue(mAVTransport.getStateVariable("CurrentTrackURI").getValue_dlna());
				action.getArgument("CurrentURIMetaData").setValue(mAVTransport.getStateVariable("CurrentTrackMetaData").getValue_dlna());
			} else {

				// STOP态：资源类型非0时上报缓存的时长
				int currentResource = mAVTransport.getCurrResType();
				Log.d(TAG, "GetMediaInfo currentResource " + currentResource);

				if (currentResource != 0) {
					action.setArgumentValue("MediaDuration", mDuration);
					action.getArgument("CurrentURI").setValue(FAKE_URI);
					action.getArgument("CurrentURIMetaData").setValue(FAKE_URI);
				} else {

					action.setArgumentValue("MediaDuration", d);
					action.getArgument("CurrentURI").setValue(mAVTransport.getStateVariable("CurrentTrackURI").getValue_dlna());
					action.getArgument("CurrentURIMetaData").setValue(mAVTransport.getStateVariable("CurrentTrackMetaData").getValue_dlna());
				}
			}
			// These three values are fixed, whatever the transport state.
			action.getArgument("PlayMedium").setValue("NONE");
			action.getArgument("RecordMedium").setValue("NOT_IMPLEMENTED");
			action.getArgument("WriteStatus").setValue("NOT_IMPLEMENTED");
		} else {
			// Any other action name returns false with no arguments set.
			return false;
		}
		return true;
	}

	/**
	 * No LastChange type is customised here.
	 */
	@Override
	public boolean sendLastChangeEvent(AVTransport.LastChange type, String uri, int pts, String position) {
		return false; // 不自定义事件，返回false
	}
}
