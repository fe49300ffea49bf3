// Stand-in for the AR scan SDK's detection kinds.
package com.iqiyi.iig.shai.detect;

public enum DetectionFeature {
    QYAR_HUMAN_FACE_BASE,
    QYAR_HUMAN_HAND_STATIC_GESTURE,
    QYAR_SCENE_IMAGE2D,
    QYAR_SCAN_UPLOAD_SERVER
}
