/*
 * Records one player milestone as a type code plus the System.nanoTime() reading taken when the
 * event is constructed, with a readable name derived from the code. Durations come from
 * subtracting the timestamps of two events, so an event must be created at the moment its
 * milestone happens.
 */
package com.iqiyi.video.qyplayersdk.debug;

/**
 * 播放器事件
 */
public class DebugEvent {

    /**
     * Type codes; a BEGIN/END pair brackets one stage, and DebugInfoStatisticsImpl keys its map by
     * these values, so each code must stay distinct.
     */
    public static final int EVENT_BEGIN_PLAY        = 1;
    public static final int EVENT_INIT_BEGIN        = 2;
    public static final int EVENT_INIT_END          = 3;
    public static final int EVENT_SET_WINDOW_BEGIN  = 4;
    public static final int EVENT_SET_WINDOW_END    = 5;
    public static final int EVENT_PREPARE_MOVIE     = 6;
    public static final int EVENT_START             = 7;
    public static final int EVENT_RELEASE_BEGIN     = 8;
    public static final int EVENT_RELEASE_END       = 9;
    public static final int EVENT_CORE_BEGIN_PLAY   = 10;
    public static final int EVENT_CORE_WAIT_SURFACE = 11;

    private final int mEventType;
    /**
     * A monotonic nanoTime reading: meaningful only as a difference against another event's value,
     * not as a clock time.
     */
    private long mEventTimeNs;
    private String mDescription;

    public DebugEvent(int eventType) {
        mEventType = eventType;
        mEventTimeNs = System.nanoTime();
        mDescription = generateDescription(eventType);
    }

    /**
     * Returns the constant's own name for each code with a case; any code without a case falls to
     * default and returns the empty string.
     */
    private String generateDescription(int eventType) {
        String desc = "";
        switch (eventType) {
            case EVENT_BEGIN_PLAY :
                desc = "EVENT_BEGIN_PLAY";
                break;
            case EVENT_INIT_BEGIN :
                desc = "EVENT_INIT_BEGIN";
                break;
            case EVENT_INIT_END :
                desc = "EVENT_INIT_END";
                break;
            case EVENT_SET_WINDOW_BEGIN :
                desc = "EVENT_SET_WINDOW_BEGIN";
                break;
            case EVENT_SET_WINDOW_END :
                desc = "EVENT_SET_WINDOW_END";
                break;
            case EVENT_PREPARE_MOVIE :
                desc = "EVENT_PREPARE_MOVIE";
                break;
            case EVENT_START :
                desc = "EVENT_START";
                break;
            case EVENT_CORE_BEGIN_PLAY:
                desc = "EVENT_CORE_BEGIN_PLAY";
                break;
            case EVENT_CORE_WAIT_SURFACE:
                desc = "EVENT_CORE_WAIT_SURFACE";
                break;
            default:
                break;
        }

        return desc;
    }

    public int getEventType() {
        return mEventType;
    }

    public long getEventTimeNs() {
        return mEventTimeNs;
    }

    public String getDescription() {
        return mDescription;
    }
}
