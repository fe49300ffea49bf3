package com.iqiyi.video.qyplayersdk.cupid.deliver;

public class CupidPingBack {
}
