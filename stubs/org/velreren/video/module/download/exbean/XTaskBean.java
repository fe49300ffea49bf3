package org.velreren.video.module.download.exbean;

public interface XTaskBean {
}
