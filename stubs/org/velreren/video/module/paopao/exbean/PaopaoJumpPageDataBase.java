package org.velreren.video.module.paopao.exbean;

public class PaopaoJumpPageDataBase {
}
