/*
 * Holds one chunk of audio from the player core with its format type, byte payload, audio and
 * matching video timestamps, and its length in the original stream.
 */
package com.iqiyi.video.qyplayersdk.core.data.model;

public class AudioData {

    private int mType; //Audio_Format_Type
    private byte[] mData;
    private double mTps; //当前音频压缩之后播放的时间
    private double mVideoTps; //当前音频对应视频PTS
    private int mLength; //当前数据对应于原始码流中的长度

    /**
     * Type and length are fixed here; payload and timestamps arrive later through the setters and
     * stay null or 0 until set.
     */
    public AudioData(int type, int length) {
        mType = type;
        mLength = length;
    }

    /**
     * Keeps the caller's array reference, so later writes to that array show through getData.
     */
    public void setData(byte[] data) {
        mData = data;
    }

    public void setTps(double tps) {
        mTps = tps;
    }

    public void setVideoTps(double videoTps) {
        mVideoTps = videoTps;
    }

    public int getType() {
        return mType;
    }

    public byte[] getData() {
        return mData;
    }

    public double getTps() {
        return mTps;
    }

    public double getVideoTps() {
        return mVideoTps;
    }

    public int getLength() {
        return mLength;
    }

}
