/*
 * Stand-in for the video player engine's picture scale type; the program only passes it through.
 */
package com.norvabex.player.nativemediaplayer;

public class VideoScale {
}
