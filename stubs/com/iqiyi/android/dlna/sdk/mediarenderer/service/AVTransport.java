/*
 * Replacement for the cast SDK's AVTransport service of a renderer: its state variables, the
 * standard actions a DLNA control point sends (handed to the renderer's StandardDLNAListener),
 * and LastChange events to subscribers.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer.service;

import com.iqiyi.android.dlna.sdk.mediarenderer.AVTransportListener;
import com.iqiyi.android.dlna.sdk.mediarenderer.DlnaMediaModel;
import com.iqiyi.android.dlna.sdk.mediarenderer.MediaRenderer;
import com.iqiyi.android.dlna.sdk.mediarenderer.StandardDLNAListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.StateVariable;

public class AVTransport {
    /** Kinds of LastChange event. */
    public enum LastChange {
        PLAYING,
        PAUSED,
        STOPPED
    }

    private final MediaRenderer mRenderer;
    private final Map<String, StateVariable> mVariables = new LinkedHashMap<>();

    public AVTransport(MediaRenderer renderer) {
        mRenderer = renderer;
        for (String[] v : new String[][]{
                {"TransportState", "NO_MEDIA_PRESENT"}, {"TransportStatus", "OK"}, {"TransportPlaySpeed", "1"},
                {"AVTransportURI", ""}, {"AVTransportURIMetaData", ""}, {"NextAVTransportURI", ""},
                {"CurrentTrackURI", ""}, {"CurrentTrackMetaData", ""}, {"CurrentTrack", "0"},
                {"CurrentTrackDuration", "00:00:00"}, {"CurrentMediaDuration", "00:00:00"},
                {"RelativeTimePosition", "00:00:00"}, {"CurrentPlayMode", "NORMAL"}}) {
            mVariables.put(v[0], new StateVariable(v[0], v[1]));
        }
    }

    /**
     * The named variable; an unknown name gives a new empty one.
     */
    public StateVariable getStateVariable(String name) {
        synchronized (mVariables) {
            StateVariable variable = mVariables.get(name);
            if (variable == null) {
                variable = new StateVariable(name, "");
                mVariables.put(name, variable);
            }
            return variable;
        }
    }

    private String value(String name) {
        return getStateVariable(name).getValue_dlna();
    }

    private void set(String name, String value) {
        getStateVariable(name).setValue(value);
    }

    /**
     * "hh:mm:ss", from the renderer's AVTransportListener when one is set.
     */
    public String getTrackDuration() {
        AVTransportListener listener = mRenderer.getAVTransportListener();
        String duration = listener == null ? null : listener.getTrackDuration();
        return duration == null ? value("CurrentTrackDuration") : duration;
    }

    public String getPosition() {
        AVTransportListener listener = mRenderer.getAVTransportListener();
        String position = listener == null ? null : listener.getPosition();
        return position == null ? value("RelativeTimePosition") : position;
    }

    public int getCurrResType() {
        AVTransportListener listener = mRenderer.getAVTransportListener();
        return listener == null ? 0 : listener.getCurrResType();
    }

    /**
     * What the renderer plays now; subscribers get a LastChange event.
     */
    public void setPlayingState(String transportState, String uri, int track, String metaData, String escapedMetaData) {
        set("TransportState", transportState);
        if (uri != null) {
            set("CurrentTrackURI", uri);
            set("AVTransportURI", uri);
        }
        set("CurrentTrack", String.valueOf(track));
        set("CurrentTrackMetaData", metaData);
        sendLastChangeEvent("<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">"
                + "<TransportState val=\"" + transportState + "\"/>"
                + "<CurrentTrackURI val=\"" + escape(value("CurrentTrackURI")) + "\"/>"
                + "<CurrentTrackMetaData val=\"" + (escapedMetaData == null ? "" : escapedMetaData) + "\"/>"
                + "<CurrentTrackDuration val=\"" + getTrackDuration() + "\"/>"
                + "</InstanceID></Event>");
    }

    /**
     * Sends val, an AVT Event document, as the LastChange variable to every subscriber.
     */
    public void sendLastChangeEvent(String val) {
        mRenderer.notifyAVTransportEvent(val);
    }

    /**
     * Runs one AVTransport action; false for an action this service doesn't have.
     */
    public boolean actionControlReceived(Action action) {
        StandardDLNAListener listener = mRenderer.getStandardDLNAListener();
        String name = action.getName();
        switch (name) {
            case "SetAVTransportURI": {
                String uri = action.getArgumentValue("CurrentURI");
                String meta = action.getArgumentValue("CurrentURIMetaData");
                set("AVTransportURI", uri);
                set("AVTransportURIMetaData", meta);
                set("CurrentTrackURI", uri);
                set("CurrentTrackMetaData", meta);
                set("TransportState", "STOPPED");
                if (listener != null) {
                    listener.SetAVTransportURI(0, uri, DlnaMediaModel.fromDidl(meta));
                }
                return true;
            }
            case "SetNextAVTransportURI": {
                String uri = action.getArgumentValue("NextURI");
                set("NextAVTransportURI", uri);
                if (listener != null) {
                    listener.SetNextAVTransportURI(0, uri, DlnaMediaModel.fromDidl(action.getArgumentValue("NextURIMetaData")));
                }
                return true;
            }
            case "Play":
                if (listener != null) {
                    listener.Play(0, action.getArgumentValue("Speed"));
                }
                return true;
            case "Pause":
                if (listener != null) {
                    listener.Pause(0);
                }
                return true;
            case "Stop":
                if (listener != null) {
                    listener.Stop(0);
                }
                return true;
            case "Next":
                if (listener != null) {
                    listener.Next(0);
                }
                return true;
            case "Previous":
                if (listener != null) {
                    listener.Previous(0);
                }
                return true;
            case "Seek":
                if (listener != null) {
                    listener.Seek(0, "REL_TIME".equals(action.getArgumentValue("Unit")) ? 1 : 0, action.getArgumentValue("Target"));
                }
                return true;
            case "SetPlayMode":
                set("CurrentPlayMode", action.getArgumentValue("NewPlayMode"));
                if (listener != null) {
                    listener.SetPlayMode(0, action.getArgumentValue("NewPlayMode"));
                }
                return true;
            case "GetTransportInfo":
                action.setArgumentValue("CurrentTransportState", value("TransportState"));
                action.setArgumentValue("CurrentTransportStatus", value("TransportStatus"));
                action.setArgumentValue("CurrentSpeed", value("TransportPlaySpeed"));
                return true;
            case "GetPositionInfo": {
                String position = getPosition();
                action.setArgumentValue("Track", value("CurrentTrack"));
                action.setArgumentValue("TrackDuration", getTrackDuration());
                action.setArgumentValue("TrackMetaData", value("CurrentTrackMetaData"));
                action.setArgumentValue("TrackURI", value("CurrentTrackURI"));
                action.setArgumentValue("RelTime", position);
                action.setArgumentValue("AbsTime", position);
                action.setArgumentValue("RelCount", "2147483647");
                action.setArgumentValue("AbsCount", "2147483647");
                return true;
            }
            case "GetMediaInfo":
                action.setArgumentValue("NrTracks", value("AVTransportURI").isEmpty() ? "0" : "1");
                action.setArgumentValue("MediaDuration", getTrackDuration());
                action.setArgumentValue("CurrentURI", value("AVTransportURI"));
                action.setArgumentValue("CurrentURIMetaData", value("AVTransportURIMetaData"));
                action.setArgumentValue("NextURI", value("NextAVTransportURI"));
                action.setArgumentValue("NextURIMetaData", "");
                action.setArgumentValue("PlayMedium", "NETWORK");
                action.setArgumentValue("RecordMedium", "NOT_IMPLEMENTED");
                action.setArgumentValue("WriteStatus", "NOT_IMPLEMENTED");
                return true;
            default:
                return false;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
