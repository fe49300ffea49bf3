/*
 * Plays an animated WebP from a local file once, optionally together with an audio file, and
 * attaches the given click listener only after the animation stops. setDataSource builds a Fresco
 * controller with autoplay off. When the final image arrives, the listener limits the drawable to
 * one loop, registers a stop listener, and starts the animation either right away or once the
 * MediaPlayer is prepared or fails. stop() releases the MediaPlayer that this callback stores in
 * the shared field.
 */
package com.iqiyi.android.ar.alphamovie;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.iqiyi.android.ar.utils.DebugLog;

import java.io.File;
import java.io.IOException;

import org.velreren.basecore.utils.ExceptionUtils;

public class WebpAnimView extends SimpleDraweeView {

    private static final String TAG = "WebpAnimView";

    /**
     * Created inside onFinalImageSet only when an audio path is given; it is null before that,
     * when there is no audio, and after stop().
     */
    private MediaPlayer mediaPlayer;

    public WebpAnimView(Context context) {
        super(context);
    }

    public WebpAnimView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setDataSource(String webpPath, String audioPath, final View.OnClickListener clickListener){

        // Fresco calls this once the WebP is decoded; the animation is started here instead of by
        // autoplay so that it can wait for the audio.
        BaseControllerListener baseControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
                // Wrapping the existing backend and overriding only getLoopCount makes the
                // drawable play through once and then stop, which is what triggers onAnimationStop
                // below.
                animatedDrawable2.setAnimationBackend(new AnimationBackendDelegate(animatedDrawable2.getAnimationBackend()) {
                    @Override
                    public int getLoopCount() {
                        return 1;
                    }
                });
                animatedDrawable2.setAnimationListener(new BaseAnimationListener(){

                    @Override
                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                        // clickListener is installed only after the single loop finishes, so this
                        // method gives the view no click handling while playback is running.
                        WebpAnimView.this.setOnClickListener(clickListener);
                    }
                });

                // With an audio path, the early return defers the start to the player's callbacks,
                // so sound and frames begin together.
                if (!TextUtils.isEmpty(audioPath)){
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(audioPath);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mediaPlayer.start();
                                animatedDrawable2.start();
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // The animation still plays, just without sound.
                                animatedDrawable2.start();
                                return true;
                            }
                        });
                        // Skips the immediate start below; the animation then waits for
                        // onPrepared or onError.
                        return;
                    } catch (IOException e){
                        // If setDataSource throws, control falls through to the start below, and
                        // the animation plays without sound.
                        ExceptionUtils.printStackTrace(e);
                    }
                }
                animatedDrawable2.start();
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On a load failure the error is only logged; the animation never starts and
                // clickListener is never attached.
                DebugLog.e(TAG, "fail:", throwable);
            }
        };
        // Autoplay is off, so nothing plays until onFinalImageSet calls start; Uri.fromFile means
        // webpPath must be a local file path.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(new File(webpPath)))
                .setControllerListener(baseControllerListener)
                .setAutoPlayAnimations(false)
                .build());
    }

    /**
     * Stops and releases the audio player and clears the field, so a second call does nothing; the
     * animation itself is not stopped here.
     */
    public void stop(){
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
