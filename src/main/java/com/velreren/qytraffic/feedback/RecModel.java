package com.velreren.qytraffic.feedback;

/**
 * A line of the feedback log and when it was written; lines sort by time.
 */
public class RecModel implements Comparable<RecModel> {

    public long time;
    public StringBuilder log;

    @Override
    public int compareTo(RecModel other) {
        return Long.compare(time, other.time);
    }
}
