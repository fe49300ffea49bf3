package com.iqiyi.video.qyplayersdk.cupid.vr;

public interface VRSubject {
}
