package org.teldetix.video.tools;

public class ScreenRegionalism {
}
