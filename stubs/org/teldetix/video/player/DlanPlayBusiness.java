package org.teldetix.video.player;

public class DlanPlayBusiness {
}
