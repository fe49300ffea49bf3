package org.velreren.video.module.download.exbean;

public class AutoEntity {
}
