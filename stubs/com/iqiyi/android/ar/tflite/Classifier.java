// The AR scanner's object detector interface, written from its callers.
package com.iqiyi.android.ar.tflite;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

public interface Classifier {

    List<Recognition> recognizeImage(Bitmap bitmap);

    /** One thing found in a picture: how sure the detector is, and where it is. */
    class Recognition {
        private final String title;
        private final Float confidence;
        private RectF location;

        public Recognition(String title, Float confidence, RectF location) {
            this.title = title;
            this.confidence = confidence;
            this.location = location;
        }

        public String getTitle() {
            return title;
        }

        public Float getConfidence() {
            return confidence;
        }

        public RectF getLocation() {
            return location == null ? null : new RectF(location);
        }

        public void setLocation(RectF location) {
            this.location = location;
        }
    }
}
