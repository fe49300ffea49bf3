package org.teldetix.video.backpop;

public class BackPopEventListener {
}
