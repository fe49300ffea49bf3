/*
 * Encodes the screen as H.264 and feeds the encoded output to AirplayMirriorOutputQueue.
 * InitScreenRecorder builds an encoder with a surface input and a virtual display that renders
 * into that surface. StartScreenRecorder then begins a drain loop on the "bglooper" thread, which
 * polls the encoder without blocking and reposts itself every 10 ms. Each output buffer becomes an
 * AirplayMirrorData entry, and the codec config bytes are kept in SPS_PPS and attached again
 * before every key frame. The loop also watches queue length and empty polls to lower, restore or
 * double the bit rate, while start, stop and drain synchronize on the instance.
 */
package com.iqiyi.androidmirror;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenRecorder {

   private static final String TAG = "xxxxxx aaaa ScreenRecorder";
   private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video

   /**
    * Static, so shared by every instance; InitScreenRecorder overwrites them, and the values here
    * are only starting defaults.
    */
   private static int mWidth = 1280;
   private static int mHeight = 720;
   private static int mBitRate = 4000000;

   private static int mFrameRate = 60;
   private static final int IFRAME_INTERVAL = 5; // seconds between I-frames

   private MediaProjection mMediaProjection;

   private MediaCodec mVideoEncoder;
   private Surface mInputSurface;


   private VirtualDisplay mVirtualDisplay;

   private MediaCodec.BufferInfo mVideoBufferInfo;

   private AirplayMirriorOutputQueue mMirrorOutputQueue;


   private AirplayClientService mAirplayClientService;



   private MediaCodecInfo mMediaCodecInfo;
   /**
    * Started in the constructor; mDrainHandler runs each drain pass on its looper.
    */
   private HandlerThread mThread = new HandlerThread("bglooper");

   private Handler mDrainHandler;

   private int frameIndex;

   /**
    * Latest codec-config output, reused ahead of each key frame; null until the encoder emits its
    * config buffer.
    */
   private byte[] SPS_PPS;

   // 0: normal, 1: reduced once, 2: reduced twice, 3: doubled after screen freeze
   private int mBitrateState = 0;
   /**
    * Consecutive polls that found no output; reset when a non-empty buffer arrives.
    */
   private int mScreenFreezeNum = 0;

   private Runnable mDrainVideoEncoderRunnable = new Runnable() {
        @Override
        public void run() {
            drainVideoEncoder();
        }
    };

   public ScreenRecorder(AirplayClientService airplayClientService) {
        mAirplayClientService = airplayClientService;
        mThread.start();
        mDrainHandler = new Handler(mThread.getLooper());
    }

    /**
     * Must run before StartScreenRecorder: it sets up the encoder, input surface, virtual display
     * and output queue that the drain loop uses. If encoder creation fails, whatever was built is
     * released and a RuntimeException is thrown.
     */
    public void InitScreenRecorder(int width, int height, int bitrate, int frameRate, MediaProjection mp, int screenDensity) {
        Log.i(TAG, "InitScreenRecorder");
        mWidth = width;
        mHeight = height;
        mBitRate = bitrate;
        mFrameRate = frameRate;
        mMediaProjection = mp;

        mVideoBufferInfo = new MediaCodec.BufferInfo();

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);

        // Set some properties.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        Log.i(TAG, "format: " + format);

        // Create encoder
        try {
            // MediaCodec needs this order: configure before createInputSurface, and the surface
            // before start.
            mVideoEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            Log.e(TAG, "111");
            mVideoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Log.e(TAG, "222");
            mInputSurface = mVideoEncoder.createInputSurface();
            Log.e(TAG, "333");
            mVideoEncoder.start();
            Log.i(TAG, "encoder is started");
        } catch (IOException e) {
            releaseVideoEncoder();
            throw new RuntimeException("MediaCodec config failed:  " + e.getMessage());
        }

        // 配置Display
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("Recording Display", mWidth, mHeight, screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mInputSurface, null, null);

        // The queue is a shared singleton, started only after the encoder and display are ready.
        mMirrorOutputQueue = AirplayMirriorOutputQueue.getInstance();
        mMirrorOutputQueue.start();
    }

   /**
    * Only schedules the first drain pass; drainVideoEncoder reposts each later pass itself.
    */
   public synchronized void StartScreenRecorder() {
        mDrainHandler.post(mDrainVideoEncoderRunnable);
    }
    public synchronized void StopScreenRecorder() {
        Log.i(TAG, "StopScreenRecorder");
        // Pending passes are removed first; a pass already waiting on the lock finds mVideoEncoder
        // null and returns without reposting, which ends the loop.
        mDrainHandler.removeCallbacks(mDrainVideoEncoderRunnable);
        mMirrorOutputQueue.stop();
        if (mVideoEncoder != null) {
            mVideoEncoder.stop();
            mVideoEncoder.release();
            mVideoEncoder = null;
        }

        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
     }


   private synchronized boolean drainVideoEncoder() {
       // Drops any other queued pass, so only one repost exists after this one finishes.
       mDrainHandler.removeCallbacks(mDrainVideoEncoderRunnable);
       if (mVideoEncoder == null) {
           return false;
       }

       while (true) {
           // A timeout of 0 makes the call return at once, so this thread never waits on the
           // encoder.
           int index = mVideoEncoder.dequeueOutputBuffer(mVideoBufferInfo, 0);
           if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
               // no output available yet, 
               mScreenFreezeNum++;
               // screen static for a while: raise the bit rate to improve picture quality
               if (mScreenFreezeNum > 10 && mMirrorOutputQueue.getFrameQueue().size() == 0 && mBitrateState == 0) {
                   // Example: with mBitRate 4000000, more than 10 empty polls in a row (at least
                   // 100 ms at the 10 ms repost), an empty queue and state 0 set the rate to
                   // 8000000 and the state to 3.
                   try {
                       Bundle params = new Bundle();
                       params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mBitRate * 2);
                       mVideoEncoder.setParameters(params);
                       mBitrateState = 3;
                       Log.i(TAG, "double bit rate success: " + mBitRate * 2);
                   } catch (IllegalStateException e) {
                       Log.e(TAG, "setRates failed", e);
                       throw new RuntimeException("change bit rate failed");
                   }
               }
               break;
           } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
               Log.i(TAG, "INFO_OUTPUT_FORMAT_CHANGED");
               continue;
           } else if (index < 0) {
               continue;
           }

           ByteBuffer buffer = mVideoEncoder.getOutputBuffer(index);
           if (buffer == null) {
               throw new RuntimeException("couldn't fetch buffer at index " + index);
           }

           // Empty buffers are released without queueing anything and do not reset the freeze
           // counter.
           if (mVideoBufferInfo.size != 0) {
               mScreenFreezeNum = 0;
               ((Buffer) buffer).position(mVideoBufferInfo.offset);
               ((Buffer) buffer).limit(mVideoBufferInfo.offset + mVideoBufferInfo.size);
               // Position and limit fix the window to offset..offset+size, so get copies exactly
               // size bytes.
               byte[] frameData = new byte[mVideoBufferInfo.size];
               buffer.get(frameData);

               AirplayMirrorData mirrorData = new AirplayMirrorData();
               if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                   SPS_PPS = new byte[frameData.length];
                   System.arraycopy(frameData, 0, SPS_PPS, 0, frameData.length);
                   // Config data is queued on its own entry with tag 1 and no frame bytes.
                   mirrorData.setMirrorData(SPS_PPS, 1);
               } else {
                   if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                       Log.i(TAG, "insert pps/pps for key frame");
                       // A key frame's entry gets the saved config bytes with tag 1 before the
                       // frame bytes with tag 0.
                       mirrorData.setMirrorData(SPS_PPS, 1);
                   }

                   mirrorData.setMirrorData(frameData, 0);
               }
               mMirrorOutputQueue.enqueue(mirrorData);

               Log.i(TAG, "index " + frameIndex);
               frameIndex++;
           }
           // Each dequeued index is released, whether queued or not, so the encoder can reuse the
           // buffer.
           mVideoEncoder.releaseOutputBuffer(index, false);
           if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
               break; 
           }
           // Queue checks run after every buffer, largest threshold first, so at most one branch
           // acts per buffer.
           if (mMirrorOutputQueue.getFrameQueue().size() > 90) {
               // Past 90 waiting entries the backlog is dropped, the encoder is flushed and a sync
               // frame is requested, so output restarts from a key frame.
               mMirrorOutputQueue.getFrameQueue().clear();

               Log.i(TAG, "flush and require a new key frame: ");
               mVideoEncoder.flush();
               try {
                   Bundle params = new Bundle();
                   params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                   mVideoEncoder.setParameters(params);
                   Log.i(TAG, "require key frame success");
            } catch (IllegalStateException e) {
                Log.e(TAG, "setRates failed", e);
                throw new RuntimeException("require key frame");
               }
           } else if (mMirrorOutputQueue.getFrameQueue().size() > 60 && mBitrateState == 1) {
                // Second step, only from state 1: with mBitRate 4000000 the rate becomes 2000000
                // and the state 2.
                try {
                    Bundle params = new Bundle();
                        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mBitRate/2);
                    mVideoEncoder.setParameters(params);
                        mBitrateState = 2;
                        Log.i(TAG, "reduce bit rate to 1/4 success");
                } catch (IllegalStateException e) {
                    Log.e(TAG, "setRates failed", e);
                    throw new RuntimeException("change bit rate failed");
                }
           } else if (mMirrorOutputQueue.getFrameQueue().size() > 30 && mBitrateState == 0) {
               // First step, only from state 0: with mBitRate 4000000 the rate becomes 4000000*2/3
               // = 2666666 by integer division, and the state 1.
               try {
                   Bundle params = new Bundle();
                        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mBitRate * 2 / 3);
                   mVideoEncoder.setParameters(params);
                        mBitrateState = 1;
                        Log.i(TAG, "reduce bit rate to 1/2 success");
               } catch (IllegalStateException e) {
                   Log.e(TAG, "setRates failed", e);
                   throw new RuntimeException("change bit rate failed");
               }
           } else if (mMirrorOutputQueue.getFrameQueue().size() > 0 && mMirrorOutputQueue.getFrameQueue().size() < 5
                   && mBitrateState > 0) {
                   // With 1 to 4 entries waiting and any lowered or doubled state, the configured
                   // mBitRate is restored and the state returns to 0; an empty queue does not
                   // trigger this.
                   try {
                        Bundle params = new Bundle();
                        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mBitRate);
                        mVideoEncoder.setParameters(params);
                        mBitrateState = 0;
                        Log.i(TAG, "recovery bit rate success: " + mBitRate);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "setRates failed", e);
                        throw new RuntimeException("change bit rate failed");
                   }
           }
           Log.i(TAG, "bit rate state " + mBitrateState);
           }
       // A pass that leaves the loop by a break, end of stream included, polls again 10 ms later
       // on the same thread.
       mDrainHandler.postDelayed(mDrainVideoEncoderRunnable, 10);
       return false;
   }

   /**
    * Used when encoder setup fails; unlike StopScreenRecorder it leaves the virtual display and
    * output queue alone.
    */
   private void releaseVideoEncoder() {
        Log.i(TAG, "releasing encoder objects");
        mDrainHandler.removeCallbacks(mDrainVideoEncoderRunnable);
        if (mVideoEncoder != null) {
            mVideoEncoder.stop();
            mVideoEncoder.release();
            mVideoEncoder = null;
        }

        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }

}
