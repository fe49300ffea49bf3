/*
 * Keeps up to eight short-lived points in static parallel arrays that each refreshRainPosition
 * call updates. A point gets random coordinates in [0, 1) and a life in ms that counts down by the
 * time elapsed since the previous call.
 */
package com.iqiyi.android.ar.drawer;

import android.util.Log;

import java.util.Random;

public class RainGenerator {

    private static final String TAG = RainGenerator.class.getName();
    /**
     * Life of a new point in ms.
     */
    public static final long lifeSpan = 1500;
    /**
     * 0 means no earlier call, so the first call sees a diff of 0 and spawns nothing.
     */
    private static long time = 0;
    private static Random rand = new Random();
    public static float[] rainPointX = new float[8];
    public static float[] rainPointY = new float[8];
    public static long[] rainPointLife = new long[8];

    public static void refreshRainPosition(){
        if(time == 0){
            time = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - time;
        time = currentTime;

        // The spawn chance grows with elapsed time: 100 ms gives 0.4, and 250 ms or more always
        // spawns.
        float rErca = diff / 250.0f;
        boolean shouldCreateRain = false;
        float[] rPoint = new float[2];
        if(rand.nextFloat() < rErca){
            Log.v(TAG, "generate rain");
            shouldCreateRain = true;
            rPoint[0] = rand.nextFloat();
            rPoint[1] = rand.nextFloat();
        }
        for(int i=0;i< 8;i++){
            // A new point takes the first free slot (life 0) and is not decremented on that call;
            // at most one spawns per call, and it is dropped when all eight slots are busy.
            if(rainPointLife[i] == 0 && shouldCreateRain){
                rainPointX[i] = rPoint[0];
                rainPointY[i] = rPoint[1];
                rainPointLife[i] = lifeSpan;
                shouldCreateRain = false;
            }else{
                rainPointLife[i] = rainPointLife[i] - diff;
                // A life that lands exactly on 0 keeps its coordinates, but its slot counts as
                // free.
                if(rainPointLife[i] < 0 ){
                    rainPointX[i] = 0;
                    rainPointY[i] = 0;
                    rainPointLife[i] = 0;
                }
            }
        }
    }

}
