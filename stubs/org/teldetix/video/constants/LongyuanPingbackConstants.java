package org.teldetix.video.constants;

public class LongyuanPingbackConstants {
}
