package org.velreren.video.module.playrecord.exbean;

public class RC {
}
