// Replacement for the base library's com.iqiyi.sensor.SensorDataProcessor (the library is not
// available): turns tracker head views into the ones shown: a view the tracker has not filled yet
// (all zero) becomes the identity, and a hand-set turn (yaw and pitch in degrees, from changeView)
// is applied on top; reset() drops the turn.
package com.iqiyi.sensor;

import android.opengl.Matrix;

public class SensorDataProcessor {

    private float mYaw;
    private float mPitch;
    private final float[] mOffset = new float[16];
    private final float[] mOut = new float[16];

    public SensorDataProcessor() {
        Matrix.setIdentityM(mOffset, 0);
    }

    public float[] processView(float[] headView) {
        if (headView == null || headView.length < 16) {
            float[] identity = new float[16];
            Matrix.setIdentityM(identity, 0);
            return identity;
        }
        for (int i = 0; i < 16; i++) {
            if (headView[i] != 0f) {
                return headView;
            }
        }
        Matrix.setIdentityM(headView, 0);
        return headView;
    }

    public synchronized float[] processViewOffset(float[] headView) {
        float[] out = new float[16];
        Matrix.multiplyMM(out, 0, processView(headView), 0, mOffset, 0);
        return out;
    }

    public synchronized void changeView(float[] angle) {
        if (angle == null || angle.length < 2) {
            return;
        }
        mYaw += angle[0];
        mPitch = Math.max(-90f, Math.min(90f, mPitch + angle[1]));
        Matrix.setIdentityM(mOffset, 0);
        Matrix.rotateM(mOffset, 0, mPitch, 1f, 0f, 0f);
        Matrix.setIdentityM(mOut, 0);
        Matrix.rotateM(mOut, 0, mYaw, 0f, 1f, 0f);
        Matrix.multiplyMM(mOffset, 0, mOffset.clone(), 0, mOut, 0);
    }

    public synchronized void reset() {
        mYaw = 0f;
        mPitch = 0f;
        Matrix.setIdentityM(mOffset, 0);
    }
}
