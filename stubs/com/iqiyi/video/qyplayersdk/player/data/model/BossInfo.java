package com.iqiyi.video.qyplayersdk.player.data.model;

public class BossInfo {
}
