package org.velreren.video.module.client.exbean;

public class ClientExBean {
}
