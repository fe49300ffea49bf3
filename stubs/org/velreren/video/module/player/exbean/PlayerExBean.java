package org.velreren.video.module.player.exbean;

public class PlayerExBean {
}
