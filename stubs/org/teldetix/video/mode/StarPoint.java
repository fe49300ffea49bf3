package org.teldetix.video.mode;

public class StarPoint {
}
