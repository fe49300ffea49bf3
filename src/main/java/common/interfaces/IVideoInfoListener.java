/*
 * Single callback receiving a video id string.
 */
package common.interfaces;

public interface IVideoInfoListener {
    void videoInfoCallback(String vid);
}
