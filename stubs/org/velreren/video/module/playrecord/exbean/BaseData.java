package org.velreren.video.module.playrecord.exbean;

public interface BaseData {
}
