package org.teldetix.video.playernetwork;

public class UIThread {
}
