// Stand-in for the AR scan SDK's detection result.
package com.iqiyi.iig.shai.scan.bean;

import android.graphics.Rect;

import com.iqiyi.iig.shai.detect.DetectionFeature;

import java.util.List;

public class ResponseBean {
    public DetectionFeature feature;
    public List<FaceScanBean> faceScanBeans;
    public List<ClassBean> gestures;
    public ClassBean image2D;
    public UploadServerBean uploadServer;

    /** A recognised face: the star it belongs to and where it is on screen. */
    public static class FaceScanBean {
        public String qipuId;
        public String name;
        public String imageUrl;
        public String occupation;
        public float confidence;
        public Rect faceRectDisplay;
    }

    /** A recognised gesture or poster class. */
    public static class ClassBean {
        public int classId;
        public float score;
    }

    /** A label the server gave to an uploaded frame. */
    public static class UploadServerBean {
        public String label;
    }
}
