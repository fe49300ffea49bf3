package org.teldetix.video.jobmanager;

public class PlayerJob {
}
