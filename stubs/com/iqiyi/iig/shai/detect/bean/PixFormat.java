// Stand-in for the AR scan SDK's camera frame formats.
package com.iqiyi.iig.shai.detect.bean;

public enum PixFormat {
    QYAR_PIXEL_NV21
}
