package org.teldetix.video.constants;

public class VIDEO_TYPE {
}
